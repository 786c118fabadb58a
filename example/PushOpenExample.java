/*
 * Sends the push-opened broadcast, with a title and a JSON data extra, to the app's receivers. It
 * then prints what the runtime recorded as registrations and activations, and the activity that
 * was started. The shadow below answers the receiver's native intent method with an intent to
 * Activity that carries the push data as a string.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.kumulos.android.PushBroadcastReceiver;
import com.kumulos.android.PushMessage;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/** Example: a tapped push reaches ATPPushReceiver, which starts what the managed side built. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushOpenExample.ManagedSide.class)
public class PushOpenExample {

    /** The host's part: the managed side of ATPPushReceiver builds the intent to open. */
    @Implements(className = "com.android.ATPPushReceiver", isInAndroidSdk = false)
    public static class ManagedSide extends ShadowBroadcastReceiver {
        /**
         * Robolectric runs this in place of the native method of the same name; the class is found
         * by name because it is not part of the Android SDK.
         */
        @Implementation
        protected Intent n_getPushOpenActivityIntent(Context context, PushMessage push) {
            return new Intent(context, Activity.class).putExtra("data", push.getData().toString());
        }
    }

    @Test
    public void tapPush() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(PushBroadcastReceiver.ACTION_PUSH_OPENED)
                .putExtra(PushBroadcastReceiver.EXTRA_TITLE, "Match point")
                .putExtra(PushBroadcastReceiver.EXTRA_DATA, "{\"match\":\"MS001\"}"));
        // The broadcast is only queued; idling the main looper delivers it, so onReceive and its
        // startActivity run before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // Each registration is {managed type, Java class, methods}, so index 1 is printed before
        // index 0.
        for (Object[] registration : Runtime.registrations)
            System.out.println("registered " + registration[1] + " as " + registration[0]);
        for (Object[] activation : TypeManager.activations)
            System.out.println("activated " + activation[2] + " as " + activation[0]);
        // Gives null if nothing was started, and the next line would then throw
        // NullPointerException.
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("started " + started + " with data " + started.getStringExtra("data"));
    }
}
