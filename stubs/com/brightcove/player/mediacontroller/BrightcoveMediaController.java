package com.brightcove.player.mediacontroller;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

/**
 * Plain stand-in for the Brightcove player SDK's media controller: it keeps its layout id and draws
 * nothing. Its enterFullScreen and exitFullScreen events are emitted on the player's emitter by
 * whoever plays the controller's part.
 */
public class BrightcoveMediaController {
    private final int layoutResId;

    public BrightcoveMediaController(BrightcoveExoPlayerVideoView player, int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
