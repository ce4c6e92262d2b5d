/*
 * Reads club-data.json once when constructed and serves each request by merging the query string
 * and the form body into one parameter map, with body values replacing query values of the same
 * name. It routes on "c/m", and any route not matched among the public endpoints goes through the
 * member lookup on user_token before its own switch. Settings, push tokens, free trials and the
 * trade counter live only in memory and are lost when the server stops.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the club's API server, which cannot be had here. Plain Java on 127.0.0.1, on the
 * port it is given (0: one it picks). It answers every endpoint that the app calls, chosen by the
 * c and m parameters, in the JSON envelope {errorCode, message, data}, computed from the request
 * and the data in club-data.json: lists filtered by location, type and coach; the user_token
 * checked against the members (unknown: errorCode 490); settings, push tokens and free-trial
 * sign-ups kept while it runs. Payment is a billing stand-in: every order stays unpaid. GET /store
 * is the app store page that the AppUpdater stand-in asks for the latest version.
 */
public class ClubApiServer {
    public static final Path DATA = Path.of("stubs/server/standin/club-data.json");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> memberSettings = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, String> freeTrials = new ConcurrentHashMap<>();
    private final AtomicInteger trades = new AtomicInteger();

    public ClubApiServer(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        JsonObject answer = "/store".equals(exchange.getRequestURI().getPath())
                ? data.getAsJsonObject("appStore") : answer(p.get("c") + "/" + p.get("m"), p);
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            into.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String route, Map<String, String> p) {
        switch (route) {
            case "company/getLocationList":
                return ok(data.get("locations"));
            case "cms/getNewsList":
                return ok(byLocation("news", "locationId", p.get("location_id")));
            case "cms/getRestaurants":
                return ok(byLocation("restaurants", "locationId", p.get("location_id")));
            case "company/getMemberCounter":
                return ok(data.get("memberCount"));
            case "company/getInvoiceWriteSetting":
                return ok(new JsonObject());
            case "settings/getClock":
                JsonObject clock = new JsonObject();
                clock.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                return ok(clock);
            case "guest/freetrial":
                if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("phone", "").isEmpty()) {
                    return error(1, "Name and phone are both needed.");
                }
                freeTrials.put(p.get("phone"), p.get("name"));
                return message("Thank you, " + p.get("name") + ". The club will call " + p.get("phone") + ".");
            case "payment/getPackageList":
                return ok(packages(p));
            case "saving/getPackageList":
                return ok(byLocation("addValuePackages", "locationUuid", p.get("location_id")));
            default:
                return memberAnswer(route, p);
        }
    }

    /** The endpoints of a logged-in member. */
    private JsonObject memberAnswer(String route, Map<String, String> p) {
        JsonObject member = member(p.get("user_token"));
        if (member == null) {
            return error(490, "Please log in again.");
        }
        String token = p.get("user_token");
        switch (route) {
            case "oauth/approveCode":
                boolean known = member.getAsJsonArray("approvalCodes").contains(new Gson().toJsonTree(p.get("code")));
                return known ? message("Approved.") : error(1, "Unknown approval code.");
            case "notification/register":
            case "notification/update":
                pushTokens.put(token, p.get("device_token"));
                return message("Device token saved.");
            case "notification/revoke":
                pushTokens.remove(token);
                return message("Device token removed.");
            case "payment/getPackage":
                JsonObject pack = find("packages", p.get("package_id"));
                if (pack == null) {
                    return error(404, "No such package.");
                }
                JsonObject answer = ok(pack);
                answer.add("paymentTypeList", pack.get("paymentTypeList"));
                answer.add("shareMembers", pack.get("shareMembers"));
                return answer;
            case "payment/checkPackage":
                return find("packages", p.get("package_id")) == null ? error(404, "No such package.") : ok(new JsonObject());
            case "payment/doChoosePayment":
                if (find("packages", p.get("package_id")) == null) {
                    return error(404, "No such package.");
                }
                return ok(unpaidOrder("T" + (100000 + trades.incrementAndGet())));
            case "payment/resume":
            case "payment/check":
                return ok(unpaidOrder(p.get("trade_no")));
            case "user/getCheckInRecords":
                JsonArray records = new JsonArray();
                for (JsonElement record : member.getAsJsonArray("checkIns")) {
                    String time = record.getAsJsonObject().get("checkInTime").getAsString();
                    if (time.compareTo(p.get("start_time")) >= 0 && time.compareTo(p.get("end_time")) <= 0) {
                        records.add(record);
                    }
                }
                return ok(records);
            case "memberSetting/update":
                JsonObject setting = new JsonObject();
                setting.addProperty("group", p.get("group").toUpperCase(Locale.US));
                p.forEach((key, value) -> {
                    if (key.startsWith("indoor_cycling_") || key.startsWith("invoice_")) {
                        setting.addProperty(camelCase(key), value);
                    }
                });
                memberSettings.put(token + "/" + p.get("group"), setting);
                return message("Saved.");
            case "memberSetting/get":
                JsonObject saved = memberSettings.get(token + "/" + p.get("group"));
                if (saved == null) {
                    saved = new JsonObject();
                    saved.addProperty("group", p.get("group").toUpperCase(Locale.US));
                }
                return ok(saved);
            case "push/count":
                JsonObject count = new JsonObject();
                count.add("count", member.get("unreadNotifications"));
                return ok(count);
            case "contract/getAnswerStatus":
                JsonObject status = new JsonObject();
                status.add("code", member.get("answerStatus"));
                return ok(status);
            case "user/hasValidMemberships":
                return member.get("hasValidMemberships").getAsBoolean() ? message("OK") : error(1, "No valid membership.");
            default:
                return null;
        }
    }

    private JsonArray packages(Map<String, String> p) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("packages")) {
            JsonObject pack = element.getAsJsonObject();
            JsonArray locations = pack.getAsJsonArray("locations");
            boolean matches = locations.contains(new Gson().toJsonTree(p.get("purchase_location_id")))
                    && locations.contains(new Gson().toJsonTree(p.get("available_location_id")))
                    && pack.get("type").getAsString().equals(p.get("type"))
                    && (!p.containsKey("coach_id") || pack.get("coachId").getAsString().equals(p.get("coach_id")));
            if (matches) {
                found.add(pack);
            }
        }
        return found;
    }

    private JsonArray byLocation(String list, String field, String location) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (location == null || item.getAsJsonObject().get(field).getAsString().equals(location)) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject member(String token) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (member.getAsJsonObject().get("token").getAsString().equals(token)) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject unpaidOrder(String tradeNo) {
        JsonObject order = new JsonObject();
        order.addProperty("tradeNo", tradeNo);
        order.addProperty("paid", false);
        return order;
    }

    /** indoor_cycling_shoe_size -> indoorCyclingShoeSize */
    private static String camelCase(String key) {
        StringBuilder name = new StringBuilder();
        for (String part : key.split("_")) {
            name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return name.toString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = message("OK");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject message(String message) {
        return error(0, message);
    }

    private static JsonObject error(int errorCode, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", errorCode);
        answer.addProperty("message", message);
        return answer;
    }
}
