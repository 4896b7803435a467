// Stand-in for the app's image server (service.example), which can't be had here: a small HTTP
// server on this machine that pages through the images of a folder it is given. It answers the
// image-list command (POST JSON {PageNo, CategoryId} -> {StatusCode, IsSuccess, Message,
// TotalCount, Data}), serves each image by GET and POST, and keeps SubmitDeviceData in memory.
// Run: java -cp target/classes example.service.ImageServer <image folder> <port>
package example.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageServer {
    public static final String API = "/mahendidesign/api/";
    public final File folder;
    public final int pageSize;
    public final HttpServer server;
    /** SubmitDeviceData as received: device token to app version. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();

    public ImageServer(File folder, int port, int pageSize) throws IOException {
        this.folder = folder;
        this.pageSize = pageSize;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API + "GetImageList", this::imageList);
        server.createContext(API + "SubmitDeviceData", this::submitDeviceData);
        server.createContext("/images/", this::image);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public String imageUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    /** The folder's images in name order; null when the folder can't be read. */
    public List<File> images() {
        File[] files = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|gif|webp)"));
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    void imageList(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<File> images = images();
        if (images == null) {
            send(exchange, 500, "text/plain", ("Image folder " + folder + " can't be read").getBytes(StandardCharsets.UTF_8));
            return;
        }
        int pageNo = Math.max(1, number(request, "PageNo", 1));
        int categoryId = number(request, "CategoryId", 1);
        StringBuilder data = new StringBuilder();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(pageNo * pageSize, images.size()); i++) {
            data.append(data.length() == 0 ? "" : ",")
                    .append("{\"Category\":").append(quote(folder.getName()))
                    .append(",\"Image\":").append(quote(imageUrl(images.get(i).getName())))
                    .append(",\"CategoryId\":").append(categoryId)
                    .append(",\"ImageId\":").append(i + 1).append('}');
        }
        String body = "{\"StatusCode\":200,\"IsSuccess\":true,\"Message\":\"Page " + pageNo + "\",\"TotalCount\":"
                + images.size() + ",\"Data\":[" + data + "]}";
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", ("No image " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
    }

    void submitDeviceData(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = field(request, "DeviceToken");
        if (token == null) {
            send(exchange, 400, "text/plain", "DeviceToken missing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String version = field(request, "Version");
        devices.put(token, version == null ? "" : version);
        send(exchange, 200, "application/json",
                "{\"StatusCode\":200,\"IsSuccess\":true,\"Message\":\"Device saved\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** A field of a form body (a=b&c=d) or of a flat JSON object. */
    static String field(String body, String name) {
        for (String pair : body.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\d.]+)").matcher(body);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }

    static int number(String body, String name, int fallback) {
        String value = field(body, name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ImageServer server = new ImageServer(new File(args[0]), Integer.parseInt(args[1]), 10);
        System.out.println("Image server stand-in at " + server.baseUrl() + " serving " + server.folder);
    }
}
