/*
 * STAND-IN: the app's news-portal server can't be had here, so this small in-process HTTP server
 * replaces it (see shared/SERVER.md). It is not part of the app and ships with no app code.
 *
 * It keeps its records in memory, seeded from seed.json in the data folder (system property
 * "newsportal.data", default "stubs/newsportal" relative to the working directory), and answers
 * every request from those records and the request body: registering stores a user and gives it a
 * new id, a favourite toggles, a subscription is recorded on the user, an upload is kept (in
 * memory, never written into the data folder) and served afterwards.
 *
 * Served (127.0.0.1 only):
 *   POST /newsapis/{countries,state,city,register,register_update,existingmember,home,newsdesc,
 *        news_by_tags,fav_news,fav_news_by_id,fetch_magzine_by_id,fetch_samplemagzine_by_id,
 *        aboutus,contactus,notificationnm,membershipamount,subscribed,banners,adv_type,
 *        image_upload,insert_adv_with_us}        JSON body (or none), JSON reply
 *   POST /Getchecksum/paytm2                     {"CHECKSUMHASH": SHA-256 hex of the fields}
 *   GET  /newsapis/genpdfmag/ID/F                magazine ID as a PDF, one page per page image
 *   GET  /uploads/F, /assets/banner/homebanner/F, /assets/banner/about/F   images
 *   GET  /store/apps/details?id=PACKAGE          store page holding the version (data.store.version)
 *
 * Handlers and the helper methods below synchronize on the server; code that reads or changes
 * {@link #data} directly while the server runs should do the same.
 */
package newsportal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class NewsPortalServer {

    /** System property naming the data folder (seed.json and the image folders). */
    public static final String DATA_PROPERTY = "newsportal.data";
    public static final String DEFAULT_DATA_DIR = "stubs/newsportal";

    private static final String EMPTY = "{\"status\":\"empty\"}";
    private static final String FAILED = "{\"status\":\"failed\"}";
    private static final String SUCCESS = "{\"status\":\"success\"}";
    private static final String UNFAV = "{\"status\":\"unfav\"}";
    private static final String NO_RECORD = "{\"no_record_found\":\"0\"}";
    private static final String[] IMAGE_FOLDERS = {"uploads", "assets/banner/homebanner", "assets/banner/about"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * The live records, as seeded: store, paytm, countries, states, cities (keyed by state id),
     * users, tags, news, favourites, magazines, samples, home_banners, banners, membership,
     * subscribe_desc, aboutus, contactus, adv_packages, subscriptions, advertisements.
     */
    public final JsonObject data = new JsonObject();

    private final File dataDir;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    private final HttpServer http;
    private final ExecutorService pool;

    private NewsPortalServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "newsportal-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), seeded from the data folder. */
    public static NewsPortalServer start(int port) {
        File dir = new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_DIR));
        try {
            return new NewsPortalServer(dir, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the host part that replaces the app's server URLs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NewsPortalServer server = start(port);
        System.out.println("News-portal stand-in at " + server.baseUrl() + " (data: "
                + server.dataDir.getAbsolutePath() + ")");
    }

    // ------------------------------------------------------------------ helpers for tests

    /** Drops every change and upload and loads seed.json again. */
    public synchronized void reset() {
        File seed = new File(dataDir, "seed.json");
        JsonObject fresh;
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(seed), StandardCharsets.UTF_8)) {
            fresh = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + seed.getAbsolutePath(), e);
        }
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : fresh.entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        uploads.clear();
    }

    /**
     * Adds a user record (keys as the existingmember reply: Full_Name, Contact, Country, State,
     * City, Email_ID, Native_Place, DOB, Subscribed, Subscription_end_DT, Token_ID ...); a missing
     * User_ID gets a new one. Returns the stored record.
     */
    public synchronized JsonObject addUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        if (str(u, "User_ID").isEmpty()) {
            u.addProperty("User_ID", nextId(arr("users"), "User_ID"));
        }
        for (String k : new String[]{"Full_Name", "country_contact", "Contact", "Country", "State", "City",
                "Email_ID", "Native_Place", "DOB", "Token_ID"}) {
            if (!u.has(k)) u.addProperty(k, "");
        }
        if (!u.has("Subscribed")) u.addProperty("Subscribed", "No");
        if (!u.has("Subscription_end_DT")) u.addProperty("Subscription_end_DT", "00");
        if (!u.has("Inserted_DT")) u.addProperty("Inserted_DT", now());
        arr("users").add(u);
        return u;
    }

    /** The stored user record with this id (live object), or null. */
    public synchronized JsonObject user(String userId) {
        return find(arr("users"), "User_ID", userId);
    }

    /** The stored user record with this mobile number (live object), or null. */
    public synchronized JsonObject userByMobile(String mobile) {
        return find(arr("users"), "Contact", mobile == null ? "" : mobile.trim());
    }

    /** The version the store page shows. */
    public synchronized void setStoreVersion(String version) {
        data.getAsJsonObject("store").addProperty("version", version);
    }

    /** The bytes of a file stored through image_upload, or null. */
    public synchronized byte[] uploadedFile(String name) {
        byte[] b = uploads.get(name);
        return b == null ? null : b.clone();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            String method = ex.getRequestMethod();
            boolean get = "GET".equals(method) || "HEAD".equals(method);
            if (get && path.startsWith("/newsapis/genpdfmag/")) {
                byte[] pdf = magazinePdf(path.substring("/newsapis/genpdfmag/".length()).split("/")[0]);
                if (pdf == null) {
                    send(ex, 404, "text/plain", "Not found");
                } else {
                    send(ex, 200, "application/pdf", pdf);
                }
            } else if (path.startsWith("/newsapis/") || path.equals("/Getchecksum/paytm2")) {
                if (!"POST".equals(method)) {
                    send(ex, 405, "text/plain", "POST only");
                    return;
                }
                JsonObject body;
                try {
                    body = readBody(ex.getRequestBody());
                } catch (RuntimeException e) {
                    send(ex, 400, "text/plain", "bad JSON body");
                    return;
                }
                String name = path.equals("/Getchecksum/paytm2") ? "checksum" : path.substring("/newsapis/".length());
                String reply;
                synchronized (this) {
                    reply = api(name, body);
                }
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"unknown endpoint\"}");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply);
                }
            } else if (get && path.equals("/store/apps/details")) {
                String page = storePage(query(uri.getRawQuery(), "id"));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "Not found" : page);
            } else if (get) {
                byte[] img = image(path);
                if (img == null) {
                    send(ex, 404, "text/plain", "Not found");
                } else {
                    send(ex, 200, contentType(path), img);
                }
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery == null) return "";
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (k.equals(key)) {
                try {
                    return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ endpoints

    /** The reply text for one endpoint, or null when there is no such endpoint. */
    private String api(String name, JsonObject in) {
        switch (name) {
            case "countries":
                return list("country_list", idNames(arr("countries")));
            case "state": {
                JsonArray out = new JsonArray();
                for (JsonObject s : objects(arr("states"))) {
                    if (str(s, "country_id").equals(str(in, "country_id"))) out.add(idName(s));
                }
                return list("state_list", out);
            }
            case "city": {
                JsonObject byState = data.getAsJsonObject("cities");
                JsonElement cities = byState.get(str(in, "state_id"));
                return list("city_list", cities == null ? new JsonArray() : idNames(cities.getAsJsonArray()));
            }
            case "register":
                return register(in);
            case "register_update":
                return registerUpdate(in);
            case "existingmember": {
                if (str(in, "mobile").trim().isEmpty()) return EMPTY;
                JsonObject u = userByMobile(str(in, "mobile"));
                if (u == null) return EMPTY;
                return list("existingmember", one(pick(u, "User_ID", "Full_Name", "Contact", "Country", "State",
                        "City", "Email_ID", "Native_Place", "DOB", "Subscribed", "Subscription_end_DT", "Token_ID",
                        "Inserted_DT")));
            }
            case "home":
                return home(in);
            case "newsdesc":
                return newsDesc(in);
            case "news_by_tags":
                return newsByTag(in);
            case "fav_news":
                return toggleFavourite(in);
            case "fav_news_by_id": {
                JsonArray out = new JsonArray();
                List<JsonObject> favs = favouritesOf(str(in, "user_id"));
                Collections.reverse(favs);
                for (JsonObject f : favs) {
                    JsonObject n = find(arr("news"), "News_ID", str(f, "news_id"));
                    if (n == null) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("news_id", str(n, "News_ID"));
                    o.add("Title", n.get("Title"));
                    o.add("Image", n.get("Image"));
                    o.add("View_Count", n.get("View_Count"));
                    out.add(o);
                }
                return list("fav_news", out);
            }
            case "fetch_magzine_by_id": {
                JsonObject m = find(arr("magazines"), "Magzine_Id", str(in, "id"));
                return m == null ? EMPTY : list("magzine_desc", pages(m, false));
            }
            case "fetch_samplemagzine_by_id": {
                JsonObject m = find(arr("samples"), "Magzine_No", str(in, "id"));
                return m == null ? EMPTY : list("samplemagzine_desc", pages(m, true));
            }
            case "aboutus":
                return list("aboutus", arr("aboutus"));
            case "contactus":
                return list("contactus", arr("contactus"));
            case "notificationnm":
                return notifications();
            case "membershipamount":
                return list("membershipamount", arr("membership"));
            case "subscribed":
                return subscribed(in);
            case "banners":
                return arr("banners").size() == 0 ? NO_RECORD : list("banners", arr("banners"));
            case "adv_type": {
                JsonArray out = new JsonArray();
                for (JsonObject p : objects(arr("adv_packages"))) {
                    if (str(p, "type").equalsIgnoreCase(str(in, "type"))) out.add(pick(p, "id", "days", "price"));
                }
                return list("adv_type", out);
            }
            case "image_upload":
                return imageUpload(in);
            case "insert_adv_with_us": {
                if (str(in, "name").trim().isEmpty() || str(in, "number").trim().isEmpty()) return FAILED;
                JsonObject ad = new JsonObject();
                ad.addProperty("id", nextId(arr("advertisements"), "id"));
                for (String k : new String[]{"name", "number", "email", "adv_type", "adv_purpose", "start_date",
                        "package_type", "user_id", "price", "image", "trans_date"}) {
                    ad.addProperty(k, str(in, k));
                }
                ad.addProperty("Inserted_DT", now());
                arr("advertisements").add(ad);
                return SUCCESS;
            }
            case "checksum":
                return checksum(in);
            default:
                return null;
        }
    }

    private String register(JsonObject in) {
        String contact = str(in, "Contact").trim();
        for (String k : new String[]{"Full_Name", "Contact", "Country", "State", "City"}) {
            if (str(in, k).trim().isEmpty()) return FAILED;
        }
        if (userByMobile(contact) != null) return FAILED;
        JsonObject u = new JsonObject();
        u.addProperty("Full_Name", str(in, "Full_Name").trim());
        u.addProperty("country_contact", str(in, "country_contact"));
        u.addProperty("Contact", contact);
        u.addProperty("Country", str(in, "Country"));
        u.addProperty("State", str(in, "State"));
        u.addProperty("City", str(in, "City"));
        return GSON.toJson(profile(addUser(u)));
    }

    private String registerUpdate(JsonObject in) {
        JsonObject u = user(str(in, "userid"));
        String contact = str(in, "Contact").trim();
        if (u == null || str(in, "Full_Name").trim().isEmpty() || contact.isEmpty()) return FAILED;
        JsonObject other = userByMobile(contact);
        if (other != null && other != u) return FAILED;
        u.addProperty("Full_Name", str(in, "Full_Name").trim());
        u.addProperty("country_contact", str(in, "country_contact"));
        u.addProperty("Contact", contact);
        u.addProperty("Country", str(in, "Country"));
        u.addProperty("State", str(in, "State"));
        u.addProperty("City", str(in, "City"));
        u.addProperty("Native_Place", str(in, "NativePlace"));
        u.addProperty("Email_ID", str(in, "Email"));
        u.addProperty("DOB", str(in, "DOB"));
        return GSON.toJson(profile(u));
    }

    private static JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("userid", str(u, "User_ID"));
        for (String k : new String[]{"Full_Name", "Contact", "Country", "State", "City", "Email_ID", "Native_Place", "DOB"}) {
            p.addProperty(k, str(u, k));
        }
        return p;
    }

    private String home(JsonObject in) {
        String userId = str(in, "user_id");
        JsonObject u = user(userId);
        if (u != null && !str(in, "Token").isEmpty()) u.addProperty("Token_ID", str(in, "Token"));
        JsonArray news = new JsonArray();
        JsonArray favs = favouriteList(userId);
        for (JsonObject n : newsByDate()) {
            JsonObject o = pick(n, "News_ID", "Title", "Description", "Image", "News_DT", "Writer", "View_Count", "Video_Link");
            o.addProperty("FavouriteNews", isFavourite(userId, str(n, "News_ID")) ? "1" : "0");
            news.add(o);
        }
        JsonObject item = new JsonObject();
        item.add("news_list", news);
        item.add("fav_news_list", favs);
        item.add("magzine_list", magazineList());
        item.add("samplemagzine", sampleList());
        item.add("home_banner", arr("home_banners").deepCopy());
        item.add("subscribe_desc", arr("subscribe_desc").deepCopy());
        return list("home_api", one(item));
    }

    private String newsDesc(JsonObject in) {
        JsonObject n = find(arr("news"), "News_ID", str(in, "news_id"));
        if (n == null) return EMPTY;
        n.addProperty("View_Count", String.valueOf(toInt(str(n, "View_Count")) + 1));
        JsonObject d = pick(n, "News_ID", "Title", "Description", "Source_Reff", "Image", "Writer", "News_DT",
                "View_Count", "Video_Link");
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        JsonArray tagData = new JsonArray();
        for (JsonElement id : n.getAsJsonArray("tag_ids")) {
            JsonObject t = find(arr("tags"), "Tag_ID", id.getAsString());
            if (t == null) continue;
            names.add(str(t, "Tag"));
            ids.add(str(t, "Tag_ID"));
            tagData.add(pick(t, "Tag", "Tag_ID"));
        }
        d.addProperty("Tag", String.join(",", names));
        d.addProperty("tags", String.join(",", ids));
        JsonObject out = new JsonObject();
        out.addProperty("newsurl", baseUrl() + "news/" + str(n, "News_ID"));
        out.add("news_desc", d);
        out.add("tag_data", tagData);
        return GSON.toJson(out);
    }

    private String newsByTag(JsonObject in) {
        JsonObject tag = find(arr("tags"), "Tag_ID", str(in, "tid"));
        if (tag == null) return EMPTY;
        JsonArray news = new JsonArray();
        for (JsonObject n : newsByDate()) {
            if (!n.getAsJsonArray("tag_ids").contains(tag.get("Tag_ID"))) continue;
            JsonObject o = pick(n, "News_ID", "Title", "Description", "Source_Reff", "Image", "News_DT", "Writer",
                    "Video_Link", "View_Count");
            o.addProperty("Tags", joinIds(n));
            news.add(o);
        }
        if (news.size() == 0) return EMPTY;
        JsonObject item = new JsonObject();
        item.add("news_tag", news);
        item.add("tag_name", pick(tag, "Tag"));
        item.add("fav_news_list", favouriteList(str(in, "user_id")));
        item.add("magzine_list", magazineList());
        item.add("samplemagzine", sampleList());
        return list("news_list_tag", one(item));
    }

    private String toggleFavourite(JsonObject in) {
        String userId = str(in, "user_id");
        String newsId = str(in, "news_id");
        if (user(userId) == null || find(arr("news"), "News_ID", newsId) == null) return EMPTY;
        JsonArray favs = arr("favourites");
        for (int i = 0; i < favs.size(); i++) {
            JsonObject f = favs.get(i).getAsJsonObject();
            if (str(f, "user_id").equals(userId) && str(f, "news_id").equals(newsId)) {
                favs.remove(i);
                return UNFAV;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId(favs, "id"));
        f.addProperty("news_id", newsId);
        f.addProperty("user_id", userId);
        favs.add(f);
        return SUCCESS;
    }

    private String notifications() {
        JsonArray mags = new JsonArray();
        for (JsonObject m : objects(arr("magazines"))) mags.add(pick(m, "Magzine_Id", "M_Name", "Publish_DT", "M_Number"));
        JsonArray news = new JsonArray();
        for (JsonObject n : newsByDate()) news.add(pick(n, "News_ID", "Title", "News_DT"));
        if (mags.size() == 0 && news.size() == 0) return EMPTY;
        JsonObject item = new JsonObject();
        item.add("magzinelist", mags);
        item.add("newslist", news);
        return list("notificationlist", one(item));
    }

    private String subscribed(JsonObject in) {
        JsonObject u = user(str(in, "user_id"));
        if (u == null || str(in, "subscribe").isEmpty()) return EMPTY;
        u.addProperty("Subscribed", str(in, "subscribe"));
        u.addProperty("Subscription_end_DT", str(in, "subenddate"));
        u.addProperty("Subscription_DT", now());
        u.addProperty("Subscription_amount", str(in, "amount"));
        u.addProperty("Pack_type", str(in, "pack_type"));
        u.addProperty("Trans_ID", str(in, "trans_id"));
        JsonObject s = pick(in, "user_id", "subscribe", "amount", "pack_type", "subenddate", "trans_id");
        s.addProperty("Inserted_DT", now());
        arr("subscriptions").add(s);
        return SUCCESS;
    }

    private String imageUpload(JsonObject in) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(in, "image"));
        } catch (IllegalArgumentException e) {
            return NO_RECORD;
        }
        if (bytes.length == 0) return NO_RECORD;
        String ext = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? ".png"
                : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? ".gif" : ".jpg";
        String name = "adv_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_"
                + uploadCount.incrementAndGet() + ext;
        uploads.put(name, bytes);
        JsonObject out = new JsonObject();
        out.addProperty("image_path", name);
        return GSON.toJson(out);
    }

    /**
     * The hash is a plain SHA-256 hex digest of the seven fields, each followed by "|", with the
     * merchant key appended. Paytm's own checksum utility instead salts the hash and encrypts it
     * with the merchant key into a Base64 string. A CHECKSUMHASH made here would therefore not
     * verify against Paytm.
     */
    private String checksum(JsonObject in) {
        if (str(in, "orderid").isEmpty() || str(in, "txnamt").isEmpty()) return EMPTY;
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"orderid", "custid", "indtypid", "channelid", "txnamt", "mobile", "email"}) {
            sb.append(str(in, k)).append('|');
        }
        sb.append(str(data.getAsJsonObject("paytm"), "merchant_key"));
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            JsonObject out = new JsonObject();
            out.addProperty("CHECKSUMHASH", hex.toString());
            return GSON.toJson(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ pages and files

    private synchronized String storePage(String id) {
        JsonObject s = data.getAsJsonObject("store");
        // Only the package named in data.store gets a page. Any other id yields null and so a 404,
        // whereas the real store answers for every published app.
        if (!str(s, "package").equals(id)) return null;
        // The page holds just the app name and these Additional Information rows inside their
        // element classes. The real store page wraps them in far more markup.
        String[][] rows = {{"Updated", str(s, "updated")}, {"Size", str(s, "size")}, {"Installs", str(s, "installs")},
                {"Current Version", str(s, "version")}, {"Requires Android", str(s, "requires_android")},
                {"Content Rating", str(s, "content_rating")}, {"Offered By", str(s, "developer")}};
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(str(s, "app_name"))).append(" - Apps</title></head><body><h1>")
                .append(esc(str(s, "app_name"))).append("</h1><h2>Additional Information</h2><div class=\"IxB2fe\">");
        for (String[] r : rows) {
            sb.append("<div class=\"hAyfc\"><div class=\"BgcNfc\">").append(esc(r[0]))
                    .append("</div><span class=\"htlgb\"><div class=\"IQ1z0d\"><span class=\"htlgb\">")
                    .append(esc(r[1])).append("</span></div></span></div>");
        }
        return sb.append("</div></body></html>").toString();
    }

    private synchronized byte[] image(String path) throws IOException {
        for (String folder : IMAGE_FOLDERS) {
            String prefix = "/" + folder + "/";
            if (!path.startsWith(prefix)) continue;
            String name = path.substring(prefix.length());
            if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".")) return null;
            if (folder.equals("uploads") && uploads.containsKey(name)) return uploads.get(name);
            File f = new File(new File(dataDir, folder), name);
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        }
        return null;
    }

    /** Magazine id as a PDF: its page images in page order, one to a page; null when unknown. */
    private synchronized byte[] magazinePdf(String id) throws IOException {
        JsonObject m = find(arr("magazines"), "Magzine_Id", id);
        if (m == null) return null;
        List<JsonObject> pages = objects(m.getAsJsonArray("pages"));
        pages.sort(Comparator.comparingInt(p -> toInt(str(p, "Page_No"))));
        try (PDDocument doc = new PDDocument()) {
            for (JsonObject p : pages) {
                byte[] img = image("/uploads/" + str(p, "Magzine_Img"));
                if (img == null) throw new IllegalStateException("no page image " + str(p, "Magzine_Img"));
                PDImageXObject x = PDImageXObject.createFromByteArray(doc, img, str(p, "Magzine_Img"));
                PDPage page = new PDPage(new PDRectangle(x.getWidth(), x.getHeight()));
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.drawImage(x, 0, 0);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ record helpers

    private JsonArray arr(String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(key, e);
        }
        return e.getAsJsonArray();
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(value)) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nextId(JsonArray a, String key) {
        int max = 0;
        for (JsonElement e : a) max = Math.max(max, toInt(str(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject p = new JsonObject();
        for (String k : keys) p.addProperty(k, str(o, k));
        return p;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** {"key":[...]} or the empty answer when the list is empty. */
    private static String list(String key, JsonArray items) {
        if (items.size() == 0) return EMPTY;
        JsonObject out = new JsonObject();
        out.add(key, items.deepCopy());
        return GSON.toJson(out);
    }

    private static JsonObject idName(JsonObject o) {
        return pick(o, "id", "name");
    }

    private static JsonArray idNames(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objects(a)) out.add(idName(o));
        return out;
    }

    private List<JsonObject> newsByDate() {
        List<JsonObject> news = objects(arr("news"));
        Collections.sort(news, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "News_DT").compareTo(str(a, "News_DT"));
            }
        });
        return news;
    }

    private static String joinIds(JsonObject news) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : news.getAsJsonArray("tag_ids")) ids.add(e.getAsString());
        return String.join(",", ids);
    }

    private List<JsonObject> favouritesOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : objects(arr("favourites"))) {
            if (str(f, "user_id").equals(userId)) out.add(f);
        }
        return out;
    }

    private JsonArray favouriteList(String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject f : favouritesOf(userId)) out.add(pick(f, "id", "news_id", "user_id"));
        return out;
    }

    private boolean isFavourite(String userId, String newsId) {
        for (JsonObject f : favouritesOf(userId)) {
            if (str(f, "news_id").equals(newsId)) return true;
        }
        return false;
    }

    private JsonArray magazineList() {
        JsonArray out = new JsonArray();
        for (JsonObject m : objects(arr("magazines"))) {
            JsonObject o = pick(m, "Publish_DT", "Magzine_Id", "Magzine_No", "M_Number", "Magzine_Img");
            o.addProperty("Page_No", "1");
            out.add(o);
        }
        return out;
    }

    private JsonArray sampleList() {
        JsonArray out = new JsonArray();
        for (JsonObject m : objects(arr("samples"))) {
            JsonObject o = pick(m, "Publish_DT", "Magzine_Id", "Magzine_No", "Magzine_Img");
            o.addProperty("Page_No", "1");
            out.add(o);
        }
        return out;
    }

    private static JsonArray pages(JsonObject m, boolean sample) {
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(m.getAsJsonArray("pages"))) {
            JsonObject o = new JsonObject();
            o.addProperty("Magzine_Id", str(m, "Magzine_Id"));
            o.addProperty("Page_No", str(p, "Page_No"));
            o.addProperty("Magzine_No", str(m, "Magzine_No"));
            o.addProperty("Inserted_DT", str(p, "Inserted_DT"));
            o.addProperty("Magzine_Img", str(p, "Magzine_Img"));
            if (sample) {
                o.addProperty("Inserted_SI", str(p, "Inserted_SI"));
                o.addProperty("Inserted_BY", str(m, "Inserted_BY"));
            }
            out.add(o);
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
