/*
 * Stand-in for the app's API server, written from the app's calls; keeps records in memory.
 * The server itself: a JDK HttpServer on the loopback address and an ephemeral port. It reads
 * the query string, url-encoded forms, multipart bodies (text parts and files) and JSON bodies,
 * hands the request to the endpoint table (Api), and writes the reply in the shape of the bean
 * that HttpService declares for the path (Shape). Uploaded files are kept in memory and served
 * under /files/. Not the real server's code.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    private static Backend running;

    private final HttpServer server;
    private final Store store;
    private final Api api;
    private final String root;
    private final List<byte[]> files = new ArrayList<>();
    private final List<String> fileTypes = new ArrayList<>();
    private String defaultHead;
    private String silence;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store();
        api = new Api(this, store);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the one server of this JVM (or returns it) and points ziyoumao.api at it. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ziyoumao.api", running.url());
        }
        return running;
    }

    public static Backend get() {
        return running;
    }

    /** Base URL of the API, ending in "api/". */
    public String url() {
        return root + "api/";
    }

    public Store store() {
        return store;
    }

    /** The last verification code made for the phone (there is no SMS), or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("backend at " + start().url());
        Thread.currentThread().join();
    }

    /**
     * Keeps an uploaded file and gives the URL that serves it. An image's name ends in
     * "_width@height" before its extension, as the app reads an image's size from its URL.
     */
    synchronized String keep(byte[] bytes, String name, String type) {
        files.add(bytes);
        fileTypes.add(type == null ? "application/octet-stream" : type);
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        java.awt.Dimension size = imageSize(bytes);
        if (size != null) {
            int dot = safe.lastIndexOf('.') > 0 ? safe.lastIndexOf('.') : safe.length();
            safe = safe.substring(0, dot).replace("_", "-").replace("@", "-") + "_" + size.width + "@" + size.height
                    + (dot < safe.length() ? safe.substring(dot) : ".jpg");
        }
        return root + "files/" + files.size() + "/" + safe;
    }

    /** The head image a new account starts with (a plain grey square). */
    synchronized String defaultHead() {
        if (defaultHead == null) {
            try {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        img.setRGB(x, y, 0xcccccc);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                defaultHead = keep(out.toByteArray(), "head.png", "image/png");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return defaultHead;
    }

    /** A second of silence (8 kHz, 8 bit, mono WAV), kept once. */
    synchronized String silence() {
        if (silence == null) {
            byte[] data = new byte[8000];
            java.util.Arrays.fill(data, (byte) 0x80);
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length).put("WAVE".getBytes(StandardCharsets.US_ASCII));
            wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
            wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
            silence = keep(wav.array(), "silence.wav", "audio/wav");
        }
        return silence;
    }

    /** Width and height of an image file, or null when it is not an image ImageIO reads. */
    private static java.awt.Dimension imageSize(byte[] bytes) {
        try (javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(bytes))) {
            java.util.Iterator<javax.imageio.ImageReader> readers = javax.imageio.ImageIO.getImageReaders(in);
            if (in == null || !readers.hasNext()) {
                return null;
            }
            javax.imageio.ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new java.awt.Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Req req = read(ex, path.substring(5));
            Object reply = api.handle(req);
            if (reply == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Matcher m = Pattern.compile("/files/(\\d+)(/.*)?").matcher(path);
        byte[] bytes = null;
        String type = null;
        synchronized (this) {
            if (m.matches()) {
                int n = Integer.parseInt(m.group(1));
                if (n >= 1 && n <= files.size()) {
                    bytes = files.get(n - 1);
                    type = fileTypes.get(n - 1);
                }
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req read(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path);
        decodeForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                readMultipart(body, m.group(1), req);
            }
        } else if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            req.body = json;
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        req.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
        return req;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(key, value);
            }
        }
    }

    private static void readMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher ctype = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(headers);
            String partName = name.find() ? name.group(1) : "";
            if (file.find()) {
                req.files.put(partName, new Req.Part(file.group(1), ctype.find() ? ctype.group(1).trim() : null, content));
            } else {
                req.params.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: the path below api/, every named value sent, the files, a JSON body. */
    static class Req {
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        JsonElement body;
        /** The user the request speaks for (by Token, else by UserId), set by Api. */
        Map<String, Object> me;

        Req(String path) {
            this.path = path;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        static class Part {
            final String name;
            final String type;
            final byte[] bytes;

            Part(String name, String type, byte[] bytes) {
                this.name = name;
                this.type = type;
                this.bytes = bytes;
            }
        }
    }
}
