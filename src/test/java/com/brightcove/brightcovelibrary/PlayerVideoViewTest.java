/*
 * Drives PlayerVideoView in a Robolectric activity against a loopback Edge Playback server, which
 * is started once for the class and whose URL reaches Catalog through a system property. Before
 * each test, a fresh activity hosts a new view. Its listener appends event names and exceptions to
 * one list, which each test compares with what it expects. Catalog lookups answer on a worker
 * thread and post back to the main looper, so those tests wait with awaitHeard. Events emitted on
 * the player arrive synchronously.
 */
package com.brightcove.brightcovelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import edgeplayback.EdgePlaybackServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayerVideoViewTest {
    private static final int LAYOUT = android.R.layout.simple_list_item_1;
    private static final int STYLE = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    /**
     * Shared by every test of the class; closed once in stopEdge.
     */
    private static EdgePlaybackServer edge;

    /** What the listener heard: event names, and the exceptions of playerError. */
    private final List<Object> heard = new ArrayList<>();
    private Activity activity;
    private PlayerVideoView view;
    private BrightcoveExoPlayerVideoView player;
    private EventEmitter emitter;

    @BeforeClass
    public static void startEdge() throws Exception {
        edge = new EdgePlaybackServer(Paths.get("stubs/edgeplayback/videos.json"));
        System.setProperty(Catalog.BASE_URL_PROPERTY, edge.getBaseUrl());
    }

    @AfterClass
    public static void stopEdge() {
        edge.close();
    }

    @Before
    public void hostView() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The key these tests treat as valid; failedLookupsReachPlayerError rehosts with another
        // key to get 403.
        host("BCpk-local-edge-key");
    }

    /**
     * Replaces view, player and emitter, but keeps the heard list, so counts carry on across a
     * rehost.
     */
    private void host(String policyKey) {
        view = new PlayerVideoView(activity, "1752604059001", policyKey);
        activity.setContentView(view);
        player = (BrightcoveExoPlayerVideoView) view.getChildAt(0);
        emitter = player.getEventEmitter();
        view.setOnPlayerEventListener(new IPlayerEventListener() {
            public void playerLifeCycleEvent(String eventName) { heard.add(eventName); }
            public void exitFullScreen() { heard.add("exitFullScreen"); }
            public void enterFullScreen() { heard.add("enterFullScreen"); }
            public void playerError(Exception error) { heard.add(error); }
        });
    }

    /** Runs the main looper until the listener has heard the catalog's answer. */
    private void awaitHeard(int count) throws InterruptedException {
        // Gives up silently after 500 rounds of 10 ms; the assertions that follow then fail
        // instead.
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String playing() {
        // Null while not playing, even when a video is queued, which is why the release test also
        // checks getCurrentVideo.
        return player.isPlaying() ? player.getCurrentVideo().getUrl() : null;
    }

    @Test
    public void hlsSourceReplacesWhatPlays() {
        view.setHlsSource("https://media.example.com/a.m3u8");
        view.setHlsSource("https://media.example.com/b.m3u8");
        // Only the second URL may be current, so the first must not stay at the head of the
        // playlist.
        assertEquals("https://media.example.com/b.m3u8", playing());
    }

    @Test
    public void videoSourceIsFoundInTheCatalog() throws Exception {
        view.setVideoSource("5001");
        // A successful lookup is awaited through the play event that the listener hears.
        awaitHeard(1);
        assertEquals("https://media.example.com/5001/master.m3u8", playing());
        view.setVideoSource("5002");
        awaitHeard(2);
        assertEquals("https://media.example.com/5002/master.m3u8", playing());
        assertEquals(List.of(PlayerEvent.PLAY, PlayerEvent.PLAY), heard);
    }

    @Test
    public void failedLookupsReachPlayerError() throws Exception {
        // 9999 is not in the catalog: the server answers 404, Catalog throws an IOException naming
        // 404, and the error event reaches playerError.
        view.setVideoSource("9999");
        awaitHeard(1);
        // The server checks the policy key before the video, so even 5001 gets 403 under the wrong
        // key.
        host("wrong-key");
        view.setVideoSource("5001");
        awaitHeard(2);
        assertTrue(((Exception) heard.get(0)).getMessage().contains("404"));
        assertTrue(((Exception) heard.get(1)).getMessage().contains("403"));
        assertNull(playing());
    }

    @Test
    public void playerEventsReachTheListener() {
        String[] names = {PlayerEvent.READY_TO_PLAY, PlayerEvent.PLAY, PlayerEvent.PAUSE,
                PlayerEvent.STOP, PlayerEvent.COMPLETED, PlayerEvent.BUFFERING_STARTED,
                PlayerEvent.BUFFERING_COMPLETED, PlayerEvent.SEEKBAR_DRAGGING_STOP};
        // Each name must reach playerLifeCycleEvent once, in emission order.
        for (String name : names)
            emitter.emit(name);
        Exception failure = new IllegalStateException("decoder failed");
        // The exception under "error" must reach playerError as the same object.
        emitter.emit(PlayerEvent.ERROR, Map.of("error", failure));
        List<Object> expected = new ArrayList<>(List.of(names));
        expected.add(failure);
        assertEquals(expected, heard);
    }

    @Test
    public void fullScreenMovesThePlayerIntoADialogAndBack() {
        // With layout 0, entering full screen opens no dialog.
        view.setMediaController(0, STYLE);
        emitter.emit("enterFullScreen");
        assertNull(ShadowDialog.getLatestDialog());

        view.setMediaController(LAYOUT, STYLE);
        emitter.emit("enterFullScreen");
        // Whatever entering produced is dropped; from here the test expects play and then
        // exitFullScreen.
        heard.clear();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The player counts as inside the dialog when its root view is the dialog window's decor
        // view.
        assertSame(dialog.getWindow().getDecorView(), player.getRootView());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Only releasing Back leaves full screen.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertSame(view, player.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(List.of(PlayerEvent.PLAY, "exitFullScreen"), heard);

        // After a pause, the enter and exit below are expected to bring no play event.
        emitter.emit(PlayerEvent.PAUSE);
        heard.clear();
        emitter.emit("enterFullScreen");
        emitter.emit("exitFullScreen");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertSame(view, player.getParent());
        assertEquals(List.of("enterFullScreen", "exitFullScreen"), heard);
    }

    @Test
    public void releasePlayerStopsAndDetachesThePlayer() {
        view.setHlsSource("https://media.example.com/a.m3u8");
        // Release must stop playback, which the final STOP event shows, empty the playlist, and
        // detach the player.
        view.releasePlayer();
        assertNull(playing());
        assertNull(player.getCurrentVideo());
        assertEquals(0, view.getChildCount());
        assertEquals(PlayerEvent.STOP, heard.get(heard.size() - 1));

        heard.clear();
        // The check below runs without idling the looper, so it covers only synchronous events:
        // play on the released emitter, a second release and a new lookup must produce none.
        emitter.emit(PlayerEvent.PLAY);
        view.releasePlayer();
        view.setVideoSource("5001");
        assertTrue(heard.isEmpty());
    }
}
