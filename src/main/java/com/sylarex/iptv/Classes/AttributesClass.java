/*
 * Plain holder of a start and an end string, both null until set.
 */
package com.sylarex.iptv.Classes;

public class AttributesClass {
    String start;
    String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
