package com.kumulos.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small working replacement of the Kumulos SDK's push receiver: on the push-opened broadcast it
 * makes the PushMessage from the extras and starts the intent of getPushOpenActivityIntent, if any.
 */
public class PushBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_OPENED = "com.kumulos.push.OPENED";
    public static final String EXTRA_ID = "com.kumulos.push.ID";
    public static final String EXTRA_TITLE = "com.kumulos.push.TITLE";
    public static final String EXTRA_MESSAGE = "com.kumulos.push.MESSAGE";
    /** The push's data, a JSON object. */
    public static final String EXTRA_DATA = "com.kumulos.push.DATA";

    public PushBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_OPENED.equals(intent.getAction()))
            return;
        String data = intent.getStringExtra(EXTRA_DATA);
        PushMessage pushMessage;
        try {
            pushMessage = new PushMessage(intent.getIntExtra(EXTRA_ID, 0), intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_MESSAGE), new JSONObject(data == null ? "{}" : data));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Push data is not a JSON object", e);
        }
        Intent open = getPushOpenActivityIntent(context, pushMessage);
        if (open != null)
            context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected Intent getPushOpenActivityIntent(Context context, PushMessage pushMessage) {
        return null;
    }
}
