/*
 * Stand-in for the remote menu API (the real server cannot be reached here): in-memory, on
 * 127.0.0.1 only, plain JDK (com.sun.net.httpserver, javax.crypto). It serves the /V2/public/ paths
 * the app builds in ApiEndPoints: the EPOS menu under epos/ (categories and add-ons as trees with
 * "children", ingredients, products, product add-ons, product ingredients, KDS and preparation
 * locations) and the online menu under epos/tiffintom/ (categories with "bulk", menu items and
 * add-on groups, per restaurant_id). It stores what the app posts (form, multipart or JSON bodies),
 * deletes, enables and disables for real, and answers with JSON in the shapes and types the model
 * classes read. Every 200 JSON body is encrypted the way NetworkInterceptor + EasyAES undo it
 * (Base64 of AES/CBC/PKCS5, then filler characters); error bodies are plain JSON.
 *
 * Run on its own: java MenuApiServer.java [port]   (prints the base URL, default port 8089).
 */
package com.garrotra.menu.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.net.HttpURLConnection.HTTP_BAD_METHOD;
import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

public final class MenuApiServer {
    /** Key and IV of the app's EasyAES (16 UTF-8 bytes each). */
    static final String AES_KEY = "GarrotraMenuKey!", AES_IV = "GarrotraMenuIv!!";
    private static final String PREFIX = "/V2/public/";
    private static final Set<String> TREES = Set.of("epos/categories", "epos/addons");

    /*
     * Field types per collection, as the app's models read them. S = string, B = JSON boolean,
     * T = the string "true"/"false", N = the number 0/1, I = int, F = float, L = list of ints.
     * Fields not listed keep the value as received (form values are strings).
     */
    private static final Map<String, Map<String, Character>> TYPES = new LinkedHashMap<>();
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        schema("epos/categories", "id:S parent_id:S sequence:S disabled:B is_dinein:B is_delivery:B"
                + " is_collection:B is_banquet:B image_size:I",
                "disabled=0 is_dinein=0 is_delivery=0 is_collection=0 is_banquet=0 description= sequence="
                + " top_color=#333333 bottom_color=#333333 font_color=#ffffff image= image_url= thumb_url=");
        schema("epos/addons", "id:I key:I parent_id:S sequence:I disabled:B price:F takeaway_price:F"
                + " web_price:F delivery_price:F waiting_price:F",
                "disabled=0 price=0 takeaway_price=0 web_price=0 delivery_price=0 waiting_price=0 sequence=0"
                + " image= image_url= thumb_url=");
        schema("epos/ingredients", "id:I sequence:I disabled:N price:F price_without:F",
                "disabled=0 price=0 price_without=0 sequence=0");
        schema("epos/products", "id:S disabled:T is_dinein:T is_delivery:T is_collection:T is_banquet:T"
                + " favourite:T bar_favourite:T taxable:T tax_included:T auto_addon:T auto_modify:T"
                + " stockable:T misc:T", "disabled=0");
        schema("epos/product-addons", "id:I addon_id:I product_id:S disabled:B contain:B subaddon_ids:L",
                "disabled=0 contain=0 min_quantity= max_quantity=");
        schema("epos/product-ingredients", "id:I ingredient_id:I product_id:S disabled:B with:B without:B"
                + " contain:B price:F price_without:F sequence:I", "disabled=0 with=0 without=0 contain=0");
        schema("epos/kds", "id:S disabled:N cash_draw:B printer_id:I", "disabled=0 cash_draw=0");
        schema("epos/preparation-locations", "id:S disabled:N cash_draw:B printer_id:I", "disabled=0 cash_draw=0");
        schema("online/categories", "id:S status:T", "status=1 description= category_seo=");
        schema("online/menu", "id:S category_id:I status:T molluscs:B milk:B vegan:B koshar:B halal:B"
                + " crustaceans:B contains_nuts:B vegetarian:B mustard:B gluten_free:B fish:B eggs:B"
                + " sulphur_dioxide:B sulphites:B", "status=1");
        schema("online/addons", "id:S status:T", "status=1");
    }

    private static void schema(String collection, String types, String defaults) {
        Map<String, Character> m = new HashMap<>();
        for (String t : types.split(" ")) m.put(t.substring(0, t.indexOf(':')), t.charAt(t.length() - 1));
        TYPES.put(collection, m);
        DEFAULTS.put(collection, defaults);
    }

    private final HttpServer server;
    private final Map<String, LinkedHashMap<String, Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private volatile boolean verbose;

    private MenuApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "menu-api-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        reset();
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static MenuApiServer start(int port) {
        try {
            return new MenuApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** Clears every collection and seeds the KDS and preparation locations again. */
    public synchronized void reset() {
        tables.clear();
        counters.clear();
        images.clear();
        for (String c : TYPES.keySet()) tables.put(c, new LinkedHashMap<>());
        seedLocation("epos/kds", "Kitchen KDS", 1, "Kitchen printer");
        seedLocation("epos/kds", "Bar KDS", 2, "Bar printer");
        seedLocation("epos/preparation-locations", "Kitchen", 1, "Kitchen printer");
        seedLocation("epos/preparation-locations", "Bar", 2, "Bar printer");
        seedLocation("epos/preparation-locations", "Grill", 3, "Grill printer");
    }

    private void seedLocation(String collection, String name, int printerId, String printerName) {
        create(collection, mapOf("name", name, "printer_id", printerId, "printer_name", printerName), Map.of(), false);
    }

    /** Copies of the stored records of a collection (flat: children included), in insertion order. */
    public synchronized List<Map<String, Object>> records(String collection) {
        return copy(new ArrayList<>(table(collection).values()));
    }

    /** Seeds a record (e.g. an online menu item, which the app cannot create); "id" may be given. */
    public synchronized Map<String, Object> add(String collection, Map<String, Object> fields) {
        return copy(create(collection, fields, Map.of(), true));
    }

    public static void main(String[] args) throws Exception {
        MenuApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.verbose = true;
        System.out.println(s.baseUrl()); // run the app with -Dgarrotra.api.url=<this>
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private record Part(String filename, byte[] bytes) { }

    private record Body(Map<String, Object> fields, Map<String, Part> files) { }

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) { super(message); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        int code = HTTP_OK;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (!path.startsWith(PREFIX)) throw new ApiError(HTTP_NOT_FOUND, "Not found");
            List<String> seg = new ArrayList<>();
            for (String s : path.substring(PREFIX.length()).split("/")) if (!s.isEmpty()) seg.add(s);
            Map<String, Object> query = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            Body body = parseBody(ex.getRequestHeaders().getFirst("Content-Type"), raw);
            Object result;
            String json;
            synchronized (this) {
                result = route(method, seg, query, body);
                json = result instanceof byte[] ? null : json(result);
            }
            if (result instanceof byte[] bytes) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(HTTP_OK, bytes.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
            } else {
                send(ex, HTTP_OK, encode(json));
            }
        } catch (ApiError e) {
            code = e.code;
            send(ex, code, json(mapOf("message", e.getMessage())));
        } catch (Exception e) {
            code = HTTP_INTERNAL_ERROR;
            send(ex, code, json(mapOf("message", "Server error: " + e)));
        }
        if (verbose) System.out.println(method + " " + ex.getRequestURI() + " -> " + code);
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private Object route(String method, List<String> seg, Map<String, Object> query, Body body) {
        if (seg.size() == 2 && seg.get(0).equals("images") && method.equals("GET")) {
            byte[] img = images.get(seg.get(1));
            if (img == null) throw new ApiError(HTTP_NOT_FOUND, "Not found");
            return img;
        }
        if (seg.size() < 2 || !seg.get(0).equals("epos")) throw new ApiError(HTTP_NOT_FOUND, "Not found");
        boolean online = seg.get(1).equals("tiffintom");
        int base = online ? 3 : 2;
        if (seg.size() < base) throw new ApiError(HTTP_NOT_FOUND, "Not found");
        String coll = (online ? "online/" : "epos/") + seg.get(base - 1);
        if (!TYPES.containsKey(coll)) throw new ApiError(HTTP_NOT_FOUND, "Not found");
        List<String> rest = seg.subList(base, seg.size());
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (rest.isEmpty()) {
            if (get) return list(coll, query);
            if (post) return render(coll, create(coll, body.fields(), body.files(), false));
        } else if (rest.size() == 1) {
            String id = rest.get(0);
            if (post && coll.equals("online/categories") && id.equals("bulk")) return bulk(body.fields());
            if (post && coll.equals("epos/product-ingredients") && id.equals("multiple"))
                return multiple(body.fields());
            Map<String, Object> rec = find(coll, id);
            if (get) return render(coll, rec);
            if (post) return render(coll, update(coll, rec, body.fields(), body.files()));
            if (method.equals("DELETE")) return delete(coll, id);
        } else if (rest.size() == 2 && post && (rest.get(1).equals("enable") || rest.get(1).equals("disable"))) {
            Map<String, Object> rec = find(coll, rest.get(0));
            boolean enable = rest.get(1).equals("enable");
            String flag = online ? "status" : "disabled";
            rec.put(flag, convert(type(coll, flag), online == enable));
            touch(coll, rec);
            return render(coll, rec);
        } else {
            throw new ApiError(HTTP_NOT_FOUND, "Not found");
        }
        throw new ApiError(HTTP_BAD_METHOD, "Method not allowed");
    }

    // ---------------------------------------------------------------- storage

    private LinkedHashMap<String, Map<String, Object>> table(String collection) {
        LinkedHashMap<String, Map<String, Object>> t = tables.get(collection);
        if (t == null) throw new IllegalArgumentException("Unknown collection " + collection + "; known: " + TYPES.keySet());
        return t;
    }

    private Map<String, Object> find(String coll, String id) {
        Map<String, Object> rec = table(coll).get(id);
        if (rec == null) throw new ApiError(HTTP_NOT_FOUND, "Not found");
        return rec;
    }

    private static char type(String coll, String field) { return TYPES.get(coll).getOrDefault(field, '?'); }

    private Map<String, Object> create(String coll, Map<String, ?> fields, Map<String, Part> files, boolean idAllowed) {
        LinkedHashMap<String, Map<String, Object>> t = table(coll);
        int n = counters.getOrDefault(coll, 0) + 1;
        String id = idAllowed && fields.get("id") != null ? str(fields.get("id")) : String.valueOf(n);
        if (t.containsKey(id)) throw new IllegalArgumentException("Duplicate id " + id + " in " + coll);
        check(coll, id, fields, true);
        Double given = toDouble(id);
        counters.put(coll, given == null ? n : Math.max(n - 1, given.intValue()));
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", convert(type(coll, "id"), id));
        for (String d : DEFAULTS.get(coll).split(" ")) {
            int eq = d.indexOf('=');
            rec.put(d.substring(0, eq), convert(type(coll, d.substring(0, eq)), d.substring(eq + 1)));
        }
        String now = now();
        rec.put(coll.startsWith("online/") ? "created" : "created_at", now);
        if (coll.startsWith("online/")) rec.put("modified", now);
        t.put(id, rec);
        apply(coll, rec, fields, files);
        return rec;
    }

    private Map<String, Object> update(String coll, Map<String, Object> rec, Map<String, Object> fields, Map<String, Part> files) {
        Map<String, Object> f = new LinkedHashMap<>(fields);
        check(coll, str(rec.get("id")), f, false);
        apply(coll, rec, f, files);
        touch(coll, rec);
        return rec;
    }

    private void touch(String coll, Map<String, Object> rec) { rec.put(coll.startsWith("online/") ? "modified" : "updated_at", now()); }

    /** Refuses what the real server would: a parent cycle, a product add-on without a known add-on. */
    private void check(String coll, String id, Map<String, ?> fields, boolean isNew) {
        if (TREES.contains(coll) && fields.get("parent_id") != null) {
            String p = str(convert('S', fields.get("parent_id")));
            for (int guard = 0; p != null && guard < 10_000; guard++) {
                if (p.equals(id)) throw new ApiError(HTTP_BAD_REQUEST, "parent_id would make a cycle");
                Map<String, Object> parent = table(coll).get(p);
                p = parent == null ? null : str(parent.get("parent_id"));
            }
        }
        if (coll.equals("epos/product-addons") && fields.containsKey("addon_id")) {
            Object a = convert('I', fields.get("addon_id"));
            if (a == null || !table("epos/addons").containsKey(String.valueOf(a)))
                throw new ApiError(HTTP_BAD_REQUEST, "addon_id must name an existing add-on");
        } else if (coll.equals("epos/product-addons") && isNew && !fields.containsKey("addon_id")) {
            throw new ApiError(HTTP_BAD_REQUEST, "addon_id is required");
        }
    }

    private void apply(String coll, Map<String, Object> rec, Map<String, ?> fields, Map<String, Part> files) {
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || (coll.equals("online/addons") && k.equals("sub_addons"))) continue;
            rec.put(k, convert(type(coll, k), e.getValue()));
        }
        if (coll.equals("epos/product-addons") && rec.get("addon_id") != null) {
            Map<String, Object> addon = table("epos/addons").get(String.valueOf(rec.get("addon_id")));
            if (addon != null) rec.put("name", addon.get("name"));
        }
        if (coll.equals("online/addons") && fields.containsKey("sub_addons"))
            rec.put("sub_addonses", subAddons(rec, fields.get("sub_addons")));
        Part image = files.get("image");
        if (image != null) {
            String name = image.filename() == null ? "" : image.filename();
            String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
            String key = (coll.equals("epos/categories") ? "" : coll.replace('/', '-') + "-") + rec.get("id") + "." + ext;
            images.put(key, image.bytes());
            rec.put("image", "/images/" + key);
            rec.put("image_url", baseUrl() + "images/" + key);
            rec.put("thumb_url", baseUrl() + "images/" + key);
            rec.put("image_name", name);
            rec.put("image_size", image.bytes().length);
        }
    }

    /** Online add-on groups: SubAddon records built from the posted sub_addons JSON (string or list). */
    private List<Object> subAddons(Map<String, Object> addon, Object raw) {
        Object v = raw instanceof String s ? (s.isBlank() ? null : parseJson(s)) : raw;
        List<Object> out = new ArrayList<>();
        if (!(v instanceof List<?> list)) return out;
        for (Object o : list) {
            if (!(o instanceof Map<?, ?> m) || truthy(m.get("delete_status"))) continue;
            Object id = convert('I', m.get("id"));
            if (id == null || (Integer) id == 0) id = counters.merge("online/sub-addons", 1, Integer::sum);
            Object cat = convert('I', addon.get("category_id"));
            out.add(mapOf("id", id, "subaddons_name", str(m.get("subaddons_name")),
                    "subaddons_price", str(m.get("subaddons_price")), "category_id", cat == null ? 0 : cat,
                    "mainaddons_id", convert('I', addon.get("id")), "status", !m.containsKey("status") || truthy(m.get("status")),
                    "delete_status", false, "created", now(), "modified", now()));
        }
        return out;
    }

    /** Deletes a record, with its sub-records (tree children; a product's add-ons and ingredients). */
    private Object delete(String coll, String id) {
        table(coll).remove(id);
        if (TREES.contains(coll)) for (String kid : table(coll).values().stream()
                .filter(r -> id.equals(str(r.get("parent_id")))).map(r -> str(r.get("id"))).toList()) delete(coll, kid);
        if (coll.equals("epos/products")) for (String c : List.of("epos/product-addons", "epos/product-ingredients"))
            table(c).values().removeIf(r -> id.equals(str(r.get("product_id"))));
        return mapOf("message", "Deleted");
    }

    /** online categories/bulk: form field "categories" = JSON array of Categories; stores each sortorder. */
    private Object bulk(Map<String, Object> f) {
        Object v = f.get("categories") == null ? null : parseJson(str(f.get("categories")));
        if (!(v instanceof List<?> list)) throw new ApiError(HTTP_BAD_REQUEST, "categories must be a JSON array");
        String restaurant = null;
        for (Object o : list) {
            if (!(o instanceof Map<?, ?> m)) continue;
            Map<String, Object> rec = table("online/categories").get(str(m.get("id")));
            if (rec == null) continue;
            rec.put("sortorder", str(m.get("sortorder")));
            touch("online/categories", rec);
            if (restaurant == null) restaurant = str(rec.get("restaurant_id"));
        }
        if (restaurant == null) restaurant = str(f.get("restaurant_id"));
        return list("online/categories", restaurant == null ? Map.of() : Map.of("restaurant_id", restaurant));
    }

    /**
     * product-ingredients/multiple: one product ingredient per id of with_ids and of without_ids, carrying
     * the ingredient's name and prices. An ingredient the product already has is updated, not doubled.
     */
    private Object multiple(Map<String, Object> f) {
        String productId = str(convert('S', f.get("product_id")));
        if (productId == null || !table("epos/products").containsKey(productId))
            throw new ApiError(HTTP_BAD_REQUEST, "product_id must name an existing product");
        List<Integer> withIds = intList(f.get("with_ids")), withoutIds = intList(f.get("without_ids"));
        if (withIds.isEmpty() && withoutIds.isEmpty()) throw new ApiError(HTTP_BAD_REQUEST, "with_ids or without_ids is required");
        List<Object> saved = new ArrayList<>();
        for (Integer ingId : withIds) saved.add(attach(f, productId, ingId, true));
        for (Integer ingId : withoutIds) saved.add(attach(f, productId, ingId, false));
        saved.removeIf(Objects::isNull);
        return mapOf("message", "Saved", "data", saved);
    }

    private Object attach(Map<String, Object> f, String productId, Integer ingId, boolean with) {
        Map<String, Object> ing = table("epos/ingredients").get(String.valueOf(ingId));
        if (ing == null) return null;
        Map<String, Object> fields = mapOf("product_id", productId, "ingredient_id", ingId, "name", ing.get("name"),
                "price", ing.get("price"), "price_without", ing.get("price_without"), "with", with, "without", !with);
        for (String k : List.of("disabled", "contain")) if (f.containsKey(k)) fields.put(k, f.get(k));
        Map<String, Object> existing = table("epos/product-ingredients").values().stream()
                .filter(r -> productId.equals(str(r.get("product_id"))) && ingId.equals(r.get("ingredient_id")))
                .findFirst().orElse(null);
        Map<String, Object> rec = existing != null
                ? update("epos/product-ingredients", existing, fields, Map.of())
                : create("epos/product-ingredients", fields, Map.of(), false);
        return render("epos/product-ingredients", rec);
    }

    // ---------------------------------------------------------------- responses

    private List<Object> list(String coll, Map<String, Object> query) {
        List<Map<String, Object>> recs = new ArrayList<>(table(coll).values());
        String filter = coll.startsWith("online/") ? "restaurant_id" : coll.startsWith("epos/product-") ? "product_id" : null;
        Object want = filter == null ? null : query.get(filter);
        if (want != null) recs.removeIf(r -> !want.equals(str(r.get(filter))));
        if (TREES.contains(coll)) recs.removeIf(r -> r.get("parent_id") != null && table(coll).containsKey(str(r.get("parent_id"))));
        if (coll.startsWith("online/")) // by sort order (blank last), then insertion order
            recs.sort(Comparator.comparingDouble(r -> Objects.requireNonNullElse(toDouble(r.get("sortorder")), Double.MAX_VALUE)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : recs) out.add(render(coll, r));
        return out;
    }

    /** A stored record in the shape its model reads, with looked-up names and children added. */
    private Map<String, Object> render(String coll, Map<String, Object> rec) {
        Map<String, Object> out = copy(rec);
        switch (coll) {
            case "epos/categories", "epos/addons" -> {
                if (out.get("title") == null) out.put("title", rec.get("name"));
                out.putIfAbsent("key", rec.get("id"));
                List<Object> kids = new ArrayList<>();
                for (Map<String, Object> r : table(coll).values())
                    if (Objects.equals(str(r.get("parent_id")), str(rec.get("id")))) kids.add(render(coll, r));
                out.put("children", kids);
            }
            case "epos/products" -> {
                lookup(out, "epos/categories", rec.get("category_id"), "name", "category_name");
                lookup(out, "epos/preparation-locations", rec.get("preparation_location_id"), "name", "preparation_location_name");
            }
            case "epos/product-addons" -> {
                Map<String, Object> addon = table("epos/addons").get(str(rec.get("addon_id")));
                if (addon != null) for (String k : List.of("name", "price", "takeaway_price", "web_price",
                        "delivery_price", "waiting_price", "image", "image_url", "thumb_url", "top_color", "bottom_color"))
                    if (addon.containsKey(k)) out.put(k, addon.get(k));
                out.put("addon_name", out.get("name"));
                out.put("title", out.get("name"));
                out.putIfAbsent("key", rec.get("id"));
                // The sub-add-ons chosen for the product, each naming its add-on by addon_id; they
                // have no record (and so no id) of their own here.
                List<Object> attached = new ArrayList<>();
                List<?> ids = rec.get("subaddon_ids") instanceof List<?> l ? l : List.of();
                for (Object id : ids) {
                    Map<String, Object> sub = table("epos/addons").get(str(id));
                    if (sub == null) continue;
                    Map<String, Object> child = render("epos/addons", sub);
                    child.remove("id");
                    child.put("addon_id", sub.get("id"));
                    attached.add(child);
                }
                out.put("children", attached);
            }
            case "epos/product-ingredients" -> {
                Map<String, Object> ing = table("epos/ingredients").get(str(rec.get("ingredient_id")));
                if (ing != null) for (String k : List.of("name", "price", "price_without")) out.put(k, ing.get(k));
                out.put("ingredient_name", out.get("name"));
            }
            case "online/menu" -> {
                lookup(out, "online/categories", rec.get("category_id"), "category_name", "category_name");
                out.putIfAbsent("variants", new ArrayList<>());
            }
            case "online/addons" -> {
                lookup(out, "online/categories", rec.get("category_id"), "category_name", "category_name");
                out.putIfAbsent("sub_addonses", new ArrayList<>());
            }
            default -> { }
        }
        return out;
    }

    private void lookup(Map<String, Object> out, String coll, Object id, String field, String as) {
        Map<String, Object> r = id == null ? null : table(coll).get(str(id));
        if (r != null) out.put(as, r.get(field));
    }

    // ---------------------------------------------------------------- encryption

    /** A JSON body as the app's NetworkInterceptor expects it: AES, Base64, then filler if long. */
    public static String encode(String json) {
        String c = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)));
        if (c.length() + 58 <= 87) return c; // the interceptor decrypts bodies of 87 chars or fewer as they stand
        // The exact inverse of the interceptor's six replace() calls, undone in reverse order.
        StringBuilder sb = new StringBuilder(c).insert(c.length() - 3, filler(15));
        return sb.insert(28, filler(7)).insert(22, filler(6)).insert(14, filler(8)).insert(8, filler(7)).insert(0, filler(15)).toString();
    }

    private static byte[] aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom FILL = new SecureRandom();

    private static String filler(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(ALNUM.charAt(FILL.nextInt(ALNUM.length())));
        return sb.toString();
    }

    // ---------------------------------------------------------------- values

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String now() { return LocalDateTime.now().format(TIME); }

    static Object convert(char type, Object v) {
        if (v == null || "null".equals(v)) return null;
        switch (type) {
            case 'B': return truthy(v);
            case 'T': return truthy(v) ? "true" : "false";
            case 'N': return truthy(v) ? 1 : 0;
            case 'I': { Double d = toDouble(v); return d == null ? null : d.intValue(); }
            case 'F': return toDouble(v);
            case 'L': return intList(v);
            case 'S': return str(v);
            default: return v;
        }
    }

    static boolean truthy(Object v) {
        if (v == null) return false;
        if (v instanceof Boolean b) return b;
        if (v instanceof Number n) return n.doubleValue() != 0;
        String s = v.toString().trim().toLowerCase(Locale.ROOT);
        if (s.equals("true") || s.equals("yes") || s.equals("on") || s.equals("active")) return true;
        Double d = toDouble(s);
        return d != null && d != 0;
    }

    static Double toDouble(Object v) {
        if (v instanceof Number n) return Double.isFinite(n.doubleValue()) ? n.doubleValue() : null;
        if (v == null) return null;
        try {
            double d = Double.parseDouble(v.toString().trim().replace(",", ""));
            return Double.isFinite(d) ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String str(Object v) {
        if (v == null || v instanceof String) return (String) v;
        if (v instanceof Double d && d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf(d.longValue());
        return v.toString();
    }

    /** A JSON int array (as a string, e.g. "[1,2]", or a list) as a list of ints. */
    static List<Integer> intList(Object v) {
        Object parsed = v instanceof String s ? parseJson(s.isBlank() ? "[]" : s) : v;
        List<Integer> out = new ArrayList<>();
        for (Object o : parsed instanceof Collection<?> c ? c : Collections.singletonList(parsed)) {
            Double d = toDouble(o);
            if (d != null) out.add(d.intValue());
        }
        return out;
    }

    private static Map<String, Object> mapOf(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T v) {
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) out.put(String.valueOf(e.getKey()), copy(e.getValue()));
            return (T) out;
        }
        if (v instanceof Collection<?> c) {
            List<Object> out = new ArrayList<>();
            for (Object o : c) out.add(copy(o));
            return (T) out;
        }
        return v;
    }

    // ---------------------------------------------------------------- request bodies

    private static Body parseBody(String contentType, byte[] raw) {
        Map<String, Object> fields = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (raw.length == 0) return new Body(fields, files);
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, raw, fields, files);
        } else if (ct.contains("json")) {
            Object v = parseJson(new String(raw, StandardCharsets.UTF_8));
            if (!(v instanceof Map<?, ?> m)) throw new ApiError(HTTP_BAD_REQUEST, "JSON body must be an object");
            for (Map.Entry<?, ?> e : m.entrySet()) fields.put(String.valueOf(e.getKey()), e.getValue());
        } else {
            parseForm(new String(raw, StandardCharsets.UTF_8), fields);
        }
        return new Body(fields, files);
    }

    private static void parseForm(String text, Map<String, Object> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void parseMultipart(String contentType, byte[] raw, Map<String, Object> fields, Map<String, Part> files) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) throw new ApiError(HTTP_BAD_REQUEST, "multipart body without boundary");
        String delim = "--" + bm.group(1).trim();
        String s = new String(raw, StandardCharsets.ISO_8859_1); // one char per byte, so offsets are byte offsets
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int end = s.indexOf("\r\n" + delim, start);
            int headEnd = s.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || headEnd < 0 || headEnd > end) throw new ApiError(HTTP_BAD_REQUEST, "malformed multipart body");
            String head = s.substring(start, headEnd);
            byte[] content = s.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            Matcher n = NAME.matcher(head), fn = FILENAME.matcher(head);
            if (n.find()) {
                if (fn.find()) files.put(n.group(1), new Part(fn.group(1), content));
                else fields.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    // ---------------------------------------------------------------- JSON

    /** Writes maps, lists, strings, numbers, booleans and null as JSON. */
    static String json(Object v) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, v);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null || v instanceof Boolean || v instanceof Integer || v instanceof Long) {
            sb.append(v);
        } else if (v instanceof Number n) {
            sb.append(Double.isFinite(n.doubleValue()) ? String.valueOf(n.doubleValue()) : "null");
        } else if (v instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep);
                sep = ",";
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append(m.isEmpty() ? "{}" : "}");
        } else if (v instanceof Collection<?> c) {
            String sep = "[";
            for (Object o : c) {
                sb.append(sep);
                sep = ",";
                writeJson(sb, o);
            }
            sb.append(c.isEmpty() ? "[]" : "]");
        } else {
            quote(sb, v.toString());
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }

    /** Reads JSON text: objects become LinkedHashMaps, integers Longs, other numbers Doubles. */
    static Object parseJson(String text) {
        JsonReader r = new JsonReader(text);
        Object v = r.value();
        if (r.skip() < text.length()) throw r.error();
        return v;
    }

    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) { this.s = s; }

        ApiError error() { return new ApiError(HTTP_BAD_REQUEST, "Malformed JSON at " + i); }

        int skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i;
        }

        char next() {
            if (skip() >= s.length()) throw error();
            return s.charAt(i++);
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                if (skip() < s.length() && s.charAt(i) == '}') { i++; return m; }
                do {
                    if (next() != '"') throw error();
                    String k = string();
                    if (next() != ':') throw error();
                    m.put(k, value());
                } while ((c = next()) == ',');
                if (c != '}') throw error();
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                if (skip() < s.length() && s.charAt(i) == ']') { i++; return l; }
                do l.add(value()); while ((c = next()) == ',');
                if (c != ']') throw error();
                return l;
            }
            if (c == '"') return string();
            i--;
            for (String w : new String[] {"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            try {
                return num.matches("-?\\d{1,18}") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        /** The rest of a string whose opening quote has been read. */
        String string() {
            StringBuilder sb = new StringBuilder();
            while (i < s.length()) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                if (i >= s.length()) break;
                char e = s.charAt(i++);
                int k = "bfnrt".indexOf(e);
                if (k >= 0) {
                    sb.append("\b\f\n\r\t".charAt(k));
                } else if (e != 'u') {
                    sb.append(e);
                } else if (i + 4 <= s.length() && s.substring(i, i + 4).matches("[0-9a-fA-F]{4}")) {
                    sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    throw error();
                }
            }
            throw error();
        }
    }
}
