/*
 * Serves one account's videos from a JSON file over loopback HTTP on a free port. Unlike the
 * service, it reads the policy key only from the BCOV-Policy header, never from the Accept
 * header's pk parameter.
 */
package edgeplayback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Small working replacement of the Brightcove Edge Playback service, listening on loopback. It
 * answers GET /playback/v1/accounts/{account}/videos/{id} for one account, whose id, policy key and
 * videos come from the JSON file named at its start (see videos.json beside it).
 */
public final class EdgePlaybackServer implements AutoCloseable {
    private static final String BASE_PATH = "/playback/v1";
    private final HttpServer server;
    private final String policyKey;
    private final String videosPath;
    private final Map<String, JSONObject> videos = new HashMap<>();

    public EdgePlaybackServer(Path catalogFile) throws IOException, JSONException {
        JSONObject catalog = new JSONObject(Files.readString(catalogFile));
        policyKey = catalog.getString("policyKey");
        videosPath = BASE_PATH + "/accounts/" + catalog.getString("accountId") + "/videos/";
        JSONArray list = catalog.getJSONArray("videos");
        for (int i = 0; i < list.length(); i++)
            videos.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE_PATH + "/", this::answer);
        server.start();
    }

    /** The base URL to hand to the catalog. */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + BASE_PATH;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Looks the id up literally, where the service also resolves ref: reference ids.
        JSONObject video = path.startsWith(videosPath)
                ? videos.get(path.substring(videosPath.length())) : null;
        int status = 200;
        String body;
        if (!policyKey.equals(exchange.getRequestHeaders().getFirst("BCOV-Policy"))) {
            status = 403;
            body = "[{\"error_code\":\"INVALID_POLICY_KEY\"}]";
        } else if (video == null) {
            status = 404;
            body = "[{\"error_code\":\"VIDEO_NOT_FOUND\"}]";
        } else {
            body = video.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
