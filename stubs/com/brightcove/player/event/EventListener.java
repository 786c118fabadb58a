package com.brightcove.player.event;

/** Replacement of the Brightcove player SDK's event listener. */
public interface EventListener {
    void processEvent(Event event);
}
