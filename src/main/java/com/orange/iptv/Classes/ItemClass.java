/*
 * Holds one item's name, VOD URL and feed URL as strings, plus an int image_url, each with a
 * getter and setter.
 */
package com.orange.iptv.Classes;

public class ItemClass {

    /**
     * Declared int, not String, so it cannot hold URL text; the constructor and setter take an int
     * too.
     */
    int image_url;
    String vod_url, feed_url, name;

    public String getFeed_url() {
        return feed_url;
    }

    public void setFeed_url(String feed_url) {
        this.feed_url = feed_url;
    }

    public String getVod_url() {
        return vod_url;
    }

    public void setVod_url(String vod_url) {
        this.vod_url = vod_url;
    }

    public ItemClass(int image_url, String vod_url, String feed_url, String name) {
        this.image_url = image_url;
        this.vod_url = vod_url;
        this.feed_url = feed_url;
        this.name = name;
    }

    public ItemClass() {
    }

    public int getImage_url() {
        return image_url;
    }

    public void setImage_url(int image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
