/*
 * Stand-in for the servers the app calls, which can't be reached here: the translation endpoint,
 * the transliteration endpoint, the GIF search API and the app maker's server (wallpaper list and
 * files, sticker list and images, exit-page app list and icons, the onboarding guide image). One
 * HTTP server on a loopback port does the work from its own data in stubs/stubserver/data:
 * translating word by word from a word list, transliterating roman text into Devanagari by rule,
 * filtering a GIF catalogue by the query, listing wallpaper and sticker files a page at a time.
 * Tests and the start command run it in-process; settings() gives the app settings that point at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final String MAKER = "/maker/";
    private static StubServer running;

    private final HttpServer server;
    private final File data;
    private final Map<String, String> englishToHindi = new HashMap<>();
    private final Map<String, String> hindiToEnglish = new HashMap<>();

    private StubServer(File data) throws IOException {
        this.data = data;
        for (String line : Files.readAllLines(new File(data, "words.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                englishToHindi.put(pair[0].toLowerCase(Locale.ROOT), pair[1]);
                hindiToEnglish.put(pair[1], pair[0]);
            }
        }
        // Port 0 lets the system pick a free loopback port, so base() and settings() are known
        // only once the server has started.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    /** The server of this process, started on first use. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer(new File("stubs/stubserver/data"));
        }
        return running;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The app's settings that point each of its servers at this one: the "Application"
     * preferences (url, suggestion_url_1, translate_api_url, server_url, gif_url).
     */
    public Map<String, String> settings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("url", base() + "files/");
        settings.put("suggestion_url_1", base() + "inputtools/request?ime=transliteration_en_hi&text=");
        settings.put("translate_api_url", base() + "translate_a/single?client=gtx&sl={1}&tl={2}&dt=t&ie=UTF-8&oe=UTF-8&q=");
        settings.put("server_url", base() + "maker/");
        settings.put("gif_url", base() + "gif/v1/");
        return settings;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        // A POST's form body is merged over the query string, so a body field wins over a query
        // parameter of the same name.
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        try {
            if (path.equals("/translate_a/single")) {
                send(exchange, "application/json", translate(query.get("q"), query.get("sl"), query.get("tl")));
            } else if (path.equals("/inputtools/request")) {
                send(exchange, "application/json", transliterate(query.get("text"), intOr(query.get("num"), 5)));
            } else if (path.equals("/gif/v1/search") || path.equals("/gif/v1/trending")) {
                // Trending passes a null query, which keeps every catalogue entry; limit falls
                // back to 18 and pos to 0.
                send(exchange, "application/json", gifs(path.endsWith("search") ? query.get("q") : null,
                        intOr(query.get("limit"), 18), intOr(query.get("pos"), 0)));
            } else if (path.equals(MAKER + "www/DemoKeyboard/getDIYBackgrounds.php")) {
                send(exchange, "application/json", wallpapers(intOr(query.get("identifier"), 0), intOr(query.get("pack_limit"), 30)));
            } else if (path.equals(MAKER + "www/MyPhotoKeyboard/getWallpapers.php")) {
                send(exchange, "application/json", stickers());
            } else if (path.startsWith(MAKER + "www/serverdata/getadsdata")) {
                send(exchange, "application/json", exitApps());
            } else if (path.startsWith("/gif/files/")) {
                sendFile(exchange, new File(data, "gifs/" + path.substring("/gif/files/".length())));
            } else if (path.startsWith(MAKER + "www/DemoKeyboard/")) {
                sendFile(exchange, new File(data, path.substring((MAKER + "www/DemoKeyboard/").length())));
            } else if (path.startsWith(MAKER + "www/serverdata/")) {
                sendFile(exchange, new File(data, path.substring((MAKER + "www/serverdata/").length())));
            } else if (path.startsWith("/files/")) {
                sendFile(exchange, new File(data, "files/" + path.substring("/files/".length())));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    // ---- translation: word by word from words.tsv; an unknown word passes as it is ----

    String translate(String text, String from, String to) throws JSONException {
        // Any source language but hi reads the English list, looked up in lower case, so "Hello"
        // finds the entry stored for "hello".
        Map<String, String> words = "hi".equals(from) ? hindiToEnglish : englishToHindi;
        boolean sameLanguage = from != null && from.equals(to);
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("[\\p{L}\\p{M}']+").matcher(text == null ? "" : text);
        int last = 0;
        while (m.find()) {
            out.append(text, last, m.start());
            String word = m.group();
            String translated = sameLanguage ? null : words.get("hi".equals(from) ? word : word.toLowerCase(Locale.ROOT));
            out.append(translated != null ? translated : word);
            last = m.end();
        }
        out.append(text == null ? "" : text.substring(last));
        JSONArray segment = new JSONArray().put(out.toString()).put(text).put(JSONObject.NULL).put(JSONObject.NULL).put(1);
        return new JSONArray().put(new JSONArray().put(segment)).put(JSONObject.NULL).put(from).toString();
    }

    // ---- transliteration: roman letters to Devanagari by rule ----

    private static final String[][] CONSONANTS = {
            {"chh", "छ"}, {"kh", "ख"}, {"gh", "घ"}, {"ch", "च"}, {"jh", "झ"}, {"th", "थ"}, {"dh", "ध"},
            {"ph", "फ"}, {"bh", "भ"}, {"sh", "श"}, {"ng", "ङ"}, {"k", "क"}, {"g", "ग"}, {"c", "क"},
            {"j", "ज"}, {"t", "त"}, {"d", "द"}, {"n", "न"}, {"p", "प"}, {"f", "फ़"}, {"b", "ब"}, {"m", "म"},
            {"y", "य"}, {"r", "र"}, {"l", "ल"}, {"v", "व"}, {"w", "व"}, {"s", "स"}, {"h", "ह"}, {"z", "ज़"},
            {"q", "क़"}, {"x", "क्स"}};
    private static final String[][] VOWELS = {
            {"aa", "आ", "ा"}, {"ai", "ऐ", "ै"}, {"au", "औ", "ौ"}, {"ee", "ई", "ी"}, {"ii", "ई", "ी"},
            {"oo", "ऊ", "ू"}, {"uu", "ऊ", "ू"}, {"a", "अ", ""}, {"i", "इ", "ि"}, {"u", "उ", "ु"},
            {"e", "ए", "े"}, {"o", "ओ", "ो"}};

    /** One Devanagari spelling of a roman word; longVowels reads a, i, u as aa, ee, oo. */
    static String devanagari(String roman, boolean longVowels) {
        String word = roman.toLowerCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        boolean afterConsonant = false;
        int i = 0;
        while (i < word.length()) {
            String[] vowel = match(word, i, VOWELS);
            if (vowel != null) {
                String[] spelled = vowel;
                if (longVowels && vowel[0].length() == 1 && "aiu".contains(vowel[0])) {
                    // A short a, i or u is respelled as aa, ee or oo, so "ram" gives रम normally
                    // and राम with longVowels.
                    spelled = match("aeo".charAt("aiu".indexOf(vowel[0])) + "" + "aeo".charAt("aiu".indexOf(vowel[0])), 0, VOWELS);
                }
                out.append(afterConsonant ? spelled[2] : spelled[1]);
                afterConsonant = false;
                i += vowel[0].length();
                continue;
            }
            String[] consonant = match(word, i, CONSONANTS);
            if (consonant == null) {
                // A character in neither table, such as a digit or space, is copied as it is and
                // ends any consonant cluster.
                out.append(word.charAt(i));
                afterConsonant = false;
                i++;
                continue;
            }
            // Two consonants in a row are joined by a virama, so "kr" gives क्र.
            if (afterConsonant) {
                out.append('्');
            }
            out.append(consonant[1]);
            afterConsonant = true;
            i += consonant[0].length();
        }
        return out.toString();
    }

    private static String[] match(String word, int at, String[][] table) {
        for (String[] entry : table) {
            if (word.startsWith(entry[0], at)) {
                return entry;
            }
        }
        return null;
    }

    String transliterate(String text, int num) {
        String roman = text == null ? "" : text;
        List<String> candidates = new ArrayList<>();
        // For "ram" these give रम, राम, रमा and रम again; the repeat is dropped, as are empty
        // ones, and at most num are kept.
        for (String candidate : Arrays.asList(devanagari(roman, false), devanagari(roman, true),
                devanagari(roman, false) + "ा", devanagari(roman, false).replace("न्", "ं"))) {
            if (!candidate.isEmpty() && !candidates.contains(candidate) && candidates.size() < num) {
                candidates.add(candidate);
            }
        }
        JSONArray entry = new JSONArray().put(roman).put(new JSONArray(candidates)).put(new JSONArray()).put(new JSONObject());
        return new JSONArray().put("SUCCESS").put(new JSONArray().put(entry)).toString();
    }

    // ---- GIFs: gifs.tsv lists id, tags and image file; search keeps the entries whose tags match ----

    String gifs(String query, int limit, int pos) throws IOException, JSONException {
        List<String[]> matching = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, "gifs.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] gif = line.split("\t");
            if (gif.length == 3 && (query == null || matches(gif[1], query))) {
                matching.add(gif);
            }
        }
        JSONArray results = new JSONArray();
        // With 10 matches, pos 8 and limit 18, end is 10, entries 8 and 9 are sent and next is
        // "10"; a pos past the end sends none and keeps next at pos.
        int end = Math.min(matching.size(), pos + limit);
        for (int i = pos; i < end; i++) {
            String url = base() + "gif/files/" + matching.get(i)[2];
            results.put(new JSONObject().put("id", matching.get(i)[0]).put("url", url).put("preview", url));
        }
        return new JSONObject().put("results", results).put("next", String.valueOf(Math.max(end, pos))).toString();
    }

    private static boolean matches(String tags, String query) {
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            // A query word must equal one whole comma-separated tag, case ignored, so a space
            // after a comma in the tags stops it matching.
            if (!word.isEmpty() && Arrays.asList(tags.toLowerCase(Locale.ROOT).split(",")).contains(word)) {
                return true;
            }
        }
        return false;
    }

    // ---- the app maker's server ----

    /** The wallpaper files, pack_limit of them from the identifier offset; an empty list past the end. */
    String wallpapers(int offset, int limit) throws JSONException {
        List<File> files = list(new File(data, "wallpapers"));
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(files.size(), offset + limit); i++) {
            String name = files.get(i).getName();
            String path = "wallpapers/" + name;
            // Ids are 1-based positions in the name-sorted list, so adding a file shifts the ids
            // after it.
            page.put(new JSONObject().put("id", i + 1).put("name", name.substring(0, name.lastIndexOf('.')))
                    .put("cat_name", "Colours").put("preview_img", path).put("background_img", path));
        }
        return new JSONObject().put("DIY_background", page).toString();
    }

    /** The sticker folders: a kind of sticker (gif, sticker), its groups, and each group's images. */
    String stickers() throws JSONException {
        JSONArray kinds = new JSONArray();
        for (File kind : list(new File(data, "files/stickers"))) {
            JSONArray groups = new JSONArray();
            for (File group : list(kind)) {
                JSONArray items = new JSONArray();
                for (File image : list(group)) {
                    items.put("stickers/" + kind.getName() + "/" + group.getName() + "/" + image.getName());
                }
                groups.put(new JSONObject().put("name", group.getName()).put("items", items));
            }
            kinds.put(new JSONObject().put("name", kind.getName()).put("sub", groups));
        }
        return new JSONObject().put("stickers", kinds).toString();
    }

    /** The exit page's promoted apps, with their icons at this server. */
    String exitApps() throws IOException, JSONException {
        JSONArray apps = new JSONArray(new String(Files.readAllBytes(new File(data, "apps.json").toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            // The stored icon file name is replaced by a full iconUrl at this server.
            app.put("iconUrl", base() + "maker/www/serverdata/" + app.remove("icon"));
        }
        return apps.toString();
    }

    // ---- plumbing ----

    private static List<File> list(File dir) {
        File[] files = dir.listFiles();
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        // Sorting by name fixes the order that listFiles leaves open, so pages and ids are the
        // same on every run.
        list.sort((a, b) -> a.getName().compareTo(b.getName()));
        return list;
    }

    private static int intOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // A pair with no '=' or an empty name is dropped.
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Every file is labelled image/png, whatever it holds.
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
