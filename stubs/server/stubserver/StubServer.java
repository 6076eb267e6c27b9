/*
 * Stand-in for the app's two servers, on 127.0.0.1 (JDK com.sun.net.httpserver, no dependency
 * but Gson).
 * - The main API (http/MainApiService.kt) is a small working replacement of the product's own
 *   server: users, tokens, usage (score, VIP), use-records, feedback and orders live in memory and
 *   every answer is computed from the requests; but for login and the version check, an unknown
 *   `token` header answers code 4003.
 *   Prices and the latest version come from stubs/server/catalog.json; the version's update
 *   package is served at its downloadUrl. Orders are created, never paid: only a test's own
 *   call to markPaid() pays one.
 * - The upload and AI model server (http/SecondaryApiService.kt) is a plain stand-in: uploads are
 *   stored and served under /files/, and the model endpoints turn the uploaded image into a result
 *   image by a simple change of its pixels, then mark the use-record done (at once, or, while a
 *   test queues model runs, when it runs the queue).
 * Every answer uses the envelope {"code":0,"message":...,"result":...} that http/HttpResult.kt reads.
 * Run alone: StubServer.main(port); tests call start().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Routes every request through one handler. It records the query and waits on any hold. It then
 * answers the update package, failing paths, stored files, uploads, model runs, login and the
 * version check without a token. All other paths go to the token-checked main API, with POST form
 * fields merged into the query. Users, records, orders and files live in maps that request threads
 * share with a test's own calls, and login, mainApi, markPaid and runQueue are synchronized on the
 * server. A RuntimeException becomes a code-500 envelope, and every envelope is sent with HTTP
 * status 200.
 */
public final class StubServer {
    /** System properties that di/NetworkModule.kt reads for the two base URLs. */
    public static final String MAIN_URL_PROPERTY = "txgj.mainBaseUrl";
    public static final String SECONDARY_URL_PROPERTY = "txgj.secondaryBaseUrl";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static final class Usage {
        public long id, userId, aCount, bCount, cCount, dCount, eCount;
        public int score, ifVip, vipType;
        public String vipStart, vipEnd, createTime, updateTime, createBy = "", updateBy;
    }

    public static final class User {
        public long id;
        public String token, openId, unionId = "", nickName, avatarUrl = "", phone = "", password = "", account = "";
        public int ifGuider, platform, delFlag, blackFlag;
        public long guiderId;
        public String createTime, updateTime = "", createBy = "", updateBy = "";
        public Usage userUsage = new Usage();
    }

    public static final class Record {
        public int id, status, usageTime, productId, queue, delFlag;
        public long userId;
        public String img, imgUrl, afterImg, afterImgUrl, domain, createTime, completionTime, statusMsg,
                usageTimeStr, productDes, traceId, createBy = "", updateTime, updateBy;
        public Object failReason;
    }

    public static final class Order {
        public String orderId, kind;
        public int priceId;
        public long userId;
        public boolean paid;
    }

    private final HttpServer http;
    private final JsonObject catalog;
    private final Map<String, User> usersByCode = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<Integer, Record> records = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<String> feedback = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private volatile JsonObject latestVersion;
    /** The parameters of the last request to each path, as the app sent them. */
    public final Map<String, Map<String, String>> lastRequest = new ConcurrentHashMap<>();
    /** A test's own call: requests to these paths answer code 500 with this message, as a failing server's would. */
    public final Map<String, String> failing = new ConcurrentHashMap<>();
    /** A test's own call: requests to these paths wait until their future is completed, as a slow server's would. */
    public final Map<String, CompletableFuture<Void>> holding = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        catalog = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        latestVersion = catalog.getAsJsonObject("latestVersion");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        // The catalog names the update package relative to this server; it is served at that path.
        latestVersion.addProperty("downloadUrl", baseUrl() + latestVersion.get("downloadUrl").getAsString());
    }

    /** Starts on a free port and points the app's base URLs at it. */
    public static StubServer start() throws IOException {
        return new StubServer(0).use();
    }

    /** Points the app's base URLs at this server (a test class of another sandbox may have moved them). */
    public StubServer use() {
        System.setProperty(MAIN_URL_PROPERTY, baseUrl());
        System.setProperty(SECONDARY_URL_PROPERTY, baseUrl());
        return this;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The version a client is told about when its own is older. */
    public void setLatestVersion(int versionCode, String versionName, String description) {
        JsonObject v = latestVersion.deepCopy();
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionName);
        v.addProperty("updateDescription", description);
        latestVersion = v;
    }

    public User userByToken(String token) {
        return usersByToken.get(token);
    }

    /** A test's own call: the server forgets this login token (it then answers 4003 for it). */
    public void forgetToken(String token) {
        usersByToken.remove(token);
    }

    public Order order(String orderId) {
        return orders.get(orderId);
    }

    /** The orders of one user, oldest first. */
    public List<Order> orders(long userId) {
        List<Order> mine = new ArrayList<>();
        orders.values().stream().filter(o -> o.userId == userId)
                .sorted((a, b) -> Long.compare(Long.parseLong(a.orderId.substring(1)), Long.parseLong(b.orderId.substring(1)))).forEach(mine::add);
        return mine;
    }

    /** A test's own call: while set, model runs wait in a queue (their use-records 等待处理) until runQueue(), as on a busy model server. */
    public volatile boolean queueModelRuns;
    private final List<Runnable> modelQueue = new ArrayList<>();

    /** The queued model runs finish: their results are served and their use-records done. */
    public synchronized void runQueue() {
        modelQueue.forEach(Runnable::run);
        modelQueue.clear();
    }

    /** A test's own call: the payment of this order went through. */
    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) return;
        order.paid = true;
        User user = usersByToken.values().stream().filter(u -> u.id == order.userId).findFirst().orElse(null);
        if (user == null) return;
        JsonObject price = price(order.kind.startsWith("vip") ? "vipPrices" : "scorePrices", order.priceId);
        Usage usage = user.userUsage;
        if (order.kind.startsWith("vip")) {
            int type = price.get("type").getAsInt();
            usage.ifVip = 1;
            usage.vipType = type;
            Calendar end = Calendar.getInstance();
            usage.vipStart = format(end.getTime());
            if (type == 1) end.add(Calendar.YEAR, 1);
            if (type == 2) end.add(Calendar.MONTH, 1);
            if (type == 3) end.add(Calendar.DAY_OF_MONTH, 1);
            usage.vipEnd = type == 0 ? null : format(end.getTime());
            usage.score += price.get("dayScore").getAsInt();
        } else {
            usage.score += price.get("num").getAsInt();
        }
        usage.updateTime = format(new Date());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            lastRequest.put(path, q);
            CompletableFuture<Void> hold = holding.get(path);
            // No executor is set on the HttpServer, so requests run on its single dispatcher
            // thread. While a hold waits, every other request to this server waits behind it too,
            // not only the held path.
            if (hold != null) hold.join();
            if (path.equals(java.net.URI.create(latestVersion.get("downloadUrl").getAsString()).getPath())) {
                // The update package stands for the version it names
                String name = latestVersion.get("versionName").getAsString() + " (" + latestVersion.get("versionCode").getAsInt() + ")";
                // The body is only the version's name and code as text, sent with the package
                // content type. It is not an installable package, so a client can fetch it but
                // could not install it.
                send(ex, 200, name.getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
                return;
            }
            if (failing.containsKey(path)) {
                reply(ex, 500, failing.get(path), null);
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] data = files.get(path.substring("/files/".length()));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "image/png");
                return;
            }
            switch (path) {
                case "/upload_image/": upload(ex); return;
                case "/human_matting":
                case "/portrait_enhancement":
                case "/skin_retouching": model(ex, path, q); return;
                case "/user/appLoginByWx": reply(ex, 0, "ok", login(q.get("code"))); return;
                case "/app/checkVersion": {
                    // asked at every start, logged in or not
                    int current = Integer.parseInt(q.getOrDefault("currentVersionCode", "0"));
                    JsonObject latest = latestVersion;
                    reply(ex, 0, "ok", latest.get("versionCode").getAsInt() > current ? latest : null);
                    return;
                }
                default: break;
            }
            User user = usersByToken.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
            if (user == null) {
                reply(ex, 4003, "登录已过期，请重新登录", null);
                return;
            }
            if ("POST".equals(ex.getRequestMethod())) q.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            mainApi(ex, path, q, user);
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e.getMessage()), null);
        }
    }

    private synchronized void mainApi(HttpExchange ex, String path, Map<String, String> q, User user) throws IOException {
        switch (path) {
            case "/usage/get": reply(ex, 0, "ok", user.userUsage); return;
            case "/usage/updateScore":
                user.userUsage.score = Integer.parseInt(q.get("score"));
                user.userUsage.updateTime = format(new Date());
                reply(ex, 0, "ok", user.userUsage);
                return;
            case "/use-record/add": {
                Record r = new Record();
                r.id = ids.getAndIncrement();
                r.userId = user.id;
                r.productId = Integer.parseInt(q.get("productId"));
                r.domain = q.get("domain");
                r.img = q.get("img");
                r.imgUrl = r.domain + r.img;
                r.createTime = format(new Date());
                r.traceId = UUID.randomUUID().toString();
                setStatus(r, 0);
                records.put(r.id, r);
                reply(ex, 0, "ok", r.id);
                return;
            }
            case "/use-record/get/": {
                Record r = ownRecord(user, q.get("id"));
                reply(ex, r == null ? 404 : 0, r == null ? "记录不存在" : "ok", r);
                return;
            }
            case "/use-record/delete": {
                Record r = ownRecord(user, q.get("id"));
                if (r != null) records.remove(r.id);
                reply(ex, r == null ? 404 : 0, r == null ? "记录不存在" : "ok", r == null ? null : "ok");
                return;
            }
            case "/use-record/hasDownloadImage": {
                Record r = ownRecord(user, q.get("id"));
                if (r != null) setStatus(r, 11);
                reply(ex, r == null ? 404 : 0, r == null ? "记录不存在" : "ok", r == null ? null : "ok");
                return;
            }
            case "/use-record/list/": {
                List<Record> mine = new ArrayList<>();
                records.values().stream().filter(r -> r.userId == user.id)
                        .sorted((a, b) -> b.id - a.id).forEach(mine::add);
                int pageNum = Math.max(1, Integer.parseInt(q.getOrDefault("pageNum", "1")));
                int pageSize = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "10")));
                int totalPage = (mine.size() + pageSize - 1) / pageSize;
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("totalRow", mine.size());
                page.put("pageNumber", pageNum);
                page.put("firstPage", pageNum == 1);
                page.put("lastPage", pageNum >= totalPage);
                page.put("totalPage", totalPage);
                page.put("pageSize", pageSize);
                page.put("list", mine.subList(Math.min(mine.size(), (pageNum - 1) * pageSize), Math.min(mine.size(), pageNum * pageSize)));
                reply(ex, 0, "ok", page);
                return;
            }
            case "/vipPrice/getAll": reply(ex, 0, "ok", catalog.get("vipPrices")); return;
            case "/scorePrice/getAll": reply(ex, 0, "ok", catalog.get("scorePrices")); return;
            case "/vipOrderPro/appCreateOrderAndWxPrepay": reply(ex, 0, "ok", wxOrder(user, "vipWx", q.get("vipPriceId"))); return;
            case "/vipOrderPro/createByAlipay": reply(ex, 0, "ok", alipayOrder(user, "vipAlipay", q.get("vipPriceId"))); return;
            case "/scoreOrder/appCreateOrderAndWxPrepay": reply(ex, 0, "ok", wxOrder(user, "scoreWx", q.get("scorePriceId"))); return;
            case "/scoreOrder/createByAlipay": reply(ex, 0, "ok", alipayOrder(user, "scoreAlipay", q.get("scorePriceId"))); return;
            case "/feedBack/add":
                feedback.add(q.get("content"));
                reply(ex, 0, "ok", "ok");
                return;
            case "/user/cancelAccount":
                usersByToken.remove(user.token);
                usersByCode.values().remove(user);
                records.values().removeIf(r -> r.userId == user.id);
                reply(ex, 0, "ok", "ok");
                return;
            default: reply(ex, 404, "no such path: " + path, null);
        }
    }

    /**
     * Any non-empty code is accepted. The same code always gives back the same user with a fresh
     * token and drops the old token. A WeChat login code, by contrast, can be exchanged only once.
     */
    private synchronized User login(String code) {
        if (code == null || code.isEmpty()) throw new IllegalArgumentException("code is required");
        User user = usersByCode.get(code);
        String now = format(new Date());
        if (user == null) {
            user = new User();
            user.id = ids.getAndIncrement();
            user.openId = "o" + sha(code).substring(0, 27);
            user.nickName = "微信用户" + user.id;
            user.createTime = now;
            user.userUsage.id = user.id;
            user.userUsage.userId = user.id;
            user.userUsage.createTime = now;
            usersByCode.put(code, user);
        } else {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.updateTime = now;
        usersByToken.put(user.token, user);
        return user;
    }

    private Record ownRecord(User user, String id) {
        Record r = id == null ? null : records.get(Integer.parseInt(id));
        return r != null && r.userId == user.id ? r : null;
    }

    private static void setStatus(Record r, int status) {
        r.status = status;
        String[] names = {"等待处理", "正在处理", "已完成", "处理失败", "拒绝处理", "图片违规"};
        r.statusMsg = status == 11 ? "已下载" : names[status];
        r.updateTime = format(new Date());
    }

    private JsonObject price(String list, int id) {
        for (var e : catalog.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new IllegalArgumentException("no price " + id);
    }

    private Order newOrder(User user, String kind, String priceId) {
        Order order = new Order();
        order.orderId = "T" + System.currentTimeMillis() + ids.getAndIncrement();
        order.kind = kind;
        order.priceId = Integer.parseInt(priceId);
        order.userId = user.id;
        price(kind.startsWith("vip") ? "vipPrices" : "scorePrices", order.priceId);
        orders.put(order.orderId, order);
        return order;
    }

    private Map<String, String> wxOrder(User user, String kind, String priceId) {
        Order order = newOrder(user, kind, priceId);
        Map<String, String> pay = new LinkedHashMap<>();
        // The app id is a placeholder and the partner id is fixed. The sign is a SHA-256 of the
        // joined values with no merchant key, so it is not a WeChat Pay signature, and the WeChat
        // SDK could not pay this prepay. The order stays unpaid until markPaid().
        pay.put("appId", "YOUR_WECHAT_APP_ID");
        pay.put("partnerId", "stub-partner");
        pay.put("prepayId", "wx" + sha(order.orderId).substring(0, 30));
        pay.put("package", "Sign=WXPay");
        pay.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", sha(String.join("&", pay.values())).toUpperCase());
        pay.put("orderId", order.orderId);
        return pay;
    }

    private Map<String, String> alipayOrder(User user, String kind, String priceId) {
        Order order = newOrder(user, kind, priceId);
        JsonObject price = price(kind.startsWith("vip") ? "vipPrices" : "scorePrices", order.priceId);
        Map<String, String> pay = new LinkedHashMap<>();
        // The order string carries only the trade number and amount, unsigned. Alipay's own order
        // strings also carry the app id, method, business content and a signature, so the Alipay
        // SDK could not pay this one.
        pay.put("orderStr", "out_trade_no=" + order.orderId + "&total_amount=" + price.get("price").getAsString());
        pay.put("orderId", order.orderId);
        return pay;
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        byte[] file = multipartFile(body, type.substring(type.indexOf("boundary=") + 9));
        if (file == null) {
            reply(ex, 400, "missing part 'file'", null);
            return;
        }
        String name = UUID.randomUUID() + ".img";
        files.put(name, file);
        Map<String, String> result = new LinkedHashMap<>();
        result.put("domain", baseUrl() + "files/");
        result.put("img", name);
        reply(ex, 0, "ok", result);
    }

    private void model(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        byte[] source = files.get(q.get("file_name"));
        Record record = records.get(Integer.parseInt(q.getOrDefault("use_record_id", "0")));
        if (source == null || record == null) {
            reply(ex, 404, "file or record not found", null);
            return;
        }
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(source));
        if (in == null) {
            synchronized (this) { setStatus(record, 5); }
            reply(ex, 0, "ok", Map.of("queue", 0));
            return;
        }
        BufferedImage out = transform(in, path, q.get("bg_color"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        String name = UUID.randomUUID() + ".png";
        files.put(name, png.toByteArray());
        int queue;
        synchronized (this) {
            Runnable done = () -> {
                record.afterImg = name;
                record.afterImgUrl = record.domain + name;
                record.completionTime = format(new Date());
                record.usageTime = 1;
                record.usageTimeStr = "1秒";
                setStatus(record, 2);
            };
            if (queueModelRuns) modelQueue.add(done); else done.run();
            queue = queueModelRuns ? modelQueue.size() : 0;
        }
        reply(ex, 0, "ok", Map.of("queue", queue));
    }

    /**
     * The model stand-ins: matting lays the outer eighth of the picture (taken as background) over
     * with the given colour (its first #RRGGBB; white if it names none), or makes it transparent
     * without one; enhancement brightens every
     * pixel; retouching smooths with a 3x3 mean.
     */
    private static BufferedImage transform(BufferedImage in, String path, String bgColor) {
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int bw = Math.max(1, w / 8), bh = Math.max(1, h / 8);
        java.util.regex.Matcher hex = java.util.regex.Pattern.compile("[0-9A-Fa-f]{6}").matcher(bgColor == null ? "" : bgColor);
        int bg = bgColor == null || bgColor.isEmpty() ? 0 : 0xFF000000 | (hex.find() ? Integer.parseInt(hex.group(), 16) : 0xFFFFFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = in.getRGB(x, y);
                if (path.equals("/human_matting")) {
                    boolean background = x < bw || y < bh || x >= w - bw || y >= h - bh;
                    out.setRGB(x, y, background ? bg : argb);
                } else if (path.equals("/portrait_enhancement")) {
                    int r = Math.min(255, ((argb >> 16) & 0xFF) + 40), g = Math.min(255, ((argb >> 8) & 0xFF) + 40), b = Math.min(255, (argb & 0xFF) + 40);
                    out.setRGB(x, y, (argb & 0xFF000000) | (r << 16) | (g << 8) | b);
                } else {
                    int r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int xx = x + dx, yy = y + dy;
                            if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                            int p = in.getRGB(xx, yy);
                            r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF; n++;
                        }
                    }
                    out.setRGB(x, y, (argb & 0xFF000000) | ((r / n) << 16) | ((g / n) << 8) | (b / n));
                }
            }
        }
        return out;
    }

    /** The bytes of the part named "file" of a multipart/form-data body. */
    private static byte[] multipartFile(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = new String(delimiter, StandardCharsets.ISO_8859_1);
        int pos = 0;
        while ((pos = text.indexOf(delim, pos)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", pos);
            int next = text.indexOf(delim, pos + delim.length());
            if (headersEnd < 0 || next < 0) return null;
            String headers = text.substring(pos, headersEnd);
            if (headers.contains("name=\"file\"")) {
                int start = headersEnd + 4, end = next - 2;
                byte[] part = new byte[end - start];
                System.arraycopy(body, start, part, 0, part.length);
                return part;
            }
            pos = next;
        }
        return null;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String message, Object result) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("result", result);
        send(ex, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static String sha(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
