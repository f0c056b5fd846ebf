package com.lornenia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Lornenia booking API: the REST server behind the app's
 * {@code tasks/network/ApiService} (base URL = host + api_version + "/"), which can't be had here.
 * <p>
 * A small HTTP server on 127.0.0.1 and a free port. It answers every ApiService endpoint with the
 * headers, Basic auth and error body the app expects ({code, message, errors:[{location, message}]};
 * 401 only for wrong API credentials), computing each answer from the request and from the data file
 * stubs/server/lornenia-server-data.json (regions, hotels with rooms and rates, reviews, currencies,
 * domain profiles, CMS blocks, top destinations, app updates, payment options, vouchers). Users,
 * tokens, bookings, newsletter subscriptions and tracked users live in memory.
 * <p>
 * Start it with {@link #start()} (returns the base URL, e.g. http://127.0.0.1:PORT/v1/) or by itself
 * with {@link #main(String[])}.
 */
public class BookingServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] STAR_KEYS = {"ONE_STAR", "TWO_STAR", "THREE_STAR", "FOUR_STAR", "FIVE_STAR"};

    private final JsonObject data;
    private final String apiVersion;
    private final String expectedAuth;
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, Boolean> newsletter = new HashMap<>();
    private final Map<String, JsonObject> trackedUsers = new HashMap<>();
    private final Map<String, String> passwordResets = new HashMap<>();
    private int nextUserId = 1000;
    private int nextBookingId = 5000;

    /** The stand-in with the API version of the app's strings.xml (any first path segment if none is found). */
    public BookingServer() {
        this(resourceString("api_version"));
    }

    /** @param apiVersion the first path segment to serve ("v1"); null accepts any single first segment */
    public BookingServer(String apiVersion) {
        this.apiVersion = apiVersion;
        this.data = loadData();
        String user = resourceString("api_user");
        String pass = resourceString("api_pass");
        this.expectedAuth = user == null || pass == null ? null
                : "Basic " + Base64.getEncoder().encodeToString((user + ":" + pass).getBytes(StandardCharsets.ISO_8859_1));
    }

    public static void main(String[] args) throws IOException {
        BookingServer server = args.length > 1 ? new BookingServer(args[1]) : new BookingServer();
        System.out.println(server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on a free port; returns the base URL (host + api version + "/"). */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return getBaseUrl();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The root the app's "lornenia.api.host" setting takes, e.g. http://127.0.0.1:PORT/ */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String getBaseUrl() {
        return getHost() + (apiVersion != null ? apiVersion : "v1") + "/";
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement result;
        try {
            Request request = new Request(exchange);
            if (request.segments.size() > 3 && request.segments.get(0).equals("static") && request.segments.get(1).equals("images")) {
                sendImage(exchange, request.segments.get(2), request.segments.get(3));
                return;
            }
            if (request.segments.isEmpty() || (apiVersion != null && !apiVersion.equals(request.segments.get(0)))) {
                throw new Fail(404, "NOT_FOUND", null, "No such resource: " + exchange.getRequestURI().getPath());
            }
            request.segments.remove(0);
            String auth = request.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ") || (expectedAuth != null && !expectedAuth.equals(auth.trim()))) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Lornenia API\"");
                throw new Fail(401, "UNAUTHORIZED", null, "Wrong API credentials");
            }
            synchronized (this) {
                result = route(request);
            }
            if (result == null) {
                status = 204;
            }
        } catch (Fail fail) {
            status = fail.status;
            result = fail.body();
        } catch (RuntimeException e) {
            status = 500;
            result = new Fail(500, "INTERNAL_ERROR", null, String.valueOf(e)).body();
        }
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (result == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(Request r) {
        if (r.is("GET", "configurations/domainprofiles/choose")) return domainProfile(r.query("country_code"), r.query("domain"));
        if (r.is("GET", "configurations/currencies")) return currencies();
        if (r.is("GET", "configurations/cms/blocks/*")) return cmsBlock(r);
        if (r.is("GET", "configurations/topdestinations/homepage")) return topDestinations();
        if (r.is("GET", "configurations/appupdates/*")) return appUpdates(r.param(0));
        if (r.is("GET", "regions/coordinates")) return nearestRegion(r);
        if (r.is("GET", "regions/*")) return regionJson(found(region(r.param(0)), "id", "region"), true);
        if (r.is("POST", "search/availability")) return availability(r);
        if (r.is("POST", "search/hotel-list")) return hotelList(r);
        if (r.is("GET", "search/autocomplete")) return autocomplete(r.query("term"), r.query("limit"));
        if (r.is("GET", "search/autocomplete/last-searches")) return lastSearches(r.query("ids"));
        if (r.is("POST", "tracking/user")) return trackUser(r.json());
        if (r.is("GET", "tracking/user")) return trackedUser(r.query("body"));
        if (r.is("POST", "user/changepassword")) return changePassword(r);
        if (r.is("POST", "authentication/tokens")) return login(r.form());
        if (r.is("DELETE", "authentication/tokens/*")) return logout(r.param(0));
        if (r.is("POST", "users")) return register(r.json());
        if (r.is("GET", "user")) return appUser(tokenUser(r, true), tokens.get(r.header("X-LORNENIA-USER-TOKEN"))[1]);
        if (r.is("GET", "users/verification/*")) return verify(r.param(0));
        if (r.is("GET", "users/*/bookings")) return userBookings(r);
        if (r.is("POST", "users/resetpassword")) return resetPassword(r.form().get("email"));
        if (r.is("POST", "user")) return updateUser(r);
        if (r.is("POST", "booking/recalculate")) return recalculate(r);
        if (r.is("POST", "bookings")) return createBooking(r);
        if (r.is("POST", "booking/book-request-info")) return quote(r.json(), "", "", "", r).summary;
        if (r.is("POST", "bookings/*/cancel")) return cancelBooking(r);
        if (r.is("GET", "hotels/*")) return hotelJson(found(hotel(r.param(0)), "id", "hotel"), r.host, null, null);
        if (r.is("GET", "hotels/*/reviews")) return reviews(r);
        if (r.is("POST", "newsletter/subscriptions")) return subscribe(str(r.json(), "email"));
        if (r.is("GET", "newsletter/subscription")) return subscription(tokenUser(r, true));
        if (r.is("DELETE", "newsletter/subscription")) return unsubscribe(tokenUser(r, true));
        throw new Fail(404, "NOT_FOUND", null, "No such resource: " + r.method + " " + String.join("/", r.segments));
    }

    // ---------------------------------------------------------------- configurations

    private JsonObject domainProfile(String countryCode, String domain) {
        JsonObject chosen = null;
        for (JsonElement e : data.getAsJsonArray("domain_profiles")) {
            JsonObject p = e.getAsJsonObject();
            boolean active = p.get("active").getAsBoolean();
            if (active && domain != null && domain.equalsIgnoreCase(str(p, "domain"))
                    || active && chosen == null && countryCode != null && countryCode.equalsIgnoreCase(str(p.getAsJsonObject("country"), "code"))) {
                chosen = p;
            }
        }
        if (chosen == null) {
            for (JsonElement e : data.getAsJsonArray("domain_profiles")) {
                if (e.getAsJsonObject().get("default").getAsBoolean()) chosen = e.getAsJsonObject();
            }
        }
        return profileJson(chosen);
    }

    private JsonObject profileJson(JsonObject p) {
        JsonObject country = p.getAsJsonObject("country");
        return obj("uri", "/configurations/domainprofiles/" + str(p, "id"), "name", str(p, "name"),
                "default", p.get("default"), "active", p.get("active"),
                "country", obj("id", str(country, "id"), "uri", "/configurations/countries/" + str(country, "code"),
                        "name", str(country, "name"), "code", str(country, "code"), "coordinates", country.get("coordinates")),
                "default_locale", localeJson(str(p, "locale"), true),
                "default_currency", currencyJson(currency(str(p, "currency"))),
                "aig_group", str(p, "aig_group"), "aig_companies", p.get("aig_companies"));
    }

    private JsonObject localeJson(String code, boolean isDefault) {
        for (JsonElement e : data.getAsJsonArray("locales")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "code").equals(code)) {
                return obj("uri", "/configurations/locales/" + code, "code", code, "name", str(l, "name"),
                        "native_name", str(l, "native_name"), "default", isDefault, "active", true);
            }
        }
        return obj("uri", "/configurations/locales/" + code, "code", code);
    }

    private JsonArray currencies() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("currencies")) {
            if (e.getAsJsonObject().get("active").getAsBoolean()) out.add(currencyJson(e.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject currencyJson(JsonObject c) {
        return obj("uri", "/configurations/currencies/" + str(c, "code"), "code", str(c, "code"), "name", str(c, "name"),
                "active", c.get("active"), "decimal_places", c.get("decimal_places"),
                "properties", obj("is_top_currency", c.get("is_top_currency"), "max_display_value", c.get("max_display_value")));
    }

    private JsonObject cmsBlock(Request r) {
        for (JsonElement e : data.getAsJsonArray("cms_blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "id").equals(r.param(0))) {
                JsonObject content = b.getAsJsonObject("content");
                String language = r.header("Accept-Language") == null ? "en_GB" : r.header("Accept-Language").trim();
                String chosen = null;
                for (Map.Entry<String, JsonElement> c : content.entrySet()) {
                    if (c.getKey().equalsIgnoreCase(language)) chosen = c.getKey();
                }
                for (Map.Entry<String, JsonElement> c : content.entrySet()) {
                    if (chosen == null && c.getKey().regionMatches(true, 0, language, 0, 2)) chosen = c.getKey();
                }
                if (chosen == null) chosen = content.has("en_GB") ? "en_GB" : content.entrySet().iterator().next().getKey();
                return obj("uri", "/configurations/cms/blocks/" + str(b, "id"), "name", str(b, "name"), "content", str(content, chosen));
            }
        }
        throw new Fail(404, "NOT_FOUND", "id", "No CMS block " + r.param(0));
    }

    private JsonArray topDestinations() {
        JsonArray out = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("top_destinations")) {
            JsonObject region = region(id.getAsString());
            if (region != null && !hotelsWithin(str(region, "id")).isEmpty()) {
                out.add(obj("object_id", str(region, "id"), "uri", "/regions/" + str(region, "id"), "type", "region",
                        "name", str(region, "name"), "hotel_provider", "own"));
            }
        }
        return out;
    }

    private JsonArray appUpdates(String packageName) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("app_updates")) {
            if (packageName.equals(str(e.getAsJsonObject(), "package_name"))) out.add(e);
        }
        return out;
    }

    // ---------------------------------------------------------------- regions

    private JsonObject region(String id) {
        for (JsonElement e : data.getAsJsonArray("regions")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject regionByUri(String uri) {
        return uri == null ? null : region(uri.replaceFirst("^/?regions/", ""));
    }

    private boolean within(String regionId, String ancestorId) {
        for (JsonObject r = region(regionId); r != null; r = region(str(r, "parent"))) {
            if (str(r, "id").equals(ancestorId)) return true;
        }
        return false;
    }

    private JsonObject country(String regionId) {
        JsonObject r = region(regionId);
        while (r != null && str(r, "parent") != null) r = region(str(r, "parent"));
        return r;
    }

    private JsonObject regionJson(JsonObject r, boolean withRelations) {
        if (r == null) return null;
        JsonObject out = obj("id", str(r, "id"), "name", str(r, "name"), "type", str(r, "type"), "uri", "/regions/" + str(r, "id"),
                "coordinates", r.get("coordinates"), "hotels_type", str(r, "hotels_type"), "name_by_language", r.get("name_by_language"));
        if (withRelations) {
            JsonArray children = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("regions")) {
                if (str(r, "id").equals(str(e.getAsJsonObject(), "parent"))) children.add(regionJson(e.getAsJsonObject(), false));
            }
            out.add("children", children);
            out.add("parent", regionJson(region(str(r, "parent")), false));
        }
        return out;
    }

    private JsonObject nearestRegion(Request r) {
        double lat = number(r.query("lat"), "lat");
        double lon = number(r.query("lon"), "lon");
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("regions")) {
            JsonObject region = e.getAsJsonObject();
            double km = distanceKm(lat, lon, region.getAsJsonObject("coordinates"));
            if (str(region, "parent") != null && km < bestKm) {
                best = region;
                bestKm = km;
            }
        }
        return regionJson(best, true);
    }

    private static double distanceKm(double lat, double lon, JsonObject to) {
        double lat2 = num(to, "latitude"), lon2 = num(to, "longitude");
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- autocomplete

    private JsonArray autocomplete(String term, String limitText) {
        if (term == null || term.trim().isEmpty()) throw new Fail(400, "INVALID_TERM", "term", "Type a destination or a hotel name");
        int limit = limitText == null || limitText.isEmpty() ? 10 : (int) number(limitText, "limit");
        String t = fold(term.trim());
        List<Object[]> matches = new ArrayList<>();
        boolean fuzzy = false;
        for (int pass = 0; pass < 2 && matches.isEmpty(); pass++) {
            fuzzy = pass == 1;
            for (JsonObject item : searchables()) {
                String name = fold(str(item, "name"));
                int rank = name.startsWith(t) ? 0 : (" " + name).contains(" " + t) ? 1 : name.contains(t) ? 2 : -1;
                if (fuzzy) {
                    rank = -1;
                    for (String word : name.split("[\\s-]+")) {
                        for (int n = t.length() - 1; n <= t.length() + 1; n++) {
                            String head = word.substring(0, Math.min(word.length(), n));
                            if (t.length() > 2 && levenshtein(head, t) <= (t.length() <= 4 ? 1 : 2)) rank = 3;
                        }
                    }
                }
                if (rank >= 0) matches.add(new Object[]{rank, item});
            }
        }
        Collections.sort(matches, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                JsonObject x = (JsonObject) a[1], y = (JsonObject) b[1];
                int c = Integer.compare((Integer) a[0], (Integer) b[0]);
                if (c == 0) c = Boolean.compare(x.has("stars"), y.has("stars"));
                if (c == 0) c = Integer.compare(x.has("stars") ? 0 : -hotelsWithin(str(x, "id")).size(), y.has("stars") ? 0 : -hotelsWithin(str(y, "id")).size());
                return c != 0 ? c : str(x, "name").compareTo(str(y, "name"));
            }
        });
        JsonArray out = new JsonArray();
        for (Object[] m : matches.subList(0, Math.min(limit, matches.size()))) out.add(autocompleteItem((JsonObject) m[1], fuzzy ? null : t));
        return out;
    }

    private List<JsonObject> searchables() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("regions")) all.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            if (e.getAsJsonObject().get("active").getAsBoolean()) all.add(e.getAsJsonObject());
        }
        return all;
    }

    private JsonObject autocompleteItem(JsonObject item, String foldedTerm) {
        boolean isHotel = item.has("stars");
        String name = str(item, "name");
        String highlight = name;
        int at = foldedTerm == null || foldedTerm.isEmpty() ? -1 : fold(name).indexOf(foldedTerm);
        if (at >= 0) {
            highlight = name.substring(0, at) + "<b>" + name.substring(at, at + foldedTerm.length()) + "</b>" + name.substring(at + foldedTerm.length());
        }
        JsonObject regionOf = isHotel ? region(str(item, "region")) : region(str(item, "parent"));
        JsonObject country = country(isHotel ? str(item, "region") : str(item, "id"));
        int count = isHotel ? 1 : hotelsWithin(str(item, "id")).size();
        return obj("object_id", str(item, "id"), "uri", (isHotel ? "/hotels/" : "/regions/") + str(item, "id"),
                "type", isHotel ? "hotel" : "region", "name", name, "highlight_name", highlight, "fuzzy_result", foldedTerm == null,
                "country", country == null ? "" : str(country, "name"), "parent_region_name", regionOf == null ? "" : str(regionOf, "name"),
                "hotel_provider", isHotel ? str(item, "supplier") : "own", "count", count, "count_text", count + (count == 1 ? " hotel" : " hotels"));
    }

    private JsonArray lastSearches(String ids) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (String id : ids.split(",")) {
            id = id.trim();
            JsonObject item = id.contains("hotels/") ? hotel(id.replaceFirst(".*hotels/", "")) : region(id.replaceFirst(".*regions/", ""));
            if (item == null && !id.contains("/")) item = hotel(id);
            if (!id.isEmpty() && item != null) out.add(autocompleteItem(item, ""));
        }
        return out;
    }

    /** Lower case without accents, one char per char of the input (so indexes match the original). */
    private static String fold(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            String f = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
            sb.append(f.isEmpty() ? c : f.charAt(0));
        }
        return sb.toString();
    }

    private static int levenshtein(String a, String b) {
        int[] prev = new int[b.length() + 1], cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            int[] swap = prev;
            prev = cur;
            cur = swap;
        }
        return prev[b.length()];
    }

    // ---------------------------------------------------------------- hotels, rooms, rates

    private JsonObject hotel(String id) {
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject hotelByUri(String uri) {
        return uri == null ? null : hotel(uri.replaceFirst("^/?hotels/", ""));
    }

    private List<JsonObject> hotelsWithin(String regionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("active").getAsBoolean() && within(str(h, "region"), regionId)) out.add(h);
        }
        return out;
    }

    /** A stay asked for by a search model or a booking info: dates, guests, currency, resident rates. */
    private static final class Stay {
        LocalDate checkin, checkout;
        int nights, adults, rooms;
        String currency;
        Map<String, JsonObject> filters = new LinkedHashMap<>();
    }

    private Stay stay(JsonObject model, Request r) {
        Stay s = new Stay();
        s.checkin = date(str(model, "checkin"), "checkin");
        s.checkout = date(str(model, "checkout"), "checkout");
        if (!s.checkout.isAfter(s.checkin)) throw new Fail(400, "INVALID_DATES", "checkout", "The check-out date must be after the check-in date");
        if (s.checkin.isBefore(LocalDate.now().minusDays(1))) throw new Fail(400, "INVALID_DATES", "checkin", "The check-in date is in the past");
        s.nights = (int) ChronoUnit.DAYS.between(s.checkin, s.checkout);
        if (s.nights > 30) throw new Fail(400, "INVALID_DATES", "checkout", "A stay cannot be longer than 30 nights");
        s.rooms = Math.max(1, (int) num(model, "nr_rooms"));
        s.adults = num(model, "nr_adults") >= 1 ? (int) num(model, "nr_adults") : s.rooms;
        if (s.adults < s.rooms) throw new Fail(400, "INVALID_GUESTS", "nr_rooms", "Each room needs at least one adult");
        String code = str(model, "currency");
        if (code == null || code.isEmpty()) code = profileCurrency(r);
        JsonObject currency = currency(code);
        if (currency == null || !currency.get("active").getAsBoolean()) throw new Fail(400, "INVALID_CURRENCY", "currency", "Unknown currency " + code);
        s.currency = str(currency, "code");
        if (model.get("filters") instanceof JsonArray) {
            for (JsonElement f : model.getAsJsonArray("filters")) {
                JsonObject values = f.getAsJsonObject().get("values") instanceof JsonObject ? f.getAsJsonObject().getAsJsonObject("values") : new JsonObject();
                s.filters.put(str(f.getAsJsonObject(), "key"), values);
            }
        }
        return s;
    }

    private String profileCurrency(Request r) {
        String uri = r.header("X-LORNENIA-DOMAIN-PROFILE");
        for (JsonElement e : data.getAsJsonArray("domain_profiles")) {
            JsonObject p = e.getAsJsonObject();
            if (("/configurations/domainprofiles/" + str(p, "id")).equals(uri) || (uri == null || uri.isEmpty()) && p.get("default").getAsBoolean()) {
                return str(p, "currency");
            }
        }
        return str(data, "base_currency");
    }

    private int roomsAvailable(JsonObject room, LocalDate checkin, LocalDate checkout) {
        int mostBooked = 0;
        for (LocalDate night = checkin; night.isBefore(checkout); night = night.plusDays(1)) {
            int booked = 0;
            for (Booking b : bookings.values()) {
                if (!b.cancelled && b.roomId.equals(str(room, "room_id")) && !night.isBefore(b.checkin) && night.isBefore(b.checkout)) booked += b.rooms;
            }
            mostBooked = Math.max(mostBooked, booked);
        }
        return (int) num(room, "inventory") - mostBooked;
    }

    private boolean rateShown(JsonObject rate, Stay s) {
        return (!rate.get("local_resident").getAsBoolean() || truthy(s.filters.get("SHOW_RESIDENT_RATES")))
                && (!truthy(s.filters.get("PAYATHOTEL")) || !"only_pre_payment".equals(str(rate, "payment_type")))
                && (!truthy(s.filters.get("FREE_CANCELLATION")) || !rate.getAsJsonObject("refund_rules").get("non_refundable").getAsBoolean());
    }

    /** The rate priced for the stay: price = nightly price x nights x rooms in the stay's currency. */
    private JsonObject rateJson(JsonObject hotel, JsonObject room, JsonObject rate, Stay s, int available) {
        String hc = str(hotel, "currency");
        double full = convert(num(rate, "nightly_price") * s.nights * s.rooms, hc, s.currency);
        double discount = num(rate, "discount_percentage");
        return obj("rate_id", str(rate, "rate_id"), "name", str(rate, "name"), "commodities", rate.get("commodities"),
                "refund_rules", rate.get("refund_rules"), "occupancy", room.get("max_occupancy"), "rooms_available", available,
                "travel_smart_discount", 0, "price", money(full, s.currency),
                "base_price", money(convert(num(rate, "nightly_price"), hc, s.currency), s.currency),
                "promotion_price", money(full * (1 - discount / 100), s.currency), "payment_type", str(rate, "payment_type"),
                "discount_percentage", plain(discount), "exclusive_deal", rate.has("exclusive_deal") && rate.get("exclusive_deal").getAsBoolean(),
                "local_resident", rate.get("local_resident"), "has_travel_smart", false, "has_campaign", rate.has("campaign"),
                "has_today_deal", discount > 0 && s.checkin.equals(LocalDate.now()), "campaign", rate.get("campaign"));
    }

    private JsonObject roomJson(JsonObject room, String host, List<JsonObject> rates) {
        JsonArray rateArray = new JsonArray();
        for (JsonObject rate : rates) rateArray.add(rate);
        return obj("room_id", str(room, "room_id"), "name", str(room, "name"), "max_occupancy", room.get("max_occupancy"),
                "rates", rateArray, "images", images(host, room.getAsJsonArray("images")), "amenities", room.get("amenities"),
                "bed_types", room.get("bed_types"), "description", str(room, "description"));
    }

    /** The hotel's rooms that take the guests and have enough rooms left, with their shown rates, cheapest first. */
    private List<JsonObject> pricedRooms(JsonObject hotel, Stay s, String host) {
        List<JsonObject> rooms = new ArrayList<>();
        int adultsPerRoom = (s.adults + s.rooms - 1) / s.rooms;
        for (JsonElement e : hotel.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            int available = roomsAvailable(room, s.checkin, s.checkout);
            if (num(room, "max_occupancy") < adultsPerRoom || available < s.rooms) continue;
            List<JsonObject> rates = new ArrayList<>();
            for (JsonElement rate : room.getAsJsonArray("rates")) {
                if (rateShown(rate.getAsJsonObject(), s)) rates.add(rateJson(hotel, room, rate.getAsJsonObject(), s, available));
            }
            rates.sort(Comparator.comparingDouble(BookingServer::promotionPrice));
            if (!rates.isEmpty()) rooms.add(roomJson(room, host, rates));
        }
        rooms.sort(Comparator.comparingDouble(room -> promotionPrice(room.getAsJsonArray("rates").get(0).getAsJsonObject())));
        return rooms;
    }

    private static double promotionPrice(JsonObject rate) {
        return Double.parseDouble(str(rate, "promotion_price"));
    }

    private JsonObject hotelJson(JsonObject h, String host, List<JsonObject> rooms, Double distance) {
        JsonArray roomArray = new JsonArray();
        Set<String> paymentTypes = new LinkedHashSet<>();
        JsonElement refundRules = null;
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            for (JsonElement rate : e.getAsJsonObject().getAsJsonArray("rates")) {
                paymentTypes.add(str(rate.getAsJsonObject(), "payment_type"));
                if (refundRules == null) refundRules = rate.getAsJsonObject().get("refund_rules");
            }
            if (rooms == null) roomArray.add(roomJson(e.getAsJsonObject(), host, new ArrayList<JsonObject>()));
        }
        JsonObject featured = null;
        if (rooms != null) {
            for (JsonObject room : rooms) roomArray.add(room);
            if (!rooms.isEmpty()) {
                featured = rooms.get(0);
                refundRules = featured.getAsJsonArray("rates").get(0).getAsJsonObject().get("refund_rules");
            }
        }
        String paymentType = paymentTypes.size() == 1 && !paymentTypes.contains("pre_and_post_payment") ? paymentTypes.iterator().next() : "pre_and_post_payment";
        JsonObject region = region(str(h, "region"));
        List<JsonObject> reviews = reviewsOf(str(h, "id"));
        return obj("uri", "/hotels/" + str(h, "id"), "id", str(h, "id"), "supplier", str(h, "supplier"), "name", str(h, "name"),
                "active", h.get("active"), "translated", false,
                "location", obj("full_address", str(h, "full_address"), "hotel_region", regionJson(region, false),
                        "postal_code", str(h, "postal_code"), "coordinates", h.get("coordinates"),
                        "country", regionJson(country(str(h, "region")), false), "parent_region", regionJson(region(str(region, "parent")), false),
                        "address_components", h.get("address_components")),
                "stars", h.get("stars"), "images", images(host, h.getAsJsonArray("images")), "description", str(h, "description"),
                "properties", obj("lornenia_selection", h.get("lornenia_selection")), "num_rooms", h.getAsJsonArray("rooms").size(),
                "rooms", roomArray, "languages", h.get("languages"), "facilities", h.get("facilities"), "policies", h.get("policies"),
                "attributes", h.get("attributes"), "refund_rules", refundRules, "chain", h.get("chain"), "payment_type", paymentType,
                "pre_payment_discount", str(h, "pre_payment_discount"), "tripadvisor_rating", h.get("tripadvisor_rating"),
                "hotel_reviews_score", reviewsScore(reviews), "distance", distance == null ? null : plain(Math.round(distance * 10) / 10.0),
                "sample_review", reviews.isEmpty() ? null : reviewJson(reviews.get(0)), "featured_room", featured);
    }

    private static JsonArray images(String host, JsonArray names) {
        JsonArray out = new JsonArray();
        for (String size : new String[]{"small", "big"}) {
            JsonArray list = new JsonArray();
            for (JsonElement name : names) list.add(obj("url", "http://" + host + "/static/images/" + size + "/" + name.getAsString() + ".png"));
            out.add(obj("images", list, "size", size));
        }
        return out;
    }

    private void sendImage(HttpExchange exchange, String size, String file) throws IOException {
        int width = "big".equals(size) ? 1024 : 320, height = "big".equals(size) ? 640 : 200;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int hash = file.hashCode();
        Color top = Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < height; y++) {
            int rgb = (y < height * 2 / 3 ? top : top.darker()).getRGB();
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    // ---------------------------------------------------------------- reviews

    private List<JsonObject> reviewsOf(String hotelId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            if (str(e.getAsJsonObject(), "hotel").equals(hotelId)) out.add(e.getAsJsonObject());
        }
        // best first, newest first among equals: the "custom" order
        out.sort(Comparator.comparingDouble((JsonObject r) -> -num(r, "score")).thenComparing(r -> str(r, "created_at"), Comparator.reverseOrder()));
        return out;
    }

    private static String scoreLabel(double score) {
        return score >= 9 ? "Superb" : score >= 8 ? "Very good" : score >= 7 ? "Good" : score >= 6 ? "Pleasant" : "Fair";
    }

    private static JsonObject reviewJson(JsonObject r) {
        return obj("title", str(r, "title"), "review", str(r, "review"), "traveller_type", str(r, "traveller_type"),
                "review_dislike", str(r, "review_dislike"), "name", str(r, "name"), "purpose_of_trip", str(r, "purpose_of_trip"),
                "number_nights", str(r, "number_nights"), "review_score", plain(num(r, "score")),
                "review_score_label", scoreLabel(num(r, "score")), "created_at", str(r, "created_at"), "format", "text");
    }

    private static JsonObject reviewsScore(List<JsonObject> reviews) {
        if (reviews.isEmpty()) return obj("number_reviews", 0, "metascores", new JsonArray());
        double sum = 0;
        Map<String, double[]> categories = new TreeMap<>();
        for (JsonObject r : reviews) {
            sum += num(r, "score");
            for (Map.Entry<String, JsonElement> c : r.getAsJsonObject("scores").entrySet()) {
                double[] total = categories.get(c.getKey());
                if (total == null) categories.put(c.getKey(), total = new double[2]);
                total[0] += c.getValue().getAsDouble();
                total[1]++;
            }
        }
        JsonArray metascores = new JsonArray();
        for (Map.Entry<String, double[]> c : categories.entrySet()) {
            double score = Math.round(c.getValue()[0] / c.getValue()[1] * 10) / 10.0;
            metascores.add(obj("key", c.getKey(), "label", c.getKey().charAt(0) + c.getKey().substring(1).toLowerCase(Locale.ROOT),
                    "score", score, "score_label", scoreLabel(score)));
        }
        double average = Math.round(sum / reviews.size() * 10) / 10.0;
        return obj("score", plain(average), "score_label", scoreLabel(average), "number_reviews", reviews.size(), "metascores", metascores);
    }

    private JsonArray reviews(Request r) {
        found(hotel(r.param(0)), "id", "hotel");
        List<JsonObject> reviews = reviewsOf(r.param(0));
        String sort = r.query("sort") == null ? "custom" : r.query("sort");
        if (sort.equals("created_at") || sort.equals("date")) {
            reviews.sort(Comparator.comparing(x -> str(x, "created_at")));
        } else if (sort.equals("score") || sort.equals("review_score")) {
            reviews.sort(Comparator.comparingDouble(x -> num(x, "score")));
        } else if (sort.equals("custom")) {
            Collections.reverse(reviews);
        } else {
            throw new Fail(400, "INVALID_SORT", "sort", "Reviews cannot be sorted by " + sort);
        }
        if (!"asc".equalsIgnoreCase(r.query("sort_direction"))) Collections.reverse(reviews);
        int offset = r.query("offset") == null ? 0 : (int) number(r.query("offset"), "offset");
        int limit = r.query("limit") == null ? 20 : (int) number(r.query("limit"), "limit");
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < reviews.size() && (limit <= 0 || i < offset + limit); i++) out.add(reviewJson(reviews.get(i)));
        return out;
    }

    // ---------------------------------------------------------------- search

    /** A hotel with rooms available for the stay. */
    private static final class Candidate {
        JsonObject hotel;
        List<JsonObject> rooms;
        double perNight;
        Double distance;
    }

    private List<Candidate> candidates(List<JsonObject> hotels, Stay s, String host, Map<String, Double> distances) {
        List<Candidate> out = new ArrayList<>();
        for (JsonObject h : hotels) {
            Candidate c = new Candidate();
            c.hotel = h;
            c.rooms = pricedRooms(h, s, host);
            c.distance = distances.get(str(h, "id"));
            if (c.rooms.isEmpty()) continue;
            c.perNight = promotionPrice(c.rooms.get(0).getAsJsonArray("rates").get(0).getAsJsonObject()) / (s.nights * s.rooms);
            out.add(c);
        }
        return out;
    }

    private JsonArray availability(Request r) {
        JsonObject body = r.json();
        JsonArray uris = body.get("hotels") instanceof JsonObject && body.getAsJsonObject("hotels").get("hotel_uri_list") instanceof JsonArray
                ? body.getAsJsonObject("hotels").getAsJsonArray("hotel_uri_list") : new JsonArray();
        if (uris.size() == 0) throw new Fail(400, "VALIDATION_ERROR", "hotels.hotel_uri_list", "No hotel was given");
        Stay s = stay(required(body, "search_model"), r);
        JsonArray out = new JsonArray();
        for (JsonElement uri : uris) {
            JsonObject h = found(hotelByUri(uri.getAsString()), "hotels.hotel_uri_list", "hotel");
            List<Candidate> candidates = candidates(Collections.singletonList(h), s, r.host, new HashMap<String, Double>());
            JsonArray rooms = new JsonArray();
            for (Candidate c : candidates) {
                for (JsonObject room : c.rooms) rooms.add(room);
            }
            out.add(obj("hotel_uri", "/hotels/" + str(h, "id"), "hotel_id", str(h, "id"), "rooms", rooms,
                    "filters", filterOptions(candidates, Collections.singletonList(h), s, null)));
        }
        return out;
    }

    private JsonObject hotelList(Request r) {
        JsonObject model = required(r.json(), "search_model");
        Stay s = stay(model, r);
        String type = str(model, "type") == null ? "region" : str(model, "type");
        List<JsonObject> area = new ArrayList<>();
        Map<String, Double> distances = new HashMap<>();
        JsonObject region = null;
        if (type.equals("nearby")) {
            JsonObject at = required(model, "coordinates");
            for (JsonElement e : data.getAsJsonArray("hotels")) {
                JsonObject h = e.getAsJsonObject();
                double km = distanceKm(num(at, "latitude"), num(at, "longitude"), h.getAsJsonObject("coordinates"));
                if (h.get("active").getAsBoolean() && km <= num(data, "nearby_radius_km")) {
                    area.add(h);
                    distances.put(str(h, "id"), km);
                }
            }
        } else if (type.equals("hotel")) {
            area.add(found(hotelByUri(str(model, "region")), "region", "hotel"));
        } else {
            region = found(regionByUri(str(model, "region")), "region", "region");
            area = hotelsWithin(str(region, "id"));
        }
        List<Candidate> available = candidates(area, s, r.host, distances);
        JsonArray filterOptions = filterOptions(available, area, s, region);
        List<Candidate> shown = new ArrayList<>();
        for (Candidate c : available) {
            if (passes(c, s.filters)) shown.add(c);
        }
        JsonObject sort = model.get("sort") instanceof JsonObject ? model.getAsJsonObject("sort") : new JsonObject();
        String field = str(sort, "field") != null ? str(sort, "field") : type.equals("nearby") ? "DISTANCE" : "MOST_POPULAR";
        Comparator<Candidate> order;
        switch (field) {
            case "PRICE": order = Comparator.comparingDouble(c -> c.perNight); break;
            case "STARS": order = Comparator.comparingDouble(c -> num(c.hotel, "stars")); break;
            case "REVIEW_SCORE": order = Comparator.comparingDouble(c -> { JsonObject score = reviewsScore(reviewsOf(str(c.hotel, "id"))); return score.has("score") ? num(score, "score") : 0; }); break;
            case "DISTANCE": order = Comparator.comparingDouble(c -> c.distance == null ? 0 : c.distance); break;
            case "MOST_POPULAR": order = Comparator.comparingInt(c -> -reviewsOf(str(c.hotel, "id")).size()); break;
            case "DEALS": order = Comparator.comparingDouble(c -> -num(c.rooms.get(0).getAsJsonArray("rates").get(0).getAsJsonObject(), "discount_percentage")); break;
            default: throw new Fail(400, "INVALID_SORT", "sort.field", "Hotels cannot be sorted by " + field);
        }
        if ("reverse".equalsIgnoreCase(str(sort, "order"))) order = order.reversed();
        shown.sort(order.thenComparing(c -> str(c.hotel, "id")));
        int perPage = num(model, "per_page") >= 1 ? Math.min(50, (int) num(model, "per_page")) : 10;
        int page = num(model, "page") >= 1 ? (int) num(model, "page") : 1;
        JsonArray hotels = new JsonArray();
        for (int i = (page - 1) * perPage; i < shown.size() && i < page * perPage; i++) {
            hotels.add(hotelJson(shown.get(i).hotel, r.host, shown.get(i).rooms, shown.get(i).distance));
        }
        return obj("hotels", hotels, "filters", filterOptions, "sorting", sortOptions(type.equals("nearby")),
                "pager", obj("total", area.size(), "total_available", shown.size(),
                        "total_pages", (shown.size() + perPage - 1) / perPage, "current_page", page));
    }

    private boolean passes(Candidate c, Map<String, JsonObject> filters) {
        for (Map.Entry<String, JsonObject> f : filters.entrySet()) {
            JsonObject values = f.getValue();
            switch (f.getKey()) {
                case "PRICE":
                    Double from = numberOrNull(values, "FROM"), to = numberOrNull(values, "TO");
                    if (from != null && c.perNight < from || to != null && c.perNight > to) return false;
                    break;
                case "STARS":
                    Set<Integer> stars = new LinkedHashSet<>();
                    for (Map.Entry<String, JsonElement> v : values.entrySet()) {
                        for (int i = 0; i < STAR_KEYS.length; i++) if (STAR_KEYS[i].equalsIgnoreCase(v.getKey())) stars.add(i + 1);
                    }
                    if (!stars.isEmpty() && !stars.contains((int) Math.floor(num(c.hotel, "stars")))) return false;
                    break;
                case "LORNENIA_SELECTION":
                    if (truthy(values) && !c.hotel.get("lornenia_selection").getAsBoolean()) return false;
                    break;
                case "AMENITIES":
                    Set<String> facilities = keys(c.hotel.getAsJsonArray("facilities"), "key");
                    for (Map.Entry<String, JsonElement> v : values.entrySet()) if (!facilities.contains(v.getKey())) return false;
                    break;
                case "ROOM_TYPE":
                    Set<String> beds = new LinkedHashSet<>();
                    for (JsonObject room : c.rooms) beds.addAll(keys(room.getAsJsonArray("bed_types"), "id"));
                    boolean anyBed = values.entrySet().isEmpty();
                    for (Map.Entry<String, JsonElement> v : values.entrySet()) anyBed |= beds.contains(v.getKey());
                    if (!anyBed) return false;
                    break;
                case "LOCATIONS":
                    boolean inside = values.entrySet().isEmpty();
                    for (Map.Entry<String, JsonElement> v : values.entrySet()) {
                        String id = v.getValue().isJsonPrimitive() && v.getValue().getAsString().contains("regions/")
                                ? v.getValue().getAsString().replaceFirst(".*regions/", "") : v.getKey();
                        inside |= within(str(c.hotel, "region"), id);
                    }
                    if (!inside) return false;
                    break;
                default:
                    break; // PAYATHOTEL, FREE_CANCELLATION, SHOW_RESIDENT_RATES act on the rates (rateShown)
            }
        }
        return true;
    }

    /** The filters the found hotels allow, with the values they span. */
    private JsonArray filterOptions(List<Candidate> available, List<JsonObject> area, Stay s, JsonObject region) {
        JsonArray out = new JsonArray();
        double min = Double.MAX_VALUE, max = 0;
        Set<Integer> stars = new java.util.TreeSet<>();
        boolean selection = false, payAtHotel = false, freeCancellation = false, residentRates = false;
        Map<String, String> amenities = new TreeMap<>(), bedTypes = new TreeMap<>(), locations = new TreeMap<>();
        for (Candidate c : available) {
            min = Math.min(min, c.perNight);
            max = Math.max(max, c.perNight);
            stars.add((int) Math.floor(num(c.hotel, "stars")));
            selection |= c.hotel.get("lornenia_selection").getAsBoolean();
            for (JsonElement f : c.hotel.getAsJsonArray("facilities")) amenities.put(str(f.getAsJsonObject(), "key"), str(f.getAsJsonObject(), "label"));
            for (JsonObject room : c.rooms) {
                for (JsonElement b : room.getAsJsonArray("bed_types")) bedTypes.put(str(b.getAsJsonObject(), "id"), str(b.getAsJsonObject(), "label"));
                for (JsonElement rate : room.getAsJsonArray("rates")) {
                    payAtHotel |= !"only_pre_payment".equals(str(rate.getAsJsonObject(), "payment_type"));
                    freeCancellation |= !rate.getAsJsonObject().getAsJsonObject("refund_rules").get("non_refundable").getAsBoolean();
                }
            }
            if (region != null) {
                for (JsonElement e : data.getAsJsonArray("regions")) {
                    JsonObject child = e.getAsJsonObject();
                    if (str(region, "id").equals(str(child, "parent")) && within(str(c.hotel, "region"), str(child, "id"))) {
                        locations.put(str(child, "id"), str(child, "name"));
                    }
                }
            }
        }
        for (JsonObject h : area) {
            for (JsonElement room : h.getAsJsonArray("rooms")) {
                for (JsonElement rate : room.getAsJsonObject().getAsJsonArray("rates")) residentRates |= rate.getAsJsonObject().get("local_resident").getAsBoolean();
            }
        }
        if (!available.isEmpty()) {
            out.add(option("PRICE", "Price per night", "range", s, values("FROM", "From", plain(Math.floor(min)), "TO", "To", plain(Math.ceil(max)))));
            JsonArray starValues = new JsonArray();
            for (int star : stars) starValues.add(obj("key", STAR_KEYS[star - 1], "label", star + (star == 1 ? " star" : " stars"), "value", String.valueOf(star)));
            out.add(option("STARS", "Stars", "options", s, starValues));
        }
        if (selection) out.add(option("LORNENIA_SELECTION", "Lornenia selection", "boolean", s, values("STATUS", "Lornenia selection", "true")));
        if (payAtHotel) out.add(option("PAYATHOTEL", "Pay at the hotel", "boolean", s, values("STATUS", "Pay at the hotel", "true")));
        if (freeCancellation) out.add(option("FREE_CANCELLATION", "Free cancellation", "boolean", s, values("STATUS", "Free cancellation", "true")));
        if (residentRates) out.add(option("SHOW_RESIDENT_RATES", "Resident rates", "boolean", s, values("STATUS", "Show resident rates", "true")));
        if (!amenities.isEmpty()) out.add(option("AMENITIES", "Amenities", "options", s, values(amenities, null)));
        if (!bedTypes.isEmpty()) out.add(option("ROOM_TYPE", "Room type", "options", s, values(bedTypes, null)));
        if (!locations.isEmpty()) out.add(option("LOCATIONS", "Locations", "options", s, values(locations, "/regions/")));
        return out;
    }

    private static JsonObject option(String key, String label, String type, Stay s, JsonArray values) {
        JsonObject applied = s.filters.get(key);
        return obj("key", key, "label", label, "type", type, "values", values,
                "applied", applied != null && (type.equals("boolean") ? truthy(applied) : applied.entrySet().size() > 0));
    }

    private static JsonArray values(String... keyLabelValue) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < keyLabelValue.length; i += 3) out.add(obj("key", keyLabelValue[i], "label", keyLabelValue[i + 1], "value", keyLabelValue[i + 2]));
        return out;
    }

    private static JsonArray values(Map<String, String> keyLabels, String uriPrefix) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : keyLabels.entrySet()) {
            out.add(obj("key", e.getKey(), "label", e.getValue(), "value", uriPrefix == null ? e.getKey() : uriPrefix + e.getKey()));
        }
        return out;
    }

    /** Sort options; "normal" is the natural order of each field (cheapest, fewest stars, most popular, best deal, nearest first). */
    private static JsonArray sortOptions(boolean nearby) {
        JsonArray out = new JsonArray();
        out.add(obj("key", "MOST_POPULAR", "label", "Popularity", "type", "simple", "order", "normal"));
        JsonArray price = new JsonArray(), stars = new JsonArray();
        price.add(obj("key", "PRICE", "label", "Lowest price first", "order", "normal"));
        price.add(obj("key", "PRICE", "label", "Highest price first", "order", "reverse"));
        stars.add(obj("key", "STARS", "label", "Most stars first", "order", "reverse"));
        stars.add(obj("key", "STARS", "label", "Fewest stars first", "order", "normal"));
        out.add(obj("key", "PRICE", "label", "Price", "type", "complex", "values", price));
        out.add(obj("key", "STARS", "label", "Stars", "type", "complex", "values", stars));
        out.add(obj("key", "REVIEW_SCORE", "label", "Review score", "type", "simple", "order", "reverse"));
        out.add(obj("key", "DEALS", "label", "Deals", "type", "simple", "order", "normal"));
        if (nearby) out.add(obj("key", "DISTANCE", "label", "Distance", "type", "simple", "order", "normal"));
        return out;
    }

    // ---------------------------------------------------------------- order summary

    /** A priced choice of hotel, room and rate for a stay, with payment option and voucher. */
    private static final class Quote {
        JsonObject summary, hotel, room, rate, option;
        Stay stay;
        String hash, voucherCode;
        double totalHotelCurrency, voucherHotelCurrency;
    }

    private JsonObject recalculate(Request r) {
        JsonObject body = r.json();
        return quote(required(body, "booking_info_model"), str(body, "voucher_code"), str(body, "payment_option_code"), str(body, "email"), r).summary;
    }

    private Quote quote(JsonObject info, String voucherCode, String paymentCode, String email, Request r) {
        Quote q = new Quote();
        q.hotel = found(hotel(str(info, "hotel_id")), "hotel_id", "hotel");
        q.room = found(find(q.hotel.getAsJsonArray("rooms"), "room_id", str(info, "room_id")), "room_id", "room");
        q.rate = found(find(q.room.getAsJsonArray("rates"), "rate_id", str(info, "rate_id")), "rate_id", "rate");
        Stay s = q.stay = stay(info, r);
        if ((s.adults + s.rooms - 1) / s.rooms > num(q.room, "max_occupancy")) {
            throw new Fail(409, "NOT_AVAILABLE", "nr_adults", "This room takes at most " + q.room.get("max_occupancy") + " guests");
        }
        int available = roomsAvailable(q.room, s.checkin, s.checkout);
        if (available < s.rooms) throw new Fail(409, "NOT_AVAILABLE", "room_id", available <= 0 ? "This room is sold out for these dates"
                : "Only " + available + (available == 1 ? " room" : " rooms") + " of this type left for these dates");

        String hc = str(q.hotel, "currency"), cur = s.currency, base = str(data, "base_currency");
        JsonArray options = new JsonArray();
        for (JsonElement o : data.getAsJsonArray("payment_options")) {
            String type = str(o.getAsJsonObject(), "payment_type");
            String rateType = str(q.rate, "payment_type");
            if (rateType.equals("pre_and_post_payment") || rateType.equals("only_" + type)) options.add(o);
        }
        q.option = paymentCode == null || paymentCode.isEmpty() ? options.get(0).getAsJsonObject() : find(options, "code", paymentCode);
        if (q.option == null) throw new Fail(400, "PAYMENT_OPTION_INVALID", "payment_option_code", "The payment option " + paymentCode + " is not offered for this rate");

        double full = num(q.rate, "nightly_price") * s.nights * s.rooms;
        double promotion = full * num(q.rate, "discount_percentage") / 100;
        double prePayment = "pre_payment".equals(str(q.option, "payment_type")) ? (full - promotion) * num(q.hotel, "pre_payment_discount") / 100 : 0;
        double beforeVoucher = full - promotion - prePayment;
        if (voucherCode != null && !voucherCode.trim().isEmpty()) {
            JsonObject voucher = voucher(voucherCode.trim(), email);
            q.voucherCode = str(voucher, "code");
            q.voucherHotelCurrency = Math.min(beforeVoucher, voucher.has("percentage") ? beforeVoucher * num(voucher, "percentage") / 100
                    : convert(num(voucher, "amount"), str(voucher, "currency"), hc));
        }
        double total = q.totalHotelCurrency = beforeVoucher - q.voucherHotelCurrency;
        double taxes = total - total / (1 + num(q.hotel, "tax_percentage") / 100);
        double totalInCurrency = round(convert(total, hc, cur), cur), taxesInCurrency = round(convert(taxes, hc, cur), cur);
        q.hash = sha1(str(q.hotel, "id") + "|" + str(q.room, "room_id") + "|" + str(q.rate, "rate_id") + "|" + s.checkin + "|" + s.checkout + "|" + s.adults + "|" + s.rooms + "|" + cur);

        JsonArray discounts = new JsonArray();
        if (promotion > 0) discounts.add(obj("key", "PROMOTION", "discount_amount", money(convert(promotion, hc, cur), cur)));
        if (prePayment > 0) discounts.add(obj("key", "PRE_PAYMENT", "discount_amount", money(convert(prePayment, hc, cur), cur)));
        if (q.voucherCode != null) discounts.add(obj("key", "VOUCHER", "discount_amount", money(convert(q.voucherHotelCurrency, hc, cur), cur), "voucher_code", q.voucherCode));
        JsonArray components = new JsonArray();
        components.add(obj("key", "TAXES", "type", "tax", "label", "VAT", "percentage", plain(num(q.hotel, "tax_percentage")),
                "amount", money(taxesInCurrency, cur), "amount_in_hotel_currency", money(taxes, hc), "details", new JsonArray()));
        double cityTax = num(q.hotel, "city_tax_per_person_night") * s.adults * s.nights;
        JsonObject hotelFees = null;
        if (cityTax > 0) {
            JsonArray items = new JsonArray();
            items.add(obj("description", "City tax (" + money(num(q.hotel, "city_tax_per_person_night"), hc) + " " + hc + " per adult and night)", "amount", money(cityTax, hc)));
            hotelFees = obj("total", money(cityTax, hc), "currency", hc, "items", items);
        }
        JsonArray children = info.get("children_ages") instanceof JsonArray ? info.getAsJsonArray("children_ages") : new JsonArray();
        List<JsonObject> rates = new ArrayList<>();
        rates.add(rateJson(q.hotel, q.room, q.rate, s, available));
        List<JsonObject> rooms = new ArrayList<>();
        rooms.add(roomJson(q.room, r.host, rates));
        q.summary = obj("hotel", hotelJson(q.hotel, r.host, rooms, null),
                "booking_details", obj("checkin", s.checkin.toString(), "checkout", s.checkout.toString(), "nr_adults", s.adults, "nr_rooms", s.rooms,
                        "hotel_id", str(q.hotel, "id"), "room_id", str(q.room, "room_id"), "rate_id", str(q.rate, "rate_id"),
                        "supplier", str(q.hotel, "supplier"), "currency", cur, "booking_hash", q.hash, "country_code", str(info, "country_code"),
                        "children_ages", children),
                "price_details", obj("total_price", money(totalInCurrency, cur), "total_price_in_base_currency", money(convert(total, hc, base), base),
                        "total_price_without_taxes", money(totalInCurrency - taxesInCurrency, cur),
                        "total_price_before_voucher", money(convert(beforeVoucher, hc, cur), cur), "total_taxes_amount", money(taxesInCurrency, cur),
                        "base_price", money(convert(full, hc, cur), cur), "price_components", components, "discount_components", discounts,
                        "booking_options", new JsonArray(), "total_price_in_hotel_currency", obj("amount", money(total, hc), "currency", hc),
                        "payment_options", options, "used_payment_option_code", str(q.option, "code"), "hotel_fees", hotelFees));
        return q;
    }

    private JsonObject voucher(String code, String email) {
        JsonObject voucher = null;
        for (JsonElement e : data.getAsJsonArray("vouchers")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) voucher = e.getAsJsonObject();
        }
        if (voucher == null) throw new Fail(400, "VOUCHER_INVALID", "voucher_code", "The voucher code " + code + " is not valid");
        if (LocalDate.parse(str(voucher, "valid_until")).isBefore(LocalDate.now())) {
            throw new Fail(400, "VOUCHER_INVALID", "voucher_code", "The voucher code " + code + " has expired");
        }
        if (voucher.has("one_per_email") && voucher.get("one_per_email").getAsBoolean()) {
            if (email == null || !EMAIL.matcher(email).matches()) throw new Fail(400, "VOUCHER_INVALID", "email", "Enter your e-mail address to use this voucher");
            for (Booking b : bookings.values()) {
                if (!b.cancelled && str(voucher, "code").equals(b.voucherCode) && b.email.equalsIgnoreCase(email)) {
                    throw new Fail(400, "VOUCHER_INVALID", "email", "The voucher " + str(voucher, "code") + " was already used with " + email);
                }
            }
        }
        return voucher;
    }

    // ---------------------------------------------------------------- bookings

    private static final class Booking {
        JsonObject json;
        String id, hash, userId, email, lastName, roomId, voucherCode, hotelCurrency, currency;
        LocalDate checkin, checkout;
        int rooms;
        double totalHotelCurrency, nightlyHotelCurrency;
        JsonObject refundRules;
        boolean cancelled, guest;
    }

    private JsonObject createBooking(Request r) {
        JsonObject body = r.json();
        JsonObject recalculate = required(body, "booking_request_recalculate");
        Fail invalid = new Fail(400, "VALIDATION_ERROR", null, "Some booking details are missing");
        if (blank(str(body, "first_name"))) invalid.at("first_name", "Enter the first name");
        if (blank(str(body, "last_name"))) invalid.at("last_name", "Enter the last name");
        String email = str(body, "email_address");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) invalid.at("email_address", "Enter a valid e-mail address");
        if (invalid.errors.size() > 0) throw invalid;
        email = email.trim();
        JsonObject payment = body.get("payment_details") instanceof JsonObject ? body.getAsJsonObject("payment_details") : new JsonObject();
        String paymentCode = !blank(str(payment, "payment_option_code")) ? str(payment, "payment_option_code") : str(recalculate, "payment_option_code");
        String voucherEmail = !blank(str(recalculate, "email")) ? str(recalculate, "email") : email;
        JsonObject user = tokenUser(r, false);
        Quote q = quote(required(recalculate, "booking_info_model"), str(recalculate, "voucher_code"), paymentCode, voucherEmail, r);

        boolean guest = user == null;
        if (user == null) user = userByEmail(email);
        if (user == null) {
            user = newUser(email, null, (str(body, "first_name").trim() + " " + str(body, "last_name").trim()),
                    obj("area_code", str(body, "country_phone_code"), "number", str(body, "phone_number")));
        }
        Booking b = new Booking();
        b.id = String.valueOf(nextBookingId++);
        b.hash = sha1(q.hash + "|" + b.id + "|" + email).substring(0, 16);
        b.userId = str(user, "id");
        b.guest = guest;
        b.email = email;
        b.lastName = str(body, "last_name").trim();
        b.roomId = str(q.room, "room_id");
        b.voucherCode = q.voucherCode;
        b.hotelCurrency = str(q.hotel, "currency");
        b.currency = q.stay.currency;
        b.checkin = q.stay.checkin;
        b.checkout = q.stay.checkout;
        b.rooms = q.stay.rooms;
        b.totalHotelCurrency = q.totalHotelCurrency;
        b.nightlyHotelCurrency = q.totalHotelCurrency / q.stay.nights / q.stay.rooms;
        b.refundRules = q.rate.getAsJsonObject("refund_rules");
        bookings.put(b.id, b);

        boolean prePayment = "pre_payment".equals(str(q.option, "payment_type"));
        boolean paid = prePayment && "credit_card".equals(str(q.option, "payment_method")) && !blank(str(payment, "token"));
        String status = !prePayment || paid ? "valid" : "pending";
        JsonObject prices = q.summary.getAsJsonObject("price_details");
        String userUri = "/users/" + b.userId;
        String fullName = str(body, "first_name").trim() + " " + b.lastName;
        JsonObject guests = new JsonObject();
        boolean forSomeoneElse = false;
        if (body.get("guest_info") instanceof JsonArray) {
            int room = 1;
            for (JsonElement g : body.getAsJsonArray("guest_info")) {
                guests.add(String.valueOf(room++), g);
                forSomeoneElse |= !b.lastName.equalsIgnoreCase(String.valueOf(str(g.getAsJsonObject(), "last_name")).trim());
            }
        }
        JsonArray children = q.summary.getAsJsonObject("booking_details").getAsJsonArray("children_ages");
        b.json = obj("uri", "/bookings/" + b.id, "booking_hash", b.hash, "provider", str(q.hotel, "supplier"),
                "booker", obj("user", userUri, "full_name", fullName, "email", email,
                        "address", obj("address", str(body, "street"), "city", str(body, "city"), "country_code", str(body, "country_code"), "state", str(body, "state")),
                        "phone", obj("area_code", str(body, "country_phone_code"), "number", str(body, "phone_number")),
                        "number_of_bookings_made", bookingsOf(b.userId).size()),
                "booking_for_someone", forSomeoneElse, "status", status, "payment_status", paid ? "success" : "pending",
                "status_for_user", status.equals("valid") ? "confirmed" : "pending", "booking_time", LocalDateTime.now().format(TIME),
                "currency", b.currency, "checkin", b.checkin.toString(), "checkout", b.checkout.toString(),
                "item", obj("hotel", q.summary.get("hotel"), "room", "/rooms/" + b.roomId, "room_id", b.roomId, "nr_children", children.size(),
                        "rate", "/rates/" + str(q.rate, "rate_id"), "rate_reference", str(q.rate, "rate_id"), "nr_adults", q.stay.adults, "nr_rooms", b.rooms,
                        "children_ages", children, "guest_info", guests),
                "discount", q.voucherCode == null ? null : obj("type", "voucher", "properties", obj("voucher_code", q.voucherCode),
                        "discount_value_in_hotel_currency", money(q.voucherHotelCurrency, b.hotelCurrency),
                        "discount_value_in_user_currency", money(convert(q.voucherHotelCurrency, b.hotelCurrency, b.currency), b.currency)),
                "payment", obj("method", str(q.option, "code"), "label", str(q.option, "label"), "prepayment_method", prePayment ? q.option : null),
                "total_price", price(b.totalHotelCurrency, b.hotelCurrency, b.currency),
                "total_price_in_hotel_currency", price(b.totalHotelCurrency, b.hotelCurrency, b.hotelCurrency),
                "total_price_in_base_currency", price(b.totalHotelCurrency, b.hotelCurrency, str(data, "base_currency")),
                "total_price_in_usd_currency", price(b.totalHotelCurrency, b.hotelCurrency, "USD"),
                "price_components", prices.get("price_components"), "discount_components", prices.get("discount_components"),
                "booked_by", obj("user", userUri, "full_name", fullName, "email", email),
                "booking_success_message", status.equals("valid")
                        ? obj("status_message", "Your booking is confirmed", "small_text", "A confirmation was sent to " + email, "type", "success")
                        : obj("status_message", "Your booking is pending", "small_text", "It is confirmed as soon as the payment arrives", "type", "pending"));
        JsonArray messages = new JsonArray();
        messages.add(obj("type", status.equals("valid") ? "success" : "info", "text", str(b.json.getAsJsonObject("booking_success_message"), "status_message")));
        return obj("booking", bookingJson(b), "message", messages);
    }

    private JsonObject price(double amount, String from, String to) {
        return obj("currency", to, "amount", money(convert(amount, from, to), to));
    }

    /** The booking as stored, with cancellability and expected penalty as of today. */
    private JsonObject bookingJson(Booking b) {
        LocalDate today = LocalDate.now();
        b.json.addProperty("is_cancellable", !b.cancelled && !today.isAfter(b.checkin));
        if (!b.cancelled) {
            double penalty = penalty(b, ChronoUnit.HOURS.between(LocalDateTime.now(), b.checkin.atStartOfDay()));
            b.json.add("cancellation_info", obj("expected_penalty", price(penalty, b.hotelCurrency, b.currency),
                    "expected_refund", price(b.totalHotelCurrency - penalty, b.hotelCurrency, b.currency),
                    "cancellation_policy", str(b.refundRules, "description")));
        }
        return b.json;
    }

    /** What cancelling costs with the given hours left before check-in: the highest charge among the rules that apply. */
    private double penalty(Booking b, long hoursLeft) {
        if (b.refundRules.get("non_refundable").getAsBoolean()) return b.totalHotelCurrency;
        double charge = 0;
        for (JsonElement e : b.refundRules.getAsJsonArray("rules")) {
            JsonObject rule = e.getAsJsonObject();
            double limitHours = num(rule, "time_before_checkin") * ("hours".equals(str(rule, "unit_before_checkin")) ? 1 : 24);
            if (hoursLeft < limitHours) {
                charge = Math.max(charge, b.totalHotelCurrency * num(rule, "charge_percentage_total") / 100
                        + b.nightlyHotelCurrency * num(rule, "charge_percentage_average_price") / 100
                        + convert(num(rule, "fixed_charge"), blank(str(rule, "fixed_charge_currency")) ? b.hotelCurrency : str(rule, "fixed_charge_currency"), b.hotelCurrency));
            }
        }
        return Math.min(charge, b.totalHotelCurrency);
    }

    private List<Booking> bookingsOf(String userId) {
        List<Booking> out = new ArrayList<>();
        for (Booking b : bookings.values()) if (b.userId.equals(userId)) out.add(0, b);
        return out;
    }

    private JsonObject userBookings(Request r) {
        JsonObject user = tokenUser(r, true);
        if (!str(user, "id").equals(r.param(0))) throw new Fail(403, "FORBIDDEN", "id", "These bookings belong to another user");
        List<Booking> all = bookingsOf(r.param(0));
        int limit = r.query("limit") == null ? 0 : (int) number(r.query("limit"), "limit");
        int offset = r.query("offset") == null ? 0 : (int) number(r.query("offset"), "offset");
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && (limit <= 0 || i < offset + limit); i++) page.add(bookingJson(all.get(i)));
        return obj("user", obj("id", r.param(0)), "total", all.size(), "bookings", page);
    }

    private JsonObject cancelBooking(Request r) {
        Booking b = found(bookings.get(r.param(0)), "id", "booking");
        JsonObject body = r.json();
        if (!b.hash.equals(str(body, "booking_hash"))) throw new Fail(400, "INVALID_BOOKING_HASH", "booking_hash", "The booking reference does not match");
        if (!b.lastName.equalsIgnoreCase(String.valueOf(str(body, "last_name")).trim())) throw new Fail(400, "INVALID_LAST_NAME", "last_name", "The last name does not match the booking");
        JsonObject json = bookingJson(b);
        if (!json.get("is_cancellable").getAsBoolean()) throw new Fail(409, "BOOKING_NOT_CANCELLABLE", "id", "This booking can no longer be cancelled");
        double penalty = penalty(b, ChronoUnit.HOURS.between(LocalDateTime.now(), b.checkin.atStartOfDay()));
        b.cancelled = true;
        json.addProperty("status", "cancelled");
        json.addProperty("status_for_user", "cancelled");
        json.addProperty("is_cancellable", false);
        json.addProperty("cancellation_reason", str(body, "cancellation_reason"));
        json.add("cancellation_info", obj("expected_penalty", price(penalty, b.hotelCurrency, b.currency),
                "expected_refund", price(b.totalHotelCurrency - penalty, b.hotelCurrency, b.currency),
                "cancellation_policy", str(b.refundRules, "description")));
        return json;
    }

    // ---------------------------------------------------------------- users

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) if (str(u, "email").equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    private JsonObject newUser(String email, String password, String name, JsonObject phone) {
        JsonObject u = obj("id", String.valueOf(nextUserId++), "email", email.trim(), "password", password, "name", name, "phone", phone,
                "enabled", true, "verified", false, "email_login", false, "verification_token", UUID.randomUUID().toString().replace("-", ""));
        users.put(str(u, "id"), u);
        return u;
    }

    /** The user of the X-LORNENIA-USER-TOKEN header (null if none is sent and none is required). */
    private JsonObject tokenUser(Request r, boolean required) {
        String token = r.header("X-LORNENIA-USER-TOKEN");
        if (blank(token)) {
            if (required) throw new Fail(403, "AUTHENTICATION_REQUIRED", "X-LORNENIA-USER-TOKEN", "Please sign in");
            return null;
        }
        String[] session = tokens.get(token);
        if (session == null) throw new Fail(400, "INVALID_USER_TOKEN", "X-LORNENIA-USER-TOKEN", "Your session has expired, please sign in again");
        return users.get(session[0]);
    }

    /** @param level "secure" (signed in with the password), "basic" (e-mail only) or "new" (just registered) */
    private JsonObject appUser(JsonObject u, String level) {
        JsonArray roles = new JsonArray();
        if (!level.equals("basic")) roles.add("ROLE_USER");
        if (level.equals("secure")) roles.add("ROLE_SECURE");
        if (level.equals("basic")) roles.add("ROLE_BASIC");
        if (u.get("verified").getAsBoolean()) roles.add("ROLE_BASIC_VERIFIED");
        String locale = trackedUsers.containsKey(str(u, "id")) && str(trackedUsers.get(str(u, "id")), "locale") != null
                ? str(trackedUsers.get(str(u, "id")), "locale") : "en_GB";
        return obj("uri", "/users/" + str(u, "id"), "id", str(u, "id"), "username", str(u, "email"), "email", str(u, "email"),
                "enabled", u.get("enabled"), "name", str(u, "name"), "address", u.get("address"), "phone", u.get("phone"),
                "locale", obj("uri", "/configurations/locales/" + locale, "code", locale),
                "newsletter", obj("active", Boolean.TRUE.equals(newsletter.get(str(u, "email").toLowerCase(Locale.ROOT)))),
                "bookings", obj("uri", "/users/" + str(u, "id") + "/bookings"), "roles", roles,
                "verification_token", str(u, "verification_token"));
    }

    private JsonObject signIn(JsonObject u, String level) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{str(u, "id"), level});
        return obj("user", appUser(u, level), "user_token", token);
    }

    private JsonObject login(Map<String, String> form) {
        String email = form.get("username"), password = form.get("password");
        JsonObject u = userByEmail(email);
        if (u == null) throw new Fail(400, "INVALID_CREDENTIALS", "email", "No account was found for this e-mail address");
        if (!u.get("enabled").getAsBoolean()) throw new Fail(403, "USER_DISABLED", "email", "This account is disabled");
        if (blank(password)) {
            // e-mail only: a guest who booked with this address, or right after an e-mail verification
            boolean guestBooking = false;
            for (Booking b : bookingsOf(str(u, "id"))) guestBooking |= b.guest;
            if (str(u, "password") != null && !guestBooking && !u.get("email_login").getAsBoolean()) {
                throw new Fail(400, "INVALID_CREDENTIALS", "password", "Enter your password");
            }
            u.addProperty("email_login", false);
            return signIn(u, "basic");
        }
        if (!password.equals(str(u, "password"))) throw new Fail(400, "INVALID_CREDENTIALS", "password", "The password is not correct");
        return signIn(u, "secure");
    }

    private JsonElement logout(String token) {
        if (tokens.remove(token) == null) throw new Fail(404, "TOKEN_NOT_FOUND", "id", "No such session");
        return null;
    }

    private JsonObject register(JsonObject body) {
        String email = str(body, "email"), password = str(body, "password");
        JsonObject guest = body.get("guest_info") instanceof JsonObject ? body.getAsJsonObject("guest_info") : new JsonObject();
        Fail invalid = new Fail(400, "VALIDATION_ERROR", null, "Please check the account details");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) invalid.at("email", "Enter a valid e-mail address");
        if (password == null || password.length() < 6) invalid.at("password", "The password needs at least 6 characters");
        if (invalid.errors.size() > 0) throw invalid;
        JsonObject u = userByEmail(email);
        if (u != null && str(u, "password") != null) throw new Fail(409, "EMAIL_ALREADY_REGISTERED", "email", "An account with this e-mail address already exists");
        String name = (String.valueOf(str(guest, "first_name") == null ? "" : str(guest, "first_name")) + " "
                + (str(guest, "last_name") == null ? "" : str(guest, "last_name"))).trim();
        JsonElement phone = guest.get("phone");
        if (u == null) {
            u = newUser(email, password, name, phone instanceof JsonObject ? phone.getAsJsonObject() : null);
        } else {
            u.addProperty("password", password);
            if (!name.isEmpty()) u.addProperty("name", name);
            if (phone instanceof JsonObject) u.add("phone", phone);
        }
        return appUser(u, "new");
    }

    private JsonObject updateUser(Request r) {
        JsonObject u = tokenUser(r, true);
        JsonObject body = r.json();
        Fail invalid = new Fail(400, "VALIDATION_ERROR", null, "Please check the account details");
        if (body.has("name") && blank(str(body, "name"))) invalid.at("name", "Enter your name");
        JsonObject phone = body.get("phone") instanceof JsonObject ? body.getAsJsonObject("phone") : null;
        if (phone != null && str(phone, "number") != null && !str(phone, "number").replaceAll("[\\s-]", "").matches("\\d{4,15}")) {
            invalid.at("phone.number", "Enter a valid phone number");
        }
        if (phone != null && !blank(str(phone, "area_code")) && !str(phone, "area_code").trim().matches("\\+?\\d{1,4}(_[A-Za-z]{2})?")) {
            invalid.at("phone.area_code", "Enter a valid country code");
        }
        if (invalid.errors.size() > 0) throw invalid;
        if (body.has("name")) u.addProperty("name", str(body, "name").trim());
        if (phone != null) u.add("phone", phone);
        if (body.has("enabled")) u.add("enabled", body.get("enabled"));
        return appUser(u, tokens.get(r.header("X-LORNENIA-USER-TOKEN"))[1]);
    }

    private JsonObject changePassword(Request r) {
        JsonObject u = tokenUser(r, true);
        JsonObject body = r.json();
        if (str(u, "password") != null && !str(u, "password").equals(str(body, "old_password"))) {
            throw new Fail(400, "INVALID_CREDENTIALS", "old_password", "The current password is not correct");
        }
        String password = str(body, "new_password");
        if (password == null || password.length() < 6) throw new Fail(400, "VALIDATION_ERROR", "new_password", "The password needs at least 6 characters");
        u.addProperty("password", password);
        tokens.values().removeIf(session -> session[0].equals(str(u, "id")));
        return signIn(u, "secure");
    }

    private JsonObject resetPassword(String email) {
        JsonObject u = userByEmail(email);
        if (u == null) throw new Fail(404, "USER_NOT_FOUND", "email", "No account was found for this e-mail address");
        passwordResets.put(UUID.randomUUID().toString().replace("-", ""), str(u, "id"));
        return obj("status", "success", "message", "We sent an e-mail to " + str(u, "email") + " with a link to choose a new password");
    }

    private JsonObject verify(String token) {
        for (JsonObject u : users.values()) {
            if (str(u, "verification_token").equals(token)) {
                u.addProperty("verified", true);
                u.addProperty("email_login", true);
                return signIn(u, "basic");
            }
        }
        throw new Fail(404, "INVALID_VERIFICATION_TOKEN", "vtoken", "This verification link is not valid");
    }

    // ---------------------------------------------------------------- newsletter, tracking

    private JsonObject subscribe(String email) {
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw new Fail(400, "VALIDATION_ERROR", "email", "Enter a valid e-mail address");
        newsletter.put(email.trim().toLowerCase(Locale.ROOT), true);
        return obj("active", true);
    }

    private JsonObject subscription(JsonObject u) {
        return obj("active", Boolean.TRUE.equals(newsletter.get(str(u, "email").toLowerCase(Locale.ROOT))));
    }

    private JsonObject unsubscribe(JsonObject u) {
        newsletter.put(str(u, "email").toLowerCase(Locale.ROOT), false);
        return obj("active", false);
    }

    private JsonObject trackUser(JsonObject body) {
        if (blank(str(body, "user_id"))) throw new Fail(400, "VALIDATION_ERROR", "user_id", "No user id was given");
        JsonObject tracked = trackedUsers.get(str(body, "user_id"));
        if (tracked == null) trackedUsers.put(str(body, "user_id"), tracked = new JsonObject());
        for (String key : new String[]{"locale", "currency", "search_term"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) tracked.add(key, body.get(key));
        }
        return tracked;
    }

    private JsonObject trackedUser(String userId) {
        if (blank(userId)) throw new Fail(400, "VALIDATION_ERROR", "body", "The body must be the user id");
        JsonObject tracked = trackedUsers.get(userId);
        if (tracked == null) throw new Fail(404, "NOT_FOUND", "user_id", "This user is not tracked");
        return obj("body", tracked);
    }

    // ---------------------------------------------------------------- money, dates, JSON

    private JsonObject currency(String code) {
        for (JsonElement e : data.getAsJsonArray("currencies")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private double convert(double amount, String from, String to) {
        return amount / num(currency(from), "exchange_rate") * num(currency(to), "exchange_rate");
    }

    private double round(double amount, String currency) {
        return BigDecimal.valueOf(amount).setScale((int) num(currency(currency), "decimal_places"), RoundingMode.HALF_UP).doubleValue();
    }

    private String money(double amount, String currency) {
        return BigDecimal.valueOf(amount).setScale((int) num(currency(currency), "decimal_places"), RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static LocalDate date(String text, String location) {
        try {
            return LocalDate.parse(text == null ? "" : text.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(400, "INVALID_DATES", location, "The date '" + text + "' is not a valid yyyy-MM-dd date");
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double number(String text, String location) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            throw new Fail(400, "VALIDATION_ERROR", location, "'" + text + "' is not a number");
        }
    }

    private static Double numberOrNull(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return null;
        return number(e.getAsString(), key);
    }

    /** A {"STATUS": true|"true"} filter value. */
    private static boolean truthy(JsonObject values) {
        JsonElement status = values == null ? null : values.get("STATUS");
        return status != null && status.isJsonPrimitive() && (status.getAsString().equalsIgnoreCase("true") || status.getAsString().equals("1"));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Set<String> keys(JsonArray items, String key) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : items) out.add(str(e.getAsJsonObject(), key));
        return out;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) if (String.valueOf(str(e.getAsJsonObject(), key)).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static <T> T found(T item, String location, String what) {
        if (item == null) throw new Fail(404, "NOT_FOUND", location, "No such " + what);
        return item;
    }

    private static JsonObject required(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonObject)) throw new Fail(400, "VALIDATION_ERROR", key, key + " is missing");
        return o.getAsJsonObject(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    /** A JSON object from key/value pairs (JsonElement, String, Number, Boolean or null values). */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    // ---------------------------------------------------------------- set-up

    private static File baseDir() {
        return new File(System.getProperty("lornenia.server.dir", System.getProperty("user.dir")));
    }

    private static JsonObject loadData() {
        File file = new File(System.getProperty("lornenia.server.data", new File(baseDir(), "stubs/server/lornenia-server-data.json").getPath()));
        try (InputStream in = file.isFile() ? Files.newInputStream(file.toPath()) : BookingServer.class.getResourceAsStream("/lornenia-server-data.json")) {
            if (in == null) throw new IllegalStateException("No data file at " + file.getAbsolutePath() + " (set -Dlornenia.server.data)");
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | JsonParseException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** A string of the app's src/main/res/values/strings.xml, or null. */
    private static String resourceString(String name) {
        File file = new File(baseDir(), "src/main/res/values/strings.xml");
        try {
            Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>")
                    .matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return m.find() ? m.group(1).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** An API error: {code, message, errors:[{location, message}]}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;
        final JsonArray errors = new JsonArray();
        String message;

        Fail(int status, String code, String location, String message) {
            super(message);
            this.status = status;
            this.code = code;
            this.message = message;
            if (location != null) at(location, message);
        }

        Fail at(String location, String text) {
            if (errors.size() == 0) message = text;
            errors.add(obj("location", location, "message", text));
            return this;
        }

        JsonObject body() {
            return obj("code", code, "message", message, "errors", errors);
        }
    }

    private static final class Request {
        final String method, host, body;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> query;
        final List<String> params = new ArrayList<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            for (String s : exchange.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) segments.add(decode(s.replace("+", "%2B")));
            }
            query = parseForm(exchange.getRequestURI().getRawQuery());
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }

        /** Matches "a/b/*" against the path (after the version); the "*" segments become params. */
        boolean is(String m, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(m) || parts.length != segments.size()) return false;
            params.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) params.add(segments.get(i));
                else if (!parts[i].equals(segments.get(i))) return false;
            }
            return true;
        }

        String param(int i) {
            return params.get(i);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            if (body.trim().isEmpty()) return new JsonObject();
            try {
                return new JsonParser().parse(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "INVALID_JSON", "body", "The request body is not a JSON object");
            }
        }

        Map<String, String> form() {
            return parseForm(body);
        }

        private static Map<String, String> parseForm(String text) {
            Map<String, String> out = new LinkedHashMap<>();
            if (text == null || text.isEmpty()) return out;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return out;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
