// Stand-in for the restaurant's POS server, the host the waiter app talks to on port 8667 (see
// SERVER.md). Not the real server: a small in-memory replacement that starts from
// stubs/server/seed.json and answers only the calls the app makes, computing each answer from its
// own state and what the app sent.
package posserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PosServer {
    private static final Path SEED = Paths.get("stubs/server/seed.json");
    private static final Path PHOTOS = Paths.get("stubs/server/photos");
    private static final String JSON = "application/json; charset=utf-8";
    /** The master-data lists, under the names MasterData gives them. */
    private static final String[] LISTS = {"lstTable", "lstUserRole", "lstUser", "lstTax", "lstDiscount",
            "lstCurrency", "lstCategory", "lstVStock", "lstRole", "lstUnit"};
    /** The single-list GET calls: path (lower case) to master-data key. */
    private static final Map<String, String> INFO = Map.of("/api/unit/getunitinfo", "lstUnit",
            "/api/user/getuserinfo", "lstUser", "/api/user/getuserroleinfo", "lstUserRole",
            "/api/user/getroleinfo", "lstRole", "/api/discount/getdiscountinfo", "lstDiscount",
            "/api/tax/gettaxinfo", "lstTax", "/api/currency/getcurrencyinfo", "lstCurrency",
            "/api/category/getcategoryinfo", "lstCategory", "/api/stock/getstockinfo", "lstVStock",
            "/api/company/getcompanyinfo", "company");

    private static final Set<String> POSTS = Set.of("/api/default/hello", "/api/user/logininfo", "/api/user/logout",
            "/api/salehold/getbysaleholdid", "/api/salehold/newsaleholditem", "/api/salehold/modifysaleholditem",
            "/api/salehold/removesaleholdbytableid", "/api/salehold/getbysaleholdinfo", "/api/salehold/mergetable",
            "/api/salehold/transfertable", "/api/sale/newsaleitem");

    private final Gson gson = new Gson();
    private final JsonObject master = new JsonObject();
    private final Set<String> blocked = new HashSet<>();
    private int deviceLimit;
    private final Map<Integer, JsonObject> holds = new TreeMap<>();       // by tableID
    private final List<JsonObject> sales = new ArrayList<>();
    private final List<JsonObject> printed = new ArrayList<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>(); // by serialNo
    private final Map<String, Integer> loggedIn = new LinkedHashMap<>();  // serialNo -> userID
    private final Map<String, Integer> answered = new HashMap<>();        // lower-case path -> count
    private int nextHoldID = 1, nextSaleID = 1, nextDetailID = 1, nextTaxID = 1;
    private HttpServer http;

    /** An answer other than 2xx, with its message. */
    @SuppressWarnings("serial")
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static PosServer start(int port) throws IOException {
        return start("127.0.0.1", port);
    }

    /** On another loopback address (127.0.0.2, say), as a second restaurant server would be. */
    public static PosServer start(String host, int port) throws IOException {
        PosServer s = new PosServer();
        s.load(JsonParser.parseString(Files.readString(SEED)).getAsJsonObject());
        s.http = HttpServer.create(new InetSocketAddress(host, port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(8667);
        System.out.println("POS server stand-in listening on http://127.0.0.1:8667");
        new CountDownLatch(1).await();
    }

    // ---- read-only views of the state for tests (copies) ----

    /** The current holds by tableID; a free table has none. */
    public synchronized Map<Integer, JsonObject> holds() {
        Map<Integer, JsonObject> m = new TreeMap<>();
        holds.forEach((t, h) -> m.put(t, h.deepCopy()));
        return m;
    }

    public synchronized List<JsonObject> sales() {
        return copies(sales);
    }

    /** Each printed document: {document: prebill|kitchenbill|voucher, saleID, text}. */
    public synchronized List<JsonObject> printed() {
        return copies(printed);
    }

    /** The devices that said hello or logged in, as the app sent them. */
    public synchronized List<JsonObject> devices() {
        return copies(devices.values());
    }

    /** serialNo -> userID of the devices logged in now. */
    public synchronized Map<String, Integer> loggedIn() {
        return new LinkedHashMap<>(loggedIn);
    }

    /** How many answers have been sent for a path (lower case, e.g. "/api/table/gettableholdinfo"). */
    public synchronized int answered(String path) {
        return answered.getOrDefault(path, 0);
    }

    // ---- what a test may tell the server, as its settings would ----

    public synchronized void blockDevice(String serialNo) {
        blocked.add(serialNo);
    }

    public synchronized void setDeviceLimit(int limit) {
        deviceLimit = limit;
    }

    private static List<JsonObject> copies(Iterable<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    private void load(JsonObject seed) {
        for (String key : LISTS) master.add(key, seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray());
        master.add("company", seed.getAsJsonObject("company"));
        JsonObject settings = seed.getAsJsonObject("settings");
        deviceLimit = settings.get("deviceLimit").getAsInt();
        settings.getAsJsonArray("blockedSerials").forEach(e -> blocked.add(e.getAsString()));
        // A user's roleName comes from its UserRole row and that Role's name.
        for (JsonElement u : master.getAsJsonArray("lstUser")) {
            int roleID = 0;
            for (JsonElement ur : master.getAsJsonArray("lstUserRole"))
                if (num(ur.getAsJsonObject(), "userID") == num(u.getAsJsonObject(), "userID"))
                    roleID = (int) num(ur.getAsJsonObject(), "roleID");
            JsonObject role = find("lstRole", "id", roleID);
            u.getAsJsonObject().addProperty("roleName", role == null ? "" : role.get("name").getAsString());
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        int code = 200;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/file/getphotofile")) {
                method(ex, "GET");
                send(ex, 200, "application/zip", photoZip());
            } else {
                Object answer = route(ex, path, q);
                send(ex, 200, JSON, answer == null ? new byte[0]
                        : gson.toJson(answer instanceof JsonElement ? (JsonElement) answer : gson.toJsonTree(answer))
                        .getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            code = f.code;
            send(ex, code, JSON, gson.toJson(f.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            code = 400;
            send(ex, code, JSON, gson.toJson("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
        answered.merge(path, 1, Integer::sum);
        System.out.println("[pos] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
    }

    private Object route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (INFO.containsKey(path) || path.equals("/api/syncmasterdata/syncmasterdata")
                || path.equals("/api/table/gettableholdinfo")) {
            method(ex, "GET");
            if (path.equals("/api/table/gettableholdinfo")) return tables();
            if (INFO.containsKey(path)) return INFO.get(path).equals("lstTable") ? tables() : master.get(INFO.get(path));
            JsonObject md = master.deepCopy();
            md.add("lstTable", tables());
            return md;
        }
        if (!POSTS.contains(path)) throw new Fail(404, "No such call: " + path);
        method(ex, "POST");
        switch (path) {
            case "/api/default/hello": return hello(body(ex).getAsJsonObject());
            case "/api/user/logininfo": return loginInfo(intParam(q, "userid"), body(ex).getAsJsonObject());
            case "/api/user/logout":
                loggedIn.remove(q.getOrDefault("serialno", ""));
                return true;
            case "/api/salehold/getbysaleholdid": return holdOrEmpty(intParam(q, "tableid"));
            case "/api/salehold/newsaleholditem": return newHold(embedded(body(ex), "salehold"), q);
            case "/api/salehold/modifysaleholditem": return modifyHold(embedded(body(ex), "salehold"), q);
            case "/api/salehold/removesaleholdbytableid":
                table(intParam(q, "tableid"));
                holds.remove(intParam(q, "tableid"));
                return null;
            case "/api/salehold/getbysaleholdinfo": return new ArrayList<>(holds.values());
            case "/api/salehold/mergetable": return merge(intParam(q, "sourcesaleholdid"), body(ex).getAsJsonArray());
            case "/api/salehold/transfertable": return transfer(intParam(q, "sourcesaleholdid"), intParam(q, "tableid"));
            case "/api/sale/newsaleitem": return newSale(embedded(body(ex), "sale"), q);
            default: throw new IllegalStateException(path);
        }
    }

    private static void method(HttpExchange ex, String method) {
        if (!ex.getRequestMethod().equalsIgnoreCase(method)) throw new Fail(405, "Use " + method);
    }

    /** Query parameters with lower-case names; empty parts such as the one in "?&tableID=3" are skipped. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                    URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static int intParam(Map<String, String> q, String name) {
        try {
            return Integer.parseInt(q.get(name).trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "Query parameter " + name + " missing or not a number");
        }
    }

    /** Read only by the calls that carry a body. */
    private static JsonElement body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) throw new Fail(400, "Body missing");
        return JsonParser.parseString(text);
    }

    /** The app sends the hold or sale as a JSON string under one key of a string map. */
    private static JsonObject embedded(JsonElement body, String key) {
        JsonElement e = body.getAsJsonObject().get(key);
        if (e == null || e.isJsonNull()) throw new Fail(400, "Body has no " + key);
        return e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()).getAsJsonObject() : e.getAsJsonObject();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    // ---- devices and users ----

    private Object hello(JsonObject device) {
        String serial = str(device, "serialNo");
        if (blocked.contains(serial)) throw new Fail(403, "Device Block");
        if (!devices.containsKey(serial) && devices.size() >= deviceLimit) throw new Fail(423, "Full Device");
        devices.put(serial, device);
        return null;
    }

    private Object loginInfo(int userID, JsonObject device) {
        if (find("lstUser", "userID", userID) == null) throw new Fail(404, "No user " + userID);
        String serial = str(device, "serialNo");
        if (blocked.contains(serial)) return "Device Block";
        if (!devices.containsKey(serial) && devices.size() >= deviceLimit) return "Full Device";
        devices.put(serial, device);
        loggedIn.put(serial, userID);
        return "Save Success";
    }

    // ---- tables and holds ----

    private JsonObject table(int tableID) {
        JsonObject t = find("lstTable", "tableID", tableID);
        if (t == null) throw new Fail(404, "No table " + tableID);
        return t;
    }

    /** A table as the app sees it: held tables carry the hold's saleID, total and order time. */
    private JsonObject tableView(int tableID) {
        JsonObject t = table(tableID).deepCopy(), h = holds.get(tableID);
        t.addProperty("saleID", h == null ? 0 : (int) num(h, "saleID"));
        t.addProperty("total", h == null ? 0 : num(h, "total"));
        JsonObject held = h == null ? null : h.getAsJsonObject("table");
        if (held != null && held.has("orderTime")) t.add("orderTime", held.get("orderTime"));
        return t;
    }

    private JsonArray tables() {
        JsonArray a = new JsonArray();
        for (JsonElement t : master.getAsJsonArray("lstTable")) a.add(tableView((int) num(t.getAsJsonObject(), "tableID")));
        return a;
    }

    private JsonObject holdOrEmpty(int tableID) {
        JsonObject table = tableView(tableID);
        if (holds.containsKey(tableID)) return holds.get(tableID);
        JsonObject h = new JsonObject();
        h.addProperty("saleID", 0);
        h.add("table", table);
        h.addProperty("cover", 0);
        h.addProperty("discountID", 0);
        h.addProperty("discountPercent", "0.0%");
        for (String k : new String[]{"discountAmount", "totalTaxAmount", "total", "netAmount", "paidAmount",
                "changeAmount", "balance"}) h.addProperty(k, 0);
        for (String k : new String[]{"lstSaleHoldDetail", "lstSaleHoldTax", "lstDeletedDetailID", "lstDeletedSaleTaxID"})
            h.add(k, new JsonArray());
        return h;
    }

    private int tableOfHold(int saleID) {
        for (Map.Entry<Integer, JsonObject> e : holds.entrySet())
            if (num(e.getValue(), "saleID") == saleID) return e.getKey();
        throw new Fail(404, "No hold " + saleID);
    }

    private JsonObject newHold(JsonObject h, Map<String, String> q) {
        int tableID = (int) num(obj(h, "table"), "tableID");
        table(tableID);
        if (holds.containsKey(tableID)) throw new Fail(409, "Table " + tableID + " is already held");
        int id = nextHoldID++;
        h.addProperty("saleID", id);
        h.addProperty("saleInvNo", String.format("HD-%06d", id));
        storeLines(h, "lstSaleHoldDetail", "lstSaleHoldTax", id, new JsonArray());
        holds.put(tableID, h);
        h.add("table", tableView(tableID));
        if (Boolean.parseBoolean(q.get("isprint"))) print(q.getOrDefault("printname", ""), h);
        return h;
    }

    private JsonObject modifyHold(JsonObject h, Map<String, String> q) {
        int id = (int) num(h, "saleID"), tableID = tableOfHold(id);
        JsonObject old = holds.get(tableID);
        h.addProperty("saleInvNo", str(old, "saleInvNo"));
        JsonObject sentTable = obj(h, "table");
        h.add("table", sentTable.has("orderTime") ? sentTable : old.get("table"));
        storeLines(h, "lstSaleHoldDetail", "lstSaleHoldTax", id, old.getAsJsonArray("lstSaleHoldTax"));
        holds.put(tableID, h);
        h.add("table", tableView(tableID));
        if (Boolean.parseBoolean(q.get("isprint"))) print(q.getOrDefault("printname", ""), h);
        return h;
    }

    /**
     * Gives new rows their ids and drops the rows listed as deleted. Detail rows with id 0 are new;
     * tax rows are kept one per tax (the last one sent), reusing the id the hold had for that tax.
     */
    private void storeLines(JsonObject doc, String detailKey, String taxKey, int saleID, JsonArray oldTaxes) {
        Set<Integer> gone = ints(doc, "lstDeletedDetailID"), goneTax = ints(doc, "lstDeletedSaleTaxID");
        JsonArray details = new JsonArray();
        for (JsonElement e : arr(doc, detailKey)) {
            JsonObject d = e.getAsJsonObject();
            if (gone.contains((int) num(d, "saleDetailID"))) continue;
            if (num(d, "saleDetailID") == 0) d.addProperty("saleDetailID", nextDetailID++);
            completeStock(d);
            details.add(d);
        }
        Map<Integer, JsonObject> byTax = new LinkedHashMap<>();
        for (JsonElement e : arr(doc, taxKey))
            if (!goneTax.contains((int) num(e.getAsJsonObject(), "saleTaxID")))
                byTax.put((int) num(e.getAsJsonObject(), "taxID"), e.getAsJsonObject());
        JsonArray taxes = new JsonArray();
        for (JsonObject t : byTax.values()) {
            int taxID = (int) num(t, "taxID"), known = 0;
            for (JsonElement o : oldTaxes)
                if (num(o.getAsJsonObject(), "taxID") == taxID) known = (int) num(o.getAsJsonObject(), "saleTaxID");
            t.addProperty("saleTaxID", known != 0 ? known : nextTaxID++);
            t.addProperty("saleID", saleID);
            taxes.add(t);
        }
        doc.add(detailKey, details);
        doc.add(taxKey, taxes);
        doc.add("lstDeletedDetailID", new JsonArray());
        doc.add("lstDeletedSaleTaxID", new JsonArray());
    }

    /**
     * The stock of a line carries its category and unit: the unit the app sent on the line, else
     * the item's own from the master data.
     */
    private void completeStock(JsonObject line) {
        JsonObject stock = obj(line, "stock");
        line.add("stock", stock);
        JsonObject item = find("lstVStock", "stockID", (int) num(stock, "stockID"));
        if (line.has("unit") && line.get("unit").isJsonObject()) stock.add("unit", line.get("unit"));
        if (!stock.has("unit") && item != null) stock.add("unit", find("lstUnit", "unitID", (int) num(item, "unitID")));
        if (!stock.has("category") && item != null)
            stock.add("category", find("lstCategory", "categoryID", (int) num(item, "categoryID")));
    }

    /** The listed holds' lines move into hold S; S's amounts become the sums; their tables are freed. */
    private String merge(int sourceID, JsonArray saleIDs) {
        JsonObject src = holds.get(tableOfHold(sourceID));
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : saleIDs) if (e.getAsInt() != sourceID) ids.add(e.getAsInt());
        for (int id : ids) tableOfHold(id); // all exist, or nothing changes
        for (int id : ids) {
            JsonObject other = holds.remove(tableOfHold(id));
            arr(src, "lstSaleHoldDetail").addAll(arr(other, "lstSaleHoldDetail"));
            src.addProperty("cover", (int) (num(src, "cover") + num(other, "cover")));
            for (String k : new String[]{"discountAmount", "totalTaxAmount", "total", "netAmount"})
                src.addProperty(k, round(num(src, k) + num(other, k)));
            for (JsonElement e : arr(other, "lstSaleHoldTax")) {
                JsonObject t = e.getAsJsonObject(), same = null;
                for (JsonElement s : arr(src, "lstSaleHoldTax"))
                    if (num(s.getAsJsonObject(), "taxID") == num(t, "taxID")) same = s.getAsJsonObject();
                if (same != null) same.addProperty("taxAmount", round(num(same, "taxAmount") + num(t, "taxAmount")));
                else {
                    t.addProperty("saleID", sourceID);
                    arr(src, "lstSaleHoldTax").add(t);
                }
            }
        }
        src.add("table", tableView((int) num(obj(src, "table"), "tableID")));
        return "OK";
    }

    private String transfer(int saleID, int tableID) {
        int from = tableOfHold(saleID);
        table(tableID);
        if (from == tableID) return "OK";
        if (holds.containsKey(tableID)) throw new Fail(409, "Table " + tableID + " is already held");
        holds.put(tableID, holds.remove(from));
        holds.get(tableID).add("table", tableView(tableID));
        return "OK";
    }

    /** Stores the sale and frees its table. */
    private JsonObject newSale(JsonObject s, Map<String, String> q) {
        int id = nextSaleID++;
        s.addProperty("saleID", id);
        s.addProperty("saleInvNo", String.format("INV-%06d", id));
        if (s.has("table") && s.get("table").isJsonObject()) {
            int tableID = (int) num(obj(s, "table"), "tableID");
            holds.remove(tableID);
            if (find("lstTable", "tableID", tableID) != null) s.add("table", tableView(tableID));
        }
        for (JsonElement e : arr(s, "lstSaleTax")) e.getAsJsonObject().addProperty("saleID", id);
        sales.add(s);
        if (Boolean.parseBoolean(q.get("isprint"))) print("voucher", s);
        return s;
    }

    // ---- printing (to the log) and photos ----

    private void print(String document, JsonObject doc) {
        if (!document.equals("prebill") && !document.equals("kitchenbill") && !document.equals("voucher")) return;
        boolean kitchen = document.equals("kitchenbill");
        StringBuilder b = new StringBuilder();
        b.append(str(master.getAsJsonObject("company"), "businessName")).append('\n')
                .append(kitchen ? "KITCHEN BILL" : document.equals("prebill") ? "PRE-BILL" : "SALE VOUCHER").append('\n')
                .append("Table: ").append(str(child(doc, "table"), "tableName")).append("   No: ").append(str(doc, "saleInvNo"))
                .append('\n').append("Date: ").append(str(doc, "saleDate")).append('\n');
        JsonArray lines = doc.has("lstSaleDetail") ? arr(doc, "lstSaleDetail") : arr(doc, "lstSaleHoldDetail");
        for (JsonElement e : lines) {
            JsonObject d = e.getAsJsonObject();
            String name = str(child(d, "stock"), "stockName");
            double qty = num(d, "qty"), price = num(d, "price");
            if (kitchen) b.append(String.format("%4s x %s%s%n", fmt(qty), name,
                    str(d, "remark").isEmpty() || str(d, "remark").equals(name) ? "" : "  (" + str(d, "remark") + ")"));
            else b.append(String.format("%-20s %4s x %8s %10s%n", name, fmt(qty), fmt(price),
                    fmt(qty * price - num(d, "discountAmount"))));
        }
        if (!kitchen) {
            b.append(String.format("Subtotal %s%nTax %s%nDiscount %s%nTotal %s%n", fmt(num(doc, "total")),
                    fmt(num(doc, "totalTaxAmount")), fmt(num(doc, "discountAmount")), fmt(num(doc, "netAmount"))));
            if (document.equals("voucher"))
                b.append(String.format("Paid %s%nChange %s%n", fmt(num(doc, "paidAmount")), fmt(num(doc, "changeAmount"))));
        }
        System.out.println("[pos] printed " + document + ":\n" + b);
        JsonObject p = new JsonObject();
        p.addProperty("document", document);
        p.addProperty("saleID", (int) num(doc, "saleID"));
        p.addProperty("text", b.toString());
        printed.add(p);
    }

    /** A flat zip of the photo files named by the items' photoName. */
    private byte[] photoZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement e : master.getAsJsonArray("lstVStock")) names.add(str(e.getAsJsonObject(), "photoName"));
            for (String name : names) {
                Path file = PHOTOS.resolve(name).normalize();
                if (name.isEmpty() || !file.getParent().equals(PHOTOS.normalize()) || !Files.isRegularFile(file)) continue;
                zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    // ---- JSON helpers ----

    private JsonObject find(String list, String idField, int id) {
        for (JsonElement e : master.getAsJsonArray(list))
            if (num(e.getAsJsonObject(), idField) == id) return e.getAsJsonObject();
        return null;
    }

    private static double num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonObject()) throw new Fail(400, "Missing " + k);
        return e.getAsJsonObject();
    }

    private static JsonObject child(JsonObject o, String k) {
        return o.get(k) != null && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    /** The list under k, put in place when it was missing. */
    private static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static Set<Integer> ints(JsonObject o, String k) {
        Set<Integer> s = new HashSet<>();
        arr(o, k).forEach(e -> s.add(e.getAsInt()));
        return s;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(round(v));
    }
}
