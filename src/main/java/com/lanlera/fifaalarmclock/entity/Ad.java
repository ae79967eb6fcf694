package com.lanlera.fifaalarmclock.entity;

/**
 * A banner: its picture and the page it opens.
 */
public class Ad {
    String picUrl;
    String targetUrl;
}
