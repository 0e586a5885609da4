/*
 * Stand-in for the app's backend (rewards host, mobile host and the legacy gateway) and for the
 * sign-in service's server (the authorize / oauth/token / userinfo endpoints the auth0 Android SDK
 * calls), and for Firebase's servers (the Installations and Remote Config fetch calls the Firebase SDK
 * makes), and for the gift card partner's server (the redeem its page in the app's web view asks for), none of which
 * can be had here. One HTTPS server on this machine answers every host the
 * app names (reached through its SOCKS entry, see pointThisJvmHere); it keeps real state per account, seeded from
 * stubs/backend/seed.json, and computes each answer from that state and the request.
 */
package backend;

import com.google.gson.Gson;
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
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInBackend {

    public static final int DEFAULT_PORT = 8443;
    static final String PASS = "changeit";
    static final String REVOKED_CODE = "223452";
    /** Firebase's servers that the SDK calls for Remote Config: Installations and Remote Config itself. */
    static final Set<String> FIREBASE_HOSTS = Set.of("firebaseinstallations.googleapis.com", "firebaseremoteconfig.googleapis.com");
    static final String SAN = "dns:app-host.test,dns:rewards.app-host.test,dns:mobile.app-host.test,dns:auth.app-host.test,dns:app-host.example,"
            + "dns:rewards.app-host.example,dns:mobile.app-host.example,dns:firebaseinstallations.googleapis.com,"
            + "dns:firebaseremoteconfig.googleapis.com,dns:api.calvara.example,dns:localhost,ip:127.0.0.1";
    /** The gift card partner's server, which the partner's page in the app's web view asks to redeem. */
    static final String PARTNER_HOST = "api.calvara.example";

    // ---------------------------------------------------------------- state
    static final class Account {
        int id; String email, firstName, lastName, password, country, created;
        JsonObject profile = new JsonObject();
        JsonObject balance = new JsonObject();
        final Map<String, String> pushTokens = new LinkedHashMap<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Set<String> dismissed = new LinkedHashSet<>();
        final Map<String, JsonObject> answers = new LinkedHashMap<>();
        final Map<Integer, String> taskStates = new HashMap<>();
        final Map<Integer, String> surveyTokens = new HashMap<>();
        final List<JsonObject> cashOuts = new ArrayList<>();
        final List<JsonObject> responses = new ArrayList<>(); // survey/end bodies received
        String pendingPhone, phoneCode;
        boolean badRespondent;
        int kycFailures;
        final Set<String> linked = new LinkedHashSet<>(); // emails of linked accounts
        final Set<String> thirdParties = new LinkedHashSet<>();
        final JsonObject me = new JsonObject(); // the seed's values of its /me: verification, newsletter, region, package, language, joined date
        String lastLogin;
        JsonObject partnerSession; // the partner session /pz/sessions/start gave last (an earlier one is closed)
    }

    static final class Credential {
        final Account account; final String apiKey, token, deviceId;
        boolean expired;
        Credential(Account a, String apiKey, String token, String deviceId) {
            this.account = a; this.apiKey = apiKey; this.token = token; this.deviceId = deviceId;
        }
    }

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Credential> credentials = new HashMap<>();
    private final Map<String, String> deviceOwners = new HashMap<>();
    private final Set<String> revokedDevices = new LinkedHashSet<>();
    private final Map<String, String> nonces = new HashMap<>(); // server nonce -> cnonce
    private final Map<String, String> authCodes = new HashMap<>(); // code -> email, nonce, client id, provider
    private final Map<String, String> accessTokens = new HashMap<>(); // auth access token -> email, provider
    /** The social connections the sign-in page offers; each names the provider that starts its users' sub. */
    static final Set<String> SOCIAL_CONNECTIONS = Set.of("google-oauth2", "facebook", "apple", "linkedin", "windowslive");
    private JsonObject configuration = new JsonObject();
    private JsonArray coreQuestions = new JsonArray(), advancedQuestions = new JsonArray();
    private JsonObject advancedSegments = new JsonObject();
    private int coreReward, charityMatchPercent;
    private JsonObject partnerGiftcard = new JsonObject();
    private JsonArray tasks = new JsonArray(), rewards = new JsonArray(), charityCategories = new JsonArray();
    private JsonObject onboarding = new JsonObject();
    private JsonObject remoteConfig = new JsonObject();
    private JsonObject homeMessage = new JsonObject(); // the home message's title, body and button title
    private final Map<String, String> installations = new HashMap<>(); // Firebase refresh token -> installation id
    private final Set<String> installationTokens = new LinkedHashSet<>(); // Firebase installations' auth tokens
    private volatile boolean maintenance;
    private int nextAccountId = 1000;

    private final KeyPair signingKey;
    private HttpsServer server;
    private java.net.ServerSocket socks;
    private final File dir;
    private int port;
    private final int socksPortWanted;

    private StandInBackend(File dir, int port, int socksPort, File seed) throws Exception {
        this.dir = dir;
        this.port = port;
        this.socksPortWanted = socksPort;
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        signingKey = gen.generateKeyPair();
        seed(JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---------------------------------------------------------------- start / stop
    /**
     * Starts the stand-in with the settings of the system properties standin.port, standin.socksPort,
     * standin.dir and standin.seed.
     */
    public static StandInBackend start() throws Exception {
        return start(Integer.getInteger("standin.port", DEFAULT_PORT), Integer.getInteger("standin.socksPort", 1080));
    }

    /** Starts on the given ports; 0 takes free ones (what tests do, so parallel runs don't clash). */
    public static StandInBackend start(int port, int socksPort) throws Exception {
        File dir = new File(System.getProperty("standin.dir", "target/stand-in"));
        File seed = new File(System.getProperty("standin.seed", "stubs/backend/seed.json"));
        StandInBackend b = new StandInBackend(dir, port, socksPort, seed);
        b.listen();
        return b;
    }

    public static void main(String[] args) throws Exception {
        StandInBackend b = start();
        System.out.println("stand-in backend on https://127.0.0.1:" + b.port + ", SOCKS on 127.0.0.1:" + b.socksPort()
                + " (trust store " + b.trustStore() + ")");
    }

    /**
     * Points this JVM at the stand-in: its TLS trust at the stand-in's certificate, and its plain
     * sockets (the app's hosts and the fixed address of the connectivity check) at the stand-in's
     * SOCKS entry, which answers them on this machine.
     */
    public void pointThisJvmHere() {
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(socksPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public File trustStore() {
        return new File(dir, "truststore.p12");
    }

    public int port() {
        return port;
    }

    public int socksPort() {
        return socks.getLocalPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        try { if (socks != null) socks.close(); } catch (IOException ignored) { }
        System.clearProperty("socksProxyHost");
        System.clearProperty("socksProxyPort");
    }

    private void listen() throws Exception {
        File ks = ensureCertificate();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            keyStore.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        socks = new java.net.ServerSocket(socksPortWanted, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptSocks, "stand-in-socks");
        t.setDaemon(true);
        t.start();
    }

    // ---------------------------------------------------------------- SOCKS5 entry
    /**
     * A SOCKS5 entry (no authentication, CONNECT only): the app's hosts (*.app-host.test, localhost), Firebase's and the partner's,
     * at any port, go to the stand-in's HTTPS server, the connectivity check's 8.8.8.8:53 is accepted here, and
     * anything else is refused, so nothing leaves this machine.
     */
    private void acceptSocks() {
        while (!socks.isClosed()) {
            try {
                java.net.Socket client = socks.accept();
                Thread t = new Thread(() -> serveSocks(client), "stand-in-socks-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveSocks(java.net.Socket client) {
        try (java.net.Socket c = client) {
            java.io.DataInputStream in = new java.io.DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            if (in.readUnsignedByte() != 5) return;
            // The client's list of authentication methods is skipped and method 0, no
            // authentication, is chosen whatever was offered; a SOCKS5 server that accepts none of
            // the offered methods answers 0xFF instead.
            in.skipBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte();
            int atyp = in.readUnsignedByte();
            String host;
            if (atyp == 1) {
                byte[] a = new byte[4];
                in.readFully(a);
                host = java.net.InetAddress.getByAddress(a).getHostAddress();
            } else if (atyp == 3) {
                byte[] a = new byte[in.readUnsignedByte()];
                in.readFully(a);
                host = new String(a, StandardCharsets.US_ASCII);
            } else {
                byte[] a = new byte[16];
                in.readFully(a);
                host = java.net.InetAddress.getByAddress(a).getHostAddress();
            }
            int port = in.readUnsignedShort();
            boolean ours = host.equals("localhost") || host.equals("127.0.0.1") || host.endsWith("app-host.test")
                    || host.endsWith("app-host.example") || FIREBASE_HOSTS.contains(host) || host.equals(PARTNER_HOST);
            boolean dnsCheck = host.equals("8.8.8.8") && port == 53;
            if (cmd != 1 || !(ours || dnsCheck)) {
                out.write(new byte[]{5, 2, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            java.net.Socket target = null;
            if (ours) {
                try {
                    // whatever port the app names (its host strings say 8443), the HTTPS server answers
                    target = new java.net.Socket("127.0.0.1", this.port);
                } catch (IOException e) {
                    out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                    return;
                }
            }
            out.write(new byte[]{5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
            out.flush();
            // For the DNS check the CONNECT is reported as a success although nothing is
            // connected: whatever the client sends is read and dropped until it closes, and no
            // reply ever comes back, unlike a real connection to that address.
            if (target == null) {
                while (in.read() >= 0) { }
                return;
            }
            try (java.net.Socket t = target) {
                Thread up = new Thread(() -> pipe(c, t), "stand-in-socks-up");
                up.setDaemon(true);
                up.start();
                pipe(t, c);
                up.join();
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private static void pipe(java.net.Socket from, java.net.Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side closed
        }
    }

    /** Makes the server key and the clients' trust store with the JDK's keytool, once per directory. */
    private File ensureCertificate() throws Exception {
        File ks = new File(dir, "server.p12");
        File names = new File(dir, "server.san"); // the names the certificate was made for
        if (ks.exists() && trustStore().exists() && names.exists() && Files.readString(names.toPath()).equals(SAN)) return ks;
        dir.mkdirs();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        File cer = new File(dir, "server.cer");
        ks.delete(); cer.delete(); trustStore().delete();
        run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=app-host.test", "-ext",
                "SAN=" + SAN,
                "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        run(keytool, "-exportcert", "-alias", "standin", "-keystore", ks.getPath(), "-storepass", PASS, "-file", cer.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cer.getPath(), "-keystore",
                trustStore().getPath(), "-storetype", "PKCS12", "-storepass", PASS);
        Files.writeString(names.toPath(), SAN);
        return ks;
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    // ---------------------------------------------------------------- controls for tests and the debug start
    public void setMaintenance(boolean on) { maintenance = on; }

    /** Sets a value of the configuration the app reads (api/v1/configuration), as the backend's operators would. */
    public void setConfiguration(String key, String value) {
        synchronized (lock) { configuration.addProperty(key, value); }
    }

    /** Sets a Remote Config value Firebase's server hands out (null removes it), as the project's operators would. */
    public void setRemoteConfig(String key, String value) {
        synchronized (lock) { remoteConfig.addProperty(key, value); }
    }

    /** Marks every token issued so far as expired: API calls with them answer 419 until the session is refreshed. */
    public void expireSessions() {
        synchronized (lock) { for (Credential c : credentials.values()) c.expired = true; }
    }

    /** Revokes a device: its tokens answer 401 and /token refreshes for it answer 401 with code 223452. */
    public void revokeDevice(String deviceId) {
        synchronized (lock) { revokedDevices.add(deviceId); }
    }

    /** Issues a credential for the account as /auth/login would; returns {key, token, deviceid}. */
    public JsonObject issueCredential(String email, String deviceId) {
        synchronized (lock) { return credentialJson(newCredential(accounts.get(email.toLowerCase()), deviceId)); }
    }

    /** An id token for the email, as the sign-in server's /oauth/token gives after a web login. */
    public String idTokenFor(String email) throws Exception {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "https://auth.app-host.test/");
        claims.addProperty("sub", "auth0|" + Integer.toHexString(email.hashCode()));
        claims.addProperty("email", email);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        claims.addProperty("exp", System.currentTimeMillis() / 1000 + 36000);
        return signJwt(claims);
    }

    public boolean tokenValid(String token) {
        synchronized (lock) { Credential c = credentials.get(token); return c != null && !c.expired; }
    }

    public Map<String, String> pushTokens(String email) {
        synchronized (lock) { return new LinkedHashMap<>(accounts.get(email.toLowerCase()).pushTokens); }
    }

    public boolean passwordIs(String email, String password) {
        synchronized (lock) { return password.equals(accounts.get(email.toLowerCase()).password); }
    }

    /** The home messages the account has dismissed. */
    public java.util.Set<String> dismissedMessages(String email) {
        synchronized (lock) { return new java.util.HashSet<>(accounts.get(email.toLowerCase()).dismissed); }
    }

    /** The survey responses (survey/end bodies) the account sent, oldest first. */
    public List<JsonObject> responsesOf(String email) {
        synchronized (lock) { return new ArrayList<>(accounts.get(email.toLowerCase()).responses); }
    }

    public JsonObject profileOf(String email) {
        synchronized (lock) { return profileJson(accounts.get(email.toLowerCase())); }
    }

    /** The code the last verification text sent to the account's phone, as the user would read it (null when none is pending). */
    public String phoneCodeOf(String email) {
        synchronized (lock) { return accounts.get(email.toLowerCase()).phoneCode; }
    }

    public JsonObject balanceOf(String email) {
        synchronized (lock) { return accounts.get(email.toLowerCase()).balance.deepCopy(); }
    }

    // ---------------------------------------------------------------- seed
    private void seed(JsonObject s) {
        for (JsonElement e : s.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account acc = createAccount(a.get("email").getAsString(), str(a, "first_name"), str(a, "last_name"),
                    str(a, "password"), str(a, "country"));
            if (a.has("balance")) acc.balance = a.getAsJsonObject("balance");
            if (a.has("linked")) for (JsonElement l : a.getAsJsonArray("linked")) acc.linked.add(l.getAsString());
            if (a.has("profile")) for (Map.Entry<String, JsonElement> p : a.getAsJsonObject("profile").entrySet()) acc.profile.add(p.getKey(), p.getValue());
            for (String k : new String[] {"email_verification_status", "subscribed_to_newsletter", "data_center", "package", "language", "date_joined"}) {
                if (a.has(k)) acc.me.add(k, a.get(k));
            }
        }
        configuration = s.getAsJsonObject("configuration");
        coreQuestions = s.getAsJsonArray("core_questions");
        coreReward = s.get("core_profiler_reward").getAsInt();
        advancedQuestions = s.getAsJsonArray("advanced_questions");
        advancedSegments = s.getAsJsonObject("advanced_progress");
        tasks = s.getAsJsonArray("survey_tasks");
        rewards = s.getAsJsonArray("rewards");
        charityCategories = s.getAsJsonArray("charity_categories");
        charityMatchPercent = s.get("charity_match_percent").getAsInt();
        partnerGiftcard = s.getAsJsonObject("partner_giftcard");
        onboarding = s.getAsJsonObject("onboarding_content");
        remoteConfig = s.getAsJsonObject("remote_config");
        homeMessage = s.getAsJsonObject("home_message");
    }

    private Account createAccount(String email, String first, String last, String password, String country) {
        Account acc = new Account();
        acc.id = nextAccountId++;
        acc.email = email.toLowerCase();
        acc.firstName = first; acc.lastName = last; acc.password = password; acc.country = country;
        acc.created = "2026-01-01T00:00:00Z";
        acc.balance.addProperty("current_balance", 0);
        acc.balance.addProperty("payout_threshold", 500);
        acc.balance.addProperty("total_donated", 0);
        acc.balance.addProperty("total_matched", 0);
        acc.balance.addProperty("total_rewards", 0);
        acc.profile.addProperty("first_name", first);
        acc.profile.addProperty("last_name", last);
        acc.profile.addProperty("public_id", "pub-" + acc.id);
        accounts.put(acc.email, acc);
        return acc;
    }

    // ---------------------------------------------------------------- HTTP plumbing
    static final class Reply {
        final int code; final String body; final Map<String, String> headers = new LinkedHashMap<>();
        byte[] bytes; // a body that is no text (the survey images)
        Reply(int code, String body) { this.code = code; this.body = body; }
    }

    static final class Call {
        String method, path, host, auth, body, installationAuth;
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject json() {
            if (body == null || body.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call c = new Call();
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getPath();
            c.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            c.auth = ex.getRequestHeaders().getFirst("Authorization");
            c.installationAuth = ex.getRequestHeaders().getFirst("X-Goog-Firebase-Installations-Auth");
            InputStream in = "gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new java.util.zip.GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody();
            c.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) c.query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                else if (!kv.isEmpty()) c.query.put(dec(kv), "");
            }
            if (c.path.startsWith("/authorize") || c.path.startsWith("/oauth/") || c.path.startsWith("/userinfo")
                    || c.path.startsWith("/.well-known/")) {
                reply = signIn(c);
            } else if (FIREBASE_HOSTS.contains(c.host.replaceFirst(":\\d+$", ""))) {
                synchronized (lock) { reply = firebase(c); }
            } else if (c.host.replaceFirst(":\\d+$", "").equals(PARTNER_HOST)) {
                synchronized (lock) { reply = partner(c); }
            } else if (maintenance) {
                reply = new Reply(503, "{\"message\":\"Down for maintenance\"}");
                reply.headers.put("x-sm-maintenance", "1");
            } else {
                synchronized (lock) { reply = route(c); }
            }
        } catch (Exception e) {
            reply = apiError(500, "server_error", String.valueOf(e));
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.code == 302 ? "text/plain" : "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Reply ok(Object json) { return new Reply(200, json instanceof String ? (String) json : new Gson().toJson(json)); }

    private static Reply ok(JsonElement json) { return new Reply(200, json.toString()); }

    /** The Retrofit error body the app's RewardsErrorParser reads. */
    private static Reply apiError(int http, String name, String message) {
        return apiError(http, http * 10, name, message);
    }

    private static Reply apiError(int http, int id, String name, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("http_status_code", http);
        o.addProperty("message", message);
        o.addProperty("name", name);
        o.addProperty("apiErrorCode", http * 10);
        return new Reply(http, o.toString());
    }

    /** The mobile host's error body: {"status": the HTTP status, "error_code": the API's code}. */
    private static Reply mobileError(int http, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("status", http);
        o.addProperty("error_code", code);
        return new Reply(http, o.toString());
    }

    /**
     * The mobile host's rules for a new password, as API error codes (0 when it passes): fewer than 8
     * characters, or letters or digits only, is too weak (4689828); a blocked word (4689826); the
     * account's first or last name or the name part of its email (4689827).
     */
    private static int passwordFault(Account a, String password) {
        String pw = password.toLowerCase();
        if (pw.length() < 8 || pw.matches("[a-z]*") || pw.matches("[0-9]*")) return 4689828;
        for (String w : new String[] {"password", "qwerty", "letmein", "welcome", "admin"}) if (pw.contains(w)) return 4689826;
        for (String own : new String[] {a.firstName, a.lastName, a.email.substring(0, a.email.indexOf('@') < 0 ? a.email.length() : a.email.indexOf('@'))}) {
            if (own != null && own.length() >= 3 && pw.contains(own.toLowerCase())) return 4689827;
        }
        return 0;
    }

    /** The legacy gateway's error: HTTP 200 with a non-zero status. */
    private static Reply legacyError(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("errmsg", message);
        return new Reply(200, o.toString());
    }

    private static Reply success(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        return ok(o);
    }

    // ---------------------------------------------------------------- routing
    private Reply route(Call c) throws Exception {
        String p = c.path.replaceAll("/+$", "");
        String m = c.method;
        // legacy gateway, routed by suffix because its base differs by build
        if (m.equals("POST") && p.endsWith("/nonce")) return nonce(c);
        if (p.endsWith("/token") && !p.endsWith("/push_token")) return m.equals("DELETE") ? signOut(c) : token(c);
        if (p.endsWith("/auth/login")) return authLogin(c, false);
        if (p.endsWith("/auth/signup")) return authLogin(c, true);
        if (p.endsWith("/auth/status")) return ok("{\"auth0_connection_name\":\"\"}");
        if (p.endsWith("/auth/get_user_ids_by_token") || p.endsWith("/auth/get_many")
                || p.endsWith("/auth/authenticate_linked_acct_by_header") || p.endsWith("/auth/link_by_token")
                || p.endsWith("/me/unlink_third_party")) return linkedAccounts(c, p);
        if (p.endsWith("/ping")) return ok("{}");
        if (m.equals("GET") && p.endsWith("/me")) return legacyMe(c);
        // asked before sign-in too (welcome screen, maintenance polling)
        if (p.equals("/api/v1/configuration")) return ok(configuration);
        // the images a survey names (its image choices and image labels), fetched without a credential
        if (m.equals("GET") && p.startsWith("/survey-images/")) return surveyImage(p);
        // asked during sign-in, before the app holds a credential
        if (p.equals("/api/v2/verify_device")) return success(true);

        Credential cred = c.auth == null ? null : credentials.get(c.auth.replaceFirst("(?i)^bearer ", ""));
        if (cred == null || revokedDevices.contains(cred.deviceId)) return apiError(401, "unauthorized", "Please sign in again.");
        if (cred.expired) return apiError(419, "session_expired", "Your session has expired.");
        Account a = cred.account;
        JsonObject in = c.json();

        if (p.endsWith("/me/push_token") && m.equals("PATCH")) {
            JsonObject tokens = in.getAsJsonObject("tokens");
            for (Map.Entry<String, JsonElement> t : tokens.entrySet()) a.pushTokens.put(t.getKey(), t.getValue().getAsString());
            return ok("{\"data\":true}");
        }
        if (p.endsWith("/api/v1/me") && m.equals("PUT")) {
            if (a.password == null || !a.password.equals(str(in, "current_password"))) return mobileError(403, 4030);
            int weak = passwordFault(a, String.valueOf(str(in, "password")));
            if (weak != 0) return mobileError(400, weak);
            a.password = str(in, "password");
            return ok("{\"data\":true}");
        }
        switch (p) {
            case "/api/v1/user/profile":
                if (m.equals("POST")) for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (e.getKey().equals("first_name")) a.firstName = e.getValue().isJsonNull() ? null : e.getValue().getAsString();
                    if (e.getKey().equals("last_name")) a.lastName = e.getValue().isJsonNull() ? null : e.getValue().getAsString();
                    // the server's own verdicts (identity and phone checks) are not the client's to write
                    if (e.getKey().startsWith("kyc_verified") || e.getKey().equals("kyc_retry_exceeded") || e.getKey().startsWith("phone_number_")) continue;
                    a.profile.add(e.getKey(), e.getValue());
                }
                if (m.equals("POST") && in.has("date_of_birth") && bool(a.profile, "kyc_consent_confirmed") && !bool(a.profile, "kyc_verified")) checkIdentity(a);
                return ok(profileJson(a));
            case "/api/v1/payout/balance": return ok(a.balance);
            case "/api/v1/user/device":
                a.devices.put(str(in, "udid"), in);
                return success(true);
            case "/api/v1/user/change_username": {
                boolean okPw = a.password != null && a.password.equals(str(in, "password"));
                String email = str(in, "email");
                if (!okPw || email == null || accounts.containsKey(email.toLowerCase())) return success(false);
                accounts.remove(a.email);
                a.email = email.toLowerCase();
                accounts.put(a.email, a);
                return success(true);
            }
            case "/api/v1/user/forgot_password": return success(accounts.containsKey(String.valueOf(str(in, "email")).toLowerCase()));
            case "/api/v2/user/delete": {
                if (!a.email.equalsIgnoreCase(str(in, "email"))) return apiError(422, 3022, "wrong_email", "The email does not match.");
                accounts.remove(a.email);
                credentials.values().removeIf(x -> x.account == a);
                return success(true);
            }
            case "/api/v1/google_integrity_token": return ok("{\"token_required\":false,\"status\":\"ok\"}");
            case "/api/v2/homepage": return ok(homepage(a, in));
            case "/api/v1/homepage/dismiss_message":
                a.dismissed.add(str(in, "message_id"));
                return success(true);
            case "/api/v1/profiler/questions/core": return ok(questions(a, coreQuestions, false));
            case "/api/v1/profiler/questions/answered": return ok(questions(a, concat(coreQuestions, advancedQuestions), true));
            case "/api/v2/profiler/questions/advanced": {
                JsonObject o = new JsonObject();
                o.add("unanswered_questions", unanswered(a, advancedQuestions));
                o.add("progress", advancedProgress(a));
                return ok(o);
            }
            case "/api/v1/profiler/answers":
                if (m.equals("POST")) {
                    boolean coreDone = unanswered(a, coreQuestions).size() == 0;
                    int segments = segmentsDone(a);
                    for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
                        JsonObject ans = e.getAsJsonObject();
                        a.answers.put(str(ans, "question_name"), ans);
                    }
                    // the seeded rewards the app's screens offer: the core profile's once it is complete, a segment's as each completes
                    int reward = (segmentsDone(a) - segments) * advancedSegments.get("reward_per_segment").getAsInt();
                    if (!coreDone && unanswered(a, coreQuestions).size() == 0) reward += coreReward;
                    a.balance.addProperty("current_balance", a.balance.get("current_balance").getAsInt() + reward);
                    JsonObject o = new JsonObject();
                    o.addProperty("success", true);
                    o.add("progress", advancedProgress(a));
                    return ok(o);
                }
                JsonArray arr = new JsonArray();
                for (JsonObject ans : a.answers.values()) arr.add(ans);
                return ok(arr);
            case "/api/v1/profiler/progress": {
                int total = coreQuestions.size() + advancedQuestions.size();
                JsonObject o = new JsonObject();
                o.addProperty("progress_percent", total == 0 ? 100 : a.answers.size() * 100 / total);
                o.addProperty("core_profiler_complete", unanswered(a, coreQuestions).size() == 0);
                o.addProperty("questions_available", unanswered(a, advancedQuestions).size() > 0);
                return ok(o);
            }
            case "/api/v1/charity_categories": return ok(charityCategories);
            case "/api/v1/charities": {
                JsonArray all = new JsonArray();
                for (JsonElement cat : charityCategories) all.addAll(cat.getAsJsonObject().getAsJsonArray("charities"));
                return ok(all);
            }
            case "/api/v1/rewards": return ok(rewards);
            case "/api/v1/payout/send_verification_text": return sendCode(a, in);
            case "/api/v1/payout/confirm_verification_code": {
                boolean match = a.phoneCode != null && a.phoneCode.equals(str(in, "verification_code"));
                if (match) {
                    a.profile.addProperty("phone_number", a.pendingPhone);
                    a.profile.addProperty("phone_number_verified", true);
                    a.profile.addProperty("phone_number_confirmed", true);
                    a.profile.addProperty("phone_number_last_four", a.pendingPhone.substring(Math.max(0, a.pendingPhone.length() - 4)));
                    a.phoneCode = null;
                }
                return success(match);
            }
            case "/api/v1/payout/cashout/payment": return cashOut(a, false);
            case "/api/v1/payout/cashout/charity": return cashOut(a, true);
            case "/api/v1/pz/onboarding_content": return ok(onboarding);
            case "/api/v1/pz/sessions/start": {
                // the account's partner session, from the clock; it replaces (closes) the one before
                JsonObject d = new JsonObject();
                d.addProperty("created_at", now());
                d.addProperty("updated_at", now());
                d.addProperty("session_token", randomHex(16));
                d.addProperty("sm_user_id", a.id);
                d.addProperty("status", 1);
                a.partnerSession = d;
                JsonObject o = new JsonObject();
                o.add("data", d);
                o.addProperty("message", "ok");
                o.addProperty("status", 200);
                return ok(o);
            }
            case "/api/v1/survey/detail": return surveyDetail(a, in);
            case "/api/v1/survey/start": return surveyStart(a, in);
            case "/api/v1/survey/end": return surveyEnd(a, in);
            case "/api/v1/survey/refuse":
                a.taskStates.put(intOf(in, "survey_task_id"), "refused");
                return success(true);
            default:
        }
        if (p.startsWith("/api/v1/charities/")) {
            JsonObject ch = find(charities(), Integer.parseInt(p.substring(p.lastIndexOf('/') + 1)));
            return ch == null ? apiError(404, "not_found", "No such charity.") : ok(ch);
        }
        if (p.startsWith("/api/v1/rewards/")) {
            JsonObject r = find(rewards, Integer.parseInt(p.substring(p.lastIndexOf('/') + 1)));
            return r == null ? apiError(404, "not_found", "No such reward.") : ok(r);
        }
        return apiError(404, "not_found", "No route for " + m + " " + p);
    }

    // ---------------------------------------------------------------- legacy gateway
    private Reply nonce(Call c) {
        String cnonce = str(c.json(), "cnonce");
        if (cnonce == null) return legacyError(400, "cnonce missing");
        String nonce = randomHex(16);
        nonces.put(nonce, cnonce);
        return ok("{\"nonce\":\"" + nonce + "\"}");
    }

    private Reply token(Call c) throws Exception {
        JsonObject in = c.json();
        String given = str(in, "nonce");
        String matched = null;
        for (Map.Entry<String, String> n : nonces.entrySet()) {
            if (hmacHex(n.getValue(), n.getKey()).equals(given)) { matched = n.getKey(); break; }
        }
        if (matched == null) return legacyError(4001, "invalid nonce");
        nonces.remove(matched);
        String deviceId = str(in, "deviceid");
        if (deviceId == null) return legacyError(4002, "device id missing");
        if (revokedDevices.contains(deviceId)) {
            Reply r = new Reply(401, "{\"status\":" + REVOKED_CODE + ",\"errmsg\":\"device revoked\"}");
            return r;
        }
        String owner = deviceOwners.get(deviceId);
        Account a = owner == null ? null : accounts.get(owner);
        if (a == null) return new Reply(401, "{\"status\":401,\"errmsg\":\"unknown device\"}");
        // the device's tokens from before the expiry stay expired (a call still made with one answers 419, not 401,
        // and refreshes again); those handed out while this expiry is renewed stay valid (the app refreshes once per
        // call that met the expiry, in parallel)
        return ok(credentialJson(newCredential(a, deviceId)));
    }

    private Reply signOut(Call c) {
        String token = c.auth == null ? null : c.auth.replaceFirst("(?i)^bearer ", "");
        Credential cred = token == null ? null : credentials.remove(token);
        return cred == null ? new Reply(401, "{\"status\":401,\"errmsg\":\"unknown token\"}") : ok("{}");
    }

    private Reply authLogin(Call c, boolean signUp) throws Exception {
        JsonObject in = c.json();
        String idToken = str(in, "id_token");
        JsonObject claims = idToken == null ? null : verifyJwt(idToken);
        if (claims == null) return legacyError(4010, "invalid id token");
        String email = str(claims, "email");
        Account a = email == null ? null : accounts.get(email.toLowerCase());
        if (signUp) {
            if (a != null) return legacyError(4090, "account exists");
            a = createAccount(email, str(claims, "given_name"), null, null, str(in, "country_code"));
        } else if (a == null) {
            return legacyError(4040, "no account for " + email);
        }
        String deviceId = "dev-" + randomHex(8);
        a.lastLogin = now();
        return ok(credentialJson(newCredential(a, deviceId)));
    }

    /** The account of the caller's legacy credential, or the 401/419 reply to give. */
    private Object legacyCaller(Call c) {
        Credential cred = c.auth == null ? null : credentials.get(c.auth.replaceFirst("(?i)^bearer ", ""));
        if (cred == null || revokedDevices.contains(cred.deviceId)) return new Reply(401, "{\"status\":401,\"errmsg\":\"unauthorized\"}");
        if (cred.expired) return new Reply(419, "{\"status\":419,\"errmsg\":\"session expired\"}");
        return cred.account;
    }

    private Reply legacyMe(Call c) {
        Object caller = legacyCaller(c);
        if (caller instanceof Reply) return (Reply) caller;
        JsonObject o = new JsonObject();
        o.add("data", accountJson((Account) caller));
        return ok(o);
    }

    private Reply linkedAccounts(Call c, String p) throws Exception {
        Object caller = legacyCaller(c);
        if (caller instanceof Reply) return (Reply) caller;
        Account a = (Account) caller;
        JsonObject in = c.json();
        if (p.endsWith("/auth/get_user_ids_by_token")) {
            JsonArray ids = new JsonArray();
            for (String e : a.linked) if (accounts.containsKey(e)) ids.add(String.valueOf(accounts.get(e).id));
            JsonObject o = new JsonObject();
            o.add("user_ids", ids);
            return ok(o);
        }
        if (p.endsWith("/auth/get_many")) {
            JsonArray users = new JsonArray();
            for (String id : String.valueOf(c.query.get("user_ids")).split(",\\s*")) {
                for (String e : a.linked) {
                    Account l = accounts.get(e);
                    if (l != null && String.valueOf(l.id).equals(id)) users.add(accountJson(l));
                }
            }
            JsonObject o = new JsonObject();
            o.add("users", users);
            return ok(o);
        }
        if (p.endsWith("/auth/authenticate_linked_acct_by_header")) {
            String target = str(in, "target_user_id");
            for (String e : a.linked) {
                Account l = accounts.get(e);
                if (l != null && String.valueOf(l.id).equals(target)) return ok(credentialJson(newCredential(l, "dev-" + randomHex(8))));
            }
            return legacyError(4030, "account not linked");
        }
        if (p.endsWith("/auth/link_by_token")) {
            JsonObject claims = str(in, "id_token") == null ? null : verifyJwt(str(in, "id_token"));
            if (claims == null) return legacyError(4010, "invalid id token");
            a.thirdParties.add(String.valueOf(str(claims, "sub")));
            return ok("{}");
        }
        a.thirdParties.removeIf(t -> t.toLowerCase().startsWith(String.valueOf(str(in, "third_party")).toLowerCase()));
        return ok("{}");
    }

    private JsonObject accountJson(Account a) {
        JsonObject core = new JsonObject();
        core.addProperty("user_id", String.valueOf(a.id));
        core.addProperty("username", a.email);
        core.addProperty("email", a.email);
        core.addProperty("first_name", a.firstName);
        core.addProperty("last_name", a.lastName);
        core.addProperty("email_verification_status", "verified");
        core.addProperty("subscribed_to_newsletter", false);
        core.addProperty("date_joined", a.created);
        core.addProperty("last_login_date", a.lastLogin == null ? a.created : a.lastLogin);
        JsonObject dc = new JsonObject();
        dc.addProperty("data_center_region_code", "us");
        core.add("data_center", dc);
        JsonObject pkg = new JsonObject();
        pkg.addProperty("package_id", "1");
        pkg.addProperty("package_name", "basic");
        core.add("package", pkg);
        JsonObject lang = new JsonObject();
        lang.addProperty("language_id", 1);
        lang.addProperty("language_code", "en");
        core.add("language", lang);
        for (Map.Entry<String, JsonElement> e : a.me.entrySet()) core.add(e.getKey(), e.getValue());
        JsonObject data = new JsonObject();
        data.add("core", core);
        return data;
    }

    private Credential newCredential(Account a, String deviceId) {
        Credential c = new Credential(a, randomHex(12), randomHex(24), deviceId);
        credentials.put(c.token, c);
        deviceOwners.put(deviceId, a.email);
        return c;
    }

    private static JsonObject credentialJson(Credential c) {
        JsonObject o = new JsonObject();
        o.addProperty("key", c.apiKey);
        o.addProperty("token", c.token);
        o.addProperty("deviceid", c.deviceId);
        return o;
    }

    // ---------------------------------------------------------------- rewards host
    private JsonObject profileJson(Account a) {
        JsonObject o = a.profile.deepCopy();
        o.addProperty("email", a.email);
        o.addProperty("userId", a.id);
        if (!o.has("phone_number_verified")) o.addProperty("phone_number_verified", false);
        if (!o.has("kyc_verified")) o.addProperty("kyc_verified", false);
        if (!o.has("kyc_retry_exceeded")) o.addProperty("kyc_retry_exceeded", false);
        if (!o.has("phone_number_confirmed")) o.addProperty("phone_number_confirmed", false);
        if (!o.has("kyc_consent_confirmed")) o.addProperty("kyc_consent_confirmed", false);
        // the age the server derives from the birth month/year answer (MM/yyyy), by the stand-in's clock
        try {
            String born = str(a.answers.get("birth_month_birth_year"), "answer");
            if (born != null) o.addProperty("age", java.time.Period.between(java.time.YearMonth.parse(born,
                    java.time.format.DateTimeFormatter.ofPattern("MM/yyyy")).atDay(1), java.time.LocalDate.now()).getYears());
        } catch (java.time.DateTimeException ignored) { }
        return o;
    }

    private JsonObject homepage(Account a, JsonObject in) {
        JsonObject main = new JsonObject();
        JsonArray coreLeft = unanswered(a, coreQuestions);
        JsonObject task = openTask(a);
        if (coreLeft.size() > 0) {
            main.addProperty("title", "Tell us about yourself");
            main.addProperty("button_title", "Start");
            main.addProperty("button_action", "Profiler");
            main.addProperty("reward", coreReward);
        } else if (task != null) {
            main.addProperty("title", str(task, "title"));
            main.addProperty("subtitle", task.get("length_of_interview").getAsInt() + " min");
            main.addProperty("button_title", "Take survey");
            main.addProperty("button_action", "TakeSurvey");
            main.addProperty("survey_task_id", task.get("survey_task_id").getAsInt());
            main.addProperty("reward", task.get("bounty_amt").getAsInt());
        } else if (unanswered(a, advancedQuestions).size() > 0) {
            main.addProperty("title", "Answer a few more questions");
            main.addProperty("button_title", "Continue");
            main.addProperty("button_action", "ExtendedProfiler");
        } else {
            main.addProperty("title", "No surveys right now");
            main.addProperty("button_action", "Disabled");
        }
        JsonObject o = new JsonObject();
        o.add("home_main", main);
        boolean push = in.has("push_allowed") && in.get("push_allowed").getAsBoolean();
        if (!push && !a.dismissed.contains("enable_push")) {
            JsonObject msg = homeMessage.deepCopy(); // its texts from the seed
            msg.addProperty("button_action", "EnablePush");
            msg.addProperty("dismissable", true);
            msg.addProperty("message_id", "enable_push");
            o.add("home_message", msg);
        }
        return o;
    }

    private JsonObject openTask(Account a) {
        JsonObject forAll = null;
        for (JsonElement e : tasks) {
            int id = e.getAsJsonObject().get("survey_task_id").getAsInt();
            String st = a.taskStates.get(id);
            // a task seeded with "accounts" is offered to those accounts only, and before the tasks offered to all
            boolean named = e.getAsJsonObject().has("accounts");
            if (named && !e.getAsJsonObject().getAsJsonArray("accounts").contains(new com.google.gson.JsonPrimitive(a.email))) continue;
            if (st == null || st.equals("started")) {
                if (named) return e.getAsJsonObject();
                if (forAll == null) forAll = e.getAsJsonObject();
            }
        }
        return forAll;
    }

    /** A plain placeholder PNG for any image name the seed's surveys use: 40 x 30 px of one colour drawn from the name. */
    private static Reply surveyImage(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff;
        for (int y = 0; y < 30; y++) for (int x = 0; x < 40; x++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        Reply r = new Reply(200, null);
        r.bytes = out.toByteArray();
        r.headers.put("Content-Type", "image/png");
        return r;
    }

    private JsonArray questions(Account a, JsonArray catalogue, boolean answeredOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonObject ans = a.answers.get(str(q, "name"));
            if (answeredOnly && ans == null) continue;
            if (ans != null) {
                JsonArray arr = new JsonArray();
                arr.add(ans);
                q.add("answer", arr);
            }
            out.add(q);
        }
        return out;
    }

    /** The advanced profile's segments (from the seed) with the number of advanced questions the account answered. */
    private JsonObject advancedProgress(Account a) {
        JsonObject o = advancedSegments.deepCopy();
        o.addProperty("question_completed", advancedQuestions.size() - unanswered(a, advancedQuestions).size());
        return o;
    }

    private JsonArray unanswered(Account a, JsonArray catalogue) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue) if (!a.answers.containsKey(str(e.getAsJsonObject(), "name"))) out.add(e);
        return out;
    }

    /** The advanced segments (the seed's question counts, in order) the account's answers complete. */
    private int segmentsDone(Account a) {
        int answered = advancedQuestions.size() - unanswered(a, advancedQuestions).size(), upTo = 0, done = 0;
        for (JsonElement n : advancedSegments.getAsJsonArray("segment_question_counts")) if ((upTo += n.getAsInt()) <= answered) done++;
        return done;
    }

    private Reply sendCode(Account a, JsonObject in) {
        String phone = in.has("phone_number") ? str(in, "phone_number") : str(a.profile, "phone_number");
        if (phone == null) return success(false);
        // a change names the number on file as its confirmation
        if (in.has("confirmation_phone_number") && !String.valueOf(str(in, "confirmation_phone_number")).equals(str(a.profile, "phone_number"))) return success(false);
        a.pendingPhone = phone;
        a.phoneCode = String.format("%06d", random.nextInt(1000000));
        return success(true);
    }

    /**
     * The identity check of a KYC submission: names on record, an adult birth date (yyyyMMdd), a 5-digit ZIP and
     * a verified phone pass; each failed submission counts, and the third sets kyc_retry_exceeded.
     */
    private void checkIdentity(Account a) {
        String dob = str(a.profile, "date_of_birth"), zip = str(a.profile, "zip_code");
        boolean adult = false;
        try {
            adult = dob != null && !java.time.LocalDate.parse(dob, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                    .isAfter(java.time.LocalDate.now().minusYears(18));
        } catch (java.time.DateTimeException ignored) { }
        boolean named = a.firstName != null && !a.firstName.isBlank() && a.lastName != null && !a.lastName.isBlank();
        if (named && adult && zip != null && zip.matches("\\d{5}") && bool(a.profile, "phone_number_verified")) {
            a.profile.addProperty("kyc_verified", true);
            return;
        }
        a.kycFailures++;
        a.profile.addProperty("kyc_retry_exceeded", a.kycFailures >= 3);
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private Reply cashOut(Account a, boolean charity) {
        int balance = a.balance.get("current_balance").getAsInt();
        if (balance < a.balance.get("payout_threshold").getAsInt()) return success(false);
        if (!charity && !a.profile.has("selected_reward")) return success(false);
        if (charity && !a.profile.has("selected_charity")) return success(false);
        JsonObject rec = new JsonObject();
        rec.addProperty("amount", balance);
        rec.addProperty("kind", charity ? "charity" : "payment");
        a.cashOuts.add(rec);
        a.balance.addProperty("current_balance", 0);
        if (charity) {
            a.balance.addProperty("total_donated", a.balance.get("total_donated").getAsInt() + balance);
            a.balance.addProperty("total_matched", a.balance.get("total_matched").getAsInt() + balance * charityMatchPercent / 100);
        } else {
            a.balance.addProperty("total_rewards", a.balance.get("total_rewards").getAsInt() + balance);
        }
        return success(true);
    }

    private Reply surveyDetail(Account a, JsonObject in) {
        int id = intOf(in, "survey_task_id");
        JsonObject t = find(tasks, "survey_task_id", id);
        if (t == null) return apiError(404, "not_found", "No such survey.");
        String st = a.taskStates.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("can_start", st == null || st.equals("started"));
        o.addProperty("length_of_interview", t.get("length_of_interview").getAsInt());
        o.addProperty("survey_length", t.get("length_of_interview").getAsInt());
        o.addProperty("bounty_amt", t.get("bounty_amt").getAsInt());
        o.addProperty("survey_task_id", id);
        o.addProperty("show_details_modal", a.badRespondent);
        o.addProperty("activate_recaptcha", t.has("activate_recaptcha") && t.get("activate_recaptcha").getAsBoolean());
        if (t.has("details_copy")) o.addProperty("details_copy", t.get("details_copy").toString()); // the card's copy, as JSON text
        return ok(o);
    }

    private Reply surveyStart(Account a, JsonObject in) {
        int id = intOf(in, "survey_task_id");
        JsonObject t = find(tasks, "survey_task_id", id);
        String st = a.taskStates.get(id);
        if (t == null || (st != null && !st.equals("started"))) return apiError(422, "not_startable", "This survey is closed.");
        // a task that activates reCAPTCHA starts only with a token the reCAPTCHA client made for the start action
        if (t.has("activate_recaptcha") && t.get("activate_recaptcha").getAsBoolean() && !recaptchaNames(str(in, "recaptcha_token"), "smrewards_start_survey")) {
            return apiError(403, "recaptcha_failed", "We couldn't verify this device.");
        }
        a.taskStates.put(id, "started");
        String token = randomHex(16);
        a.surveyTokens.put(id, token);
        JsonObject data = new JsonObject();
        data.add("survey", t.get("survey"));
        data.add("trap_questions", t.get("trap_questions"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("survey_url", t.has("survey_url") ? str(t, "survey_url") : "");
        o.addProperty("survey_length", t.get("length_of_interview").getAsInt());
        o.addProperty("bounty_amt", t.get("bounty_amt").getAsInt());
        o.add("survey_data", data);
        o.addProperty("survey_token", token);
        // a task without them leaves them out of the reply
        if (t.has("show_modal_limit")) o.addProperty("show_modal_limit", t.get("show_modal_limit").getAsInt());
        if (t.has("threshold")) o.addProperty("threshold", t.get("threshold").getAsInt());
        o.addProperty("show_profanity_modal", t.has("show_profanity_modal") && t.get("show_profanity_modal").getAsBoolean());
        o.addProperty("paste_enabled", t.has("paste_enabled") && t.get("paste_enabled").getAsBoolean());
        return ok(o);
    }

    /** Whether a reCAPTCHA token (the client's base64url "site key|package|action|time|nonce") was made for this action. */
    private static boolean recaptchaNames(String token, String action) {
        try {
            String[] parts = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8).split("\\|");
            return parts.length == 5 && parts[2].equals(action);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Reply surveyEnd(Account a, JsonObject in) {
        int id = intOf(in, "survey_task_id");
        String token = in.has("token") ? str(in, "token") : str(in, "survey_token");
        String status = in.has("status") ? str(in, "status") : str(in, "survey_status");
        JsonObject t = find(tasks, "survey_task_id", id);
        if (t == null || token == null || !token.equals(a.surveyTokens.get(id))) return apiError(403, "bad_token", "This survey session is not valid.");
        a.surveyTokens.remove(id);
        a.responses.add(in.deepCopy());
        JsonElement traps = in.has("traps") ? in.get("traps") : in.get("trap_responses");
        boolean trapFailed = false;
        if (traps != null && traps.isJsonArray()) for (JsonElement e : traps.getAsJsonArray()) {
            JsonObject answer = e.getAsJsonObject();
            for (JsonElement q : t.getAsJsonArray("trap_questions")) {
                JsonObject trap = q.getAsJsonObject();
                if (String.valueOf(str(trap, "name")).equals(str(answer, "question_name"))
                        && !String.valueOf(str(trap.getAsJsonObject("answers"), "correct_answer")).equals(str(answer, "answer"))) {
                    trapFailed = true;
                }
            }
        }
        if (trapFailed) {
            a.badRespondent = true;
            status = "disqualified";
        }
        JsonObject o = new JsonObject();
        if ("complete".equals(status)) {
            int reward = t.get("bounty_amt").getAsInt();
            a.balance.addProperty("current_balance", a.balance.get("current_balance").getAsInt() + reward);
            a.taskStates.put(id, "completed");
            o.addProperty("survey_result", "complete_reward");
            o.addProperty("reward", reward);
        } else {
            a.taskStates.put(id, "disqualified".equals(status) ? "disqualified" : String.valueOf(status));
            o.addProperty("survey_result", "disqualified");
        }
        // Response quality: a page the app reports with a violation (its violation_types not empty) ends the
        // survey on the poor-quality page, whose footer names the first such violation (speeding: slow down).
        JsonElement quality = in.get("quality");
        if (quality != null && quality.isJsonArray()) for (JsonElement e : quality.getAsJsonArray()) {
            JsonArray violations = e.getAsJsonObject().getAsJsonArray("violation_types");
            if (violations == null || violations.size() == 0) continue;
            JsonObject modal = new JsonObject();
            modal.addProperty("title", "Thanks for finishing");
            modal.addProperty("subtitle", "Some answers need more care");
            modal.addProperty("body", "We check every response for quality.");
            modal.addProperty("footer", "speeding".equals(violations.get(0).getAsString())
                    ? "Next time, take a moment to slow down and read each question."
                    : "Next time, please give thoughtful answers to every question.");
            modal.addProperty("button_title", "Got it");
            modal.addProperty("button_action", "Dismiss");
            o.add("modal_info", modal);
            break;
        }
        return ok(o);
    }

    private JsonArray charities() {
        JsonArray all = new JsonArray();
        for (JsonElement cat : charityCategories) all.addAll(cat.getAsJsonObject().getAsJsonArray("charities"));
        return all;
    }

    // ---------------------------------------------------------------- sign-in server (auth0 endpoints)
    private Reply signIn(Call c) throws Exception {
        // The key set holds one RSA key, made anew at each start, with only its modulus and
        // exponent; auth0's key set also carries each key's certificate (x5c, x5t).
        if (c.path.startsWith("/.well-known/jwks.json")) {
            RSAPublicKey pub = (RSAPublicKey) signingKey.getPublic();
            JsonObject k = new JsonObject();
            k.addProperty("kty", "RSA"); k.addProperty("alg", "RS256"); k.addProperty("use", "sig"); k.addProperty("kid", "standin");
            k.addProperty("n", b64(unsigned(pub.getModulus()))); k.addProperty("e", b64(unsigned(pub.getPublicExponent())));
            JsonArray keys = new JsonArray(); keys.add(k);
            JsonObject o = new JsonObject(); o.add("keys", keys);
            return ok(o);
        }
        // Here /authorize hands out a code at once and redirects, with no login page, password or
        // session check, while auth0 authenticates the user first; an absent email falls back to a
        // fixed placeholder address, and redirect_uri is used as given, whereas auth0 only
        // redirects to callback URLs registered for the client.
        if (c.path.startsWith("/authorize")) {
            // the email typed on the login page (login_hint, as the page passes it on) comes before the app's prefill (sm.email)
            String email = c.query.get("login_hint");
            if (email == null || email.isEmpty()) email = c.query.getOrDefault("sm.email", c.query.get("email"));
            if (email == null || email.isEmpty()) email = "new.user@example.test";
            // the login page's social buttons pass on their connection, whose name starts the user's sub;
            // any other connection is the page's own email and password one
            String connection = c.query.getOrDefault("connection", "");
            String provider = SOCIAL_CONNECTIONS.contains(connection) ? connection : "auth0";
            String code = randomHex(12);
            synchronized (lock) { authCodes.put(code, email + "\n" + c.query.getOrDefault("nonce", "") + "\n" + c.query.getOrDefault("client_id", "") + "\n" + provider); }
            String redirect = c.query.get("redirect_uri");
            Reply r = new Reply(302, "");
            r.headers.put("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                    + (c.query.containsKey("state") ? "&state=" + java.net.URLEncoder.encode(c.query.get("state"), StandardCharsets.UTF_8) : ""));
            return r;
        }
        // The code is the only thing checked: client_id and redirect_uri are not compared with the
        // /authorize request and no PKCE code_verifier is matched against a challenge, as auth0
        // does; a code works once, since it is removed when used.
        if (c.path.startsWith("/oauth/token")) {
            Map<String, String> form = new HashMap<>();
            if (c.body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : c.json().entrySet()) form.put(e.getKey(), e.getValue().getAsString());
            } else {
                for (String kv : c.body.split("&")) { int i = kv.indexOf('='); if (i > 0) form.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1))); }
            }
            String grant;
            synchronized (lock) { grant = authCodes.remove(form.get("code")); }
            if (grant == null) return new Reply(403, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid authorization code\"}");
            String[] g = grant.split("\n", -1);
            String access = randomHex(20);
            synchronized (lock) { accessTokens.put(access, g[0] + "\n" + g[3]); }
            JsonObject claims = new JsonObject();
            claims.addProperty("iss", "https://" + c.host + "/");
            claims.addProperty("sub", g[3] + "|" + Integer.toHexString(g[0].hashCode()));
            claims.addProperty("aud", g[2].isEmpty() ? form.getOrDefault("client_id", "") : g[2]);
            long now = System.currentTimeMillis() / 1000;
            claims.addProperty("iat", now);
            claims.addProperty("exp", now + 36000);
            if (!g[1].isEmpty()) claims.addProperty("nonce", g[1]);
            claims.addProperty("email", g[0]);
            claims.addProperty("given_name", g[0].substring(0, g[0].indexOf('@') < 0 ? g[0].length() : g[0].indexOf('@')));
            JsonObject o = new JsonObject();
            o.addProperty("access_token", access);
            o.addProperty("id_token", signJwt(claims));
            o.addProperty("token_type", "Bearer");
            o.addProperty("expires_in", 36000);
            o.addProperty("scope", "openid profile email");
            return ok(o);
        }
        // userinfo
        String user;
        synchronized (lock) { user = c.auth == null ? null : accessTokens.get(c.auth.replaceFirst("(?i)^bearer ", "")); }
        if (user == null) return new Reply(401, "{\"error\":\"invalid_token\"}");
        String email = user.split("\n")[0];
        JsonObject o = new JsonObject();
        o.addProperty("sub", user.split("\n")[1] + "|" + Integer.toHexString(email.hashCode()));
        o.addProperty("email", email);
        o.addProperty("given_name", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
        return ok(o);
    }

    private String signJwt(JsonObject claims) throws Exception {
        String head = b64("{\"alg\":\"RS256\",\"typ\":\"JWT\",\"kid\":\"standin\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(signingKey.getPrivate());
        s.update((head + "." + body).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(s.sign());
    }

    /** Returns the claims of a token this server signed, or null. */
    private JsonObject verifyJwt(String jwt) throws Exception {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) return null;
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initVerify(signingKey.getPublic());
        s.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
        if (!s.verify(Base64.getUrlDecoder().decode(parts[2]))) return null;
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- the gift card partner's server
    /**
     * The redeem its page asks for (POST /v1/redeem, {session_id, amount_in_cents, email}): the session must be the one
     * /pz/sessions/start gave last, and the account's balance must hold the amount; the amount is debited (counted as
     * redeemed) and the transaction answered (request id, brand, a gift card of that amount) and kept. A closed or unknown
     * session, or a short balance, answers an error with its httpStatus. Answers carry CORS, as the page's origin is a file.
     */
    private Reply partner(Call c) {
        JsonObject in = c.json();
        Account a = null;
        for (Account x : accounts.values()) {
            if (x.partnerSession != null && str(x.partnerSession, "session_token").equals(str(in, "session_id"))) a = x;
        }
        int amount = intOf(in, "amount_in_cents");
        Reply r;
        if (!c.method.equals("POST") || !c.path.equals("/v1/redeem")) r = partnerError(404, "not_found", "No such call.");
        else if (a == null) r = partnerError(403, "session_closed", "This session is closed.");
        else if (amount <= 0 || amount > a.balance.get("current_balance").getAsInt()) r = partnerError(402, "insufficient_balance", "The balance is short of this amount.");
        else {
            a.balance.addProperty("current_balance", a.balance.get("current_balance").getAsInt() - amount);
            a.balance.addProperty("total_rewards", a.balance.get("total_rewards").getAsInt() + amount);
            a.partnerSession.addProperty("updated_at", now());
            String email = in.has("email") ? str(in, "email") : a.email;
            JsonObject card = new JsonObject();
            card.addProperty("id", "gc-" + randomHex(6));
            card.addProperty("email", email);
            card.addProperty("name", str(partnerGiftcard, "name"));
            card.addProperty("cost_in_cents", amount);
            card.addProperty("value_in_cents", amount);
            card.addProperty("currency_code", str(partnerGiftcard, "currency_code"));
            JsonObject t = new JsonObject();
            t.addProperty("request_id", "tx-" + randomHex(6));
            t.addProperty("brand_id", str(partnerGiftcard, "brand_id"));
            t.addProperty("email", email);
            t.add("giftcard", card);
            t.addProperty("httpStatus", 200);
            JsonObject rec = new JsonObject();
            rec.addProperty("amount", amount);
            rec.addProperty("kind", "partner");
            rec.add("transaction", t);
            a.cashOuts.add(rec);
            r = ok(t);
        }
        r.headers.put("Access-Control-Allow-Origin", "*");
        return r;
    }

    private static Reply partnerError(int http, String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("httpStatus", http);
        o.addProperty("error", error);
        o.addProperty("message", message);
        return new Reply(http, o.toString());
    }

    // ---------------------------------------------------------------- Firebase's servers
    /**
     * Installations: creating an installation (its refresh token and a first auth token) and handing out
     * a new auth token for a refresh token; Remote Config's fetch: the remote_config values, to an
     * installation's auth token, each as the string the SDK stores (objects as their JSON).
     */
    private Reply firebase(Call c) {
        String p = c.path;
        // Creating an installation needs no API key here, while Firebase's Installations server
        // checks the API key sent with the request.
        if (c.method.equals("POST") && p.matches("/v1/projects/[^/]+/installations")) {
            String fid = c.json().get("fid").getAsString(), refresh = "2_" + randomHex(24);
            installations.put(refresh, fid);
            JsonObject o = new JsonObject();
            o.addProperty("name", p.substring(4) + "/" + fid);
            o.addProperty("fid", fid);
            o.addProperty("refreshToken", refresh);
            o.add("authToken", installationToken());
            return ok(o);
        }
        if (c.method.equals("POST") && p.matches("/v1/projects/[^/]+/installations/[^/]+/authTokens:generate")) {
            String fid = c.auth == null ? null : installations.get(c.auth.replaceFirst("^FIS_v2 ", ""));
            if (fid == null || !p.contains("/installations/" + fid + "/")) return new Reply(401, "{\"error\":{\"code\":401,\"status\":\"UNAUTHENTICATED\"}}");
            return ok(installationToken());
        }
        // Each fetch answers state UPDATE with every entry and template version 1 whatever the
        // client last had; Firebase's server numbers each published template, counting up.
        if (c.method.equals("POST") && p.matches("/v1/projects/[^/]+/namespaces/[^/]+:fetch")) {
            if (!installationTokens.contains(c.installationAuth)) return new Reply(401, "{\"error\":{\"code\":401,\"status\":\"UNAUTHENTICATED\"}}");
            JsonObject entries = new JsonObject();
            for (Map.Entry<String, JsonElement> e : remoteConfig.entrySet()) {
                if (!e.getValue().isJsonNull()) entries.addProperty(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            JsonObject o = new JsonObject();
            o.add("entries", entries);
            o.addProperty("state", "UPDATE");
            o.addProperty("templateVersion", "1");
            return ok(o);
        }
        return new Reply(404, "{\"error\":{\"code\":404,\"status\":\"NOT_FOUND\"}}");
    }

    /**
     * Tokens are never removed from installationTokens, so each stays accepted for the life of the
     * process although expiresIn announces a week (604800 s); Firebase rejects an auth token once
     * it has expired.
     */
    private JsonObject installationToken() {
        JsonObject t = new JsonObject();
        t.addProperty("token", "fis-" + randomHex(24));
        t.addProperty("expiresIn", "604800s");
        installationTokens.add(t.get("token").getAsString());
        return t;
    }

    // ---------------------------------------------------------------- helpers
    /** The stand-in's clock, as the server writes times (UTC, to the second). */
    private static String now() {
        return java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String hmacHex(String key, String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte x : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    private static byte[] unsigned(BigInteger i) {
        byte[] b = i.toByteArray();
        return b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    private static JsonObject find(JsonArray arr, int id) { return find(arr, "id", id); }

    private static JsonObject find(JsonArray arr, String key, int id) {
        for (JsonElement e : arr) if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray concat(JsonArray a, JsonArray b) {
        JsonArray o = new JsonArray();
        o.addAll(a);
        o.addAll(b);
        return o;
    }
}
