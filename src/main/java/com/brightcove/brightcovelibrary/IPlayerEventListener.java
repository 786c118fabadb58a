package com.brightcove.brightcovelibrary;

/**
 * Callbacks from PlayerVideoView; the full screen callbacks only arrive once a media controller
 * layout is set.
 */
public interface IPlayerEventListener {

    /**
     * Player lifecycle event
     * @param eventName one of the {@link PlayerEvent} names
     */
    public void playerLifeCycleEvent(String eventName);

    /**
     * Full screen dialog eventlistener
     */
    public void exitFullScreen();

    /**
     * Full screen dialog eventlistener
     */
    public void enterFullScreen();

    /**
     * Something happend while trying to play
     * @param error
     */
    public void playerError(Exception error);
}
