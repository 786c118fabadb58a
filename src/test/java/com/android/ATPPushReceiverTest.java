/*
 * Checks that an opened push makes ATPPushReceiver start the intent its managed peer builds. The
 * shadow answers the native method with a VIEW intent carrying the data's match value. After the
 * broadcast is idled through, the test checks the started intent, a runtime registration of the
 * class, and an activation of the receiver that got the broadcast. Last, it checks that building
 * an anonymous subclass records no activation.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ATPPushReceiverTest.ManagedPeer.class)
public class ATPPushReceiverTest {
    /**
     * Assembly-qualified managed name; both the registration and the activation records must carry
     * exactly this string.
     */
    private static final String MANAGED_TYPE = "ATPTour.Droid.ATPPushReceiver, ATPTour.Android";

    /** The managed side of the peer, as the host would answer the native method. */
    @Implements(className = "com.android.ATPPushReceiver", isInAndroidSdk = false)
    public static class ManagedPeer extends ShadowBroadcastReceiver {
        @Implementation
        protected Intent n_getPushOpenActivityIntent(Context context, PushMessage push) {
            // optString gives an empty string when the data has no match key, so the assertion on
            // the extra would then fail.
            return new Intent(Intent.ACTION_VIEW).putExtra("match", push.getData().optString("match"));
        }
    }

    @Test
    public void openedPushStartsTheIntentOfTheManagedPeer() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(PushBroadcastReceiver.ACTION_PUSH_OPENED)
                .putExtra(PushBroadcastReceiver.EXTRA_DATA, "{\"match\":\"MS001\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("MS001", started.getStringExtra("match"));
        // The registration must pair this managed name with ATPPushReceiver.class and its
        // __md_methods table, compared with equals.
        assertTrue(Runtime.registrations.stream().anyMatch(r -> r[0].equals(MANAGED_TYPE)
                && r[1] == ATPPushReceiver.class && r[2].equals(ATPPushReceiver.__md_methods)));
        // Taken as the first receiver for the intent; the activation must hold this very object,
        // compared by identity.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(push).get(0);
        assertTrue(TypeManager.activations.stream()
                .anyMatch(a -> a[0].equals(MANAGED_TYPE) && a[2] == receiver));

        // A subclass activates its own peer, not this one.
        int activated = TypeManager.activations.size();
        new ATPPushReceiver() { };
        // The count was read before construction, so any activation the subclass recorded would
        // show as growth.
        assertEquals(activated, TypeManager.activations.size());
    }
}
