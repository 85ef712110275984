// Stand-in for the app's PHP backend: an in-memory HTTP server (JDK httpserver + Gson), fresh from backend/seed.json at each start.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    static class U {
        int ID, country, coins, points, total;
        String username = "", pass, email = "", address = "", mobile = "", age = "", fmctoken = "", img = "", type = "member", related = "";
        Set<Integer> favs = new HashSet<>(), bought = new HashSet<>(), friends = new HashSet<>();
        List<JsonObject> notes = new ArrayList<>();
    }

    static class G {
        int ID, price;
        String name, product_type, img;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final List<U> users = new ArrayList<>();
    private final List<G> games;
    private final List<Map<String, Object>> contacts = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private Map<String, String> q;
    /** Each request's path and query, as a server's access log records them. */
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Backend.class.getResourceAsStream("seed.json").readAllBytes(), UTF_8);
        seed = gson.fromJson(text.replace("@/", base), JsonObject.class);
        users.addAll(Arrays.asList(gson.fromJson(seed.get("users"), U[].class)));
        games = Arrays.asList(gson.fromJson(seed.get("games"), G[].class));
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "8080"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] body = ex.getRequestBody().readAllBytes(), out = null;
        int code = 200;
        try {
            if (p.startsWith("/img/")) {
                BufferedImage im = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                int rgb = Integer.parseInt(p.substring(5).replace(".png", ""), 16);
                for (int i = 0; i < 64; i++) im.setRGB(i % 8, i / 8, rgb);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                ImageIO.write(im, "png", b);
                out = b.toByteArray();
                type = "image/png";
            } else if (p.startsWith("/up/")) {
                out = uploads.get(p.substring(4));
                type = "application/octet-stream";
            } else if (p.startsWith("/game/")) {
                G g = game(Integer.parseInt(p.substring(6)));
                if (g != null) out = ("<html><body><h1>" + g.name + "</h1><p>Playing…</p></body></html>").getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                q = new HashMap<>();
                String raw = ex.getRequestURI().getRawQuery(), contentType = ex.getRequestHeaders().getFirst("Content-Type");
                log.add(p + (raw == null ? "" : "?" + raw));
                if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) raw = raw == null ? new String(body, UTF_8) : raw + "&" + new String(body, UTF_8);
                if (raw != null) for (String kv : raw.split("&")) {
                    int e = kv.indexOf('=');
                    q.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
                }
                byte[] pass = part(contentType, body, "user_pass");
                if (pass != null) q.put("user_pass", new String(pass, UTF_8));
                Object r = call(p.substring(1), contentType, body);
                if (r != null) out = gson.toJson(r).getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = null;
        }
        if (out == null) {
            code = code == 500 ? 500 : 404;
            out = ("{\"message\":\"" + (code == 500 ? "Server error" : "Not found") + "\",\"status\":false}").getBytes(UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object call(String name, String contentType, byte[] body) {
        U u = user(i("user_id")), x;
        G g = game(i("pro_id"));
        switch (name) {
            case "register_visitor.php":
                x = add("visitor");
                x.username = "Visitor " + x.ID;
                x.fmctoken = s("fmctoken");
                return login(x, true, "Welcome");
            case "register_mem.php":
                if (byEmail(s("email")) != null) return login(null, false, "This e-mail is already registered");
                x = add("member");
                x.username = s("username");
                x.pass = s("user_pass");
                x.fmctoken = s("fmctoken");
                x.address = s("address");
                x.mobile = s("user_mobile");
                x.email = s("email");
                x.related = s("promo_code_related");
                x.country = i("country_id");
                x.age = s("age");
                for (U o : users)
                    if (o != x && !x.related.isEmpty() && promo(o).equalsIgnoreCase(x.related)) {
                        x.coins += seed.get("other_register_coins").getAsInt();
                        o.coins += seed.get("ur_register_coins").getAsInt();
                        note(o, "Promo code", x.username + " registered with your promo code: +" + seed.get("ur_register_coins").getAsString() + " coins");
                    }
                return login(x, true, "Registration done");
            case "login.php":
                x = byEmail(s("email"));
                if (x == null || !s("user_pass").equals(x.pass)) return login(null, false, "Wrong e-mail or password");
                x.fmctoken = s("fmctoken");
                return login(x, true, "Welcome back " + x.username);
            case "register_login_facebook.php":
            case "register_login_google.php":
                if (s("email").isEmpty()) return login(null, false, "An e-mail is needed");
                x = byEmail(s("email"));
                if (x == null) {
                    x = add(name.contains("facebook") ? "facebook" : "google");
                    x.email = s("email");
                    x.username = s("name");
                    x.img = s("picture");
                }
                x.fmctoken = s("fmctoken");
                return login(x, true, "Welcome " + x.username);
            case "activation_code.php":
                return byEmail(s("email")) == null ? login(null, false, "E-mail not found") : login(null, true, "A reset code was sent to your e-mail");
            case "logout.php":
                if (u != null) u.fmctoken = "";
                return login(u, true, "Logged out");
            case "account_details.php":
            case "players_msg.php":
                return u == null ? login(null, false, "User not found") : login(u, true, place(u));
            case "get_user_information.php":
                return u == null ? o("data", null, "message", "User not found", "status", false)
                        : o("data", row(u, "mobile", u.mobile, "name", u.username, "player_level_name", level(u), "player_order", rank(u)), "message", "ok", "status", true);
            case "get_products_home.php":
                return games(u, o -> o.product_type.equals("home"));
            case "get_products_top_offers.php":
                return games(u, o -> o.product_type.equals("offer"));
            case "my_favorite.php":
                return games(u, o -> u != null && u.favs.contains(o.ID));
            case "check_coins.php":
                if (u == null || g == null) return login(null, false, "Unknown user or game");
                if (allowed(u, g)) return login(u, true, "You can already play this game");
                if (u.coins < g.price) return login(u, false, "Not enough coins: the game costs " + g.price + ", you have " + u.coins);
                u.coins -= g.price;
                u.bought.add(g.ID);
                return login(u, true, "Game unlocked, " + u.coins + " coins left");
            case "add_favorite.php":
                if (u == null || g == null || !s("type").matches("like|dislike")) return login(null, false, "Unknown user or game");
                if (s("type").equals("like")) u.favs.add(g.ID);
                else u.favs.remove(g.ID);
                return login(u, true, s("type").equals("like") ? "Added to favourites" : "Removed from favourites");
            case "add_coins.php":
                if (u == null || g == null || !allowed(u, g)) return login(null, false, "Unknown user or locked game");
                int sec = Math.max(0, i("period_seconds"));
                u.points += sec;
                u.total += sec;
                return login(u, true, "+" + sec + " points");
            case "levels.php":
                return list(seed.get("levels"));
            case "get_players_orders.php": {
                String t = s("order_type");
                int min = seed.get("minimum_winner_points").getAsInt();
                boolean up = s("is_up_to_minimum").equals("true");
                List<Object> l = new ArrayList<>();
                List<U> r = ranked(o -> (t.equals("app") || t.equals("face") && u != null && u.friends.contains(o.ID)
                        || t.equals("country") && u != null && o.country == u.country) && (!up || o.total >= min));
                for (U o : r)
                    l.add(row(o, "minimum_winner_points", seed.get("minimum_winner_points").getAsString(), "is_friend", u != null && u.friends.contains(o.ID),
                            "player_level_name", level(o), "player_order", l.size() + 1, "user_mobile", o.mobile, "username", o.username));
                return list(l);
            }
            case "follow_unfollow_friends.php":
                x = user(i("user_friend_id"));
                if (u == null || x == null || x == u || !s("type").matches("follow|unfollow")) return login(null, false, "Unknown player");
                if (s("type").equals("unfollow")) {
                    u.friends.remove(x.ID);
                    return login(u, true, "You unfollowed " + x.username);
                }
                if (u.friends.add(x.ID)) note(x, "New follower", u.username + " follows you");
                return login(u, true, "You follow " + x.username);
            case "gifts.php":
                return list(seed.get("gifts"));
            case "add_coins_gifts.php":
                if (u == null || i("value") <= 0) return login(null, false, "Unknown user or gift");
                u.coins += i("value");
                return login(u, true, i("value") + " coins added");
            case "notifications.php": {
                List<JsonObject> l = new ArrayList<>();
                seed.getAsJsonArray("notifications").forEach(e -> l.add(e.getAsJsonObject()));
                if (u != null) l.addAll(u.notes);
                l.sort(Comparator.comparing((JsonObject e) -> e.get("notifcations_date").getAsString()).reversed());
                return list(l);
            }
            case "user_share.php":
                return o("data", u == null ? List.of() : List.of(o("id", u.ID, "other_register_coins", seed.get("other_register_coins").getAsString(),
                        "promo", promo(u), "ur_register_coins", seed.get("ur_register_coins").getAsString())), "message", u == null ? "User not found" : "ok", "status", u != null);
            case "contactus.php":
                contacts.add(o("name", s("name"), "email", s("email"), "mobile", s("mobile"), "message", s("message")));
                return login(null, true, "Thank you, your message was received");
            case "terms_pages.php": {
                JsonObject t = seed.getAsJsonObject("terms").getAsJsonObject(s("id"));
                return o("ID", i("id"), "details", t == null ? "" : t.get("details").getAsString(), "message", t == null ? "Page not found" : "ok",
                        "status", t != null, "title", t == null ? "" : t.get("title").getAsString());
            }
            case "get_countries_all.php":
                return list(seed.get("countries"));
            case "get_awards_categores.php":
                return list(seed.get("award_categories"));
            case "get_cats_awards.php":
                return list(orEmpty(seed.getAsJsonObject("prizes").get(s("cat_id"))));
            case "user_awards.php":
                return list(orEmpty(seed.getAsJsonObject("user_awards").get(s("user_id"))));
            case "winner_list.php": {
                JsonObject p = seed.getAsJsonObject("prizes").getAsJsonArray("1").get(0).getAsJsonObject();
                String[] k = {"first", "second", "third"};
                List<U> r = ranked(o -> true);
                List<Object> l = new ArrayList<>();
                for (int n = 0; n < 3 && n < r.size(); n++)
                    l.add(o("awards_img", p.get(k[n] + "_img"), "awards_name", p.get(k[n] + "_name"), "id", r.get(n).ID,
                            "total_points", "" + r.get(n).total, "user_name", r.get(n).username));
                return list(l);
            }
            case "winner_list_pre.php":
                return list(seed.get("season_pre"));
            case "winner_list_pre_pre.php":
                return list(seed.get("season_pre_pre"));
            case "edit_account.php":
                x = user(i("ID"));
                if (x == null) return login(null, false, "User not found");
                U other = byEmail(s("email"));
                if (other != null && other != x) return login(x, false, "This e-mail is already registered");
                if (q.containsKey("username")) x.username = s("username");
                if (q.containsKey("address")) x.address = s("address");
                if (q.containsKey("user_mobile")) x.mobile = s("user_mobile");
                if (q.containsKey("email")) x.email = s("email");
                if (!s("user_pass").isEmpty()) x.pass = s("user_pass");
                if (i("country_id") > 0) x.country = i("country_id");
                byte[] img = part(contentType, body, "img");
                if (img != null && img.length > 0) {
                    String key = "u" + x.ID + "_" + uploads.size();
                    uploads.put(key, img);
                    x.img = base + "up/" + key;
                }
                return login(x, true, "Profile updated");
            default:
                return null;
        }
    }

    private static byte[] part(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String b = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String p : new String(body, ISO_8859_1).split("--" + Pattern.quote(b))) {
            int h = p.indexOf("\r\n\r\n");
            if (h > 0 && p.substring(0, h).contains("name=\"" + name + "\"")) return p.substring(h + 4, p.lastIndexOf("\r\n")).getBytes(ISO_8859_1);
        }
        return null;
    }

    private String s(String k) {
        return q.getOrDefault(k, "");
    }

    private int i(String k) {
        try {
            return Integer.parseInt(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int n = 0; n < kv.length; n += 2) m.put((String) kv[n], kv[n + 1]);
        return m;
    }

    private static Object list(Object data) {
        return o("data", data, "message", "ok", "status", true);
    }

    private static JsonElement orEmpty(JsonElement e) {
        return e == null ? new JsonArray() : e;
    }

    private U user(int id) {
        return users.stream().filter(o -> o.ID == id).findFirst().orElse(null);
    }

    private G game(int id) {
        return games.stream().filter(o -> o.ID == id).findFirst().orElse(null);
    }

    private U byEmail(String email) {
        return users.stream().filter(o -> !email.isEmpty() && email.equalsIgnoreCase(o.email)).findFirst().orElse(null);
    }

    private U add(String type) {
        U x = new U();
        x.ID = users.stream().mapToInt(o -> o.ID).max().orElse(0) + 1;
        x.type = type;
        x.coins = seed.get("start_coins").getAsInt();
        users.add(x);
        return x;
    }

    private void note(U to, String title, String message) {
        to.notes.add(gson.toJsonTree(o("ID", 1000 + to.notes.size(), "message", message, "notifcation_type", "personal",
                "notifcations_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "status", true, "title", title)).getAsJsonObject());
    }

    private static String promo(U u) {
        return "GO" + u.ID;
    }

    private int rank(U u) {
        return 1 + (int) users.stream().filter(o -> o.total > u.total).count();
    }

    private String place(U u) {
        return "Your place in the ranking is " + rank(u);
    }

    private String level(U u) {
        for (JsonElement e : seed.getAsJsonArray("levels"))
            if (u.total >= e.getAsJsonObject().get("start_value").getAsInt()) return e.getAsJsonObject().get("title").getAsString();
        return "";
    }

    private List<U> ranked(Predicate<U> f) {
        return users.stream().filter(f).sorted((a, b) -> b.total - a.total).collect(Collectors.toList());
    }

    private static boolean allowed(U u, G g) {
        return g.price == 0 || u != null && u.bought.contains(g.ID);
    }

    private Map<String, Object> row(U u, Object... extra) {
        JsonObject c = new JsonObject();
        for (JsonElement e : seed.getAsJsonArray("countries"))
            if (e.getAsJsonObject().get("id").getAsInt() == u.country) c = e.getAsJsonObject();
        Map<String, Object> m = o("ID", u.ID, "address", u.address, "age", u.age, "coins", u.coins, "country", c.has("name") ? c.get("name").getAsString() : "",
                "country_img", c.has("country_img") ? c.get("country_img").getAsString() : "", "email", u.email, "fmctoken", u.fmctoken, "img", u.img,
                "points", u.points, "promo_code_related", u.related, "total_points", u.total, "type_user", u.type);
        m.putAll(o(extra));
        return m;
    }

    private Object login(U u, boolean ok, String message) {
        return o("data", u == null ? null : row(u, "player_msg", place(u), "level_name", level(u), "user_order", rank(u), "user_mobile", u.mobile, "username", u.username),
                "message", message, "status", ok);
    }

    private Object games(U u, Predicate<G> f) {
        List<Object> l = new ArrayList<>();
        for (G g : games)
            if (f.test(g))
                l.add(o("ID", g.ID, "game_type", g.price == 0 ? "free" : "paid", "in_favourite", u != null && u.favs.contains(g.ID), "allow_play", allowed(u, g),
                        "main_img", g.img, "vedio", g.img, "name", g.name, "price", g.price, "product_type", g.product_type, "url", base + "game/" + g.ID));
        return o("data", l, "item_found", l.size(), "message", "ok", "status", true);
    }
}
