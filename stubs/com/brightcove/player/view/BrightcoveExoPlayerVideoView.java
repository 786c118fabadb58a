package com.brightcove.player.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Brightcove player SDK's video view, a renderer: it keeps a playlist and a
 * playing state and fires play and stop on its emitter; it decodes and draws nothing.
 */
public class BrightcoveExoPlayerVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();
    private final List<Video> playlist = new ArrayList<>();
    private final RenderView renderView = new RenderView();
    private boolean playing;

    public BrightcoveExoPlayerVideoView(Context context) {
        super(context);
    }

    public void finishInitialization() {
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void setMediaController(BrightcoveMediaController mediaController) {
    }

    public RenderView getRenderView() {
        return renderView;
    }

    public void add(Video video) {
        playlist.add(video);
    }

    public void clear() {
        playlist.clear();
    }

    /** The first video of the playlist, or null when it is empty. */
    public Video getCurrentVideo() {
        return playlist.isEmpty() ? null : playlist.get(0);
    }

    public void start() {
        playing = true;
        eventEmitter.emit("play");
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
        eventEmitter.emit("stop");
    }

    /** Plain stand-in for the surface that a real player draws on. */
    public static class RenderView {
        public void setVideoSize(int width, int height) {
        }
    }
}
