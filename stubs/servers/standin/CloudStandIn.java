/*
 * Stand-in for the app's own cloud (not part of the app; the real one is a server that commands
 * other machines): plain HTTP on loopback, at the paths of the app's settings (app-config.json:
 * cloud/, firmware-service/, payload-service/, catstar-service/) and of the hidden base URLs
 * (geocoding/, address-validation/). It keeps what the app sends, in tables of JSON objects by
 * id (cloud.json), and answers the endpoints of the app's Retrofit interfaces from what it holds.
 * It knows the user from the bearer token that the sign-in stand-in issued, and publishes a
 * device's new state on the broker as {"reported": device}. Fields whose names start with "_"
 * are its own bookkeeping and are never sent.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.JsonHttp.Err;

public final class CloudStandIn {

    /** A call the app made. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        /** The bearer token's claims, or null where it brought none that holds. */
        public final JsonObject claims;

        Request(String method, String path, String rawQuery, String body, JsonObject claims) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.claims = claims;
            for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(decode(p[0]), p.length > 1 ? decode(p[1]) : "");
            }
        }

        /** The signed-in user's id (the token's sub). */
        public String user() {
            return claims.get("sub").getAsString();
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** What a handler answers to hand the call on to the next route of the same path. */
    public static final Object PASS = new Object();

    @FunctionalInterface
    public interface Handler {
        /** The answer: a JsonElement or an object Gson writes, bytes (a picture), an {@link Answer}, or null for 204. */
        Object handle(Request r) throws Err;
    }

    /** An answer with its own status (and a text body of its own type, such as a web page). */
    public static final class Answer {
        final int status;
        final Object body;
        final String type;

        public Answer(int status, Object body) {
            this.status = status;
            this.body = body;
            this.type = null;
        }

        public Answer(int status, String text, String type) {
            this.status = status;
            this.body = text;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            this.pattern = Pattern.compile(regex.append(Pattern.quote(template.substring(last))).append("/?").toString());
        }
    }

    static final class State {
        Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    }

    private final File file;
    private final CognitoStandIn cognito;
    private final Broker broker;
    private final List<Route> routes = new ArrayList<>();
    private State state;

    CloudStandIn(int port, File file, CognitoStandIn cognito, Broker broker) throws IOException {
        this.file = file;
        this.cognito = cognito;
        this.broker = broker;
        this.state = JsonHttp.load(file, State.class);
        coreRoutes();
        // each job area's calls (one line an area: XRoutes.register(this))
        BridgeRoutes.register(this);
        HelpRoutes.register(this);
        LockRoutes.register(this);
        AddressRoutes.register(this);
        AccountRoutes.register(this);
        HistoryRoutes.register(this);
        HomeRoutes.register(this);
        NotificationRoutes.register(this);
        FirmwareRoutes.register(this);
        AccessRoutes.register(this);
        CommissionRoutes.register(this);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        JsonHttp.log("cloud", "on http://127.0.0.1:" + port);
    }

    synchronized void reset() {
        state = new State();
        JsonHttp.save(file, state);
    }

    /** A call that needs a signed-in user; a template names its path parameters as {name}. */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, false, handler));
    }

    /** A call that needs no signed-in user. */
    public void openRoute(String method, String template, Handler handler) {
        routes.add(new Route(method, template, true, handler));
    }

    /** A table of what the cloud holds, by id (made on first use). */
    public synchronized Map<String, JsonObject> table(String name) {
        return state.tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Keeps the tables in the file (each call that changes them ends here too). */
    public synchronized void save() {
        JsonHttp.save(file, state);
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** An object as the app sees it: without the stand-in's own "_" fields. */
    public static JsonElement shown(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(shown(x)));
            return out;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject out = new JsonObject();
        e.getAsJsonObject().entrySet().stream().filter(kv -> !kv.getKey().startsWith("_")).forEach(kv -> out.add(kv.getKey(), kv.getValue()));
        return out;
    }

    /** The devices that a user may see (the "_users" of a device map its users' ids to their roles). */
    public synchronized List<JsonObject> devicesOf(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : table("devices").values()) {
            if (d.has("_users") && d.getAsJsonObject("_users").has(user)) {
                out.add(d);
            }
        }
        return out;
    }

    /** A device that the user may see, else a 404. */
    public synchronized JsonObject device(Request r, String id) throws Err {
        JsonObject d = table("devices").get(id);
        if (d == null || !d.has("_users") || !d.getAsJsonObject("_users").has(r.user())) {
            throw new Err(404, "NotFound", "No device " + id);
        }
        return d;
    }

    /** The topic on which a device's reported state is published. */
    public static String reportedTopic(String deviceId) {
        return "devices/" + deviceId + "/reported";
    }

    /** Publishes a device's state on its reported topic, as the cloud does after each change. */
    public void publish(JsonObject device) {
        JsonObject message = new JsonObject();
        message.add("reported", shown(device));
        broker.publish(reportedTopic(device.get("deviceId").getAsString()), message.toString());
    }

    private void coreRoutes() {
        route("GET", "cloud/users/@me", r -> {
            JsonObject u = table("users").get(r.user());
            if (u == null) {
                throw new Err(404, "NotFound", "No user " + r.user());
            }
            return u;
        });
        route("POST", "cloud/users/", r -> {
            JsonObject u = r.json();
            if (table("users").containsKey(r.user())) {
                throw new Err(400, "BadRequest", "The user exists");
            }
            u.addProperty("identityId", r.user());
            table("users").put(r.user(), u);
            return u;
        });
        route("GET", "cloud/users/", r -> {
            JsonArray out = new JsonArray();
            JsonObject u = table("users").get(r.user());
            if (u != null) {
                out.add(u);
            }
            return out;
        });
        route("GET", "cloud/devices", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : devicesOf(r.user())) {
                String type = d.has("devicetypeId") ? d.get("devicetypeId").getAsString() : "";
                if (r.query.containsKey("devicetypeId") ? type.equals(r.query.get("devicetypeId"))
                        : !r.query.containsKey("archetype") || r.query.get("archetype").equals(d.has("_archetype") ? d.get("_archetype").getAsString() : "lock")) {
                    out.add(withRole(d, r.user()));
                }
            }
            return out;
        });
        route("GET", "cloud/devices/{id}", r -> withRole(device(r, r.param("id")), r.user()));
        route("GET", "cloud/homes", r -> {
            JsonArray out = new JsonArray();
            table("homes").values().stream().filter(h -> r.user().equals(h.get("_owner").getAsString())).forEach(out::add);
            return out;
        });
        route("GET", "cloud/marketing/images", r -> {
            JsonArray banners = new JsonArray();
            table("banners").values().forEach(banners::add);
            JsonObject out = new JsonObject();
            out.add("banners", banners);
            return out;
        });
        route("GET", "cloud/users/wss", r -> topics(r, devicesOf(r.user())));
        route("GET", "cloud/wss", r -> topics(r, List.of(device(r, r.query.get("deviceId")))));
        route("POST", "cloud/clients", r -> {
            JsonObject client = r.json();
            client.addProperty("clientId", newId());
            client.addProperty("_user", r.user());
            table("clients").put(client.get("clientId").getAsString(), client);
            return client;
        });
        route("DELETE", "cloud/clients/{id}", r -> {
            table("clients").remove(r.param("id"));
            return null;
        });
    }

    static JsonObject withRole(JsonObject device, String user) {
        JsonObject out = device.deepCopy();
        out.add("role", device.getAsJsonObject("_users").get(user));
        out.add("users", AccessRoutes.users(device));
        return out;
    }

    private JsonObject topics(Request r, List<JsonObject> devices) {
        JsonObject t = new JsonObject();
        JsonArray topics = new JsonArray();
        devices.forEach(d -> topics.add(reportedTopic(d.get("deviceId").getAsString())));
        // MQTT 3.1, which the app speaks, takes client ids of 23 characters at most.
        t.addProperty("clientId", r.user().substring(0, 8) + "-" + newId().substring(0, 8));
        t.addProperty("wssUri", broker.uri());
        t.add("topics", topics);
        t.addProperty("message", "");
        return t;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String body = JsonHttp.body(ex);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Request r = new Request(ex.getRequestMethod(), decode(path), ex.getRequestURI().getRawQuery(), body,
                auth == null ? null : cognito.claims(auth.replaceFirst("^Bearer ", "")));
        int status;
        String out;
        String type = "application/json";
        byte[] raw = null;
        synchronized (this) {
            try {
                Object answer = dispatch(r);
                status = answer instanceof Answer ? ((Answer) answer).status : answer == null ? 204 : 200;
                Object b = answer instanceof Answer ? ((Answer) answer).body : answer;
                type = answer instanceof Answer && ((Answer) answer).type != null ? ((Answer) answer).type : type;
                if (b instanceof byte[]) {
                    raw = (byte[]) b;
                }
                out = b == null || raw != null ? null : !type.equals("application/json") ? (String) b
                        : shown(b instanceof JsonElement ? (JsonElement) b : JsonHttp.GSON.toJsonTree(b)).toString();
                save();
            } catch (Err e) {
                status = e.status;
                JsonObject error = new JsonObject();
                error.addProperty("message", e.getMessage());
                error.addProperty("code", e.type);
                out = error.toString();
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = "{\"message\":\"" + e + "\"}";
            }
        }
        JsonHttp.log("cloud", r.method + " /" + path + (r.query.isEmpty() ? "" : "?" + ex.getRequestURI().getRawQuery()) + " -> " + status);
        if (raw != null) {
            JsonHttp.send(ex, status, "application/octet-stream", raw);
            return;
        }
        JsonHttp.send(ex, status, type, out);
    }

    private Object dispatch(Request r) throws Err {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (route.method.equals(r.method) && m.matches()) {
                if (!route.open && r.claims == null) {
                    throw new Err(401, "Unauthorized", "Unauthorized");
                }
                for (int i = 0; i < route.names.size(); i++) {
                    r.params.put(route.names.get(i), m.group(i + 1));
                }
                Object answer = route.handler.handle(r);
                if (answer != PASS) {
                    return answer;
                }
            }
        }
        throw new Err(404, "NotFound", "No such call: " + r.method + " /" + r.path);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
