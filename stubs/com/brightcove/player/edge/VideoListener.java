package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

/** Replacement of the Brightcove player SDK's callback for a video found in the catalog. */
public interface VideoListener {
    void onVideo(Video video);
}
