package com.brightcove.player.event;

import java.util.Map;

/** Replacement of the Brightcove player SDK's event: its type and its properties. */
public class Event {
    private final String type;
    public final Map<String, Object> properties;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties;
    }

    public String getType() {
        return type;
    }
}
