package com.brightcove.player.mediacontroller;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

/**
 * Plain stand-in for the Brightcove player SDK's media controller: it draws nothing. Its
 * enterFullScreen and exitFullScreen events are emitted on the player's emitter by whoever plays
 * the controller's part.
 */
public class BrightcoveMediaController {
    public BrightcoveMediaController(BrightcoveExoPlayerVideoView player, int layoutResId) {
    }
}
