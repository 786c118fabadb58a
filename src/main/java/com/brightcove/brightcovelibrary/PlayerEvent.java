/*
 * Event type strings the player view subscribes to on its emitter; each matched event is passed on
 * under the same name to playerLifeCycleEvent, except ERROR, which reaches playerError with the
 * event's exception.
 */
package com.brightcove.brightcovelibrary;

public final class PlayerEvent {
    public static final String READY_TO_PLAY = "readyToPlay";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String STOP = "stop";
    public static final String COMPLETED = "completed";
    public static final String BUFFERING_STARTED = "bufferingStarted";
    public static final String BUFFERING_COMPLETED = "bufferingCompleted";
    public static final String ERROR = "error";
    public static final String SEEKBAR_DRAGGING_STOP = "seekbarDraggingStop";

}
