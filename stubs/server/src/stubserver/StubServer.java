/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTP server on the JDK's
 * HttpServer. It loads its records from data.json beside it, keeps them in memory and answers each
 * form POST to /wap/appapi/invoke by its "command" field from those records, in the reply shape the
 * app parses: {"code","message","data"[,"total"]}. It also serves the download named in the version
 * record (with Range support), placeholder images under /images/ and the web pages under /wap/.
 * Start: java stubserver.StubServer [port] [data.json]
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    /** A command handler: the request's fields in, the reply out. */
    interface Command extends Function<Request, JsonObject> {
    }

    /** One request: its form fields and the signed-in account, if the token was valid. */
    static final class Request {
        final Map<String, String> fields;
        final JsonObject account;
        final String baseUrl;

        Request(Map<String, String> fields, JsonObject account, String baseUrl) {
            this.fields = fields;
            this.account = account;
            this.baseUrl = baseUrl;
        }

        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    private final JsonObject data;
    private final Map<String, Command> openCommands = new HashMap<>();
    private final Map<String, Command> loginCommands = new HashMap<>();
    /** token -> account */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Orders orders;
    private HttpServer server;

    public StubServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        openCommands.put("appVersion", this::appVersion);
        openCommands.put("login4Restaurant", this::login);
        loginCommands.put("logout", this::logout);
        loginCommands.put("getIMTaobaoUser", this::imUser);
        openCommands.put("restAppHome", this::appHome);
        loginCommands.put("restPersonCenterV2", this::personCenter);
        loginCommands.put("messagesNewHint4Restaurant", this::newMessageCount);
        loginCommands.put("messagesList4Restaurant", this::messages);
        loginCommands.put("articleList", this::articles);
        new Reports(data).register(loginCommands);
        new Shop(data).register(openCommands, loginCommands);
        orders = new Orders(data);
        orders.register(openCommands, loginCommands);
        new Templates(data, orders).register(openCommands, loginCommands);
        new Credit().register(loginCommands);
        new Events(data).register(openCommands, loginCommands);
        new Personal(data).register(loginCommands);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer stub = new StubServer(dataFile);
        stub.start(port);
        System.out.println("stub server on http://127.0.0.1:" + stub.port() + "/  (-Dyishi.openapi=http://127.0.0.1:" + stub.port() + "/)");
    }

    /** Listens on 127.0.0.1 at the port (0 picks a free one). */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The records in memory (tests may change one to set up a case). */
    public JsonObject records() {
        return data;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // The raw form: a path that starts with "//" would otherwise be read as a host name.
            String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
            if (path.equals("/wap/appapi/invoke")) {
                invoke(exchange);
            } else if (path.equals("/notify/pay")) {
                notifyPaid(exchange);
            } else if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
            } else if (path.startsWith("/images/") && uploads.containsKey(path.substring(1))) {
                byte[] picture = uploads.get(path.substring(1));
                send(exchange, 200, picture.length > 1 && picture[0] == (byte) 0xFF && picture[1] == (byte) 0xD8 ? "image/jpeg" : "image/png", picture);
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholderPng(path));
            } else {
                page(exchange, path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void invoke(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String command = fields.getOrDefault("command", "");
        JsonObject account;
        synchronized (this) {
            account = sessions.get(fields.get("token"));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Request request = new Request(fields, account, base);
        JsonObject reply;
        if (openCommands.containsKey(command)) {
            reply = openCommands.get(command).apply(request);
        } else if (loginCommands.containsKey(command)) {
            reply = account == null ? reply("TIMEOUT", "登录已失效，请重新登录") : loginCommands.get(command).apply(request);
        } else {
            reply = reply("FAILE", "不支持的命令：" + command);
        }
        send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A payment service reports a paid pay order (out_trade_no, or orderNo for allinpay). */
    private void notifyPaid(HttpExchange exchange) throws IOException {
        Map<String, String> fields = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String payNo = fields.getOrDefault("out_trade_no", fields.getOrDefault("orderNo", ""));
        boolean settled;
        synchronized (this) {
            settled = orders.notifyPaid(payNo);
        }
        send(exchange, settled ? 200 : 404, "text/plain", (settled ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
    }

    /** Pictures the app uploaded, by the path they are served under. */
    static final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    private static final java.util.concurrent.atomic.AtomicInteger serial = new java.util.concurrent.atomic.AtomicInteger(1);

    /** The current time as the records write it: "2026-12-14 10:00:00". */
    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** The day and a running count, so that no two orders or pay numbers the server issues are alike. */
    static String newNumber() {
        return java.time.LocalDate.now().toString().replace("-", "") + String.format("%04d", serial.getAndIncrement());
    }

    static JsonObject reply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject success(JsonElement data) {
        JsonObject reply = reply("SUCCESS", "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    /** Paths that the records name relative to the server become absolute for this request. */
    static String absolute(Request request, String path) {
        return path.startsWith("http") ? path : request.baseUrl + path;
    }

    // ---- commands ----

    private JsonObject appVersion(Request request) {
        JsonObject version = data.getAsJsonObject("appVersion").deepCopy();
        version.addProperty("downurl", absolute(request, version.get("downurl").getAsString()));
        version.remove("apkSize");
        return success(version);
    }

    private JsonObject login(Request request) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("userName").getAsString().equals(request.get("userName"))) {
                if (!account.get("password").getAsString().equals(request.get("password"))) {
                    return reply("FAILE", "密码错误");
                }
                String token = UUID.randomUUID().toString();
                synchronized (this) {
                    sessions.put(token, account);
                }
                JsonObject tokenInfo = new JsonObject();
                tokenInfo.addProperty("token", token);
                tokenInfo.addProperty("imei", request.get("imei").isEmpty() ? "stub-imei" : request.get("imei"));
                tokenInfo.addProperty("memberId", account.get("memberId").getAsString());
                JsonObject user = new JsonObject();
                user.addProperty("companyName", account.get("companyName").getAsString());
                user.addProperty("logoURL", absolute(request, account.get("logoURL").getAsString()));
                user.add("token", tokenInfo);
                user.add("right", account.get("right"));
                return success(user);
            }
        }
        return reply("FAILE", "账号不存在");
    }

    private JsonObject logout(Request request) {
        synchronized (this) {
            sessions.remove(request.get("token"));
        }
        return reply("SUCCESS", "已退出登录");
    }

    private JsonObject imUser(Request request) {
        JsonObject im = new JsonObject();
        im.addProperty("taobaoUserId", request.account.get("taobaoUserId").getAsString());
        im.addProperty("pwd", request.account.get("imPassword").getAsString());
        return success(im);
    }

    private JsonArray records(String name) {
        return data.getAsJsonArray(name);
    }

    /** The objects of a JSON array. */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    /** The record of the named list whose key has the value, or null. */
    static JsonObject find(JsonObject data, String list, String key, String value) {
        for (JsonObject record : objects(data.getAsJsonArray(list))) {
            if (str(record, key).equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** A supplier's group of goods (cart, goods bought before): its name and minimum, and an empty merchList. */
    static JsonObject supplierGroup(JsonObject data, String compId) {
        JsonObject supplier = find(data, "suppliers", "compId", compId);
        JsonObject group = new JsonObject();
        group.addProperty("compId", compId);
        group.addProperty("compNM", str(supplier, "compNM"));
        group.addProperty("orderMinAmount", str(supplier, "orderMinAmount"));
        group.add("merchList", new JsonArray());
        return group;
    }

    static String str(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static List<String> restsOf(JsonObject account) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : account.getAsJsonArray("rests")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /** Counts the account's orders in one status. */
    private int orderCount(JsonObject account, String status) {
        int count = 0;
        for (JsonElement element : records("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (str(order, "memberId").equals(str(account, "memberId")) && str(order, "status").equals(status)) {
                count++;
            }
        }
        return count;
    }

    /** The home tiles' counts; a visitor who is not signed in gets zeros. */
    private JsonObject appHome(Request request) {
        JsonObject home = new JsonObject();
        boolean signedIn = request.account != null;
        home.addProperty("submit", String.valueOf(signedIn ? orderCount(request.account, "submit") : 0));
        home.addProperty("express", String.valueOf(signedIn ? orderCount(request.account, "express") : 0));
        home.addProperty("lousStatus", signedIn ? str(request.account, "lousStatus") : "none");
        return success(home);
    }

    private JsonObject personCenter(Request request) {
        JsonObject account = request.account;
        BigDecimal payTotal = BigDecimal.ZERO;
        int toReview = 0;
        for (JsonElement element : records("orders")) {
            JsonObject order = element.getAsJsonObject();
            String status = str(order, "status");
            if (str(order, "memberId").equals(str(account, "memberId")) && status.equals("done") && !Personal.rated(order)) {
                toReview++;
            }
            if (str(order, "memberId").equals(str(account, "memberId")) && (status.equals("accept") || status.equals("express") || status.equals("done"))) {
                for (JsonElement line : order.getAsJsonArray("lines")) {
                    payTotal = payTotal.add(new BigDecimal(str(line.getAsJsonObject(), "price"))
                            .multiply(BigDecimal.valueOf(line.getAsJsonObject().get("num").getAsInt())));
                }
            }
        }
        JsonObject center = new JsonObject();
        for (String name : new String[]{"level", "points", "bhbDeposit", "disCount", "lousStatus"}) {
            center.addProperty(name, str(account, name));
        }
        center.addProperty("realCd", str(account, "userName"));
        center.addProperty("payTotal", payTotal.toPlainString());
        for (String status : new String[]{"submit", "express", "waitPay", "accept"}) {
            center.addProperty(status, String.valueOf(orderCount(account, status)));
        }
        center.addProperty("groupOrder", String.valueOf(account.getAsJsonArray("groupOrders").size()));
        center.addProperty("rated", String.valueOf(toReview));
        return success(center);
    }

    private JsonArray messagesOf(JsonObject account) {
        JsonArray mine = new JsonArray();
        for (JsonElement element : records("messages")) {
            if (str(element.getAsJsonObject(), "memberId").equals(str(account, "memberId"))) {
                mine.add(element);
            }
        }
        return mine;
    }

    private JsonObject newMessageCount(Request request) {
        int unread = 0;
        for (JsonElement message : messagesOf(request.account)) {
            if ("0".equals(str(message.getAsJsonObject(), "readSign"))) {
                unread++;
            }
        }
        return success(new JsonPrimitive(String.valueOf(unread)));
    }

    private JsonObject messages(Request request) {
        return success(messagesOf(request.account));
    }

    /** One page (pageNo from 1, pageSize) of a list, with the whole list's size as total. */
    static JsonObject page(Request request, JsonArray all) {
        int pageNo = Math.max(1, Integer.parseInt(request.get("pageNo").isEmpty() ? "1" : request.get("pageNo")));
        int pageSize = Integer.parseInt(request.get("pageSize").isEmpty() ? "10" : request.get("pageSize"));
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject reply = success(rows);
        reply.addProperty("total", all.size());
        return reply;
    }

    private JsonObject articles(Request request) {
        JsonArray titles = new JsonArray();
        for (JsonElement element : records("articles")) {
            JsonObject article = new JsonObject();
            article.addProperty("id", str(element.getAsJsonObject(), "id"));
            article.addProperty("title", str(element.getAsJsonObject(), "title"));
            titles.add(article);
        }
        return page(request, titles);
    }

    // ---- files ----

    /** The update package: apkSize bytes derived from its name; honours "Range: bytes=N-". */
    private void download(HttpExchange exchange, String name) throws IOException {
        JsonObject version = data.getAsJsonObject("appVersion");
        if (!version.get("downurl").getAsString().endsWith("/" + name)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] apk = apkBytes(name, version.get("apkSize").getAsInt());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(apk.length, Integer.parseInt(range.substring(6, range.length() - 1)));
        }
        byte[] body = Arrays.copyOfRange(apk, from, apk.length);
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        send(exchange, from > 0 ? 206 : 200, "application/vnd.android.package-archive", body);
    }

    public static byte[] apkBytes(String name, int size) {
        byte[] bytes = new byte[size];
        long seed = name.hashCode();
        for (int i = 0; i < size; i++) {
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            bytes[i] = (byte) (seed >>> 56);
        }
        return bytes;
    }

    /** The web pages the app opens, built from the records the path names; other paths get a page naming them. */
    private void page(HttpExchange exchange, String path) throws IOException {
        String title = "易食";
        String body = path;
        JsonObject record = null;
        if (path.startsWith("/wap/article/show/")) {
            record = find(data, "articles", "id", path.substring("/wap/article/show/".length()));
        } else if (path.startsWith("/wap/doc/") && path.endsWith(".jsp")) {
            String name = path.substring("/wap/doc/".length(), path.length() - ".jsp".length());
            record = data.getAsJsonObject("docs").getAsJsonObject(name);
        } else if (path.startsWith("/wap/supplier/info/")) {
            JsonObject supplier = find(data, "suppliers", "compId", path.substring("/wap/supplier/info/".length()));
            if (supplier != null) {
                record = new JsonObject();
                record.addProperty("title", str(supplier, "compNM"));
                record.addProperty("content", "联系电话：" + str(supplier, "phone"));
            }
        } else if (path.startsWith("/wap/merch/imgs/")) {
            JsonObject merch = find(data, "merchs", "id", path.substring("/wap/merch/imgs/".length()));
            if (merch != null) {
                StringBuilder images = new StringBuilder(str(merch, "descript"));
                for (JsonElement image : merch.getAsJsonArray("images")) {
                    images.append("<br><img src=\"/").append(image.getAsString()).append("\">");
                }
                record = new JsonObject();
                record.addProperty("title", str(merch, "name"));
                record.addProperty("content", images.toString());
            }
        }
        if (record != null) {
            title = str(record, "title");
            body = str(record, "content");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
        send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A 32x32 picture in one solid colour taken from its name, so different images look different. */
    static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        int size = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(typeBytes, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---- plumbing ----

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.putIfAbsent(key, value);
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
