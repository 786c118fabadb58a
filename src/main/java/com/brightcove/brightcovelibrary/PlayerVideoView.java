package com.brightcove.brightcovelibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;


public final class PlayerVideoView extends FrameLayout {
    private IPlayerEventListener mPlayerEventListener;
    private BrightcoveExoPlayerVideoView mPlayerView;
    Catalog mCatalog;
    Dialog fullScreenDialog;
    int mDialogFullscreenStyle;
    private boolean hasPause = false;

    /**
     * @param context     The context passed to the parent FrameLayout constructor.
     * @param accountID   account_id in the Brightcove Studio.
     * @param policyKey   policy_key to retrieve videos from the Edge Playback Service.
     */
    public PlayerVideoView(Context context, String accountID, String policyKey) {
        super(context);
        setBackgroundColor(Color.BLACK);

        mPlayerView = new BrightcoveExoPlayerVideoView(context);
        addView(mPlayerView);
        mPlayerView.finishInitialization();

        EventEmitter eventEmitter = mPlayerView.getEventEmitter();

        // The catalog shares the player's emitter, so its events go through the same emitter as
        // playback events.
        mCatalog = new Catalog.Builder(eventEmitter, accountID)
                .setBaseURL("https://edge.api.brightcove.com/playback/v1")
                .setPolicy(policyKey)
                .build();
    }

    /**
     * Listener events to perform actions
     * @param playerEventListener Listener events to perform actions.
     */
    public void setOnPlayerEventListener(IPlayerEventListener playerEventListener) {
        this.mPlayerEventListener = playerEventListener;
        // Subscribes to the lifecycle events that processEvent forwards to this listener.
        buttonCallbackEvents(true);
    }

    /**
     * Indicates PlayerVideoView to setup MediaController, if layout id is > 0
     * @param layoutResId layout of the media controller
     * @param dialogFullscreenStyle theme of the full screen dialog
     */
    public void setMediaController(int layoutResId, int dialogFullscreenStyle) {
        mDialogFullscreenStyle = dialogFullscreenStyle;

        // A zero or negative id leaves the player without a controller, so enter and exit full
        // screen events are never subscribed; the dialog style is stored either way.
        if(layoutResId > 0)
            initMediaController(layoutResId);
    }

    /**
     * Set video by video ID
     * @param videoID
     */
    public void setVideoSource(String videoID) {
        // Returns without doing anything once releasePlayer has cleared the view.
        if (null == mPlayerView || null == mCatalog)
            return;

        // Clears the previous playlist so the new video replaces it instead of being queued after
        // it.
        if(mPlayerView.getCurrentVideo() != null)
            mPlayerView.clear();

        // The lookup is asynchronous, so playback starts only when onVideo is called.
        mCatalog.findVideoByID(videoID, new VideoListener() {
            @Override
            public void onVideo(Video video) {
                mPlayerView.add(video);
                mPlayerView.start();
            }
        });
    }

    /**
     * Sets HLS media URL into the player
     * @param hlsUrl
     */
    public void setHlsSource(String hlsUrl) {
        // Same replace-then-start as setVideoSource, but the URL is played directly with no
        // catalog lookup.
        if(mPlayerView.getCurrentVideo() != null)
            mPlayerView.clear();

        Video video = Video.createVideo(hlsUrl,  DeliveryType.HLS);
        mPlayerView.add(video);
        mPlayerView.start();
    }

    /**
     * Reset player
     */
    public void releasePlayer() {
        if(mPlayerView == null)
            return;

        if (fullScreenDialog != null) {
            ((Activity)getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreenDialog.dismiss();
            fullScreenDialog = null;
        }
        mPlayerView.stopPlayback();
        // Removes all emitter listeners, so processEvent gets no further events from this player.
        mPlayerView.getEventEmitter().off();
        mPlayerView.clear(); // Clear the playlist
        ((ViewGroup)(mPlayerView.getParent())).removeView(mPlayerView);
        mPlayerEventListener = null;
        // After this, setVideoSource and releasePlayer return early.
        mPlayerView = null; // release playerview
    }

    /**
     * Start playback, if nothing playing sets the previous selected media.
     */
    private void play() {
        if (!mPlayerView.isPlaying())
            mPlayerView.start();
    }

    private void setPlayerLayoutParams(LayoutParams params) {
        setLayoutParams(params);
        mPlayerView.getRenderView().setVideoSize(params.width, params.height);
    }

    /**
     * Initialize MediaController
     * @param layoutResId
     */
    private void initMediaController(int layoutResId) {
        // Initialize mediacontroller
        mPlayerView.setMediaController(new BrightcoveMediaController(mPlayerView, layoutResId));
        // Enable button OnClick action event
        buttonCallbackEvents(false);
    }

    /**
     * Custom UI call for FullScreen screen
     */
    private void enterFullScreen(){
        fullScreenDialog = new Dialog(getContext(), mDialogFullscreenStyle);
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity)getContext();
        ((ViewGroup)(mPlayerView.getParent())).removeView(mPlayerView);
        fullScreenDialog.addContentView(mPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Changes orientation of the screen
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Hide the system bars
        HideSystemBars();

        // Consumes every key while the dialog is shown; only releasing Back leaves full screen,
        // which also restores the view and orientation and tells the listener.
        DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                exitFullScreen();
                if(mPlayerEventListener != null) mPlayerEventListener.exitFullScreen();
            }
            return true;
        };
        fullScreenDialog.setOnKeyListener(keylistener);
        fullScreenDialog.show();
        // Resumes after re-parenting unless the last PLAY or PAUSE event was a pause.
        if(!hasPause) mPlayerView.start();
    }

    /**
     * Hide the navigation bar on all current versions of Android.
     */
    private void HideSystemBars(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            // Android R and later use the insets controller; if it is null, the bars are left as
            // they are.
            final WindowInsetsController insetsController = fullScreenDialog.getWindow().getInsetsController();
            if(insetsController == null){
                return;
            }
            // Swipe to show the bar, it will hide again after a few moments
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            // Hide the navigation bar.
            insetsController.hide(WindowInsets.Type.navigationBars());
        }
        else {
            // Before R, the flags are combined into one mask; the layout flags keep the content
            // from resizing when the bars show or hide.
            int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // Fully immersive, bars come back only on swipe
            newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            fullScreenDialog
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * Custom UI call for normal screen
     */
    private void exitFullScreen(){
        if (fullScreenDialog != null){
            Activity activity = (Activity)getContext();
            ((ViewGroup)(mPlayerView.getParent())).removeView(mPlayerView);

            // Add the view back to original content
            addView(mPlayerView);

            // Always returns to portrait, not to the orientation in use before full screen.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreenDialog.dismiss();

            if(!hasPause) mPlayerView.start();

        }
        // Cleared even when already null, so a second exit does nothing.
        fullScreenDialog = null;
    }

    /**
     * Button OnClick Callback events from VideoPlayer or MediaController
     * MediaController use different callback events.
     * @param delegate true for player events, false for MediaController events
     */
    private void buttonCallbackEvents(boolean delegate) {
        // true subscribes lifecycle events, false subscribes the controller's full screen events;
        // both paths run through processEvent.
        if(delegate) {
            // Read events from player elements
            mPlayerView.getEventEmitter().on(PlayerEvent.READY_TO_PLAY, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.BUFFERING_STARTED, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.BUFFERING_COMPLETED, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.PLAY, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.PAUSE, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.STOP, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.SEEKBAR_DRAGGING_STOP, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.COMPLETED, this::processEvent);
            mPlayerView.getEventEmitter().on(PlayerEvent.ERROR, this::processEvent);
        }
        else{
            // Read events from player MediaController elements
            mPlayerView.getEventEmitter().on("enterFullScreen", this::processEvent);
            mPlayerView.getEventEmitter().on("exitFullScreen", this::processEvent);
        }
    }

    /**
     * Process events from VideoPlayer or MediaController
     * @param event
     */
    public void processEvent(Event event) {
        switch (event.getType()){

            case PlayerEvent.READY_TO_PLAY:
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.READY_TO_PLAY);
                break;

            // The listener is optional here; the view still moves into and out of the dialog
            // without it.
            case "enterFullScreen":
                enterFullScreen();
                if(mPlayerEventListener != null) mPlayerEventListener.enterFullScreen();
                break;

            case "exitFullScreen":
                exitFullScreen();
                if(mPlayerEventListener != null) mPlayerEventListener.exitFullScreen();
                break;

            case PlayerEvent.BUFFERING_STARTED:
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.BUFFERING_STARTED);
                break;

            case PlayerEvent.BUFFERING_COMPLETED:
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.BUFFERING_COMPLETED);
                break;

            // hasPause records whether the user last paused, so moving between full screen and
            // normal view does not restart a paused video.
            case PlayerEvent.PLAY:
                hasPause = false;
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.PLAY);
                break;

            case PlayerEvent.PAUSE:
                hasPause = true;
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.PAUSE);
                break;

            case PlayerEvent.STOP:
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.STOP);
                break;

            case PlayerEvent.COMPLETED:
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.COMPLETED);
                break;

            case PlayerEvent.SEEKBAR_DRAGGING_STOP:
                mPlayerEventListener.playerLifeCycleEvent(PlayerEvent.SEEKBAR_DRAGGING_STOP);
                break;

            case PlayerEvent.ERROR:
                // There was an error processing the media
                Exception error = (Exception) event.properties.get("error");
                mPlayerEventListener.playerError(error);
                break;
        }
    }
}
