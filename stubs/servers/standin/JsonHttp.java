/*
 * Stand-ins' plumbing (not part of the app): JSON over the JDK's HTTP server, and the JSON files
 * in which each stand-in keeps what it holds.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

final class JsonHttp {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private JsonHttp() {
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        send(ex, status, contentType, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static <T> T load(File file, Class<T> type) {
        try {
            return file.isFile() ? GSON.fromJson(Files.readString(file.toPath()), type) : type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    static void save(File file, Object state) {
        try {
            Files.writeString(file.toPath(), GSON.toJson(state));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    static void log(String who, String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [" + who + "] " + line);
        System.out.flush();
    }

    /** An error answer: its HTTP status, and the type that the caller reads. */
    static final class Err extends Exception {
        final int status;
        final String type;

        Err(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }
}
