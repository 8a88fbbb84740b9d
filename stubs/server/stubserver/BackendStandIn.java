/*
 * Serves an in-memory JSON store over HTTP on the loopback interface. Each request path under ROOT
 * is looked up first among the api handlers, which take the decoded query, form or multipart
 * fields and return a {status, msg, info} object, and then among the pages handlers, which return
 * HTML. The constructor registers every handler through account, home, waiters, routes and mine,
 * starts the server, and only then loads the seed through reset. Handlers read and change the
 * store through table, find, rows and record, and shape their replies with ok, fail, page and
 * html. handle runs each handler inside synchronized(this), the same lock that reset, code and
 * table take.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend (RaldenoConfig.BASEROOT + the ServerUrlConstant paths), which cannot be had.
 * Seed data comes from stubs/server/seed.json; what the app writes is kept in memory. Every call is a POST of
 * form fields (multipart for ADD_FOOT) answered with {status, msg, info}, status "0" being a failure.
 * The pages the app opens in a WebView are plain HTML made from the stored record.
 * Runs alone with: main [port].
 */
public class BackendStandIn {

    /**
     * Prefix of every served path; handle strips it to get the lookup key, so
     * "/chlywebservice/client/login.do" becomes "client/login.do".
     */
    public static final String ROOT = "/chlywebservice/";
    private static final Gson GSON = new Gson();
    /**
     * Rows per page whenever a request's pageSize is missing or empty.
     */
    private static final int PAGE_SIZE = 15;

    private final HttpServer server;
    /**
     * One JSON object holding every table as an array of records, plus the "version", "keeps" and
     * "keepAreas" objects; reset replaces it as a whole.
     */
    private JsonObject db;
    /**
     * Latest verification code per phone: sendCode overwrites the entry, reset clears the map, and
     * checkCode only reads it.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Handlers keyed by the path after ROOT; each gets all request fields and returns the reply
     * object that handle serializes as JSON.
     */
    private final Map<String, Function<Map<String, String>, JsonObject>> api = new HashMap<>();
    /**
     * Handlers that return HTML for a WebView, or null when the record is missing, which handle
     * turns into a 404.
     */
    private final Map<String, Function<Map<String, String>, String>> pages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * record() increments this before use, so the first new id is the prefix plus 1001; reset does
     * not touch it, so ids keep growing across resets.
     */
    private int sequence = 1000;

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument, or 8080 when there is none; a non-numeric
        // argument makes parseInt throw.
        BackendStandIn backend = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.root());
    }

    public BackendStandIn(int port) throws IOException {
        // Every handler is registered before the server starts, so the maps are complete before
        // any request can be accepted.
        account();
        home();
        waiters();
        routes();
        mine();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
        // reset runs after start because it needs root(), and root() reads the port from the
        // running server.
        reset();
    }

    /** Back to the seed data: what the app wrote is forgotten. */
    public synchronized void reset() throws IOException {
        // The seed path is relative to the working directory; the parse replaces db entirely,
        // which drops every record, keep and token the app wrote.
        db = GSON.fromJson(Files.readString(Paths.get("stubs/server/seed.json")), JsonObject.class);
        codes.clear();
        for (JsonElement travel : table("travels")) {
            travel.getAsJsonObject().addProperty("viewLink", root() + "line/selectData.do?id=" + str(travel.getAsJsonObject(), "id"));
        }
    }

    /** The address to give as RaldenoConfig.BASEROOT. */
    public String root() {
        // Uses the bound address rather than the requested port, so a server created with port 0
        // reports the port the system actually chose.
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** The last verification code made for a phone (the stand-in has no SMS). */
    public synchronized String code(String phone) {
        // Null when no code has been sent for this phone since the last reset.
        return codes.get(phone);
    }

    /** The stored records of one kind, for a look at what the app wrote. */
    public synchronized JsonArray table(String name) {
        // A missing table is created and stored in db, so find and rows never meet a null array.
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges that are still in progress.
        server.stop(0);
    }

    // ---------------------------------------------------------------- account

    private void account() {
        // Login matches by phone and compares passwords as exact strings, then stores a fresh
        // random hex token on the record; user() checks against that token, so any token issued
        // earlier stops matching.
        api.put("client/login.do", p -> {
            JsonObject client = find("clients", "phone", p.get("phone"));
            if (client == null) return fail("该手机号尚未注册");
            if (!str(client, "password").equals(p.get("password"))) return fail("密码错误");
            client.addProperty("token", Long.toHexString(random.nextLong()));
            JsonObject reply = ok(client(client));
            reply.addProperty("token", str(client, "token"));
            return reply;
        });
        // Registration codes go only to phones not yet registered, while fetchCode below serves
        // only registered phones.
        api.put("client/fetchRegCode.do", p -> find("clients", "phone", p.get("phone")) != null
                ? fail("该手机号已注册") : sendCode(p.get("phone")));
        api.put("client/fetchCode.do", p -> find("clients", "phone", p.get("phone")) == null
                ? fail("该手机号尚未注册") : sendCode(p.get("phone")));
        // Registration needs an unused phone and the code last sent to it; the new record gets an
        // id like "c1001".
        api.put("client/regedit.do", p -> {
            if (find("clients", "phone", p.get("phone")) != null) return fail("该手机号已注册");
            if (!checkCode(p)) return fail("验证码错误");
            JsonObject client = record("c");
            // Gives the new client every field of the first seed client as an empty string so its
            // replies carry the same keys; this needs a non-empty clients table, since get(0)
            // throws on an empty one.
            for (String key : table("clients").get(0).getAsJsonObject().keySet()) {
                if (!client.has(key)) client.addProperty(key, "");
            }
            client.addProperty("phone", p.get("phone"));
            client.addProperty("password", p.get("password"));
            // The nickname starts out as the phone number.
            client.addProperty("nick", p.get("phone"));
            table("clients").add(client);
            return ok("注册成功");
        });
        // Resets a forgotten password with phone plus code only; no token is needed here.
        api.put("client/updatePwd.do", p -> {
            JsonObject client = find("clients", "phone", p.get("phone"));
            if (client == null) return fail("该手机号尚未注册");
            if (!checkCode(p)) return fail("验证码错误");
            client.addProperty("password", p.get("password"));
            return ok("密码修改成功");
        });
        // Changing a known password needs both a valid id and token pair and the matching old
        // password.
        api.put("client/updatePass.do", p -> {
            JsonObject client = user(p.get("id"), p.get("token"));
            if (client == null) return fail("用户信息已过期，请重新登录");
            if (!str(client, "password").equals(p.get("oldPassword"))) return fail("原密码错误");
            client.addProperty("password", p.get("password"));
            return ok("修改成功");
        });
        pages.put("aboutus/selectAbout.do", p -> {
            JsonObject about = find("abouts", "id", p.get("id"));
            return about == null ? null : html(str(about, "title"), str(about, "content"), null);
        });
    }

    private JsonObject sendCode(String phone) {
        // nextInt(1000000) yields 0 to 999999 and %06d pads it, so 4711 becomes "004711".
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // Printed to standard output, where it can be read alongside code(phone).
        System.out.println("[backend stand-in] verification code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    private boolean checkCode(Map<String, String> p) {
        // A phone with no code gives null and the check fails; otherwise the sent code must equal
        // the submitted one exactly.
        String code = codes.get(p.get("phone"));
        return code != null && code.equals(p.get("code"));
    }

    // ---------------------------------------------------------------- main screen and home

    private void home() {
        // Counts the client's messages whose isRead is "0" and returns that count as a string in
        // info.
        api.put("message/selectUnread.do", p -> ok(String.valueOf(rows("messages",
                m -> str(m, "clientId").equals(p.get("clientId")) && "0".equals(str(m, "isRead"))).size())));
        api.put("version/selectVersion.do", p -> {
            // The copy keeps the added url out of the stored version record.
            JsonObject version = db.getAsJsonObject("version").deepCopy();
            version.addProperty("url", root() + "version/download.do");
            return ok(version);
        });
        api.put("index/selectData.do", p -> {
            String provinceId = p.getOrDefault("provinceId", "");
            // With no provinceId, the first top-level area (empty parent) whose isServ is "1" is
            // used; get(0) throws when no area qualifies.
            if (provinceId.isEmpty()) provinceId = str(rows("areas", a -> str(a, "parent").isEmpty() && "1".equals(str(a, "isServ"))).get(0), "id");
            JsonObject province = find("areas", "id", provinceId);
            if (province == null) return fail("该地区暂未开通");
            // Copied into an effectively final local so the lambdas below can capture it.
            String id = provinceId;
            JsonObject info = sections(r -> id.equals(str(r, "provinceId")));
            info.add("defaultArea", province);
            info.add("area", areas(id));
            // The client's newest plan is the last one appended; requiring a non-empty clientId
            // keeps a request without clientId from matching travels whose clientId is empty.
            List<JsonObject> plans = rows("travels", t -> str(t, "clientId").equals(p.get("clientId")) && !str(t, "clientId").isEmpty());
            if (!plans.isEmpty()) info.add("travel", plans.get(plans.size() - 1));
            return ok(info);
        });
        api.put("hotCity/selectData.do", p -> find("areas", "id", p.get("cityId")) == null ? fail("该城市不存在")
                : ok(sections(r -> str(r, "cityId").equals(p.get("cityId")))));
        api.put("area/selectArea.do", p -> {
            // the first entry stands for the whole level; the pickers drop it
            JsonArray list = areas(p.getOrDefault("parent", ""));
            // The leading entry carries the parent's own id, so picking it selects the whole
            // parent level.
            JsonObject all = new JsonObject();
            all.addProperty("id", p.getOrDefault("parent", ""));
            all.addProperty("areaName", "全部");
            JsonArray reply = new JsonArray();
            reply.add(all);
            reply.addAll(list);
            return ok(reply);
        });
        // Both lists are filtered by cityId only when one is given, then cut into pages.
        api.put("waiter/select.do", p -> ok(page(rows("waiters", inCity(p)), p)));
        api.put("line/select.do", p -> ok(page(rows("journeys", inCity(p)), p)));
        api.put("store/selectOrderBy.do", p -> ok(table("sorts")));
        api.put("store/selectMore.do", p -> {
            List<JsonObject> stores = rows("stores", inCity(p).and(s -> str(s, "category").equals(p.get("category"))));
            String order = p.getOrDefault("orderBy", "");
            // Sorts descending by the numeric value of the field named in orderBy; a record
            // lacking that field gives "" and parseDouble throws. The sort is stable, so equal
            // values keep table order.
            if (!order.isEmpty()) stores.sort(Comparator.comparingDouble((JsonObject s) -> -Double.parseDouble(str(s, order))));
            return ok(page(stores, p));
        });
        api.put("travel/insertPlan.do", p -> {
            JsonObject journey = find("journeys", "id", p.get("journeyId"));
            if (journey == null) return fail("路线不存在");
            JsonObject travel = record("t");
            travel.addProperty("clientId", p.get("clientId"));
            travel.addProperty("journeyId", str(journey, "id"));
            travel.addProperty("journeyName", str(journey, "lineName"));
            travel.addProperty("areaId", str(journey, "provinceId"));
            // New plans arrive today at a fixed 08:00:00 and start with planStatus "0".
            travel.addProperty("arriveDate", today() + " 08:00:00");
            travel.addProperty("planStatus", "0");
            // Points at this server's line/selectData.do page for the new travel id.
            travel.addProperty("viewLink", root() + "line/selectData.do?id=" + str(travel, "id"));
            table("travels").add(travel);
            return ok(travel);
        });
        // Served with the text/html content type even though the body is plain text.
        pages.put("version/download.do", p -> "stand-in update package " + str(db.getAsJsonObject("version"), "versionName"));
        pages.put("store/selectDetail.do", p -> {
            JsonObject store = find("stores", "id", p.get("id"));
            return store == null ? null : html(str(store, "cspName"), str(store, "cityName") + " " + str(store, "content"), null);
        });
        pages.put("message/selectAdver.do", p -> {
            JsonObject adver = find("advers", "id", p.get("id"));
            return adver == null ? null : html(str(adver, "adverName"), str(adver, "content"), null);
        });
        pages.put("line/selectLine.do", p -> {
            JsonObject journey = find("journeys", "id", p.get("id"));
            return journey == null ? null : html(str(journey, "lineName"), str(journey, "content"), str(journey, "lineName"));
        });
    }

    /**
     * Groups the matching stores by category number: index i collects category "i", so a store
     * with category "3" lands under "resturant"; index 0 is never used. Advers are returned
     * unfiltered.
     */
    private JsonObject sections(Predicate<JsonObject> where) {
        JsonObject info = new JsonObject();
        String[] categories = {"", "scenic", "food", "resturant", "hotel", "market", "products"};
        for (int i = 1; i < categories.length; i++) {
            String category = String.valueOf(i);
            info.add(categories[i], array(rows("stores", where.and(s -> str(s, "category").equals(category)))));
        }
        info.add("journey", array(rows("journeys", where)));
        info.add("waiter", array(rows("waiters", where)));
        info.add("adver", table("advers"));
        return info;
    }

    /** The areas under a parent, each with its province's id and name. */
    private JsonArray areas(String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject area : rows("areas", a -> str(a, "parent").equals(parent))) list.add(area(area));
        return list;
    }

    /**
     * Works on a copy so the stored area never gains the province fields; an area whose parent is
     * not found is returned unchanged.
     */
    private JsonObject area(JsonObject area) {
        JsonObject copy = area.deepCopy();
        JsonObject province = find("areas", "id", str(area, "parent"));
        if (province != null) {
            copy.addProperty("provinceId", str(province, "id"));
            copy.addProperty("provinceName", str(province, "areaName"));
        }
        return copy;
    }

    /**
     * An empty or missing cityId matches every record.
     */
    private static Predicate<JsonObject> inCity(Map<String, String> p) {
        String city = p.getOrDefault("cityId", "");
        return r -> city.isEmpty() || city.equals(str(r, "cityId"));
    }

    // ---------------------------------------------------------------- waiters, plans and comments

    private void waiters() {
        api.put("waiter/selectWaiter.do", p -> {
            // A request without an id is answered with success and an empty object.
            if (p.getOrDefault("id", "").isEmpty()) return ok(new JsonObject());
            JsonObject waiter = find("waiters", "id", p.get("id"));
            if (waiter == null) return fail("导游不存在");
            return ok(waiterInfo(waiter, p.getOrDefault("clientId", "")));
        });
        // Toggles following: remove returns true when the waiter was already followed, which
        // unfollows and sets the inner status "0"; otherwise the waiter is added and the inner
        // status is "1". The outer status stays "1" in both cases.
        api.put("waiter/insertKeep.do", p -> {
            if (find("waiters", "id", p.get("waiterId")) == null) return fail("导游不存在");
            JsonObject guanzhu = new JsonObject();
            if (keeps(p.get("clientId")).remove(new JsonPrimitive(p.get("waiterId")))) {
                guanzhu.addProperty("status", "0");
                guanzhu.addProperty("msg", "已取消关注");
            } else {
                keeps(p.get("clientId")).add(p.get("waiterId"));
                guanzhu.addProperty("status", "1");
                guanzhu.addProperty("msg", "关注成功");
            }
            return ok(guanzhu);
        });
        api.put("waiter/selectWork.do", p -> {
            JsonObject waiter = find("waiters", "id", p.get("id"));
            if (waiter == null) return fail("导游不存在");
            JsonArray works = new JsonArray();
            // Turns each date in the waiter's works array into an object that also carries the
            // waiter id.
            for (JsonElement date : waiter.getAsJsonArray("works")) {
                JsonObject work = new JsonObject();
                work.add("date", date);
                work.addProperty("waiterId", str(waiter, "id"));
                works.add(work);
            }
            return ok(works);
        });
        // Lists the travels assigned to the waiter whose id is given.
        api.put("waiter/selectOrder.do", p -> ok(page(rows("travels", t -> str(t, "waiterId").equals(p.get("id"))), p)));
        api.put("waiter/selectPlanWaiters.do", p -> {
            String area = p.getOrDefault("area", "");
            String name = p.getOrDefault("name", "");
            // The area may match either the waiter's provinceId or cityId, and name is a substring
            // test on realname, so an empty name matches everyone.
            List<JsonObject> list = rows("waiters", w -> (area.isEmpty() || area.equals(str(w, "provinceId")) || area.equals(str(w, "cityId")))
                    && str(w, "realname").contains(name));
            // Each key present in the request triggers a stable descending sort, so the last one
            // applied decides the order and earlier keys only break ties: with both isTop and
            // score present, waiters come out by score, and equal scores fall back to the isTop
            // order.
            for (String key : new String[] {"isTop", "waiterLevel", "score", "quesNum"}) {
                if (p.containsKey(key)) list.sort(Comparator.comparingDouble((JsonObject w) -> -Double.parseDouble(str(w, key))));
            }
            return ok(page(list, p));
        });
        api.put("client/sendPlan.do", p -> {
            JsonObject travel = find("travels", "id", p.get("travelId"));
            if (travel == null) return fail("出行计划不存在");
            // waiterPhone carries comma-separated waiter ids; the first one is assigned and its
            // phone looked up, giving "" when that id is unknown, while the full list is kept in
            // sentTo.
            String[] waiters = p.getOrDefault("waiterPhone", "").split(",");
            travel.addProperty("waiterId", waiters[0]);
            travel.addProperty("waiterPhone", str(find("waiters", "id", waiters[0]), "phone"));
            travel.addProperty("sentTo", p.get("waiterPhone"));
            // Plan status as set by the handlers here: "0" on creation, "1" once sent, "2" once
            // updateTravelPlan runs, "5" once a comment names the travel.
            travel.addProperty("planStatus", "1");
            return ok("发布成功");
        });
        api.put("comment/insertComment.do", p -> {
            JsonObject client = find("clients", "id", p.get("clientId"));
            // Both the client and the waiter must exist; the comment records the client's current
            // nickname.
            if (client == null || find("waiters", "id", p.get("waiterId")) == null) return fail("评价对象不存在");
            JsonObject comment = record("m");
            comment.addProperty("waiterId", p.get("waiterId"));
            comment.addProperty("nick", str(client, "nick"));
            comment.addProperty("content", p.get("content"));
            comment.addProperty("score", p.get("score"));
            comment.addProperty("createDate", today());
            table("comments").add(comment);
            JsonObject travel = find("travels", "id", p.get("travelId"));
            // The comment is stored even when travelId names no travel; only an existing travel is
            // marked.
            if (travel != null) travel.addProperty("planStatus", "5");
            return ok("评价成功");
        });
    }

    private JsonObject waiterInfo(JsonObject waiter, String clientId) {
        JsonObject copy = waiter.deepCopy();
        // isKeep is "1" when this client follows the waiter; an empty clientId reads from a keeps
        // entry named "".
        copy.addProperty("isKeep", keeps(clientId).contains(new JsonPrimitive(str(waiter, "id"))) ? "1" : "0");
        JsonObject info = new JsonObject();
        info.add("waiter", copy);
        JsonArray areas = new JsonArray();
        for (JsonElement id : waiter.getAsJsonArray("areas")) areas.add(area(find("areas", "id", id.getAsString())));
        info.add("area", areas);
        info.add("journey", array(rows("journeys", j -> str(j, "waiterId").equals(str(waiter, "id")))));
        List<JsonObject> comments = rows("comments", c -> str(c, "waiterId").equals(str(waiter, "id")));
        info.add("comment", array(comments));
        JsonObject counts = new JsonObject();
        counts.addProperty("total", String.valueOf(comments.size()));
        // Scores of 3 or more count as good and lower ones as bad: scores 5, 2 and 3 give total 3,
        // good 2, bad 1. A score that is not an integer makes parseInt throw.
        counts.addProperty("good", String.valueOf(comments.stream().filter(c -> Integer.parseInt(str(c, "score")) >= 3).count()));
        counts.addProperty("bad", String.valueOf(comments.stream().filter(c -> Integer.parseInt(str(c, "score")) < 3).count()));
        info.add("commentInfo", counts);
        return info;
    }

    private JsonArray keeps(String clientId) {
        // Maps each client id to the array of waiter ids they follow; asking about a client
        // creates an empty entry for it, and the seed must contain a "keeps" object.
        JsonObject keeps = db.getAsJsonObject("keeps");
        if (!keeps.has(clientId)) keeps.add(clientId, new JsonArray());
        return keeps.getAsJsonArray(clientId);
    }

    // ---------------------------------------------------------------- routes, payment and notes

    private void routes() {
        api.put("line/selectJourney.do", p -> {
            JsonObject info = new JsonObject();
            // An unknown id still gets status "1", with info.journey set to JSON null.
            info.add("journey", find("journeys", "id", p.get("id")));
            return ok(info);
        });
        api.put("travel/selectTravel.do", p -> {
            JsonObject travel = find("travels", "id", p.get("id"));
            return travel == null ? fail("订单不存在") : ok(travel);
        });
        api.put("client/queryPay.do", p -> {
            JsonObject journey = find("journeys", "id", p.get("id"));
            if (journey == null) return fail("路线不存在");
            JsonObject price = new JsonObject();
            price.add("servCash", journey.get("servCash"));
            price.add("hotelCash", journey.get("hotelCash"));
            return ok(price);
        });
        api.put("travel/deleteTravel.do", p -> {
            JsonObject travel = find("travels", "id", p.get("id"));
            // Only the owner's current token can delete a travel; a wrong token gets the same
            // reply as a missing travel.
            if (travel == null || user(str(travel, "clientId"), p.get("token")) == null) return fail("订单不存在");
            table("travels").remove(travel);
            return ok("删除成功");
        });
        // Every field but the fixed ones is a fresh random hex value, and timestamp is in whole
        // seconds.
        api.put("wxPay/getRechargeKey.do", p -> {
            if (find("clients", "id", p.get("clientId")) == null) return fail("用户不存在");
            JsonObject order = new JsonObject();
            order.addProperty("appid", "stand-in");
            order.addProperty("partnerid", "stand-in");
            order.addProperty("prepayid", Long.toHexString(random.nextLong()));
            order.addProperty("noncestr", Long.toHexString(random.nextLong()));
            order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.addProperty("pack", "Sign=WXPay");
            order.addProperty("sign", Long.toHexString(random.nextLong()));
            return ok(order);
        });
        api.put("travel/updateTravelPlan.do", p -> {
            JsonObject travel = find("travels", "id", p.get("id"));
            if (travel == null) return fail("订单不存在");
            // Marks the plan paid without checking anything but the travel's existence.
            travel.addProperty("planStatus", "2");
            return ok("付款成功");
        });
        api.put("travel/insertRecord.do", p -> {
            if (find("clients", "id", p.get("clientId")) == null) return fail("用户不存在");
            JsonObject note = record("n");
            note.addProperty("clientId", p.get("clientId"));
            // The note's journeyName is taken from the itemId field, and pictures is the name:size
            // list built by multipart, or "" for a plain form post.
            note.addProperty("journeyName", p.get("itemId"));
            note.addProperty("content", p.get("content"));
            note.addProperty("echoDate", today());
            note.addProperty("pictures", p.getOrDefault("files", ""));
            table("notes").add(note);
            return ok("发布成功");
        });
        pages.put("line/selectData.do", p -> {
            JsonObject travel = find("travels", "id", p.get("id"));
            return travel == null ? null : html(str(travel, "journeyName"), "出发日期：" + str(travel, "arriveDate"), str(travel, "journeyName"));
        });
    }

    // ---------------------------------------------------------------- mine and messages

    private void mine() {
        api.put("client/updateClient.do", p -> {
            JsonObject client = user(p.get("id"), p.get("token"));
            if (client == null) return fail("用户信息已过期，请重新登录");
            // Only the fields present in the request change; the city changes only when cityId
            // names a known area.
            for (String key : new String[] {"nick", "sex", "age"}) if (p.containsKey(key)) client.addProperty(key, p.get(key));
            JsonObject city = find("areas", "id", p.get("cityId"));
            if (city != null) {
                client.addProperty("cityId", str(city, "id"));
                client.addProperty("cityName", str(city, "areaName"));
            }
            return ok(client(client));
        });
        api.put("client/insertAuth.do", p -> {
            if (find("clients", "id", p.get("clientId")) == null) return fail("用户不存在");
            // Stores every request field, token included, as a JSON object of strings.
            table("auths").add(GSON.toJsonTree(p));
            return ok("提交成功");
        });
        api.put("client/selectTravel.do", p -> {
            // Groups the client's travels and notes by date. A travel's date is the part of
            // arriveDate before the first space, so "X 08:00:00" groups under "X". LinkedHashMap
            // keeps dates in first-seen order, travels before notes, and totalCount counts dates,
            // not items.
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject t : rows("travels", t -> str(t, "clientId").equals(p.get("clientId")))) {
                JsonObject foot = t.deepCopy();
                foot.addProperty("echoDate", str(t, "arriveDate").split(" ")[0]);
                days.computeIfAbsent(str(foot, "echoDate"), d -> new JsonArray()).add(foot);
            }
            for (JsonObject n : rows("notes", n -> str(n, "clientId").equals(p.get("clientId")))) {
                days.computeIfAbsent(str(n, "echoDate"), d -> new JsonArray()).add(n);
            }
            JsonObject info = new JsonObject();
            info.add("listItems", GSON.toJsonTree(days));
            info.addProperty("totalCount", String.valueOf(days.size()));
            return ok(info);
        });
        api.put("client/selectOrder.do", p -> user(p.get("id"), p.get("token")) == null ? fail("用户信息已过期，请重新登录")
                : ok(page(rows("travels", t -> str(t, "clientId").equals(p.get("id"))), p)));
        api.put("client/selectWaiters.do", p -> user(p.get("id"), p.get("token")) == null ? fail("用户信息已过期，请重新登录")
                : ok(page(rows("waiters", w -> keeps(p.get("id")).contains(w.get("id"))), p)));
        api.put("client/selectKeepArea.do", p -> {
            if (user(p.get("id"), p.get("token")) == null) return fail("用户信息已过期，请重新登录");
            JsonArray ids = keepAreas(p.get("id"));
            // Each kept area is returned with its province fields added by area.
            return ok(page(rows("areas", a -> ids.contains(a.get("id"))).stream().map(this::area).collect(Collectors.toList()), p));
        });
        api.put("client/insertKeepArea.do", p -> {
            if (user(p.get("id"), p.get("token")) == null) return fail("用户信息已过期，请重新登录");
            JsonObject city = find("areas", "id", p.get("cityId"));
            if (city == null) return fail("该城市不存在");
            // The city id is added only once, so repeated requests leave no duplicates.
            if (!keepAreas(p.get("id")).contains(city.get("id"))) keepAreas(p.get("id")).add(city.get("id"));
            return ok("添加成功");
        });
        api.put("client/deleteKeepArea.do", p -> {
            // Takes comma-separated area ids and the owner from clientId rather than id; ids that
            // are not kept are simply not found.
            for (String id : p.getOrDefault("areaId", "").split(",")) keepAreas(p.get("clientId")).remove(new JsonPrimitive(id));
            return ok("删除成功");
        });
        api.put("advice/insertAdvice.do", p -> {
            if (find("clients", "id", p.get("clientId")) == null) return fail("用户不存在");
            table("advices").add(GSON.toJsonTree(p));
            return ok("提交成功");
        });
        api.put("message/selectMessage.do", p -> ok(page(rows("messages", m -> str(m, "clientId").equals(p.get("clientId"))), p)));
    }

    private JsonArray keepAreas(String clientId) {
        JsonObject keeps = db.getAsJsonObject("keepAreas");
        if (!keeps.has(clientId)) keeps.add(clientId, new JsonArray());
        return keeps.getAsJsonArray(clientId);
    }

    // ---------------------------------------------------------------- records and replies

    private JsonObject find(String table, String key, String value) {
        // Returns the first match only. str turns a missing field into "", so a search for ""
        // matches records lacking the key, and a null value matches nothing.
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> where) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) if (where.test(e.getAsJsonObject())) rows.add(e.getAsJsonObject());
        return rows;
    }

    /**
     * Ids are the prefix plus the next sequence number, such as "t1001".
     */
    private JsonObject record(String prefix) {
        JsonObject record = new JsonObject();
        record.addProperty("id", prefix + (++sequence));
        return record;
    }

    /**
     * Returns the client only when its stored token equals the given one; a missing token
     * parameter is null and matches nothing.
     */
    private JsonObject user(String id, String token) {
        JsonObject client = find("clients", "id", id);
        return client != null && str(client, "token").equals(token) ? client : null;
    }

    /**
     * Replies get a copy with the password removed, so the stored record keeps it.
     */
    private static JsonObject client(JsonObject client) {
        JsonObject copy = client.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** One page: pageIndex from 0, PAGE_SIZE rows when pageSize is empty. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        // Worked example: 40 rows, pageSize 15 and pageIndex 2 give from 30 and rows 30 to 39;
        // pageIndex 5 clamps from to 40 and yields an empty list. totalCount is always the full
        // row count.
        int size = p.getOrDefault("pageSize", "").isEmpty() ? PAGE_SIZE : Integer.parseInt(p.get("pageSize"));
        int from = Math.min(rows.size(), Integer.parseInt(p.getOrDefault("pageIndex", "0")) * size);
        JsonObject page = new JsonObject();
        page.add("listItems", array(rows.subList(from, Math.min(rows.size(), from + size))));
        page.addProperty("totalCount", String.valueOf(rows.size()));
        return page;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static String str(JsonObject o, String key) {
        // Returns "" for a null object, a missing key or a JSON null; a nested object or array
        // makes getAsString throw.
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String today() {
        // Formatted in the server's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static JsonObject ok(Object info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("msg", "成功");
        // toJsonTree turns a String into a JSON string and embeds a JsonObject or JsonArray as it
        // is.
        reply.add("info", GSON.toJsonTree(info));
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A page with a title, a text and, for a route, the button that starts a travel note. */
    private static String html(String title, String text, String noteName) {
        // The button calls clickOnAndroid on a JavaScript object named youji with the route name,
        // and is left out when noteName is null.
        String button = noteName == null ? "" : "<button id=\"note\" onclick=\"youji.clickOnAndroid('" + noteName + "')\">写游记</button>";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p>" + button + "</body></html>";
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        // The context matches by prefix, so any path under ROOT arrives here, and this substring
        // is the lookup key.
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> params = new HashMap<>();
        // Query fields go in first, so body fields with the same name overwrite them.
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        // The boundary is everything after "boundary=", which is 9 characters long.
        if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        else form(new String(body, StandardCharsets.UTF_8), params);
        String reply;
        String contentType = "application/json; charset=utf-8";
        // Handlers run under the object lock, so store changes never interleave with each other or
        // with reset.
        synchronized (this) {
            if (api.containsKey(path)) {
                reply = api.get(path).apply(params).toString();
            } else if (pages.containsKey(path)) {
                reply = pages.get(path).apply(params);
                contentType = "text/html; charset=utf-8";
            } else {
                // An unknown path gets a 404 with an empty body.
                reply = null;
            }
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // A length of -1 tells the server there is no body at all.
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        // Pairs without '=' or with an empty name are skipped, and both sides are URL-decoded as
        // UTF-8, so '+' becomes a space.
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text fields go to params; each file is kept under "files" as name:size. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params) {
        // ISO-8859-1 maps each byte to exactly one char, so file bytes pass through the split
        // intact and a string length equals a byte count.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        StringBuilder files = new StringBuilder();
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            // Drops the CRLF that ends each part; Math.max keeps the range valid for parts shorter
            // than two characters.
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            // Pulls the field name from name="..." in the part headers.
            String name = head.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
            // Files are summarized by byte size, so a field "photo" holding 2048 bytes adds
            // "photo:2048,"; text fields are re-read as UTF-8.
            if (head.contains("filename=")) files.append(name).append(':').append(value.length()).append(',');
            else params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        // Always set, even to "", so it replaces any "files" field sent in the query or form.
        params.put("files", files.toString());
    }
}
