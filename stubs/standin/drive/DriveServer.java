// Stand-in for the Google Drive v3 server, which can't be had here. A small HTTP server on
// 127.0.0.1 that keeps files in memory and answers the calls the app's Drive client makes: list
// files by name (newest first), create a file with its content and update a file's content (both
// as resumable uploads), and read a file's metadata or content. The app's Drive client is pointed
// at it with the system property drive.url (its root URL).
// Run: java -cp target/classes standin.drive.DriveServer [port]
package standin.drive;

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
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class DriveServer {
    public static final String URL_SETTING = "drive.url";

    private static final Pattern NAME_QUERY = Pattern.compile("\\s*name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'\\s*");
    private static final Pattern JSON_STRING = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** A stored file: its metadata and content. */
    public static final class StoredFile {
        final String id;
        String name;
        String mimeType;
        final Instant createdTime;
        Instant modifiedTime;
        long version;
        byte[] content = new byte[0];

        StoredFile(String id, Instant createdTime) {
            this.id = id;
            this.createdTime = createdTime;
        }

        public String getName() {
            return name;
        }

        public byte[] getContent() {
            return content;
        }
    }

    /** An upload started but not sent yet: the file it creates (id null) or updates. */
    private static final class Upload {
        final String fileId;
        final Map<String, String> metadata;

        Upload(String fileId, Map<String, String> metadata) {
            this.fileId = fileId;
            this.metadata = metadata;
        }
    }

    private final HttpServer server;
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private long nextId = 1;
    private long nextVersion = 1;

    private DriveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 and the given port (0: any free port). */
    public static DriveServer start(int port) throws IOException {
        DriveServer driveServer = new DriveServer(port);
        driveServer.server.start();
        return driveServer;
    }

    public static void main(String[] args) throws IOException {
        DriveServer driveServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Drive stand-in listening: run the app with -D" + URL_SETTING + "="
                + driveServer.getRootUrl());
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored files, oldest first. */
    public synchronized List<StoredFile> getFiles() {
        return new ArrayList<>(files.values());
    }

    /**
     * Unlike Drive, which rejects requests without an OAuth token, this server answers every
     * request whatever its Authorization header holds.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            byte[] body = readAll(in);
            synchronized (this) {
                route(exchange, method, path, query, body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String method, String path, Map<String, String> query,
                       byte[] body) throws IOException {
        if (method.equals("GET") && path.equals("/drive/v3/files")) {
            list(exchange, query.get("q"), query.get("pageSize"));
        } else if (method.equals("GET") && path.startsWith("/drive/v3/files/")) {
            // Drive returns the file's content for alt=media on this path, but here the alt and
            // fields parameters are ignored and the fixed metadata from toJson always comes back.
            StoredFile file = files.get(path.substring("/drive/v3/files/".length()));
            if (file == null) {
                error(exchange, 404, "File not found");
            } else {
                sendJson(exchange, 200, toJson(file));
            }
        } else if (method.equals("GET") && path.startsWith("/download/drive/v3/files/")) {
            StoredFile file = files.get(path.substring("/download/drive/v3/files/".length()));
            if (file == null) {
                error(exchange, 404, "File not found");
            } else if ("media".equals(query.get("alt"))) {
                send(exchange, 200, file.mimeType, file.content);
            } else {
                error(exchange, 400, "Only alt=media downloads are served");
            }
        } else if (method.equals("POST") && path.equals("/upload/drive/v3/files")) {
            startUpload(exchange, null, query, body);
        } else if (method.equals("PATCH") && path.startsWith("/upload/drive/v3/files/")) {
            String id = path.substring("/upload/drive/v3/files/".length());
            if (!files.containsKey(id)) {
                error(exchange, 404, "File not found");
            } else {
                startUpload(exchange, id, query, body);
            }
        } else if (method.equals("PUT") && path.startsWith("/upload/sessions/")) {
            finishUpload(exchange, uploads.remove(path.substring("/upload/sessions/".length())), body);
        } else {
            error(exchange, 404, "Not served by the Drive stand-in: " + method + " " + path);
        }
    }

    private void list(HttpExchange exchange, String q, String pageSize) throws IOException {
        String name = null;
        if (q != null) {
            // Drive's q accepts a whole query language (and, contains, trashed and so on); this
            // server takes only one exact name = '...' match and answers 400 to anything else.
            Matcher matcher = NAME_QUERY.matcher(q);
            if (!matcher.matches()) {
                error(exchange, 400, "Only name = '...' queries are served");
                return;
            }
            name = matcher.group(1).replaceAll("\\\\(.)", "$1");
        }
        List<StoredFile> found = new ArrayList<>();
        for (StoredFile file : files.values()) {
            if (name == null || name.equals(file.name)) {
                found.add(file);
            }
        }
        // Drive's orderBy parameter is not read; files always come back in the order they were
        // last written, newest first.
        found.sort((a, b) -> Long.compare(b.version, a.version));
        // No nextPageToken is ever returned, so files past pageSize can't be fetched, where Drive
        // would page through them.
        int limit = pageSize == null ? found.size() : Math.min(found.size(), Integer.parseInt(pageSize));
        StringBuilder json = new StringBuilder("{\"kind\":\"drive#fileList\",\"files\":[");
        for (int i = 0; i < limit; i++) {
            json.append(i > 0 ? "," : "").append(toJson(found.get(i)));
        }
        sendJson(exchange, 200, json.append("]}").toString());
    }

    private void startUpload(HttpExchange exchange, String fileId, Map<String, String> query, byte[] body)
            throws IOException {
        // Drive also takes media and multipart uploads; only resumable ones are served here.
        if (!"resumable".equals(query.get("uploadType"))) {
            error(exchange, 400, "Only resumable uploads are served");
            return;
        }
        Map<String, String> metadata = new HashMap<>();
        Matcher matcher = JSON_STRING.matcher(new String(body, StandardCharsets.UTF_8));
        while (matcher.find()) {
            metadata.put(matcher.group(1), matcher.group(2).replaceAll("\\\\(.)", "$1"));
        }
        String session = "s" + (nextId++);
        uploads.put(session, new Upload(fileId, metadata));
        exchange.getResponseHeaders().set("Location", getRootUrl() + "upload/sessions/" + session);
        send(exchange, 200, "text/plain", new byte[0]);
    }

    /**
     * Unlike Drive's resumable protocol, the whole content must come in one PUT: Content-Range is
     * ignored and no 308 for a partial upload is ever sent.
     */
    private void finishUpload(HttpExchange exchange, Upload upload, byte[] content) throws IOException {
        if (upload == null) {
            error(exchange, 404, "No such upload");
            return;
        }
        Instant now = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        StoredFile file = upload.fileId == null ? null : files.get(upload.fileId);
        if (file == null) {
            // Drive gives opaque ids, while this server numbers files from a counter it shares
            // with upload sessions.
            file = new StoredFile(String.valueOf(nextId++), now);
            file.name = "Untitled";
            files.put(file.id, file);
        }
        if (upload.metadata.containsKey("name")) {
            file.name = upload.metadata.get("name");
        }
        if (upload.metadata.containsKey("mimeType")) {
            file.mimeType = upload.metadata.get("mimeType");
        }
        file.content = content;
        file.modifiedTime = now;
        file.version = nextVersion++;
        sendJson(exchange, upload.fileId == null ? 201 : 200, toJson(file));
    }

    private static String toJson(StoredFile file) {
        return "{\"kind\":\"drive#file\",\"id\":" + quote(file.id) + ",\"name\":" + quote(file.name)
                + ",\"mimeType\":" + quote(file.mimeType == null ? "application/octet-stream" : file.mimeType)
                + ",\"createdTime\":" + quote(file.createdTime.toString())
                + ",\"modifiedTime\":" + quote(file.modifiedTime.toString()) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        sendJson(exchange, code, "{\"error\":{\"code\":" + code + ",\"message\":" + quote(message) + "}}");
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
