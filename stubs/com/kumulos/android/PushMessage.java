/*
 * Unlike the SDK's push message, this one holds no URL or time sent.
 */
package com.kumulos.android;

import org.json.JSONObject;

/** Replacement of the Kumulos SDK's push message: what a push carries. */
public class PushMessage {
    private final int id;
    private final String title;
    private final String message;
    private final JSONObject data;

    public PushMessage(int id, String title, String message, JSONObject data) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }
}
