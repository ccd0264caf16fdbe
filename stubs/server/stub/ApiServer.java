// Stand-in for the app's API server (https://api.example/...), used by the tests and the README's start command.
// State in memory; start() points the JVM's https proxy at it (a tunnel to its TLS server, whose key this JVM
// trusts) and its http proxy at the avatar images.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    public static class User {
        public int uid;
        public String token = UUID.randomUUID().toString(), mobile = "", user_icon = "", nickname;
        public transient String account, password;
        public transient byte[] avatar;
    }

    public static class Item {
        public int id, zhishu, is_pk, uid; // uid: who posted it (0 = seeded)
        public String title, pic = "", group; // group: the View tab's title of an opinion, null for a topic
        public Map<Integer, Integer> votes = new HashMap<>(), marks = new HashMap<>(); // uid -> 1 red/like, 2 blue/dislike
    }

    public static class Comment {
        public int cid, topic, uid;
        public String content;
        public long time; // unix seconds
        public Set<Integer> likes = new HashSet<>();
    }

    static final Gson GSON = new Gson();
    static final Set<String> PUBLIC = Set.of("main", "view", "detail", "search", "login"); // the rest need a user
    public final List<Item> topics = new ArrayList<>(), opinions = new ArrayList<>(); // newest first
    public final List<Comment> comments = new ArrayList<>(); // newest first
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final int port;
    private final HttpServer server;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private static SSLContext tls;
    private int nextId = 1;

    public static ApiServer start() {
        try {
            return new ApiServer(0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("ApiServer on 127.0.0.1:" + new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).port
                + ", https proxy 127.0.0.1:" + System.getProperty("https.proxyPort"));
    }

    private ApiServer(int port) throws IOException {
        User a = user("小明", "123456"), b = user("阿花", "123456");
        long now = System.currentTimeMillis() / 1000;
        String[] seed = {"周末聚会玩什么", "狼人杀新手技巧", "最爱哪款桌游", "真心话还是大冒险", "剧本杀还是密室逃脱"};
        for (int i = 0; i < seed.length; i++) {
            Item t = item(seed[i], null);
            t.is_pk = i < 3 ? 0 : 1;
            topics.add(0, t);
            comment(t.id, a, "很有意思", now - 7200);
            comment(t.id, b, "同意楼上", now - 3600);
        }
        String[][] ops = {{"热门", "人多才热闹"}, {"热门", "惩罚越简单越好"}, {"最新", "线上聚会也好玩"}, {"最新", "桌游更拉近距离"}};
        for (String[] s : ops) opinions.add(item(s[1], s[0]));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/avatar/", this::handle);
        server.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::tunnel).start();
        this.port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(this.port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    // a key for api.example, made once by keytool and trusted from then on
    static synchronized SSLContext tls() throws IOException {
        if (tls == null) try {
            File store = File.createTempFile("api", ".p12");
            String pass = UUID.randomUUID().toString();
            store.delete();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-alias", "api", "-dname", "CN=api.example", "-ext", "SAN=dns:api.example", "-validity", "30",
                    "-keystore", store.getPath(), "-storepass", pass).start().waitFor();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(KeyStore.getInstance(store, pass.toCharArray()), pass.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", pass);
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
        return tls;
    }

    // answers each CONNECT and joins the client to the TLS server
    private void tunnel() {
        try {
            while (true) {
                Socket in = tunnel.accept(), out = new Socket("127.0.0.1", https.getAddress().getPort());
                new Thread(() -> {
                    try {
                        InputStream head = in.getInputStream();
                        for (int n = 0, c; n < 4 && (c = head.read()) >= 0; ) n = c == "\r\n\r\n".charAt(n) ? n + 1 : c == '\r' ? 1 : 0;
                        in.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes(ISO_8859_1));
                        pipe(head, out.getOutputStream());
                        pipe(out.getInputStream(), in.getOutputStream());
                    } catch (IOException ignored) {
                    }
                }).start();
            }
        } catch (IOException closed) {
        }
    }

    static void pipe(InputStream in, OutputStream out) {
        new Thread(() -> {
            try (in; out) {
                in.transferTo(out);
            } catch (IOException ignored) {
            }
        }).start();
    }

    User user(String account, String password) {
        User u = new User();
        u.uid = users.size() + 1;
        u.account = u.nickname = account;
        u.password = password;
        users.put(u.uid, u);
        return u;
    }

    Item item(String title, String group) {
        Item t = new Item();
        t.id = nextId++;
        t.title = title;
        t.group = group;
        t.zhishu = 100 + t.id * 37;
        return t;
    }

    void comment(int topic, User u, String content, long time) {
        Comment c = new Comment();
        c.cid = comments.size() + 1;
        c.topic = topic;
        c.uid = u.uid;
        c.content = content;
        c.time = time;
        comments.add(0, c);
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        byte[] body = x.getRequestBody().readAllBytes(), out;
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        if (path.startsWith("/avatar/")) {
            User u = users.values().stream().filter(i -> path.equals("/avatar/" + i.uid)).findFirst().orElse(null);
            out = u == null || u.avatar == null ? new byte[0] : u.avatar;
            type = "image/jpeg";
        } else {
            Map<String, String> p = new HashMap<>();
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) {
                String s = new String(body, ISO_8859_1);
                for (String part : s.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9)))) {
                    int h = part.indexOf("\r\n\r\n");
                    Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                    if (h < 0 || !m.find()) continue;
                    String v = part.substring(h + 4, part.length() - 2); // raw bytes as ISO-8859-1 chars
                    p.put(m.group(1), m.group(1).equals("file") ? v : new String(v.getBytes(ISO_8859_1), UTF_8));
                }
            } else {
                for (String kv : new String(body, UTF_8).split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                }
            }
            JsonObject r;
            try {
                r = call(p, x.getRequestHeaders().getFirst("Host"));
            } catch (RuntimeException e) {
                r = reply(0, "参数错误", null);
            }
            out = r.toString().getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject reply(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    static JsonObject ok(String msg) {
        return reply(1, msg, null);
    }

    static JsonObject fail(String msg) {
        return reply(0, msg, null);
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * 10;
        return from < 0 || from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + 10));
    }

    Item find(int id) {
        for (List<Item> l : List.of(topics, opinions)) for (Item t : l) if (t.id == id) return t;
        return null;
    }

    JsonObject json(Item t, int uid) {
        int n = t.votes.size(), hong = n == 0 ? 50 : Math.round(Collections.frequency(t.votes.values(), 1) * 100f / n);
        return obj("id", t.id, "gameid", "" + t.id, "title", t.title, "pic", t.pic, "zhishu", t.zhishu,
                "huifu", comments.stream().filter(c -> c.topic == t.id).count(), "is_pk", t.is_pk, "hong", hong,
                "lan", 100 - hong, "type1", t.votes.getOrDefault(uid, 0), "zan", Collections.frequency(t.marks.values(), 1),
                "cai", Collections.frequency(t.marks.values(), 2), "type2", t.marks.getOrDefault(uid, 0));
    }

    List<JsonObject> json(List<Item> l, int uid) {
        return l.stream().map(t -> json(t, uid)).toList();
    }

    static List<JsonObject> banners() {
        return List.of(obj("pic", "", "page_type", "url", "param", Map.of("target_url", "https://www.example.com/")));
    }

    JsonObject call(Map<String, String> p, String host) {
        String act = p.getOrDefault("act", "");
        User u = users.get(Integer.valueOf(p.getOrDefault("uid", "0")));
        if (u != null && !u.token.equals(p.get("token"))) u = null;
        if (u == null && !PUBLIC.contains(act)) return reply(-1, "请先登录", null);
        int uid = u == null ? 0 : u.uid;
        switch (act) {
            case "main":
                return reply(1, "成功", obj("banner", banners(), "list", json(topics, uid)));
            case "view": {
                Map<String, List<Item>> groups = new LinkedHashMap<>();
                for (Item t : opinions) groups.computeIfAbsent(t.group, k -> new ArrayList<>()).add(t);
                List<JsonObject> a = new ArrayList<>();
                groups.forEach((title, l) -> a.add(obj("title", title, "list", json(l, uid))));
                return reply(1, "成功", a);
            }
            case "detail": {
                Item t = find(Integer.parseInt(p.get("id")));
                if (t == null) return fail("话题不存在");
                List<JsonObject> list = new ArrayList<>();
                for (Comment c : page(comments.stream().filter(c -> c.topic == t.id).toList(), p)) {
                    User w = users.get(c.uid);
                    list.add(obj("cid", c.cid, "content", c.content, "name", t.title, "pics", List.of(),
                            "community_info", obj("user_icon", w.user_icon, "user_nickname", w.nickname), "view_count", 0,
                            "release_time", c.time, "like_count", c.likes.size(), "me_like", c.likes.contains(uid) ? 1 : 0));
                }
                return reply(1, "成功", obj("ad", banners(), "info", json(t, uid), "list", list));
            }
            case "search":
                return reply(1, "成功", json(topics.stream().filter(t -> t.title.contains(p.get("keyword"))).toList(), uid));
            case "login": {
                String account = p.get("account"), password = p.get("password");
                if (blank(account) || blank(password)) return fail("请输入账号密码");
                User w = users.values().stream().filter(i -> i.account.equals(account)).findFirst()
                        .orElseGet(() -> user(account, password));
                if (!w.password.equals(password)) return fail("密码错误");
                return reply(1, "登录成功", w);
            }
            case "user_info":
                return reply(1, "成功", u); // UserData: transient fields stay out
            case "nickname": {
                if (blank(p.get("nickname"))) return fail("请输入昵称");
                u.nickname = p.get("nickname");
                return ok("修改成功");
            }
            case "avatar": {
                if (blank(p.get("file"))) return fail("请选择图片");
                u.avatar = p.get("file").getBytes(ISO_8859_1);
                u.user_icon = "http://" + host + "/avatar/" + u.uid;
                return ok("上传成功");
            }
            case "comment": {
                Item t = find(Integer.parseInt(p.get("gameid")));
                if (t == null) return fail("话题不存在");
                if (blank(p.get("content"))) return fail("请输入内容");
                comment(t.id, u, p.get("content"), System.currentTimeMillis() / 1000);
                return ok("评论成功");
            }
            case "action": {
                Item t = find(Integer.parseInt(p.get("id")));
                int type = Integer.parseInt(p.get("type")), value = Integer.parseInt(p.get("value"));
                if (t == null || value < 1 || value > 2 || type == 1 && t.is_pk != 1) return fail("参数错误");
                Map<Integer, Integer> m = type == 1 ? t.votes : t.marks;
                if (m.containsKey(uid)) return fail(type == 1 ? "已投过票" : "已评价过");
                m.put(uid, value);
                return ok(type == 1 ? "投票成功" : "评价成功");
            }
            case "like": {
                int cid = Integer.parseInt(p.get("cid"));
                Comment c = comments.stream().filter(i -> i.cid == cid).findFirst().get();
                return c.likes.add(uid) ? ok("点赞成功") : fail("已点过赞");
            }
            case "my_list": {
                int type = Integer.parseInt(p.get("type"));
                List<Item> l = new ArrayList<>(topics);
                l.addAll(opinions);
                l.removeIf(t -> !(type == 1 ? t.uid == uid : type == 2 ? t.votes.containsKey(uid) : t.marks.getOrDefault(uid, 0) == 1));
                return reply(1, "成功", json(page(l, p), uid));
            }
            case "post": {
                if (blank(p.get("title"))) return fail("请输入标题");
                Item t = item(p.get("title"), null);
                t.uid = uid;
                topics.add(0, t);
                return ok("发布成功");
            }
            case "bind": {
                if (blank(p.get("mobile"))) return fail("请输入手机号");
                u.mobile = p.get("mobile");
                return ok("绑定成功");
            }
            case "password": {
                if (!u.password.equals(p.get("old_password"))) return fail("原密码错误");
                if (blank(p.get("new_password"))) return fail("请输入新密码");
                u.password = p.get("new_password");
                return ok("修改成功");
            }
            default:
                return fail("未知接口");
        }
    }
}
