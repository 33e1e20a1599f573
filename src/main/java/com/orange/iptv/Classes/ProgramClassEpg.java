/*
 * Describes one program with separate live and VOD names and descriptions, an HLS URL, a runtime
 * kept as text and an AttributesClass object. Everything is stored and returned as given, with no
 * parsing or checks.
 */
package com.orange.iptv.Classes;

public class ProgramClassEpg {

    String live_name, hls_url, runtime, vod_description, vod_name, live_description;
    /**
     * Holds a reference to the object passed in, so changes made to that object elsewhere show
     * through getAttributes.
     */
    AttributesClass attributes;

    public String getVod_description() {
        return vod_description;
    }

    public void setVod_description(String vod_description) {
        this.vod_description = vod_description;
    }

    /**
     * Argument order is live name, attributes, HLS URL, runtime, VOD description, VOD name, live
     * description; the six strings accept each other's values with no compile error.
     */
    public ProgramClassEpg(String live_name, AttributesClass attributes, String hls_url, String runtime, String vod_description, String vod_name, String live_description) {
        this.live_name = live_name;
        this.attributes = attributes;
        this.hls_url = hls_url;
        this.runtime = runtime;
        this.vod_description = vod_description;
        this.vod_name = vod_name;
        this.live_description = live_description;
    }

    public ProgramClassEpg() {
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getLive_description() {
        return live_description;
    }

    public void setLive_description(String live_description) {
        this.live_description = live_description;
    }

    public String getVod_name() {
        return vod_name;
    }

    public void setVod_name(String vod_name) {
        this.vod_name = vod_name;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public AttributesClass getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesClass attributes) {
        this.attributes = attributes;
    }

    public String getHls_url() {
        return hls_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }
}
