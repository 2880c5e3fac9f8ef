/*
 * Stand-in for the sign-in service, AWS Cognito user pools (not part of the app; the service is
 * not rebuilt). It answers the JSON calls (POST /, X-Amz-Target) that the served AWS Android SDK
 * makes for the app: SignUp, ConfirmSignUp, ResendConfirmationCode, InitiateAuth (USER_SRP_AUTH,
 * REFRESH_TOKEN_AUTH), RespondToAuthChallenge, ForgotPassword, ConfirmForgotPassword, GetUser,
 * UpdateUserAttributes, ChangePassword, GlobalSignOut and DeleteUser, over HTTPS on loopback.
 * It keeps the users, their attributes and passwords; each code it "emails" goes to its log.
 * Errors carry the types that Cognito answers. Tokens are JWT-shaped (HS256 with its own key),
 * so the SDK holds a session and the cloud stand-in learns the user from the bearer token. A
 * sign-in holds 30 days (its refresh token), or the seconds of the setting
 * standin.cognito.sessionSeconds; no token outlives it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.JsonHttp.Err;

public final class CognitoStandIn {

    /** The SDK's SRP group (3072 bits) and generator. */
    private static final BigInteger N = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200CBBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF", 16);
    private static final BigInteger G = BigInteger.valueOf(2);
    private static final BigInteger K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String POOL = "local";

    /** What it keeps in its file. */
    static final class State {
        Map<String, User> users = new LinkedHashMap<>();
        /** Tokens issued to a user before this time (seconds) are refused: a global sign-out. */
        Map<String, Long> signedOutAt = new HashMap<>();
        String key = Base64.getEncoder().encodeToString(random(32));
    }

    static final class User {
        String sub;
        String password;
        boolean confirmed;
        String code;
        Map<String, String> attributes = new LinkedHashMap<>();
    }

    /** A started sign-in, between InitiateAuth and RespondToAuthChallenge. */
    private static final class Srp {
        User user;
        BigInteger a;
        BigInteger b;
        BigInteger bigB;
        BigInteger salt;
    }

    private final File file;
    private State state;
    private final Map<String, Srp> srp = new HashMap<>();

    CognitoStandIn(int port, File file, File keyStore) throws IOException {
        this.file = file;
        this.state = JsonHttp.load(file, State.class);
        try {
            // the JDK's own TLS, whatever provider the app's host put first
            KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(keyStore)) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(keys.getKeyManagers(), null, null);
            jdkTlsTables(ssl);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            server.start();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("no TLS for the sign-in stand-in: " + keyStore, e);
        }
        JsonHttp.log("cognito", "on https://127.0.0.1:" + port);
    }

    /**
     * The JDK's TLS sets up its tables of curves once, from the first security provider; the app's
     * host (Robolectric) puts its own provider first, which cannot describe every curve. The tables
     * are made with the JDK's providers alone.
     */
    private static void jdkTlsTables(SSLContext ssl) {
        List<Provider> ahead = new ArrayList<>();
        for (Provider p : Security.getProviders()) {
            if (p.getName().equals("SUN")) {
                break;
            }
            ahead.add(p);
        }
        ahead.forEach(p -> Security.removeProvider(p.getName()));
        try {
            ssl.createSSLEngine();
        } finally {
            for (int i = 0; i < ahead.size(); i++) {
                Security.insertProviderAt(ahead.get(i), i + 1);
            }
        }
    }

    synchronized void reset() {
        state = new State();
        JsonHttp.save(file, state);
    }

    /** A confirmed account, as if it had signed up earlier (a test's or a setting's). */
    public synchronized void addUser(String email, String password, String name) {
        User u = new User();
        u.sub = UUID.randomUUID().toString();
        u.password = password;
        u.confirmed = true;
        u.attributes.put("email", email.toLowerCase());
        u.attributes.put("email_verified", "true");
        u.attributes.put("name", name);
        state.users.put(email.toLowerCase(), u);
        JsonHttp.save(file, state);
    }

    /** The id (sub) of the account with that email, or null. */
    public synchronized String sub(String email) {
        User u = state.users.get(email.toLowerCase());
        return u == null ? null : u.sub;
    }

    /** A token of the account with that id, as another client of it holds once signed in. */
    public synchronized String token(String sub) {
        User u = state.users.values().stream().filter(x -> x.sub.equals(sub)).findFirst().orElseThrow();
        return tokens(u, "another-client", System.currentTimeMillis() / 1000 + 3600, false).get("IdToken").getAsString();
    }

    /** The last code sent to that email (the log shows it too). */
    public synchronized String lastCode(String email) {
        User u = state.users.get(email.toLowerCase());
        return u == null ? null : u.code;
    }

    /** The attributes of a user, or null where none signed up with that email. */
    public synchronized Map<String, String> attributes(String email) {
        User u = state.users.get(email.toLowerCase());
        return u == null ? null : new LinkedHashMap<>(u.attributes);
    }

    /** The claims of a token that this service issued and that still holds, else null. */
    synchronized JsonObject claims(String token) {
        String[] parts = token == null ? new String[0] : token.trim().split("\\.");
        if (parts.length != 3 || !Arrays.equals(Base64.getUrlDecoder().decode(parts[2]),
                hmac(Base64.getDecoder().decode(state.key), (parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8)))) {
            return null;
        }
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        String sub = claims.get("sub").getAsString();
        long now = System.currentTimeMillis() / 1000;
        boolean known = state.users.values().stream().anyMatch(u -> u.sub.equals(sub));
        if (!known || claims.get("exp").getAsLong() < now || claims.get("iat").getAsLong() < state.signedOutAt.getOrDefault(sub, 0L)) {
            return null;
        }
        return claims;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        String op = target == null ? "" : target.substring(target.indexOf('.') + 1);
        JsonObject out;
        int status = 200;
        try {
            out = dispatch(op, JsonParser.parseString(JsonHttp.body(ex)).getAsJsonObject());
            JsonHttp.save(file, state);
        } catch (Err e) {
            status = e.status;
            out = new JsonObject();
            out.addProperty("__type", e.type);
            out.addProperty("message", e.getMessage());
        }
        JsonHttp.log("cognito", op + " -> " + status + (status == 200 ? "" : " " + out));
        JsonHttp.send(ex, status, "application/x-amz-json-1.1", out.toString());
    }

    private JsonObject dispatch(String op, JsonObject req) throws Err {
        JsonObject out = new JsonObject();
        switch (op) {
            case "SignUp": {
                String email = string(req, "Username").toLowerCase();
                String password = string(req, "Password");
                if (email.isEmpty() || password.isEmpty()) {
                    throw new Err(400, "InvalidParameterException", "Username and password must not be empty.");
                }
                if (state.users.containsKey(email)) {
                    throw new Err(400, "UsernameExistsException", "An account with the given email already exists.");
                }
                User u = new User();
                u.sub = UUID.randomUUID().toString();
                u.password = password;
                for (JsonElement a : req.has("UserAttributes") ? req.getAsJsonArray("UserAttributes") : new JsonArray()) {
                    u.attributes.put(a.getAsJsonObject().get("Name").getAsString(), a.getAsJsonObject().get("Value").getAsString());
                }
                u.attributes.put("email", email);
                u.attributes.put("email_verified", "false");
                state.users.put(email, u);
                out.addProperty("UserConfirmed", false);
                out.addProperty("UserSub", u.sub);
                out.add("CodeDeliveryDetails", sendCode(u));
                return out;
            }
            case "ConfirmSignUp": {
                User u = checkCode(req);
                u.confirmed = true;
                u.attributes.put("email_verified", "true");
                return out;
            }
            case "ResendConfirmationCode":
            case "ForgotPassword":
                out.add("CodeDeliveryDetails", sendCode(user(string(req, "Username"))));
                return out;
            case "ConfirmForgotPassword": {
                String password = string(req, "Password");
                if (password.isEmpty()) {
                    throw new Err(400, "InvalidParameterException", "The password must not be empty.");
                }
                checkCode(req).password = password;
                return out;
            }
            case "InitiateAuth":
                return initiateAuth(req);
            case "RespondToAuthChallenge": {
                JsonObject answers = req.getAsJsonObject("ChallengeResponses");
                Srp s = srp.remove(string(answers, "PASSWORD_CLAIM_SECRET_BLOCK"));
                if (s == null) {
                    throw new Err(400, "NotAuthorizedException", "Invalid session for the user.");
                }
                if (!Arrays.equals(signature(s, string(answers, "TIMESTAMP"), string(answers, "PASSWORD_CLAIM_SECRET_BLOCK")),
                        Base64.getDecoder().decode(string(answers, "PASSWORD_CLAIM_SIGNATURE")))) {
                    throw new Err(400, "NotAuthorizedException", "Incorrect username or password.");
                }
                long now = System.currentTimeMillis() / 1000;
                out.add("AuthenticationResult", tokens(s.user, string(req, "ClientId"), now + Long.getLong("standin.cognito.sessionSeconds", 30L * 86400), true));
                out.add("ChallengeParameters", new JsonObject());
                return out;
            }
            case "GetUser": {
                User u = byAccessToken(req);
                JsonArray attributes = new JsonArray();
                attributes.add(attribute("sub", u.sub));
                u.attributes.forEach((k, v) -> attributes.add(attribute(k, v)));
                out.addProperty("Username", u.sub);
                out.add("UserAttributes", attributes);
                out.add("MFAOptions", new JsonArray());
                return out;
            }
            case "UpdateUserAttributes": {
                User u = byAccessToken(req);
                for (JsonElement a : req.getAsJsonArray("UserAttributes")) {
                    u.attributes.put(a.getAsJsonObject().get("Name").getAsString(), a.getAsJsonObject().get("Value").getAsString());
                }
                out.add("CodeDeliveryDetailsList", new JsonArray());
                return out;
            }
            case "ChangePassword": {
                User u = byAccessToken(req);
                if (!u.password.equals(string(req, "PreviousPassword"))) {
                    throw new Err(400, "NotAuthorizedException", "Incorrect username or password.");
                }
                if (string(req, "ProposedPassword").isEmpty()) {
                    throw new Err(400, "InvalidParameterException", "The password must not be empty.");
                }
                u.password = string(req, "ProposedPassword");
                return out;
            }
            case "GlobalSignOut":
                state.signedOutAt.put(byAccessToken(req).sub, System.currentTimeMillis() / 1000 + 1);
                return out;
            case "DeleteUser": {
                User u = byAccessToken(req);
                state.users.values().remove(u);
                return out;
            }
            default:
                throw new Err(400, "InvalidActionException", "The stand-in does not offer " + op);
        }
    }

    private JsonObject initiateAuth(JsonObject req) throws Err {
        String flow = string(req, "AuthFlow");
        JsonObject parameters = req.getAsJsonObject("AuthParameters");
        JsonObject out = new JsonObject();
        if (flow.startsWith("REFRESH_TOKEN")) {
            JsonObject claims = claims(string(parameters, "REFRESH_TOKEN"));
            if (claims == null || !"refresh".equals(claims.get("token_use").getAsString())) {
                throw new Err(400, "NotAuthorizedException", "Refresh Token has been revoked");
            }
            User u = state.users.values().stream().filter(x -> x.sub.equals(claims.get("sub").getAsString())).findFirst().get();
            out.add("AuthenticationResult", tokens(u, string(req, "ClientId"), claims.get("exp").getAsLong(), false));
            out.add("ChallengeParameters", new JsonObject());
            return out;
        }
        if (!"USER_SRP_AUTH".equals(flow)) {
            throw new Err(400, "InvalidParameterException", "Unsupported auth flow " + flow);
        }
        User u = user(string(parameters, "USERNAME"));
        if (!u.confirmed) {
            throw new Err(400, "UserNotConfirmedException", "User is not confirmed.");
        }
        Srp s = new Srp();
        s.user = u;
        s.a = new BigInteger(string(parameters, "SRP_A"), 16);
        if (s.a.mod(N).signum() == 0) {
            throw new Err(400, "InvalidParameterException", "SRP_A must not be zero.");
        }
        s.salt = new BigInteger(1, random(16));
        s.b = new BigInteger(1, random(128)).mod(N);
        s.bigB = K.multiply(verifier(u, s.salt)).add(G.modPow(s.b, N)).mod(N);
        String block = Base64.getEncoder().encodeToString(random(64));
        srp.put(block, s);
        JsonObject challenge = new JsonObject();
        challenge.addProperty("SALT", s.salt.toString(16));
        challenge.addProperty("SECRET_BLOCK", block);
        challenge.addProperty("SRP_B", s.bigB.toString(16));
        challenge.addProperty("USERNAME", u.sub);
        challenge.addProperty("USER_ID_FOR_SRP", u.sub);
        out.addProperty("ChallengeName", "PASSWORD_VERIFIER");
        out.add("ChallengeParameters", challenge);
        return out;
    }

    private User user(String username) throws Err {
        if (username.isEmpty()) {
            throw new Err(400, "InvalidParameterException", "The username must not be empty.");
        }
        User u = state.users.get(username.toLowerCase());
        if (u == null) {
            u = state.users.values().stream().filter(x -> x.sub.equals(username)).findFirst().orElse(null);
        }
        if (u == null) {
            throw new Err(400, "UserNotFoundException", "User does not exist.");
        }
        return u;
    }

    private User checkCode(JsonObject req) throws Err {
        User u = user(string(req, "Username"));
        String code = string(req, "ConfirmationCode");
        if (code.isEmpty() || !code.equals(u.code)) {
            throw new Err(400, "CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        u.code = null;
        return u;
    }

    private User byAccessToken(JsonObject req) throws Err {
        JsonObject claims = claims(string(req, "AccessToken"));
        if (claims == null || !"access".equals(claims.get("token_use").getAsString())) {
            throw new Err(400, "NotAuthorizedException", "Access Token has been revoked");
        }
        return user(claims.get("sub").getAsString());
    }

    private JsonObject sendCode(User u) {
        u.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String email = u.attributes.get("email");
        JsonHttp.log("cognito", "code for " + email + ": " + u.code);
        JsonObject d = new JsonObject();
        d.addProperty("Destination", email.charAt(0) + "***@" + email.substring(email.indexOf('@') + 1));
        d.addProperty("DeliveryMedium", "EMAIL");
        d.addProperty("AttributeName", "email");
        return d;
    }

    /** Tokens for a sign-in that holds until the given time (seconds): none outlives it. */
    private JsonObject tokens(User u, String clientId, long until, boolean withRefresh) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject id = claims(u, "id", now, Math.min(now + 3600, until));
        id.addProperty("aud", clientId);
        id.addProperty("cognito:username", u.sub);
        u.attributes.forEach(id::addProperty);
        JsonObject access = claims(u, "access", now, Math.min(now + 3600, until));
        access.addProperty("client_id", clientId);
        access.addProperty("username", u.sub);
        JsonObject out = new JsonObject();
        out.addProperty("AccessToken", jwt(access));
        out.addProperty("ExpiresIn", Math.min(3600, until - now));
        out.addProperty("IdToken", jwt(id));
        if (withRefresh) {
            out.addProperty("RefreshToken", jwt(claims(u, "refresh", now, until)));
        }
        out.addProperty("TokenType", "Bearer");
        return out;
    }

    private static JsonObject claims(User u, String use, long now, long exp) {
        JsonObject c = new JsonObject();
        c.addProperty("sub", u.sub);
        c.addProperty("token_use", use);
        c.addProperty("iss", "https://cognito-idp.us-east-1.amazonaws.com/us-east-1_" + POOL);
        c.addProperty("iat", now);
        c.addProperty("auth_time", now);
        c.addProperty("exp", exp);
        c.addProperty("jti", UUID.randomUUID().toString());
        return c;
    }

    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64.encodeToString(hmac(Base64.getDecoder().decode(state.key), signed.getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject attribute(String name, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("Name", name);
        a.addProperty("Value", value);
        return a;
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // SRP as the SDK does it: SHA-256, the 3072-bit group, HKDF with "Caldera Derived Key".
    private static BigInteger verifier(User u, BigInteger salt) {
        byte[] userHash = sha256((POOL + u.sub + ":" + u.password).getBytes(StandardCharsets.UTF_8));
        return G.modPow(new BigInteger(1, sha256(salt.toByteArray(), userHash)), N);
    }

    private static byte[] signature(Srp s, String timestamp, String block) {
        BigInteger u = new BigInteger(1, sha256(s.a.toByteArray(), s.bigB.toByteArray()));
        BigInteger secret = s.a.multiply(verifier(s.user, s.salt).modPow(u, N)).modPow(s.b, N);
        byte[] key = Arrays.copyOf(hmac(hmac(u.toByteArray(), secret.toByteArray()),
                "Caldera Derived Key".getBytes(StandardCharsets.UTF_8), new byte[]{1}), 16);
        return hmac(key, POOL.getBytes(StandardCharsets.UTF_8), s.user.sub.getBytes(StandardCharsets.UTF_8),
                Base64.getDecoder().decode(block), timestamp.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) {
                d.update(p);
            }
            return d.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] p : parts) {
                m.update(p);
            }
            return m.doFinal();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }
}
