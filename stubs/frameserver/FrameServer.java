/*
 * Stand-in for the frame content server (frames.example, frameserver.example), which can't be
 * reached from here. A small HTTP server over a folder of placeholder images: every JSON answer is
 * computed from that folder, and any other path serves the file under it (404 when absent). The
 * app's URLs stay as they are: the JVM's http.proxyHost and http.proxyPort point at this server,
 * which answers the absolute request lines a proxy gets.
 */
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameServer {
    /** Where the app's frame URLs start; the rest of the path is a path under the content folder. */
    private static final String PREFIX = "/app/assets/android/";
    private static final String THEMES = "gardenphotoframe";

    private final File root;
    private final HttpServer server;

    private FrameServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves root on a free loopback port and sends the JVM's plain HTTP through it. */
    public static FrameServer start(File root) throws IOException {
        FrameServer frameServer = new FrameServer(root);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(frameServer.server.getAddress().getPort()));
        return frameServer;
    }

    /** The placeholder content that ships with the stand-in. */
    public static File defaultContent() {
        return new File("stubs/frameserver/content");
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rel = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
        File file = rel == null ? null : new File(root, rel);
        if (file == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (rel.equals(THEMES + "/" + THEMES + ".json")) {
            send(exchange, 200, "application/json", themes(file.getParentFile()).getBytes(StandardCharsets.UTF_8));
        } else if (file.getName().equals("service.php") && file.getParentFile().isDirectory()) {
            File folder = file.getParentFile();
            // A section lists its category folders; a category lists its images.
            boolean section = folder.getParentFile().getCanonicalFile().equals(root);
            send(exchange, 200, "application/json", titles(section ? folders(folder) : images(folder)).getBytes(StandardCharsets.UTF_8));
        } else if (file.isFile()) {
            send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"name":[{"title":...},...]} */
    private static String titles(List<String> names) {
        StringBuilder json = new StringBuilder("{\"name\":[");
        for (int i = 0; i < names.size(); i++) {
            json.append(i > 0 ? "," : "").append("{\"title\":").append(quote(names.get(i))).append('}');
        }
        return json.append("]}").toString();
    }

    /** {"categories":[{"cid":"1","themes":[{"id":...},...]},...]} over the numbered folders. */
    private static String themes(File folder) {
        List<String> ids = new ArrayList<>();
        for (String name : folders(folder)) {
            if (name.matches("\\d+")) {
                ids.add(name);
            }
        }
        ids.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
        StringBuilder json = new StringBuilder("{\"categories\":[");
        for (int i = 0; i < ids.size(); i++) {
            json.append(i > 0 ? "," : "").append("{\"cid\":").append(quote(ids.get(i))).append(",\"themes\":[");
            List<String> images = images(new File(folder, ids.get(i)));
            for (int j = 0; j < images.size(); j++) {
                json.append(j > 0 ? "," : "").append("{\"id\":").append(quote(images.get(j))).append('}');
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    private static List<String> folders(File folder) {
        return list(folder, true);
    }

    private static List<String> images(File folder) {
        return list(folder, false);
    }

    private static List<String> list(File folder, boolean directories) {
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory() == directories && (directories || f.getName().endsWith(".png"))) {
                    names.add(f.getName());
                }
            }
        }
        return names;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
