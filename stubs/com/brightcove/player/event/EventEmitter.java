package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Replacement of the Brightcove player SDK's event emitter: listeners subscribe by event type. */
public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void on(String type, EventListener listener) {
        listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
    }

    /** Drops every listener of every type. */
    public void off() {
        listeners.clear();
    }

    public void emit(String type) {
        emit(type, new HashMap<>());
    }

    public void emit(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        // A copy, as a listener may subscribe or drop listeners while the event is handed round.
        for (EventListener listener : new ArrayList<>(listeners.getOrDefault(type, List.of())))
            listener.processEvent(event);
    }
}
