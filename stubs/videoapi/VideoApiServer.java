// Stand-in for the video API host videos-api.example: answers api.php?cat_id=N with the videos in
// stubs/videos/N/ (one .mp4 and one .png thumbnail each, the file's name being the title) and serves those
// files on GET. The code's fixed host reaches it through the JVM's http.proxyHost/http.proxyPort.
package videoapi;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class VideoApiServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            byte[] body = null;
            if (path.endsWith("/api.php")) {
                String category = String.valueOf(uri.getQuery()).replace("cat_id=", "");
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/videos/" + category + "/";
                File[] files = new File("stubs/videos", category).listFiles((dir, name) -> name.endsWith(".mp4"));
                StringBuilder json = new StringBuilder("{\"ALL_IN_ONE_VIDEO\":[");
                if (files != null) {
                    Arrays.sort(files);
                    for (File file : files) {
                        String title = file.getName().replace(".mp4", "");
                        json.append(json.charAt(json.length() - 1) == '}' ? "," : "")
                                .append("{\"video_title\":\"").append(title)
                                .append("\",\"video_url\":\"").append(base).append(file.getName())
                                .append("\",\"video_thumbnail_b\":\"").append(base).append(title).append(".png\"}");
                    }
                }
                body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/videos/") && !path.contains("..") && new File("stubs" + path).isFile()) {
                body = Files.readAllBytes(new File("stubs" + path).toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }
}
