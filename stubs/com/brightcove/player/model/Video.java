package com.brightcove.player.model;

/** Replacement of the Brightcove player SDK's video: where it is played from. */
public class Video {
    private final String url;

    private Video(String url) {
        this.url = url;
    }

    public static Video createVideo(String url, DeliveryType deliveryType) {
        return new Video(url);
    }

    public String getUrl() {
        return url;
    }
}
