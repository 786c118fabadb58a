/*
 * Starts a loopback Edge Playback server from a JSON catalog and points Catalog at it through a
 * system property. It then hosts a PlayerVideoView in a Robolectric activity and takes it through
 * an HLS source, a catalog lookup, entering and leaving full screen, and release, printing the
 * player's state after each step. Only the lookup answers on a worker thread, so that step alone
 * runs the main looper until a video shows up.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brightcove.brightcovelibrary.IPlayerEventListener;
import com.brightcove.brightcovelibrary.PlayerVideoView;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import edgeplayback.EdgePlaybackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/** Example: an Activity hosts a PlayerVideoView and prints what each step did. */
@RunWith(RobolectricTestRunner.class)
public class PlayerVideoViewExample {

    @Test
    public void run() throws Exception {
        try (EdgePlaybackServer edge = new EdgePlaybackServer(Paths.get("stubs/edgeplayback/videos.json"))) {
            // Catalog reads this property only in its constructor, so it must be set before
            // anything builds a catalog.
            System.setProperty(Catalog.BASE_URL_PROPERTY, edge.getBaseUrl());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PlayerVideoView view = new PlayerVideoView(activity, "1752604059001", "BCpk-local-edge-key");
            activity.setContentView(view);
            // Kept here because releasePlayer leaves the view with no children, yet the last step
            // still asks this player whether it plays.
            BrightcoveExoPlayerVideoView player = (BrightcoveExoPlayerVideoView) view.getChildAt(0);
            view.setOnPlayerEventListener(new IPlayerEventListener() {
                public void playerLifeCycleEvent(String eventName) { System.out.println(" heard " + eventName); }
                public void exitFullScreen() { System.out.println(" heard exitFullScreen"); }
                public void enterFullScreen() { System.out.println(" heard enterFullScreen"); }
                public void playerError(Exception error) { System.out.println(" heard error " + error); }
            });
            view.setMediaController(android.R.layout.simple_list_item_1,
                    android.R.style.Theme_Black_NoTitleBar_Fullscreen);

            view.setHlsSource("https://media.example.com/live/master.m3u8");
            System.out.println("setHlsSource: playing " + player.getCurrentVideo().getUrl());
            view.setVideoSource("5002");
            // Runs up to 500 rounds of 10 ms, about five seconds; each idle runs whatever Catalog
            // posted to the main thread. If no video arrives in time, the print below throws
            // NullPointerException.
            for (int i = 0; i < 500 && player.getCurrentVideo() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("setVideoSource 5002: playing " + player.getCurrentVideo().getUrl());
            // The media controller emits nothing on its own, so the example fires its full-screen
            // events on the player's emitter.
            player.getEventEmitter().emit("enterFullScreen");
            System.out.println("enterFullScreen: in a dialog " + (player.getParent() != view)
                    + ", orientation " + activity.getRequestedOrientation());
            player.getEventEmitter().emit("exitFullScreen");
            System.out.println("exitFullScreen: in the view " + (player.getParent() == view)
                    + ", orientation " + activity.getRequestedOrientation());
            view.releasePlayer();
            System.out.println("releasePlayer: playing " + player.isPlaying() + ", in the view "
                    + (view.getChildCount() > 0));
        }
    }
}
