/*
 * Fetches a video by id over HTTP on a new thread and posts either the video or the failure to the
 * main looper.
 */
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Replacement of the Brightcove player SDK's catalog, a client of the Edge Playback service. The
 * system property {@link #BASE_URL_PROPERTY}, when set, takes the place of the base URL given.
 */
public class Catalog {
    public static final String BASE_URL_PROPERTY = "brightcove.edge.baseUrl";

    private final EventEmitter eventEmitter;
    private final String accountId;
    private final String baseURL;
    private final String policy;

    private Catalog(Builder builder) {
        eventEmitter = builder.eventEmitter;
        accountId = builder.accountId;
        // With neither this property nor setBaseURL, the request URL starts with null, whereas the
        // SDK's builder falls back to the public Edge Playback address.
        baseURL = System.getProperty(BASE_URL_PROPERTY, builder.baseURL);
        policy = builder.policy;
    }

    /**
     * Asks the service for the video off the main thread; onVideo runs on the main thread. A lookup
     * that fails fires error on the emitter instead, with the exception under "error".
     */
    public void findVideoByID(String videoId, VideoListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Video video = fetchVideo(videoId);
                mainThread.post(() -> listener.onVideo(video));
            } catch (Exception e) {
                mainThread.post(() -> eventEmitter.emit("error", Map.of("error", e)));
            }
        }).start();
    }

    private Video fetchVideo(String videoId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseURL + "/accounts/" + accountId
                + "/videos/" + videoId).openConnection();
        connection.setRequestProperty("BCOV-Policy", policy);
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK)
            throw new IOException("Edge Playback answered " + status + " for video " + videoId);
        try (InputStream body = connection.getInputStream()) {
            JSONArray sources = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("sources");
            for (int i = 0; i < sources.length(); i++) {
                JSONObject source = sources.getJSONObject(i);
                // Keeps only the first HLS source as a bare URL, where the SDK's Video holds every
                // source.
                if ("application/x-mpegURL".equals(source.optString("type")))
                    return Video.createVideo(source.getString("src"), DeliveryType.HLS);
            }
        }
        throw new IOException("Video " + videoId + " has no HLS source");
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String accountId;
        private String baseURL;
        private String policy;

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Builder setBaseURL(String baseURL) {
            this.baseURL = baseURL;
            return this;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(this);
        }
    }
}
