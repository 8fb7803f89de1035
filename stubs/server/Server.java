/*
 * Stand-in for the app's own server (the hosts api.example, widget-api.example and assets.example in
 * the code), which can't be had here: the endpoints that the app's live screens call, on the JDK's
 * HTTP server. Every answer is built from catalogue.txt beside it, the request and what it
 * remembers per device (favourites, the device's user id, the sign-in entrance closed, the day the
 * sign-in page last opened by itself) and per user: it filters by category, pages by
 * curPage/pageSize, matches search keywords against names, and serves the files its answers name
 * (the placeholder art in art/, theme and icon-pack zips built from the catalogue) at URLs built
 * from its own address. A Google login (its account id, handed back by Google's sign-in) makes
 * one user per account and binds the device to it; the user signs in daily for the catalogue's
 * rewards and exchanges vouchers for themes. Billing and ad endpoints get no answer.
 * Run from anywhere: java stubs/server/Server.java PORT (0: a free port); it prints its address.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Server {
    static Path dir;
    static final Map<String, List<String[]>> rows = new HashMap<>();
    static final List<String> colours = new ArrayList<>();
    static final Map<String, Set<String>> collected = new ConcurrentHashMap<>();
    static final Map<String, String> userIds = new ConcurrentHashMap<>();
    static final Set<String> entranceClosed = ConcurrentHashMap.newKeySet();
    /** Users by openId; devices to the openId of the user they are bound to; devices to the day the sign-in page last popped up. */
    static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, String> boundTo = new ConcurrentHashMap<>();
    static final Map<String, LocalDate> popped = new ConcurrentHashMap<>();

    /** A user made by a Google login: its account id, its vouchers, its last sign-in day and the days in a row up to it, the themes it received. */
    static final class User {
        String code, openId, name;
        int vouchers, streak;
        LocalDate signed;
        final Set<String> received = ConcurrentHashMap.newKeySet();
    }

    /** JSON that goes into an answer as it is. */
    record Raw(String json) {}

    public static void main(String[] args) throws Exception {
        dir = Path.of(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        for (String line : Files.readAllLines(dir.resolve("catalogue.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] row = line.split("\\|");
                rows.computeIfAbsent(row[0], k -> new ArrayList<>()).add(row);
            }
        }
        try (var files = Files.list(dir.resolve("art"))) {
            files.map(f -> f.getFileName().toString()).filter(f -> !f.endsWith("-tall.png")).sorted()
                    .forEach(f -> colours.add(f.replace(".png", "")));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded")) {
                params(body).forEach(p::putIfAbsent);
            } else {
                p.put("body", body);
            }
            answer = answer(ex.getRequestURI().getPath().substring(1), p, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        byte[] body = answer instanceof byte[] b ? b : json(answer == null ? obj("ret", 404) : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one request: JSON (Raw), a file (byte[]), or null when there is none. */
    static Object answer(String path, Map<String, String> p, String base) throws IOException {
        // Without an account the device id stands for the user; with one, the openId.
        String user = p.getOrDefault("openId", "").isEmpty() ? p.getOrDefault("deviceId", "") : p.get("openId");
        Set<String> favourites = collected.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
        User account = users.get(p.getOrDefault("openId", ""));
        Set<String> received = account == null ? Set.of() : account.received;
        List<String[]> week = rows("signday");
        LocalDate today = LocalDate.now();
        String keyword = p.getOrDefault("param", "").toLowerCase();
        switch (path) {
            case "api/icon/getCategory":
                return ok(rows("category").stream().map(c -> obj("id", num(c[1]), "category", c[2], "enCategory", c[2])).toList());
            case "api/icon/getTheme":
                return ok(themePage(rows("theme").stream().filter(t -> t[2].equals(p.get("categoryId"))).toList(), p, base, favourites));
            case "api/icon/theme/tip/list":
                return ok(themePage(listed("tips"), p, base, favourites));
            case "api/icon/search":
                return ok(obj("themePager", themePage(rows("theme").stream().filter(t -> t[4].toLowerCase().contains(keyword)).toList(), p, base, favourites),
                        "iconPager", iconPage(rows("iconpack").stream().filter(i -> i[2].toLowerCase().contains(keyword)).toList(), p, base)));
            case "api/icon/getImage":
                return ok(iconPage(rows("iconpack"), p, base));
            case "api/icon/theme/collect":
            case "api/icon/theme/cancel/collect":
                boolean changed = path.contains("cancel") ? favourites.remove(p.get("productCode")) : favourites.add(p.get("productCode"));
                return obj("ret", changed ? 200 : 9509, "result", p.get("productCode"));
            case "api/icon/theme/collect/productCode/list":
                return ok(rows("theme").stream().map(t -> t[3]).filter(favourites::contains).toList());
            case "api/icon/theme/receive/productCode/list":
                // The themes the user received, by exchange or as a sign-in reward.
                return ok(rows("theme").stream().map(t -> t[3]).filter(received::contains).toList());
            case "api/icon/user/theme":
                // The user's (or device's) themes: those it has collected or received.
                List<Object> mine = new ArrayList<>();
                List<String[]> owned = rows("theme").stream().filter(t -> favourites.contains(t[3]) || received.contains(t[3])).toList();
                for (String[] t : page(owned, p)) {
                    mine.add(signTheme(t, base, favourites, received));
                }
                return ok(paged(p, owned.size(), "themeInfoList", mine));
            case "api/icon/user/getId":
                return ok(obj("userId", userIds.computeIfAbsent(user, k -> String.valueOf(100001 + userIds.size())), "bind", boundTo.containsKey(user)));
            case "api/icon/user/login":
                // One user per Google account id, made on its first login; the device is bound to it.
                User login = users.values().stream().filter(u -> p.get("code").equals(u.code)).findFirst().orElseGet(() -> {
                    User u = new User();
                    u.code = p.get("code");
                    u.openId = UUID.randomUUID().toString();
                    u.name = "User " + (users.size() + 1);
                    return u;
                });
                users.put(login.openId, login);
                boundTo.put(p.get("deviceId"), login.openId);
                return obj("ret", "200", "result", userInfo(login, today));
            case "api/icon/user/info":
                return account == null ? refused("no such user") : obj("ret", "200", "result", userInfo(account, today));
            case "api/icon/user/bind":
                return account == null ? refused("no such user") : ok(boundTo.put(p.get("deviceId"), account.openId) == null);
            case "api/icon/user/suspension":
                return ok(!entranceClosed.contains(user));
            case "api/icon/user/off/suspension":
            case "api/icon/user/on/suspension":
                return ok(path.contains("off") ? entranceClosed.add(user) : entranceClosed.remove(user));
            case "api/icon/user/popup":
                // The sign-in page opens by itself once a day while the device's user has not signed in that day.
                User owner = users.get(boundTo.getOrDefault(user, ""));
                return ok((owner == null || !today.equals(owner.signed)) && !today.equals(popped.put(user, today)));
            case "api/icon/user/day/sign":
                List<Object> days = new ArrayList<>();
                Raw rewardTheme = null;
                int done = inRow(account, today);
                for (String[] d : week) {
                    String[] theme = rewardTheme(d);
                    int status = num(d[1]) <= done ? 1 : 0;
                    days.add(obj("day", num(d[1]), "status", status, "reward", obj("receiveStatus", status, "rewardType", d[2], "isLimited", 0,
                            "themeName", theme == null ? "" : theme[4], "voucherQty", theme == null ? num(d[3]) : 0)));
                    rewardTheme = theme == null ? rewardTheme : signTheme(theme, base, favourites, received);
                }
                // The page parses the result once more as a response of its own.
                return ok(obj("ret", "200", "result", obj("daySigns", days, "themeInfo", rewardTheme)));
            case "api/icon/user/sign":
                if (account == null || today.equals(account.signed)) {
                    return refused(account == null ? "no such user" : "signed today");
                }
                account.streak = inRow(account, today) + 1;
                account.signed = today;
                String[] day = week.get(account.streak - 1), next = week.get(account.streak % week.size());
                String[] reward = rewardTheme(day), nextTheme = rewardTheme(next);
                if (reward == null) {
                    account.vouchers += num(day[3]);
                } else {
                    account.received.add(reward[3]);
                }
                // Every day of the calendar gives a reward, so the next one is a day away.
                return ok(obj("ret", "200", "result", obj("curRewardType", day[2], "themeInfo", reward == null ? null : signTheme(reward, base, favourites, received),
                        "curVoucherQty", reward == null ? day[3] : "0", "isReceiveAll", account.streak == week.size(), "continuedDay", String.valueOf(account.streak),
                        "needDay", "1", "nextRewardType", next[2], "nextThemeName", nextTheme == null ? "" : nextTheme[4])));
            case "api/icon/user/all/material":
                // The themes a voucher still exchanges for: the catalogue's materials this user has not received.
                return account == null ? refused("no such user") : ok(listed("material").stream().filter(t -> !received.contains(t[3]))
                        .map(t -> obj("type", "theme", "productCode", t[3], "name", t[4], "enName", t[4])).toList());
            case "api/icon/user/exchange":
                // One voucher for each theme asked for, each one a material not received yet.
                User buyer = users.get(jsonValues(p.get("body"), "openId").stream().findFirst().orElse(""));
                List<String> wanted = jsonValues(p.get("body"), "productCode");
                if (buyer == null || wanted.isEmpty() || buyer.vouchers < wanted.size()
                        || !listed("material").stream().map(t -> t[3]).filter(c -> !buyer.received.contains(c)).toList().containsAll(wanted)) {
                    return refused(buyer == null ? "no such user" : "no voucher for these");
                }
                buyer.vouchers -= wanted.size();
                buyer.received.addAll(wanted);
                return ok(wanted);
            case "api/icon/user/exchange/list":
                return ok(listed("material").stream().filter(t -> received.contains(t[3])).map(t -> obj("type", "theme", "productCode", t[3])).toList());
            case "api/icon/wallpaper/category/get":
                return ok(rows("wcategory").stream().map(c -> obj("id", num(c[1]), "code", c[2], "name", c[3], "preUrl", base + "art/" + c[4] + "-tall.png")).toList());
            case "api/icon/wallpaper/get":
                List<Object> wallpapers = new ArrayList<>();
                List<String[]> inCategory = rows("wallpaper").stream().filter(w -> w[2].equals(p.get("id"))).toList();
                for (String[] w : page(inCategory, p)) {
                    String url = base + "art/" + w[5] + "-tall.png";
                    wallpapers.add(obj("id", num(w[1]), "name", w[3], "type", "static", "isVip", w[4].equals("1"), "categoryCode", row("wcategory", w[2])[2],
                            "preUrl", url, "imageUrl", url, "url", url, "width", 108, "high", 192, "isImageSet", false, "isOnline", true));
                }
                return ok(paged(p, inCategory.size(), "seed", 0, "data", wallpapers));
            case "api/widget/category/get":
                return ok(rows("wicategory").stream().map(c -> obj("id", num(c[1]), "category", c[2], "enCategory", c[2], "sort", num(c[3]))).toList());
            case "api/widget/allImgs/v2":
                return new Raw(json(widgetImages(rows("wimage"), base)));
            case "api/widget/image/get/v2":
                List<String[]> images = rows("wimage").stream().filter(i -> i[2].equals(p.get("categoryId"))).toList();
                return ok(paged(p, images.size(), "data", widgetImages(page(images, p), base)));
            case "config/get":
                String[] sw = row("switch", p.get("type"));
                return sw == null ? null : ok(new Raw(sw[2]));
            default:
                return file(path);
        }
    }

    /** Placeholder art, the suits' wallpapers, and zips built from the catalogue. */
    static byte[] file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("art/") && Files.isRegularFile(dir.resolve(path))) {
            return Files.readAllBytes(dir.resolve(path));
        }
        String[] suit = row("suit", name);
        if (path.startsWith("widgets/Widget_set/wallpaper/") && suit != null) {
            return Files.readAllBytes(dir.resolve("art/" + suit[2] + "-tall.png"));
        }
        if (!name.endsWith(".zip")) {
            return null;
        }
        String id = name.substring(0, name.length() - 4);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String[] theme = rows("theme").stream().filter(t -> t[3].equals(id)).findFirst().orElse(null);
            String[] pack = row("iconpack", id);
            if (path.startsWith("files/theme/") && theme != null) {
                // One folder named like the zip: an icon per app, named by its package, and the wallpaper.
                String[] apps = rows("apps").get(0);
                for (int i = 1; i < apps.length; i++) {
                    put(zip, id + "/" + apps[i] + ".png", colour(theme[6], i - 1) + ".png");
                }
                put(zip, id + "/wallpaper.png", theme[6] + "-tall.png");
            } else if (path.startsWith("files/icon/") && pack != null) {
                for (int i = 0; i < num(pack[3]); i++) {
                    put(zip, pack[2] + "/icon_" + (i + 1) + ".png", colour(pack[5], i) + ".png");
                }
            } else {
                return null;
            }
        }
        return bytes.toByteArray();
    }

    static void put(ZipOutputStream zip, String entry, String art) throws IOException {
        zip.putNextEntry(new ZipEntry(entry));
        zip.write(Files.readAllBytes(dir.resolve("art/" + art)));
        zip.closeEntry();
    }

    /** The i-th colour after the given one, so that the icons of one zip tell apart. */
    static String colour(String first, int i) {
        return colours.get((colours.indexOf(first) + i) % colours.size());
    }

    static Raw themePage(List<String[]> themes, Map<String, String> p, String base, Set<String> favourites) {
        List<Object> list = new ArrayList<>();
        for (String[] t : page(themes, p)) {
            String art = base + "art/" + t[6] + "-tall.png";
            list.add(obj("id", t[1], "categoryId", num(t[2]), "categoryName", row("category", t[2])[2], "productCode", t[3], "themeName", t[4],
                    "enThemeName", t[4], "isCharge", num(t[5]), "iconCount", rows("apps").get(0).length - 1, "previewLauncherUrl", art,
                    "wallpaperPreview", art, "previewWallpaper", art, "lockScreenWallpaper", art, "zipUrl", base + "files/theme/" + t[3] + ".zip",
                    "isCollected", favourites.contains(t[3]) ? 1 : 0, "widgetUrls", List.of()));
        }
        return paged(p, themes.size(), "serverTime", System.currentTimeMillis(), "themeInfoList", list, "data", list);
    }

    static Raw iconPage(List<String[]> packs, Map<String, String> p, String base) {
        List<Object> list = new ArrayList<>();
        for (String[] i : page(packs, p)) {
            list.add(obj("id", num(i[1]), "imageName", i[2], "enImageName", i[2], "iconCount", num(i[3]), "isCharge", num(i[4]),
                    "preview", base + "art/" + i[5] + ".png", "zipUrl", base + "files/icon/" + i[1] + ".zip", "productCode", "icon_" + i[1]));
        }
        return paged(p, packs.size(), "data", list, "iconPackages", list);
    }

    /** A theme as the sign-in and "my themes" answers give it. */
    static Raw signTheme(String[] t, String base, Set<String> favourites, Set<String> received) {
        String art = base + "art/" + t[6] + "-tall.png";
        return obj("id", num(t[1]), "themeName", t[4], "productCode", t[3], "isCharge", num(t[5]), "iconCountAndroid", rows("apps").get(0).length - 1,
                "previewLauncherEnAndroid", art, "previewLauncherZhAndroid", art, "wallpaper", art, "lockScreenWallpaper", art,
                "zipUrlAndroid", base + "files/theme/" + t[3] + ".zip", "widgetUrls", List.of(), "isCollected", favourites.contains(t[3]) ? 1 : 0, "isReceive", received.contains(t[3]) ? 1 : 0, "isLimited", "0");
    }

    /** The user as login and user info give it. */
    static Raw userInfo(User u, LocalDate today) {
        boolean signedToday = today.equals(u.signed);
        return obj("openId", u.openId, "userName", u.name, "nickname", u.name, "headImgUrl", "", "voucherQty", String.valueOf(u.vouchers), "isVip", false,
                "vipFinishAt", "", "todaySign", signedToday, "isReceiveAll", signedToday && u.streak == rows("signday").size(), "isActProgress", !rows("signday").isEmpty());
    }

    /** The calendar days the user has signed in a row: up to today, or up to yesterday (a finished week then starts again). */
    static int inRow(User u, LocalDate today) {
        if (u == null || u.signed == null) {
            return 0;
        }
        return today.equals(u.signed) ? u.streak : today.minusDays(1).equals(u.signed) ? u.streak % rows("signday").size() : 0;
    }

    /** The theme a sign-in day gives, or null for vouchers. */
    static String[] rewardTheme(String[] day) {
        return day[2].equals("theme") ? row("theme", day[3]) : null;
    }

    /** The themes whose ids the catalogue's row of that kind lists. */
    static List<String[]> listed(String kind) {
        List<String> ids = Arrays.asList(rows(kind).get(0));
        return rows("theme").stream().filter(t -> ids.contains(t[1])).toList();
    }

    static List<Object> widgetImages(List<String[]> images, String base) {
        return images.stream().map(i -> (Object) obj("contentImage", base + "art/" + i[4] + ".png", "vipWidget", i[3])).toList();
    }

    /** One page: curPage counts from 1, pageSize defaults to 10; past the end it is empty. */
    static List<String[]> page(List<String[]> items, Map<String, String> p) {
        int size = num(p.getOrDefault("pageSize", "10"));
        int from = Math.min(items.size(), (num(p.getOrDefault("curPage", "1")) - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    /** A page object: the page asked for, its size, the total and the given fields. */
    static Raw paged(Map<String, String> p, int total, Object... fields) {
        List<Object> kv = new ArrayList<>(List.of("curPage", num(p.getOrDefault("curPage", "1")), "pageSize", num(p.getOrDefault("pageSize", "10")), "totalSize", total));
        kv.addAll(Arrays.asList(fields));
        return obj(kv.toArray());
    }

    static List<String[]> rows(String kind) {
        return rows.getOrDefault(kind, List.of());
    }

    /** The row of that kind whose first field is the key, or null. */
    static String[] row(String kind, String key) {
        return rows(kind).stream().filter(r -> r[1].equals(key)).findFirst().orElse(null);
    }

    static Raw ok(Object result) {
        return obj("ret", 200, "result", result);
    }

    /** What the app takes for a refusal: any ret but 200. */
    static Raw refused(String why) {
        return obj("ret", 9510, "result", why);
    }

    static int num(String s) {
        return Integer.parseInt(s);
    }

    static Raw obj(Object... keysAndValues) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            j.add(json(keysAndValues[i]) + ":" + json(keysAndValues[i + 1]));
        }
        return new Raw(j.toString());
    }

    static String json(Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            return String.valueOf(v);
        }
        if (v instanceof Raw r) {
            return r.json();
        }
        if (v instanceof List<?> list) {
            return list.stream().map(Server::json).collect(Collectors.joining(",", "[", "]"));
        }
        return '"' + v.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** The string values of a key anywhere in a JSON text. */
    static List<String> jsonValues(String json, String key) {
        List<String> values = new ArrayList<>();
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        while (m.find()) {
            values.add(m.group(1));
        }
        return values;
    }

    /** Query or form parameters; the first of a repeated name counts. */
    static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            p.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return p;
    }
}
