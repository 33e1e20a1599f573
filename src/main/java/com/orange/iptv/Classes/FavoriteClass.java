/*
 * Holds a favorite channel's id as an int alongside its name, description, stream URL, feed URL
 * and SD image as strings, with a getter and setter for each.
 */
package com.orange.iptv.Classes;

public class FavoriteClass {
    /**
     * An int here, while ChannelListClass keeps its channel id as a string, so moving ids between
     * the two needs a conversion.
     */
    int channel_id;
    String channel_name, channel_description, channel_url, feed_url, sd_image;

    /**
     * Parameters run in the reverse of the field declarations: id, SD image, feed URL, channel
     * URL, description, name; the five strings can be swapped with no compile error.
     */
    public FavoriteClass(int channel_id, String sd_image, String feed_url, String channel_url, String channel_description, String channel_name) {
        this.channel_id = channel_id;
        this.sd_image = sd_image;
        this.feed_url = feed_url;
        this.channel_url = channel_url;
        this.channel_description = channel_description;
        this.channel_name = channel_name;
    }

    public FavoriteClass() {
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_description() {
        return channel_description;
    }

    public void setChannel_description(String channel_description) {
        this.channel_description = channel_description;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public String getSd_image() {
        return sd_image;
    }

    public void setSd_image(String sd_image) {
        this.sd_image = sd_image;
    }
}
