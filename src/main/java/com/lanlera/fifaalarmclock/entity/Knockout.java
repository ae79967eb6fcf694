package com.lanlera.fifaalarmclock.entity;

/**
 * The knockout chart, as HTML.
 */
public class Knockout {
    String data;

    public String getData() {
        return data;
    }
}
