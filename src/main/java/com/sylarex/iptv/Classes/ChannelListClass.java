/*
 * Mutable holder for one channel's six string fields, filled either through the full constructor
 * or the no-argument constructor plus setters. VodMobileAdapter reads image_url and channel_name
 * from it to build grid cells.
 */
package com.sylarex.iptv.Classes;

public class ChannelListClass {
    String channel_id;
    String channel_description;

    String channel_name;
    String image_url;
    String feed_url;
    String channel_url;


    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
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

    /**
     * Leaves every field null until the setters are called.
     */
    public ChannelListClass() {
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    /**
     * The argument order (name, channel_url, feed_url, image_url, id, description) differs from
     * the field order, and all six are Strings, so passing them in the wrong order still compiles
     * and silently swaps the values.
     */
    public ChannelListClass(String channel_name, String channel_url, String feed_url,String image_url,String channel_id,String channel_description) {
        this.channel_name = channel_name;
        this.channel_url = channel_url;
        this.feed_url = feed_url;
        this.image_url = image_url;
        this.channel_id = channel_id;
        this.channel_description = channel_description;
    }
}
