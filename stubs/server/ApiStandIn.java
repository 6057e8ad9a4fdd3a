// Stand-in for the app's PHP API server, which cannot be had (details in the class comment).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's PHP API server (the folder of login.php, dashboard.php, payment.php,
 * time_game.php, get_messages.php ... that ApiClient's base URL points at), which cannot be had.
 * A small HTTP server on a free 127.0.0.1 port answering every path of
 * com.calteto.galiclub.api.api and the support chat's paths with JSON shaped by the app's model
 * classes, computed from the request and in-memory state seeded from stubs/server/seed.json:
 * users and sessions (a 4-digit OTP it generates and logs), wallets, deposits, withdrawals,
 * transfers, bids and wins, markets with times, results and charts, star-lottery rounds numbered
 * from the clock, profile / bank / UPI fields, support messages with uploaded media served back.
 *
 * <p>Use: {@code ApiStandIn api = ApiStandIn.start();} then set the system property
 * "galiclub.api.base" to {@code api.baseUrl()}; {@code api.stop()} ends it.
 */
public final class ApiStandIn {

    static final String LOG = "[api-stand-in] ";
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm", Locale.US);

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    final ExecutorService executor;
    final JsonObject seed;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();   // token -> phone
    final Map<String, String> otps = new HashMap<>();       // phone -> pending OTP
    final List<Bet> lotteryBets = new ArrayList<>();
    final List<Entry> globalNotes = new ArrayList<>();
    final Map<String, List<Message>> chats = new HashMap<>();
    final Map<String, Media> media = new HashMap<>();
    int nextMessageId = 1;
    long clockOffsetMillis;
    String latestVersion;
    String minVersion;

    // ------------------------------------------------------------------ entry point

    /** Starts the stand-in on a free loopback port. */
    public static ApiStandIn start() throws IOException {
        return start(0);
    }

    public static ApiStandIn start(int port) throws IOException {
        return new ApiStandIn(port);
    }

    /** Starts it (optional first argument: the port) and prints the base URL. */
    public static void main(String[] args) throws Exception {
        ApiStandIn api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(api.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    ApiStandIn(int port) throws IOException {
        seed = loadSeed();
        loadState();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        System.out.println(LOG + "listening on " + baseUrl());
    }

    /** "http://127.0.0.1:PORT/", ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The OTP last generated (and logged) for this phone, or null when none is pending. */
    public synchronized String otpFor(String phone) {
        return otps.get(phone);
    }

    /** Moves the server's clock (markets, lottery rounds, times it writes) forward by seconds. */
    public synchronized void advanceClock(long seconds) {
        clockOffsetMillis += seconds * 1000L;
    }

    /** Publishes a new app version: dashboards of older versions report an update, forced below minimum. */
    public synchronized void publishVersion(String latest, String minimum) {
        latestVersion = latest;
        minVersion = minimum;
    }

    /** Sets a dashboard setting (a key of seed.json "settings", or "panna22" for the update / share link); null removes it. */
    public synchronized void publishSetting(String key, String value) {
        if (value == null) seed.getAsJsonObject("settings").remove(key);
        else seed.getAsJsonObject("settings").addProperty(key, value);
    }

    // ------------------------------------------------------------------ state

    static final class User {
        String phone, name, email, account, gpay, phonepay, paytm, upi, bankname, accountno, ifsc;
        long wallet;
        final List<Entry> entries = new ArrayList<>();   // wallet movements, bids, wins
        final List<Entry> notes = new ArrayList<>();     // notifications
    }

    /** A wallet movement, bid, win or notification. */
    static final class Entry {
        String kind, mode, remark, status, ref;
        long amount, at;
        Entry(String kind, long amount, String mode, String remark, String status, long at) {
            this.kind = kind;
            this.amount = amount;
            this.mode = mode;
            this.remark = remark;
            this.status = status;
            this.at = at;
        }
    }

    /** A star-lottery stake. */
    static final class Bet {
        String phone, status = "pending";
        long round, amount, win, at;
        int number;
        int result = -1;
    }

    static final class Message {
        int id;
        String userId, sender, type, text;
        long at;
    }

    static final class Media {
        final String contentType;
        final byte[] bytes;
        Media(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = ApiStandIn.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            List<Path> candidates = new ArrayList<>();
            String property = System.getProperty("galiclub.api.seed");
            if (property != null) candidates.add(Paths.get(property));
            for (Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); dir != null; dir = dir.getParent()) {
                candidates.add(dir.resolve("stubs/server/seed.json"));
            }
            for (Path candidate : candidates) {
                if (Files.isRegularFile(candidate)) {
                    in = Files.newInputStream(candidate);
                    break;
                }
            }
        }
        if (in == null) throw new IOException("stubs/server/seed.json not found (set -Dgaliclub.api.seed=PATH)");
        try (InputStream stream = in) {
            return new JsonParser().parse(new String(readAll(stream), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    void loadState() {
        latestVersion = str(seed, "latestVersion");
        minVersion = str(seed, "minVersion");
        long now = now();
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject o = element.getAsJsonObject();
            User u = new User();
            u.phone = str(o, "phone");
            u.name = str(o, "name");
            u.email = str(o, "email");
            u.account = str(o, "account");
            u.wallet = o.get("wallet").getAsLong();
            u.gpay = str(o, "gpay");
            u.phonepay = str(o, "phonepay");
            u.paytm = str(o, "paytm");
            u.upi = str(o, "upi");
            u.bankname = str(o, "bankname");
            u.accountno = str(o, "accountno");
            u.ifsc = str(o, "ifsc");
            for (JsonElement h : o.getAsJsonArray("history")) {
                JsonObject e = h.getAsJsonObject();
                u.entries.add(new Entry(str(e, "kind"), e.get("amount").getAsLong(), str(e, "mode"), str(e, "remark"),
                        str(e, "status"), pastMillis(now, e)));
            }
            users.put(u.phone, u);
        }
        for (JsonElement element : seed.getAsJsonArray("notifications")) {
            JsonObject e = element.getAsJsonObject();
            globalNotes.add(new Entry("note", 0, str(e, "title"), str(e, "text"), "", pastMillis(now, e)));
        }
    }

    static long pastMillis(long now, JsonObject e) {
        LocalDate day = Instant.ofEpochMilli(now).atZone(ZONE).toLocalDate().minusDays(e.get("daysAgo").getAsLong());
        return day.atTime(LocalTime.parse(str(e, "time"), HHMM)).atZone(ZONE).toInstant().toEpochMilli();
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    LocalDateTime nowLocal() {
        return Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDateTime();
    }

    static String stamp(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).format(STAMP);
    }

    // ------------------------------------------------------------------ HTTP

    /** One request: path relative to the base, and its parameters from query, JSON, form or multipart body. */
    static final class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        JsonObject json = new JsonObject();

        String get(String name) {
            if (json.has(name) && json.get(name).isJsonPrimitive()) return json.get(name).getAsString().trim();
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    static final class Upload {
        String fileName, contentType;
        byte[] bytes;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = parse(exchange);
            if (req.path.startsWith("uploads/") || req.path.startsWith("media/")) {
                serveMedia(exchange, req.path);
                return;
            }
            JsonObject answer;
            synchronized (this) {
                settleLottery();
                answer = route(req);
            }
            if (answer == null) {
                answer = fail("Unknown path " + req.path);
                send(exchange, 404, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println(LOG + "error on " + exchange.getRequestURI() + ": " + e);
            send(exchange, 500, "application/json; charset=utf-8",
                    gson.toJson(fail("Server error: " + e.getMessage())).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    JsonObject route(Req r) {
        switch (r.path) {
            case "login.php": return login(r);
            case "resgiter.php": return register(r);
            case "forgot.php": return forgot(r);
            case "dashboard.php": return dashboard(r, false);
            case "dashboards.php": return dashboard(r, true);
            case "payment.php": return payment(r);
            case "pay/index.php": return addFund(r);
            case "transfer.php": return transfer(r);
            case "update-profile.php": return updateProfile(r);
            case "result.php": return results(r);
            case "game.php": return marketBid(r);
            case "time_game.php": return liveGame();
            case "time_bet.php": return lotteryBet(r);
            case "time_history.php": return lotteryHistory(r);
            case "time_checkwinner.php": return lotteryWinner(r);
            case "get_messages.php": return chatMessages(r);
            case "send_message.php": return chatSend(r, "text");
            case "send_image.php": return chatSend(r, "image");
            case "send_voice.php": return chatSend(r, "voice");
            case "delete_message.php": return chatDelete(r);
            default: return null;
        }
    }

    Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        String path = exchange.getRequestURI().getPath();
        req.path = path.startsWith("/") ? path.substring(1) : path;
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (body.length == 0) return req;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, req);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else {
            JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (element.isJsonObject()) req.json = element.getAsJsonObject();
        }
        return req;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
                if (fileName != null) {
                    Upload upload = new Upload();
                    upload.fileName = fileName;
                    upload.bytes = content;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase(Locale.US).startsWith("content-type:")) upload.contentType = line.substring(13).trim();
                    }
                    req.files.put(name, upload);
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    void serveMedia(HttpExchange exchange, String path) throws IOException {
        Media found;
        synchronized (this) {
            found = media.get(path);
            if (found == null && path.startsWith("media/") && path.endsWith(".png")) {
                String key = path.substring(6, path.length() - 4);
                JsonObject images = seed.getAsJsonObject("images");
                if (images.has(key)) {
                    boolean wide = key.startsWith("slide");
                    found = new Media("image/png", solidPng(wide ? 320 : 96, wide ? 140 : 96, images.get(key).getAsString()));
                    media.put(path, found);
                }
            }
        }
        if (found == null) {
            send(exchange, 404, "application/json; charset=utf-8", gson.toJson(fail("Not found")).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, found.contentType, found.bytes);
        }
    }

    /** A PNG of one colour ("#RRGGBB"), for the logo, market logos and slider images. */
    static byte[] solidPng(int width, int height, String colour) {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array();
        pngChunk(png, "IHDR", header);
        pngChunk(png, "IDAT", compressed.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ JSON helpers

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    /** The user a request's session names: username or mobile, with its token. */
    User session(Req r) {
        String phone = r.get("username").isEmpty() ? r.get("mobile") : r.get("username");
        String owner = sessions.get(r.get("token"));
        return owner != null && owner.equals(phone) ? users.get(phone) : null;
    }

    static long amountOf(String text) {
        try {
            return text.matches("[0-9]{1,9}") ? Long.parseLong(text) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** PaymentResponseData: amount, remark, mode, date, time. */
    static JsonObject row(String amount, String mode, String remark, long at) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        o.addProperty("remark", remark);
        o.addProperty("mode", mode);
        LocalDateTime t = Instant.ofEpochMilli(at).atZone(ZONE).toLocalDateTime();
        o.addProperty("date", t.format(DAY));
        o.addProperty("time", t.format(CLOCK));
        return o;
    }

    static String masked(String phone) {
        return phone.length() < 4 ? phone : phone.substring(0, 2) + "XXXXXX" + phone.substring(phone.length() - 2);
    }

    void note(User u, String title, String text, long amount) {
        u.notes.add(new Entry("note", amount, title, text, "", now()));
    }

    // ------------------------------------------------------------------ users and sessions

    JsonObject login(Req r) {
        String phone = r.get("username");
        String otp = r.get("password");
        if (!phone.matches("[0-9]{10}")) return fail("Enter a valid 10 digit mobile number");
        User u = users.get(phone);
        if (u == null) return fail("Mobile number " + phone + " is not registered. Please register first.");
        if (otp.isEmpty()) {
            String code = String.format(Locale.US, "%04d", random.nextInt(10000));
            otps.put(phone, code);
            System.out.println(LOG + "OTP for " + phone + ": " + code);
            System.out.flush();
            return ok("OTP sent to " + masked(phone));
        }
        String expected = otps.get(phone);
        if (expected == null) return fail("No OTP was requested for " + phone + ". Send OTP first.");
        if (!expected.equals(otp)) return fail("Invalid OTP. Please check and try again.");
        otps.remove(phone);
        String token = new java.math.BigInteger(130, random).toString(32);
        sessions.put(token, phone);
        JsonObject o = ok("Welcome " + u.name);
        o.addProperty("token", token);
        o.addProperty("account", u.account);
        o.addProperty("gpay", u.gpay);
        o.addProperty("phonepay", u.phonepay);
        o.addProperty("paytm", u.paytm);
        o.addProperty("bankname", u.bankname);
        o.addProperty("accountno", u.accountno);
        o.addProperty("ifsc", u.ifsc);
        return o;
    }

    JsonObject register(Req r) {
        String name = r.get("name");
        String phone = r.get("username");
        if (name.isEmpty()) return fail("Enter your name");
        if (!phone.matches("[0-9]{10}")) return fail("Enter a valid 10 digit mobile number");
        if (users.containsKey(phone)) return fail("Mobile number " + phone + " is already registered. Please login.");
        User u = new User();
        u.phone = phone;
        u.name = name;
        u.email = u.gpay = u.phonepay = u.paytm = u.upi = u.bankname = u.accountno = u.ifsc = "";
        u.account = "Active";
        users.put(phone, u);
        note(u, "Welcome", "Welcome to Gali Club, " + name + ".", 0);
        return ok("Registration successful for " + phone + ". Please login.");
    }

    JsonObject forgot(Req r) {
        String phone = r.get("username");
        if (!phone.matches("[0-9]{10}")) return fail("Enter a valid 10 digit mobile number");
        if (!users.containsKey(phone)) return fail("Mobile number " + phone + " is not registered");
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        otps.put(phone, code);
        System.out.println(LOG + "OTP for " + phone + ": " + code);
        System.out.flush();
        return ok("A new OTP has been sent to " + masked(phone));
    }

    JsonObject updateProfile(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        List<String> changed = new ArrayList<>();
        if (!r.get("paytm").isEmpty()) { u.paytm = r.get("paytm"); changed.add("Paytm"); }
        if (!r.get("phonepay").isEmpty()) { u.phonepay = r.get("phonepay"); changed.add("PhonePe"); }
        if (!r.get("gpay").isEmpty()) { u.gpay = r.get("gpay"); changed.add("Google Pay"); }
        if (!r.get("bankname").isEmpty()) { u.bankname = r.get("bankname"); changed.add("account holder"); }
        if (!r.get("accountno").isEmpty()) { u.accountno = r.get("accountno"); changed.add("account number"); }
        if (!r.get("ifsc").isEmpty()) { u.ifsc = r.get("ifsc").toUpperCase(Locale.US); changed.add("IFSC"); }
        if (!r.get("name").isEmpty()) { u.name = r.get("name"); changed.add("name"); }
        if (!r.get("email").isEmpty()) { u.email = r.get("email"); changed.add("email"); }
        if (!r.get("upi").isEmpty()) { u.upi = r.get("upi"); changed.add("UPI"); }
        if (changed.isEmpty()) return fail("Nothing to update");
        return ok("Updated " + String.join(", ", changed) + " successfully");
    }

    // ------------------------------------------------------------------ dashboard, markets, results

    JsonObject dashboard(Req r, boolean whatsapp) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        JsonObject settings = seed.getAsJsonObject("settings");
        JsonObject o = ok(whatsapp ? str(settings, "whatsapp") : "Dashboard of " + u.phone);
        for (Map.Entry<String, JsonElement> setting : settings.entrySet()) o.add(setting.getKey(), setting.getValue());

        String version = r.get("version");
        o.addProperty("version_status", !version.isEmpty() && compareVersions(version, latestVersion) < 0);
        o.addProperty("force_update", !version.isEmpty() && compareVersions(version, minVersion) < 0);
        o.addProperty("version_txt", latestVersion);
        o.addProperty("panna33", latestVersion);
        if (!settings.has("panna22")) o.addProperty("panna22", str(seed, "updateLink"));
        o.addProperty("game_logo_path", baseUrl() + "media/logo.png");

        JsonObject limits = seed.getAsJsonObject("limits").deepCopy();
        JsonArray data = new JsonArray();
        data.add(limits);
        o.add("data", data);
        o.addProperty("isUpiValid", str(limits, "isUpiValid"));

        JsonObject pay = new JsonObject();
        pay.addProperty("ahn", u.gpay);
        pay.addProperty("an", u.phonepay);
        pay.addProperty("upi", u.paytm);
        pay.addProperty("BankName", u.bankname);
        pay.addProperty("BankAccountNumber", u.accountno);
        pay.addProperty("Ifsc", u.ifsc);
        pay.addProperty("PaytmUpi", u.upi);
        JsonArray payment = new JsonArray();
        payment.add(pay);
        o.add("payment", payment);

        List<Entry> notes = new ArrayList<>(globalNotes);
        notes.addAll(u.notes);
        notes.sort((a, b) -> Long.compare(b.at, a.at));
        JsonArray notifications = new JsonArray();
        for (Entry n : notes) notifications.add(row(n.amount > 0 ? String.valueOf(n.amount) : "", n.mode, n.remark, n.at));
        o.add("notifications", notifications);

        JsonArray slider = new JsonArray();
        for (JsonElement name : seed.getAsJsonArray("slider")) {
            JsonObject slide = new JsonObject();
            slide.addProperty("file", baseUrl() + "media/" + name.getAsString() + ".png");
            slider.add(slide);
        }
        o.add("slider", slider);

        JsonArray game = new JsonArray();
        JsonArray game2 = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("markets")) {
            JsonObject m = element.getAsJsonObject();
            ("game2".equals(str(m, "list")) ? game2 : game).add(market(m));
        }
        o.add("game", game);
        o.add("game2", game2);

        o.addProperty("wallet", String.valueOf(u.wallet));
        o.addProperty("name", u.name);
        o.addProperty("usercall", u.email);
        o.addProperty("account", u.account);
        o.addProperty("gpay", u.gpay);
        o.addProperty("bankname", u.bankname);
        o.addProperty("accountno", u.accountno);
        o.addProperty("ifsc", u.ifsc);
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i]) : 0;
            int q = i < y.length ? parseIntOr(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the market takes bids now: strictly between open and close, overnight when close < open. */
    boolean marketOpen(JsonObject m) {
        LocalTime open = LocalTime.parse(str(m, "open"), HHMM);
        LocalTime close = LocalTime.parse(str(m, "close"), HHMM);
        LocalTime t = nowLocal().toLocalTime().withSecond(0).withNano(0);
        return close.isBefore(open) ? t.isAfter(open) || t.isBefore(close) : t.isAfter(open) && t.isBefore(close);
    }

    /** Whether the market's result for today is out (its close time has passed today). */
    boolean declaredToday(JsonObject m) {
        return !nowLocal().toLocalTime().isBefore(LocalTime.parse(str(m, "close"), HHMM));
    }

    /** The jodi (00-99) a market draws on a day, fixed per market and day. */
    String marketResult(JsonObject m, LocalDate day) {
        long key = str(m, "name").trim().toUpperCase(Locale.US).hashCode() * 31L + day.toEpochDay() + seed.get("resultSalt").getAsLong();
        return String.format(Locale.US, "%02d", new Random(key).nextInt(100));
    }

    static String clock12(String hhmm) {
        return LocalTime.parse(hhmm, HHMM).format(CLOCK);
    }

    JsonObject market(JsonObject m) {
        LocalDate today = nowLocal().toLocalDate();
        boolean declared = declaredToday(m);
        JsonObject g = new JsonObject();
        g.addProperty("game_name", str(m, "name"));
        g.addProperty("game_name_hindi", str(m, "hindi"));
        g.addProperty("game_logo", baseUrl() + "media/" + str(m, "logo") + ".png");
        g.addProperty("open_time", str(m, "open"));
        g.addProperty("close_time", str(m, "close"));
        g.addProperty("max_time", str(m, "max"));
        g.addProperty("time", clock12(str(m, "open")));
        g.addProperty("time1", clock12(str(m, "max")));
        g.addProperty("time2", clock12(str(m, "close")));
        g.addProperty("market_status", marketOpen(m) ? "Open" : "Closed");
        g.addProperty("result", declared ? marketResult(m, today) : "");
        g.addProperty("result2", marketResult(m, today.minusDays(1)));
        JsonArray chart = new JsonArray();
        LocalDate last = declared ? today : today.minusDays(1);
        for (int i = 0; i < seed.get("chartDays").getAsInt(); i++) {
            LocalDate day = last.minusDays(i);
            JsonObject c = new JsonObject();
            c.addProperty("date", day.format(DAY));
            c.addProperty("three", marketResult(m, day));
            chart.add(c);
        }
        g.add("chart", chart);
        return g;
    }

    /** result.php: each market's latest declared result (today's once it has closed, else yesterday's). */
    JsonObject results(Req r) {
        if (session(r) == null) return fail("Session expired. Please login again.");
        LocalDate today = nowLocal().toLocalDate();
        JsonArray data = new JsonArray();
        int declared = 0;
        List<String> seen = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("markets")) {
            JsonObject m = element.getAsJsonObject();
            String name = str(m, "name").trim().toUpperCase(Locale.US);
            if (seen.contains(name)) continue;
            seen.add(name);
            LocalDate day = declaredToday(m) ? today : today.minusDays(1);
            if (day.equals(today)) declared++;
            JsonObject c = new JsonObject();
            c.addProperty("date", day.format(DAY));
            c.addProperty("three", marketResult(m, day));
            data.add(c);
        }
        JsonObject o = ok(declared + " of " + data.size() + " results declared today");
        o.add("data", data);
        return o;
    }

    JsonObject findMarket(String name) {
        for (JsonElement element : seed.getAsJsonArray("markets")) {
            JsonObject m = element.getAsJsonObject();
            if (str(m, "name").trim().equalsIgnoreCase(name.trim())) return m;
        }
        return null;
    }

    /** game.php: one bid on a market, taken from the wallet. */
    JsonObject marketBid(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        JsonObject m = findMarket(r.get("game"));
        if (m == null) return fail("Unknown market " + r.get("game"));
        if (!marketOpen(m)) return fail(str(m, "name") + " is closed for bids now");
        long amount = amountOf(r.get("amount"));
        if (amount <= 0) return fail("Enter a valid amount");
        if (amount > u.wallet) return fail("Insufficient wallet balance (" + u.wallet + ")");
        String number = "";
        for (String key : new String[]{"opendigit", "closedigit", "openpanna", "closepanna"}) {
            if (!r.get(key).isEmpty()) number = number.isEmpty() ? r.get(key) : number + "-" + r.get(key);
        }
        if (number.isEmpty()) return fail("Enter a number to play");
        u.wallet -= amount;
        String type = r.get("gtype").isEmpty() ? "Bid" : r.get("gtype");
        u.entries.add(new Entry("bid", amount, str(m, "name").trim(), type + " " + number
                + (r.get("timetype").isEmpty() ? "" : " (" + r.get("timetype") + ")"), "Pending", now()));
        JsonObject o = ok("Bid of " + amount + " on " + number + " placed in " + str(m, "name").trim());
        o.addProperty("wallet_balance", String.valueOf(u.wallet));
        return o;
    }

    // ------------------------------------------------------------------ wallet

    /** payment.php: deposit / withdraw by type; otherwise history by mode, winner list, or the statement. */
    JsonObject payment(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        String type = r.get("type");
        long amount = amountOf(r.get("amount"));
        if ("deposit".equalsIgnoreCase(type)) {
            String ref = r.get("tid");
            if (amount <= 0) return fail("Enter a valid amount");
            if (ref.length() < 4) return fail("Payment reference missing");
            for (User other : users.values()) {
                for (Entry e : other.entries) {
                    if (ref.equals(e.ref)) return fail("Payment reference " + ref + " was already used");
                }
            }
            u.wallet += amount;
            Entry e = new Entry("deposit", amount, r.get("status").isEmpty() ? "UPI" : r.get("status"),
                    "UPI ref " + ref, "Success", now());
            e.ref = ref;
            u.entries.add(e);
            note(u, "Deposit", amount + " points added to your wallet (ref " + ref + ")", amount);
            return ok(amount + " points added. Wallet balance " + u.wallet);
        }
        if ("withdraw".equalsIgnoreCase(type)) {
            if (amount <= 0) return fail("Enter a valid amount");
            if (amount > u.wallet) return fail("Insufficient wallet balance. Available " + u.wallet);
            u.wallet -= amount;
            String method = r.get("status");
            String details = r.get("remark");
            u.entries.add(new Entry("withdraw", amount, method, details.isEmpty() ? method : details, "Pending", now()));
            note(u, "Withdraw", "Withdrawal request of " + amount + " via " + method + " received", amount);
            return ok("Withdrawal request of " + amount + " submitted. Wallet balance " + u.wallet);
        }
        String mode = r.get("mode");
        JsonArray data = new JsonArray();
        String message;
        if ("list".equalsIgnoreCase(r.get("amount"))) {
            List<Object[]> wins = new ArrayList<>();
            for (User other : users.values()) {
                for (Entry e : other.entries) if (e.kind.equals("win")) wins.add(new Object[]{other, e});
            }
            wins.sort((a, b) -> Long.compare(((Entry) b[1]).at, ((Entry) a[1]).at));
            for (Object[] w : wins.subList(0, Math.min(50, wins.size()))) {
                User winner = (User) w[0];
                Entry e = (Entry) w[1];
                String first = winner.name.isEmpty() ? "" : winner.name.split(" ")[0] + " ";
                data.add(row(String.valueOf(e.amount), e.mode, first + masked(winner.phone), e.at));
            }
            message = data.size() + " winners";
        } else if (!mode.isEmpty()) {
            String kind = mode.toLowerCase(Locale.US).startsWith("win") ? "win" : "bid";
            for (Entry e : newestFirst(u.entries)) {
                if (e.kind.equals(kind)) data.add(row(String.valueOf(e.amount), e.mode, e.remark + " - " + e.status, e.at));
            }
            message = data.size() + (kind.equals("win") ? " wins" : " bids");
        } else {
            for (Entry e : newestFirst(u.entries)) {
                String label;
                switch (e.kind) {
                    case "deposit": label = "Deposit"; break;
                    case "withdraw": label = "Withdraw"; break;
                    case "transfer_in": label = "Received"; break;
                    case "transfer_out": label = "Transfer"; break;
                    default: continue;
                }
                data.add(row(String.valueOf(e.amount), label, e.remark + " - " + e.status, e.at));
            }
            message = data.size() + " transactions";
        }
        JsonObject o = ok(message);
        o.add("data", data);
        return o;
    }

    static List<Entry> newestFirst(List<Entry> entries) {
        List<Entry> sorted = new ArrayList<>(entries);
        sorted.sort((a, b) -> Long.compare(b.at, a.at));
        return sorted;
    }

    /** pay/index.php: the payment page's order, paid through the gateway, credited to the wallet. */
    JsonObject addFund(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        long amount = amountOf(r.get("amount"));
        String order = r.get("orderid");
        if (amount <= 0) return fail("Enter a valid amount");
        if (order.isEmpty()) return fail("Order id missing");
        for (Entry e : u.entries) {
            if (order.equals(e.ref)) return fail("Order " + order + " was already credited");
        }
        u.wallet += amount;
        Entry e = new Entry("deposit", amount, "Gateway", "Order " + order
                + (r.get("tid").isEmpty() ? "" : " txn " + r.get("tid")), "Success", now());
        e.ref = order;
        u.entries.add(e);
        note(u, "Deposit", amount + " points added to your wallet (order " + order + ")", amount);
        JsonObject o = ok(amount + " points added. Wallet balance " + u.wallet);
        o.addProperty("account", u.account);
        return o;
    }

    /** transfer.php: points to another registered user. */
    JsonObject transfer(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        String to = r.get("tmobile");
        User target = users.get(to);
        if (target == null) return fail("Mobile number " + to + " is not registered");
        if (target == u) return fail("You cannot transfer points to yourself");
        long amount = amountOf(r.get("amount"));
        if (amount <= 0) return fail("Enter a valid amount");
        if (amount > u.wallet) return fail("Insufficient wallet balance. Available " + u.wallet);
        u.wallet -= amount;
        target.wallet += amount;
        long at = now();
        u.entries.add(new Entry("transfer_out", amount, "Transfer", "To " + to, "Success", at));
        target.entries.add(new Entry("transfer_in", amount, "Transfer", "From " + u.phone, "Success", at));
        note(target, "Transfer", amount + " points received from " + masked(u.phone), amount);
        return ok(amount + " points transferred to " + to + ". Wallet balance " + u.wallet);
    }

    // ------------------------------------------------------------------ star lottery

    long roundSeconds() {
        return seed.getAsJsonObject("lottery").get("roundSeconds").getAsLong();
    }

    long closedSeconds() {
        return seed.getAsJsonObject("lottery").get("closedSeconds").getAsLong();
    }

    long roundAt(long millis) {
        return Math.floorDiv(millis, roundSeconds() * 1000L);
    }

    long startMillis(long round) {
        return round * roundSeconds() * 1000L;
    }

    /** Bets close (and the result is drawn) closedSeconds before the next round starts. */
    long closeMillis(long round) {
        return startMillis(round + 1) - closedSeconds() * 1000L;
    }

    int lotteryResult(long round) {
        return new Random(round * 1_000_003L + seed.get("resultSalt").getAsLong()).nextInt(10);
    }

    /** Settles every bet of a round whose betting has closed: wins paid into the wallet. */
    void settleLottery() {
        long now = now();
        long rate = seed.getAsJsonObject("lottery").get("rate").getAsLong();
        for (Bet b : lotteryBets) {
            if (!b.status.equals("pending") || now < closeMillis(b.round)) continue;
            b.result = lotteryResult(b.round);
            User u = users.get(b.phone);
            if (b.number == b.result) {
                b.status = "won";
                b.win = b.amount * rate;
                u.wallet += b.win;
                u.entries.add(new Entry("win", b.win, "Star Lottery", "Won on " + b.number + " in round " + b.round,
                        "Success", closeMillis(b.round)));
                note(u, "Star Lottery", "You won " + b.win + " on " + b.number + " in round " + b.round, b.win);
            } else {
                b.status = "lost";
            }
            for (Entry e : u.entries) {
                if (e.kind.equals("bid") && e.ref != null && e.ref.equals(b.round + "/" + b.number + "/" + b.at)) {
                    e.status = b.status.equals("won") ? "Won" : "Lost";
                }
            }
        }
    }

    JsonObject liveGame() {
        long now = now();
        long round = roundAt(now);
        long remaining = Math.max(0, (closeMillis(round) - now + 999) / 1000);
        JsonObject d = new JsonObject();
        d.addProperty("game_number", String.valueOf(round));
        d.addProperty("start_time", stamp(startMillis(round)));
        d.addProperty("betting_close_time", stamp(closeMillis(round)));
        d.addProperty("server_time", stamp(now));
        d.addProperty("remaining_seconds", String.valueOf(remaining));
        d.addProperty("betting_open", remaining > 0 ? "1" : "0");
        d.addProperty("status", remaining > 0 ? "open" : "closed");
        JsonObject o = ok(remaining > 0 ? "Round " + round + " open" : "Round " + round + " closed, result declared");
        o.add("data", d);
        return o;
    }

    JsonObject lotteryBet(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        long now = now();
        long current = roundAt(now);
        long round;
        try {
            round = Long.parseLong(r.get("game_id"));
        } catch (NumberFormatException e) {
            return fail("Round not loaded yet. Please wait.");
        }
        if (round != current || now >= closeMillis(round)) return fail("Betting for round " + round + " is closed");
        JsonArray bets = r.json.has("bets") && r.json.get("bets").isJsonArray() ? r.json.getAsJsonArray("bets") : new JsonArray();
        List<Bet> placed = new ArrayList<>();
        long total = 0;
        for (JsonElement element : bets) {
            JsonObject o = element.getAsJsonObject();
            String number = str(o, "number");
            long amount = o.has("amount") ? o.get("amount").getAsLong() : 0;
            if (amount <= 0) continue;
            if (!number.matches("[0-9]")) return fail("Invalid number " + number);
            Bet b = new Bet();
            b.phone = u.phone;
            b.round = round;
            b.number = Integer.parseInt(number);
            b.amount = amount;
            b.at = now;
            placed.add(b);
            total += amount;
        }
        if (placed.isEmpty()) return fail("Put an amount on at least one number");
        if (total > u.wallet) return fail("Insufficient wallet balance. Available " + u.wallet + ", bets " + total);
        u.wallet -= total;
        for (Bet b : placed) {
            lotteryBets.add(b);
            Entry e = new Entry("bid", b.amount, "Star Lottery", "Round " + round + " number " + b.number, "Pending", now);
            e.ref = b.round + "/" + b.number + "/" + b.at;
            u.entries.add(e);
        }
        JsonObject o = ok(placed.size() + " bets of " + total + " placed in round " + round);
        o.addProperty("wallet_balance", String.valueOf(u.wallet));
        return o;
    }

    JsonObject lotteryHistory(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        long now = now();
        long round = roundAt(now);
        long lastDeclared = now >= closeMillis(round) ? round : round - 1;
        JsonArray results = new JsonArray();
        int size = seed.getAsJsonObject("lottery").get("historySize").getAsInt();
        for (long n = lastDeclared; n > lastDeclared - size; n--) {
            JsonObject g = new JsonObject();
            g.addProperty("game_number", String.valueOf(n));
            g.addProperty("result", String.valueOf(lotteryResult(n)));
            g.addProperty("start_time", stamp(startMillis(n)));
            g.addProperty("betting_close_time", stamp(closeMillis(n)));
            g.addProperty("completed_at", stamp(closeMillis(n)));
            results.add(g);
        }
        JsonArray mine = new JsonArray();
        for (int i = lotteryBets.size() - 1; i >= 0 && mine.size() < 50; i--) {
            Bet b = lotteryBets.get(i);
            if (!b.phone.equals(u.phone)) continue;
            JsonObject m = new JsonObject();
            m.addProperty("game_id", String.valueOf(b.round));
            m.addProperty("bet_number", String.valueOf(b.number));
            m.addProperty("amount", String.valueOf(b.amount));
            m.addProperty("result", b.result < 0 ? "" : String.valueOf(b.result));
            m.addProperty("status", b.status);
            m.addProperty("win_amount", String.valueOf(b.win));
            m.addProperty("created_at", stamp(b.at));
            mine.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("user_bets", mine);
        data.add("game_results", results);
        JsonObject o = ok(mine.size() + " bets, " + results.size() + " results");
        o.add("data", data);
        return o;
    }

    JsonObject lotteryWinner(Req r) {
        User u = session(r);
        if (u == null) return fail("Session expired. Please login again.");
        long round;
        try {
            round = Long.parseLong(r.get("gameid"));
        } catch (NumberFormatException e) {
            return fail("Unknown round " + r.get("gameid"));
        }
        if (now() < closeMillis(round)) return fail("Result of round " + round + " is not declared yet");
        long bet = 0, win = 0, lose = 0;
        for (Bet b : lotteryBets) {
            if (b.round != round || !b.phone.equals(u.phone)) continue;
            bet += b.amount;
            if (b.status.equals("won")) win += b.win; else lose += b.amount;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("total_bet_amount", bet);
        summary.addProperty("total_win_amount", win);
        summary.addProperty("total_lose_amount", lose);
        summary.addProperty("total_status", bet == 0 ? "no_bet" : win > 0 ? "won" : "lost");
        JsonObject d = new JsonObject();
        d.addProperty("game_id", String.valueOf(round));
        d.addProperty("game_number", String.valueOf(round));
        d.addProperty("result", lotteryResult(round));
        d.addProperty("wallet_balance", String.valueOf(u.wallet));
        d.add("summary", summary);
        JsonObject o = ok("Result of round " + round + " is " + lotteryResult(round));
        o.add("data", d);
        return o;
    }

    // ------------------------------------------------------------------ support chat

    List<Message> thread(String userId) {
        return chats.computeIfAbsent(userId, id -> {
            List<Message> list = new ArrayList<>();
            Message welcome = new Message();
            welcome.id = nextMessageId++;
            welcome.userId = id;
            welcome.sender = "admin";
            welcome.type = "text";
            welcome.text = str(seed, "chatWelcome");
            welcome.at = now();
            list.add(welcome);
            return list;
        });
    }

    static JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("user_id", m.userId);
        o.addProperty("sender", m.sender);
        o.addProperty("message_type", m.type);
        o.addProperty("message", m.text);
        o.addProperty("created_at", stamp(m.at));
        return o;
    }

    /** A guest (Login's WhatsApp card, no session yet) comes with an empty user_id and gets that thread. */
    JsonObject chatMessages(Req r) {
        String userId = r.get("user_id");
        JsonArray list = new JsonArray();
        for (Message m : thread(userId)) list.add(messageJson(m));
        JsonObject o = ok(list.size() + " messages");
        o.add("messages", list);
        return o;
    }

    JsonObject chatSend(Req r, String type) {
        String userId = r.get("user_id");
        Message m = new Message();
        m.userId = userId;
        m.sender = "user";
        m.type = type;
        m.at = now();
        if (type.equals("text")) {
            m.text = r.get("message");
            if (m.text.isEmpty()) return fail("Message is empty");
        } else {
            Upload upload = r.files.get(type);
            if (upload == null || upload.bytes.length == 0) return fail("No " + type + " file received");
            String name = upload.fileName == null ? "" : upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot) : type.equals("image") ? ".jpg" : ".m4a";
            m.text = "uploads/" + type + "_" + Long.toString(m.at, 36) + "_" + nextMessageId + ext;
            String contentType = upload.contentType != null && !upload.contentType.isEmpty() ? upload.contentType
                    : type.equals("image") ? "image/jpeg" : "audio/mp4";
            media.put(m.text, new Media(contentType, upload.bytes));
        }
        List<Message> thread = thread(userId);
        m.id = nextMessageId++;
        thread.add(m);
        JsonObject o = ok(type.equals("text") ? "Message sent" : type.substring(0, 1).toUpperCase(Locale.US) + type.substring(1) + " sent");
        o.addProperty("id", m.id);
        o.addProperty("message_id", m.id);
        if (!type.equals("text")) {
            o.addProperty("file", m.text);
            o.addProperty("url", baseUrl() + m.text);
        }
        o.add("data", messageJson(m));
        return o;
    }

    JsonObject chatDelete(Req r) {
        String userId = r.get("user_id");
        int id;
        try {
            id = Integer.parseInt(r.get("message_id"));
        } catch (NumberFormatException e) {
            return fail("message_id is required");
        }
        List<Message> thread = chats.get(userId);
        if (thread != null) {
            for (Message m : thread) {
                if (m.id != id) continue;
                if (!m.sender.equals("user")) return fail("Only your own messages can be deleted");
                thread.remove(m);
                if (!m.type.equals("text")) media.remove(m.text);
                return ok("Message " + id + " deleted");
            }
        }
        return fail("Message " + id + " not found");
    }
}
