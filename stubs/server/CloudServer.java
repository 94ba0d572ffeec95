/*
 * Stand-in for the app's cloud back end, which can't be had: the account REST server
 * (https://iot-server.example:9001), the device, scene and automation REST servers on port 8001
 * (iot-server.example, api.smarthome.example, iot.example, iot-api.example) and the asset hosts on
 * port 443 (assets.smarthome.example, static-files.example, media.example, scene-assets.example,
 * assets.example), with the web host terms.example. Every host name is pointed at this machine by
 * the hosts file beside this class.
 * State is held in memory and lost when the server stops.
 *
 * What it answers (JSON; error bodies are {"code":<ResponseCode>,"message":...}):
 *   POST  /user/check_user     200 {"code":0} if the account is free, 406 {"code":10001} if it exists
 *   POST  /user/code           makes a 6-digit code per account and usage and prints it on stdout:
 *                              "CODE for <account> (<usage>): 123456"
 *   POST  /user/check_code     200, or 406 {"code":10003} for a wrong code (the code stays valid)
 *   POST  /user/login          by smscode (usage "login") or password (the SHA-256 text the app
 *                              sends) -> {"id","accessToken","refreshToken"}; 10002 / 10003 / 10010
 *   POST  /user/register       by smscode (usage "register") and password, optional thirdPartInfo
 *   PATCH /user/reset_password by smscode (usage "reset_password") and newPassword
 *   POST  /user/third_part_login {thirdPartType, thirdPartId} -> tokens, or 406 {"code":10013}
 *   POST  /user/refresh_token  {refreshToken} -> new token pair, or 401
 *   GET   /user/info, PATCH /user/info, POST /user/dca_token   (need "Authorization: Bearer ...")
 *   The account's own changes (need a token):
 *   POST  /user/check_identify {password} (as sent at registration) or {email|cellphone, smscode}
 *                              (the account's own, code of usage "check_identify") -> {"accessCode"},
 *                              valid for 10 minutes; 10010 / 10003
 *   PATCH /user/change_cellphone {cellphone, accessCode}, /user/change_email {email, accessCode},
 *         /user/change_password {newPassword, accessCode}; 10011 unknown, 10012 expired access
 *                              code, 10001 if another account has the phone number or e-mail
 *   POST  /user/bind_third_part {thirdPartType, thirdPartId, nickname, headerImage, ...} (replaces
 *                              the entry of that type; 10014 if another account has it)
 *   DELETE /user/unbind_third_part {thirdPartType, thirdPartId}; 10013 if not bound
 *   DELETE /user/destroy {accessCode}: the account, its sessions and its avatar are gone
 *   the authenticated routes of the areas (need a token), each class saying what it answers:
 *   Devices (GET /devices, /devices/status, /devices/{sn}, /devices/{sn}/status, POST
 *   /devices/execute; every new account gets the devices of data/devices.json), Adding, Radar,
 *   Panels, DeviceSettings, Scenes, Smarts
 *   port 443: GET of the files in data/ (group_list/group_list.json is served from
 *   data/group_list.json, devices_json/devices_list.json from the app's own device-type list
 *   src/main/res/raw/devicetype.json, every other path P from data/P; third_part/avatar.png is
 *   the profile picture the sign-in stand-in (stubs/cn/sharesdk) gives its users)
 *   port 443, the web host terms.example: GET https://terms.example/P serves data/terms.example/P
 *   (a P ending in "/" its index.html), plain pages in place of the maker's site, terms, privacy
 *   policy and help, which can't be had
 *   port 443, the avatar storage: PUT /avatar/<userid>.png stores the image in memory and makes
 *   https://<host>/avatar/<userid>.png that user's avatar link; GET of it serves the image
 * Business errors answer HTTP 406, token errors 401 (10006 unknown token, 10007 expired token),
 * unknown paths 404 {"code":20003}.
 *
 * Start (from the project directory, so the relative paths below resolve; README.md gives the
 * whole command):
 *   java -cp <classes>:<gson jar> server.CloudServer
 * It listens on 127.0.0.1 only, ports 9001, 8001 and 443 (443 needs root), until it is killed.
 * start() also starts the MQTT broker (Broker: Debian's mosquitto as a child process, port 8883)
 * and connects the stand-in's MQTT client to it (Mqtt), which publishes the device changes;
 * stop() stops both.
 * Tests can start it in-process: CloudServer s = new CloudServer(); s.start(); ... s.stop();
 * s.signIn(email) adds an account with an open session, for a test that starts signed in,
 * s.code(account, usage) reads a code instead of from stdout, and s.devices.report(userid, sn,
 * field, value) plays a device reporting a change.
 *
 * System properties of the server:
 *   cloud.server.dir          directory holding server.p12 and data/ (default stubs/server)
 *   cloud.token.ttl.seconds   access token lifetime, read when a token is issued (default 7200);
 *                             an expired access token is answered with 401 so the app refreshes
 *   cloud.refresh.ttl.seconds refresh token lifetime (default 2592000, 30 days)
 *
 * TLS files beside this class (self-signed certificate, RSA 2048, valid 2020-01-01 to 2119,
 * CN iot-server.example, SAN = every host name in the hosts file plus localhost and 127.0.0.1):
 *   server.p12      PKCS12 key store of the server, alias cloud-server, password "changeit"
 *   truststore.p12  PKCS12 trust store holding that certificate, alias cloud-server, password "changeit"
 *   server.crt      the certificate in PEM (e.g. curl --cacert stubs/server/server.crt)
 *   hosts           every host name the code names, mapped to 127.0.0.1
 *   server.key      the key of server.p12 in PEM, for the MQTT broker
 *   mosquitto.passwd the broker's user "phone" with the password the app's MqttModel sends
 * JVM flags for the app's side (tests, start):
 *   -Djdk.net.hosts.file=stubs/server/hosts
 *   -Djavax.net.ssl.trustStore=stubs/server/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * The app trusts the platform trust store (appnetmodule.TlsUtils) and checks host names with the
 * platform default verifier. Robolectric sets that verifier; on a plain JVM the JDK's default
 * rejects every host, so a plain-JVM caller sets HttpsURLConnection.setDefaultHostnameVerifier
 * (e.g. okhttp3.internal.tls.OkHostnameVerifier.INSTANCE) before the app builds its HTTP client.
 * res/raw/stellar_home_https.bks and stellar_home_mqtt.bks (BKS, password as in TlsUtils, entry
 * cloud-server = server.crt) are the client key stores the app opens; they play no part in trust.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudServer {

    /** Password of server.p12 and truststore.p12. */
    public static final String STORE_PASSWORD = "changeit";
    public static final int USER_PORT = 9001;
    public static final int DEVICE_PORT = 8001;
    public static final int FILES_PORT = 443;

    static final int OK = 0;
    static final int USER_EXIST = 10001;
    static final int USER_NOT_EXIST = 10002;
    static final int WRONG_CODE = 10003;
    static final int TOKEN_INVALID = 10006;
    static final int TOKEN_EXPIRED = 10007;
    static final int INVALID_PARAM = 10009;
    static final int WRONG_PASSWORD = 10010;
    static final int ACCESS_CODE_WRONG = 10011;
    static final int ACCESS_CODE_EXPIRED = 10012;
    static final int THIRD_PART_NOT_FOUND = 10013;
    static final int THIRD_PART_ALREADY_BIND = 10014;
    static final int NOT_FOUND = 20003;

    /** How long an access code from check_identify allows the account's changes. */
    static final long ACCESS_CODE_MILLIS = 10 * 60 * 1000L;

    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<HttpsServer> servers = new ArrayList<>();
    private ExecutorService executor;

    // In-memory state, guarded by "this".
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();      // account + " " + usage -> code
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, Session> accessCodes = new HashMap<>();      // from check_identify
    private final Map<String, byte[]> avatars = new HashMap<>();           // path -> image
    private long nextUserId = 10000001L;

    /** The authenticated routes beyond the account's own, one class per area of the app. */
    public final Devices devices = new Devices(this);
    final Scenes scenes = new Scenes(this);
    private final List<Area> areas = List.of(devices, new Adding(this), new Radar(this), new Panels(this),
            new DeviceSettings(this), scenes, new Smarts(this));
    final Mqtt mqtt = new Mqtt();
    private final Broker broker = new Broker();
    /**
     * For tests that play a slow network: sees each API request ("METHOD /path") under the
     * server's lock just before it is answered, and may hold it back with wait() on the server.
     */
    public volatile Consumer<String> beforeRoute;

    /**
     * An area's authenticated routes. route answers a request of a signed-in user, or null when
     * the method and path are not the area's. It runs under the server's lock.
     */
    interface Area {
        Reply route(User user, String method, String path, JsonObject body);
    }

    static class User {
        String userid;
        String cellphone;
        String email;
        String password;
        String nickname;
        String avatar;
        boolean subscribe;
        JsonArray alertWays = new JsonArray();
        JsonArray thirdPartInfo = new JsonArray();
    }

    static class Session {
        final User user;
        final long expiresAt;

        Session(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    /** A reply: HTTP status and JSON body. */
    static class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    public static void main(String[] args) throws Exception {
        CloudServer server = new CloudServer();
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        server.start();
        System.out.println("Cloud stand-in listening on 127.0.0.1:" + USER_PORT + ", " + DEVICE_PORT
                + " and " + FILES_PORT + " (data: " + dataDir().getPath() + ")");
        System.out.flush();
        stopped.await();
    }

    public synchronized void start() throws IOException {
        if (!servers.isEmpty()) {
            return;
        }
        SSLContext sslContext = serverSslContext();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName(address());
        try {
            servers.add(createServer(sslContext, new InetSocketAddress(loopback, USER_PORT), this::handleApi));
            servers.add(createServer(sslContext, new InetSocketAddress(loopback, DEVICE_PORT), this::handleApi));
            servers.add(createServer(sslContext, new InetSocketAddress(loopback, FILES_PORT), this::handleFile));
        } catch (IOException e) {
            stop();
            throw e;
        }
        for (HttpsServer server : servers) {
            server.start();
        }
        try {
            broker.start();
            mqtt.connect();
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        mqtt.disconnect();
        broker.stop();
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Adds an account with this e-mail and opens a session for it, as registering and logging in
     * would; for callers that start signed in. Returns {"token": {"id","accessToken","refreshToken"},
     * "userInfo": {...}}, the two forms the app stores.
     */
    public synchronized JsonObject signIn(String email) {
        User user = new User();
        user.userid = String.valueOf(nextUserId++);
        user.email = email;
        users.add(user);
        JsonObject session = new JsonObject();
        session.add("token", issueTokens(user));
        session.add("userInfo", userInfo(user));
        return session;
    }

    /**
     * As signIn(email), for an account that also has this cellphone and password (the password
     * as the app sends it, SHA-256 hex).
     */
    public synchronized JsonObject signIn(String email, String cellphone, String password) {
        JsonObject session = signIn(email);
        User user = users.get(users.size() - 1);
        user.cellphone = cellphone;
        user.password = password;
        session.add("userInfo", userInfo(user));
        return session;
    }

    /**
     * The code last made for this account and usage and not used up yet, or null: what the line
     * "CODE for ..." printed, for a caller in the same process (tests).
     */
    public synchronized String code(String account, String usage) {
        return codes.get(account + " " + usage);
    }

    private HttpsServer createServer(SSLContext sslContext, InetSocketAddress address, HttpHandler handler)
            throws IOException {
        HttpsServer server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.setExecutor(executor);
        server.createContext("/", handler);
        return server;
    }

    /** The address the servers bind: cloud.address, default 127.0.0.1 (the hosts file's). */
    static String address() {
        return System.getProperty("cloud.address", "127.0.0.1");
    }

    static File serverDir() {
        return new File(System.getProperty("cloud.server.dir", "stubs/server"));
    }

    static File dataDir() {
        return new File(serverDir(), "data");
    }

    // The key store is read with the JDK's own provider. The TLS engine comes from the first
    // provider that offers one: in a Robolectric test that is Conscrypt once the test's Android
    // environment is set up, the JDK's own before that (a server started in @BeforeClass).
    private static SSLContext serverSslContext() throws IOException {
        try (InputStream in = new FileInputStream(new File(serverDir(), "server.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
            keyStore.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keyStore, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // The JDK's engine reads its EC groups once per JVM, through the first provider of EC
            // parameters; Conscrypt rejects some of them, so one engine is made now, while the
            // JDK's own provider still comes first, and later engines start fine.
            context.createSSLEngine();
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load the server key store", e);
        }
    }

    // ---- transport ----

    private void handleFile(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/avatar/")) {
                handleAvatar(exchange, path);
                return;
            }
            if ("terms.example".equals(String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0])) {
                path = "/terms.example" + path + (path.endsWith("/") ? "index.html" : "");
            }
            File file = "/group_list/group_list.json".equals(path)
                    ? new File(dataDir(), "group_list.json")
                    : new File(dataDir(), path);
            if ("/devices_json/devices_list.json".equals(path)) {
                file = new File(serverDir(), "../../src/main/res/raw/devicetype.json");
            }
            boolean inside = file.getName().equals("devicetype.json")
                    || file.getCanonicalPath().startsWith(dataDir().getCanonicalPath() + File.separator);
            if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
                log(exchange, 404);
                send(exchange, 404, "application/json; charset=utf-8",
                        gson.toJson(result(NOT_FOUND, "not found")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = path.endsWith(".json") ? "application/json; charset=utf-8"
                    : path.endsWith(".png") ? "image/png"
                    : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            log(exchange, 200);
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    /** The avatar storage: PUT stores an image for a user id, GET serves it. */
    private void handleAvatar(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        int status;
        synchronized (this) {
            if ("PUT".equals(method)) {
                User user = null;
                for (User u : users) {
                    if (path.equals("/avatar/" + u.userid + ".png")) {
                        user = u;
                    }
                }
                status = user == null || bytes.length == 0 ? 400 : 200;
                if (status == 200) {
                    avatars.put(path, bytes);
                    user.avatar = "https://" + exchange.getRequestHeaders().getFirst("Host") + path;
                }
                bytes = new byte[0];
            } else {
                bytes = "GET".equals(method) ? avatars.get(path) : null;
                status = bytes == null ? 404 : 200;
            }
        }
        log(exchange, status);
        send(exchange, status, "image/png", bytes == null ? new byte[0] : bytes);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            JsonObject body = readBody(exchange);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Reply reply;
            synchronized (this) {
                Consumer<String> hook = beforeRoute;
                if (hook != null) {
                    hook.accept(method + " " + path);
                }
                reply = route(method, path, body, auth);
            }
            log(exchange, reply.status);
            send(exchange, reply.status, "application/json; charset=utf-8",
                    gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The request's JSON body; a JSON array comes as the member "list" of the object, and each
     * query parameter as a string member (for the areas).
     */
    private JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        JsonObject body = new JsonObject();
        try {
            JsonElement element = text.isEmpty() ? body : JsonParser.parseString(text);
            if (element.isJsonObject()) {
                body = element.getAsJsonObject();
            } else if (element.isJsonArray()) {
                body.add("list", element);
            }
        } catch (RuntimeException e) {
            // not JSON: an empty body
        }
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && !body.has(pair.substring(0, eq))) {
                body.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return body;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(HttpExchange exchange, int status) {
        System.out.println("[cloud] " + exchange.getRequestMethod() + " "
                + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI() + " -> " + status);
        System.out.flush();
    }

    // ---- routes ----

    private Reply route(String method, String path, JsonObject body, String auth) {
        switch (method + " " + path) {
            case "POST /user/check_user":
                return checkUser(body);
            case "POST /user/code":
                return sendCode(body);
            case "POST /user/check_code":
                return checkCode(body);
            case "POST /user/login":
                return login(body);
            case "POST /user/register":
                return register(body);
            case "PATCH /user/reset_password":
                return resetPassword(body);
            case "POST /user/third_part_login":
                return thirdPartLogin(body);
            case "POST /user/refresh_token":
                return refreshToken(body);
            default:
                break;
        }
        Session session = accessTokens.get(bearer(auth));
        if (session == null) {
            return new Reply(401, result(TOKEN_INVALID, "invalid token"));
        }
        if (System.currentTimeMillis() >= session.expiresAt) {
            return new Reply(401, result(TOKEN_EXPIRED, "token expired"));
        }
        User user = session.user;
        switch (method + " " + path) {
            case "GET /user/info":
                return new Reply(200, userInfo(user));
            case "PATCH /user/info":
                return patchUserInfo(user, body);
            case "POST /user/dca_token":
                return dcaToken(user);
            case "POST /user/check_identify":
                return checkIdentify(user, body);
            case "PATCH /user/change_cellphone":
                return changeAccount(user, body, "cellphone");
            case "PATCH /user/change_email":
                return changeAccount(user, body, "email");
            case "PATCH /user/change_password":
                return changePassword(user, body);
            case "POST /user/bind_third_part":
                return bindThirdPart(user, body);
            case "DELETE /user/unbind_third_part":
                return unbindThirdPart(user, body);
            case "DELETE /user/destroy":
                return destroy(user, body);
            default:
                break;
        }
        for (Area area : areas) {
            Reply reply = area.route(user, method, path, body);
            if (reply != null) {
                return reply;
            }
        }
        return new Reply(404, result(NOT_FOUND, "not found: " + method + " " + path));
    }

    private Reply checkUser(JsonObject body) {
        String account = account(body);
        if (account == null) {
            return error(INVALID_PARAM, "email or cellphone required");
        }
        if (findUser(body) != null) {
            return error(USER_EXIST, "user already exists");
        }
        return success();
    }

    private Reply sendCode(JsonObject body) {
        String account = account(body);
        String usage = string(body, "codeUsage");
        if (usage == null) {
            usage = string(body, "usage");
        }
        if (account == null || usage == null) {
            return error(INVALID_PARAM, "account and codeUsage required");
        }
        boolean exists = findUser(body) != null;
        if ("register".equals(usage) && exists) {
            return error(USER_EXIST, "user already exists");
        }
        if (("login".equals(usage) || "reset_password".equals(usage)) && !exists) {
            return error(USER_NOT_EXIST, "user not found");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account + " " + usage, code);
        System.out.println("CODE for " + account + " (" + usage + "): " + code);
        System.out.flush();
        return success();
    }

    private Reply checkCode(JsonObject body) {
        String account = account(body);
        String usage = string(body, "codeUsage");
        String code = string(body, "smscode");
        if (account == null || usage == null || code == null) {
            return error(INVALID_PARAM, "account, codeUsage and smscode required");
        }
        if (!code.equals(codes.get(account + " " + usage))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        return success();
    }

    /** Uses up the code of this account and usage if it matches. */
    private boolean takeCode(String account, String usage, String code) {
        String key = account + " " + usage;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private Reply login(JsonObject body) {
        String account = account(body);
        if (account == null) {
            return error(INVALID_PARAM, "email or cellphone required");
        }
        User user = findUser(body);
        if (user == null) {
            return error(USER_NOT_EXIST, "user not found");
        }
        String password = string(body, "password");
        String smscode = string(body, "smscode");
        if (password != null) {
            if (!password.equals(user.password)) {
                return error(WRONG_PASSWORD, "wrong password");
            }
        } else if (smscode != null) {
            if (!takeCode(account, "login", smscode)) {
                return error(WRONG_CODE, "wrong verification code");
            }
        } else {
            return error(INVALID_PARAM, "password or smscode required");
        }
        return new Reply(200, issueTokens(user));
    }

    private Reply register(JsonObject body) {
        String account = account(body);
        String password = string(body, "password");
        if (account == null || password == null) {
            return error(INVALID_PARAM, "account and password required");
        }
        if (findUser(body) != null) {
            return error(USER_EXIST, "user already exists");
        }
        JsonArray thirdPart = body.has("thirdPartInfo") && body.get("thirdPartInfo").isJsonArray()
                ? body.getAsJsonArray("thirdPartInfo") : new JsonArray();
        for (JsonElement info : thirdPart) {
            if (info.isJsonObject() && findThirdPartUser(string(info.getAsJsonObject(), "thirdPartType"),
                    string(info.getAsJsonObject(), "thirdPartId")) != null) {
                return error(THIRD_PART_ALREADY_BIND, "third-party account already bound");
            }
        }
        if (!takeCode(account, "register", string(body, "smscode"))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        User user = new User();
        user.userid = String.valueOf(nextUserId++);
        user.cellphone = string(body, "cellphone");
        user.email = string(body, "email");
        user.password = password;
        user.thirdPartInfo = thirdPart.deepCopy();
        for (JsonElement info : thirdPart) {
            if (user.nickname == null && info.isJsonObject()) {
                user.nickname = string(info.getAsJsonObject(), "nickname");
            }
        }
        users.add(user);
        return success();
    }

    private Reply resetPassword(JsonObject body) {
        String account = account(body);
        String password = string(body, "newPassword");
        if (account == null || password == null) {
            return error(INVALID_PARAM, "account and newPassword required");
        }
        User user = findUser(body);
        if (user == null) {
            return error(USER_NOT_EXIST, "user not found");
        }
        if (!takeCode(account, "reset_password", string(body, "smscode"))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        user.password = password;
        return success();
    }

    private Reply thirdPartLogin(JsonObject body) {
        String type = string(body, "thirdPartType");
        String id = string(body, "thirdPartId");
        if (type == null || id == null) {
            return error(INVALID_PARAM, "thirdPartType and thirdPartId required");
        }
        User user = findThirdPartUser(type, id);
        if (user == null) {
            return error(THIRD_PART_NOT_FOUND, "third-party account not found");
        }
        return new Reply(200, issueTokens(user));
    }

    private Reply refreshToken(JsonObject body) {
        String token = string(body, "refreshToken");
        Session session = token == null ? null : refreshTokens.get(token);
        if (session == null) {
            return new Reply(401, result(TOKEN_INVALID, "invalid refresh token"));
        }
        refreshTokens.remove(token);
        if (System.currentTimeMillis() >= session.expiresAt) {
            return new Reply(401, result(TOKEN_EXPIRED, "refresh token expired"));
        }
        return new Reply(200, issueTokens(session.user));
    }

    private Reply patchUserInfo(User user, JsonObject body) {
        if (body.has("nickname")) {
            user.nickname = string(body, "nickname");
        }
        if (body.has("avatar")) {
            user.avatar = string(body, "avatar");
        }
        if (body.has("subscribe") && body.get("subscribe").isJsonPrimitive()) {
            user.subscribe = body.get("subscribe").getAsBoolean();
        }
        if (body.has("alertWays") && body.get("alertWays").isJsonArray()) {
            user.alertWays = body.getAsJsonArray("alertWays").deepCopy();
        }
        return success();
    }

    private Reply dcaToken(User user) {
        JsonObject tokens = issueTokens(user);
        tokens.remove("id");
        return new Reply(200, tokens);
    }

    // ---- the account's own changes ----

    /**
     * Proves the identity by the password or by a code sent to the account's own phone or e-mail;
     * the access code returned allows the changes below for 10 minutes.
     */
    private Reply checkIdentify(User user, JsonObject body) {
        String password = string(body, "password");
        String account = account(body);
        if (password != null) {
            if (!password.equals(user.password)) {
                return error(WRONG_PASSWORD, "wrong password");
            }
        } else if (account == null || !(account.equalsIgnoreCase(user.email) || account.equals(user.cellphone))) {
            return error(INVALID_PARAM, "the account's own email or cellphone required");
        } else if (!takeCode(account, "check_identify", string(body, "smscode"))) {
            return error(WRONG_CODE, "wrong verification code");
        }
        String accessCode = newToken();
        accessCodes.put(accessCode, new Session(user, System.currentTimeMillis() + ACCESS_CODE_MILLIS));
        JsonObject reply = new JsonObject();
        reply.addProperty("accessCode", accessCode);
        return new Reply(200, reply);
    }

    /** Null if the body's access code is this user's and still valid, else the error. */
    private Reply checkAccessCode(User user, JsonObject body) {
        Session code = accessCodes.get(string(body, "accessCode"));
        if (code == null || code.user != user) {
            return error(ACCESS_CODE_WRONG, "wrong access code");
        }
        if (System.currentTimeMillis() >= code.expiresAt) {
            return error(ACCESS_CODE_EXPIRED, "access code expired");
        }
        return null;
    }

    /** Sets the account's "cellphone" or "email" (name) to a value no other account has. */
    private Reply changeAccount(User user, JsonObject body, String name) {
        Reply refused = checkAccessCode(user, body);
        if (refused != null) {
            return refused;
        }
        String value = string(body, name);
        if (value == null) {
            return error(INVALID_PARAM, name + " required");
        }
        JsonObject key = new JsonObject();
        key.addProperty(name, value);
        User other = findUser(key);
        if (other != null && other != user) {
            return error(USER_EXIST, "user already exists");
        }
        if ("email".equals(name)) {
            user.email = value;
        } else {
            user.cellphone = value;
        }
        return success();
    }

    private Reply changePassword(User user, JsonObject body) {
        Reply refused = checkAccessCode(user, body);
        if (refused != null) {
            return refused;
        }
        String password = string(body, "newPassword");
        if (password == null) {
            return error(INVALID_PARAM, "newPassword required");
        }
        user.password = password;
        return success();
    }

    private Reply bindThirdPart(User user, JsonObject body) {
        String type = string(body, "thirdPartType");
        String id = string(body, "thirdPartId");
        if (type == null || id == null) {
            return error(INVALID_PARAM, "thirdPartType and thirdPartId required");
        }
        User other = findThirdPartUser(type, id);
        if (other != null && other != user) {
            return error(THIRD_PART_ALREADY_BIND, "third-party account already bound");
        }
        removeThirdPart(user, type, null);
        user.thirdPartInfo.add(body.deepCopy());
        return success();
    }

    private Reply unbindThirdPart(User user, JsonObject body) {
        String type = string(body, "thirdPartType");
        String id = string(body, "thirdPartId");
        if (type == null || id == null || !removeThirdPart(user, type, id)) {
            return error(THIRD_PART_NOT_FOUND, "third-party account not found");
        }
        return success();
    }

    /** Removes the user's entries of this type (and id, if given); true if one was removed. */
    private static boolean removeThirdPart(User user, String type, String id) {
        boolean removed = false;
        for (int i = user.thirdPartInfo.size() - 1; i >= 0; i--) {
            JsonElement info = user.thirdPartInfo.get(i);
            if (info.isJsonObject() && type.equals(string(info.getAsJsonObject(), "thirdPartType"))
                    && (id == null || id.equals(string(info.getAsJsonObject(), "thirdPartId")))) {
                user.thirdPartInfo.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** Removes the account with its sessions, access codes and avatar. */
    private Reply destroy(User user, JsonObject body) {
        Reply refused = checkAccessCode(user, body);
        if (refused != null) {
            return refused;
        }
        users.remove(user);
        for (Map<String, Session> sessions : List.of(accessTokens, refreshTokens, accessCodes)) {
            sessions.values().removeIf(session -> session.user == user);
        }
        avatars.remove("/avatar/" + user.userid + ".png");
        return success();
    }

    // ---- state helpers ----

    private JsonObject issueTokens(User user) {
        long now = System.currentTimeMillis();
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Session(user, now + 1000L * seconds("cloud.token.ttl.seconds", 7200)));
        refreshTokens.put(refresh, new Session(user, now + 1000L * seconds("cloud.refresh.ttl.seconds", 2592000)));
        JsonObject tokens = new JsonObject();
        tokens.addProperty("id", user.userid);
        tokens.addProperty("accessToken", access);
        tokens.addProperty("refreshToken", refresh);
        return tokens;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
    }

    private static long seconds(String property, long fallback) {
        try {
            return Long.parseLong(System.getProperty(property, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userid", user.userid);
        info.addProperty("nickname", user.nickname);
        info.addProperty("avatar", user.avatar);
        info.addProperty("cellphone", user.cellphone);
        info.addProperty("email", user.email);
        info.add("thirdPartInfo", user.thirdPartInfo.deepCopy());
        info.addProperty("subscribe", user.subscribe);
        info.add("alertWays", user.alertWays.deepCopy());
        return info;
    }

    /** The account a body names: its "email" if given, else its "cellphone". */
    private static String account(JsonObject body) {
        String email = string(body, "email");
        return email != null ? email : string(body, "cellphone");
    }

    private User findUser(JsonObject body) {
        String email = string(body, "email");
        String cellphone = string(body, "cellphone");
        for (User user : users) {
            if (email != null ? email.equalsIgnoreCase(user.email) : cellphone != null && cellphone.equals(user.cellphone)) {
                return user;
            }
        }
        return null;
    }

    private User findThirdPartUser(String type, String id) {
        if (type == null || id == null) {
            return null;
        }
        for (User user : users) {
            for (JsonElement info : user.thirdPartInfo) {
                if (info.isJsonObject() && type.equals(string(info.getAsJsonObject(), "thirdPartType"))
                        && id.equals(string(info.getAsJsonObject(), "thirdPartId"))) {
                    return user;
                }
            }
        }
        return null;
    }

    private static String bearer(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) {
            return "";
        }
        return auth.substring("Bearer ".length()).trim();
    }

    /** A non-empty string member, or null. */
    static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        String text = value.getAsString();
        return text.isEmpty() ? null : text;
    }

    static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    static Reply success() {
        return new Reply(200, result(OK, "ok"));
    }

    static Reply error(int code, String message) {
        return new Reply(406, result(code, message));
    }
}
