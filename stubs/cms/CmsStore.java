package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The content server's data: the collections read from the JSON files of the data folder
 * (news, columns, videos, votes, spots, contributions, users...) plus what the app sends
 * while the server runs (users, tokens, comments, votes cast, favourites, sign-ins). All of
 * it lives in memory; the files are only read.
 */
public class CmsStore {

    private final Map<String, JSONArray> lists = new HashMap<>();
    private final Map<String, JSONObject> objects = new HashMap<>();
    /** access_token -> member_id */
    private final Map<String, String> tokens = new HashMap<>();
    /** member_id -> content_id -> favourite */
    private final Map<String, Map<String, JSONObject>> favourites = new HashMap<>();
    /** member_id -> days signed in, as yyyy-MM-dd */
    private final Map<String, List<String>> signIns = new HashMap<>();
    /** vote or comment -> who voted (member or device) */
    private final Map<String, List<String>> voters = new HashMap<>();
    /** mobile or e-mail -> the code last sent to it (and the use it was sent for) */
    private final Map<String, String> lastCodes = new HashMap<>();
    /** searched keyword -> times */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private int nextId = 1000;
    /** The things with pages other than content items: page name prefix, list, id field; the prefix keeps their ids and an item's apart. */
    private static final String[][] PAGED = {{"channel-", "channels", "id"}, {"special-", "specials", "id"}, {"site-", "subscribe_sites", "site_id"}};

    /** Reads every *.json file of dir; each top-level key is a list or an object of its own. */
    public CmsStore(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("no data folder: " + dir.getAbsolutePath());
        }
        for (File f : files) {
            if (!f.getName().endsWith(".json")) {
                continue;
            }
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            JSONObject data = JSON.parseObject(text, Feature.OrderedField);
            for (String key : data.keySet()) {
                Object value = data.get(key);
                if (value instanceof JSONArray) {
                    lists.put(key, (JSONArray) value);
                } else if (value instanceof JSONObject) {
                    objects.put(key, (JSONObject) value);
                }
            }
        }
        for (String name : new String[]{"news", "videos"}) {
            // the parsers read an item's content_id (statistics, favourites): it is the item's id
            for (Object o : list(name)) {
                ((JSONObject) o).putIfAbsent("content_id", ((JSONObject) o).getString("id"));
            }
        }
        for (String name : new String[]{"news", "videos", "site_contents", "spots", "contributions", "votes"}) {
            for (Object o : list(name)) {
                linked((JSONObject) o);
            }
        }
        for (String[] kind : PAGED) {
            // a live channel's, a special's and a subscription account's page: content/channel-71, special-81, site-41
            for (Object o : list(kind[1])) {
                linked((JSONObject) o, kind[0] + ((JSONObject) o).getString(kind[2]));
            }
        }
        for (String word : list("hot_words").toJavaList(String.class)) {
            searches.put(word, 0);
        }
    }

    public synchronized JSONArray list(String name) {
        JSONArray list = lists.get(name);
        if (list == null) {
            list = new JSONArray();
            lists.put(name, list);
        }
        return list;
    }

    public synchronized JSONObject object(String name) {
        JSONObject o = objects.get(name);
        return o == null ? new JSONObject() : o;
    }

    public synchronized JSONObject find(String listName, String id) {
        for (Object o : list(listName)) {
            JSONObject item = (JSONObject) o;
            if (id != null && id.equals(item.getString("id"))) {
                return item;
            }
        }
        return null;
    }

    /** The items of listName whose field equals value; an empty value keeps them all. */
    public synchronized List<JSONObject> where(String listName, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list(listName)) {
            JSONObject item = (JSONObject) o;
            if (isEmpty(value) || value.equals(item.getString(field))) {
                out.add(item);
            }
        }
        return out;
    }

    /** Keeps the items whose title, brief or keywords hold the keyword (any case). */
    public static List<JSONObject> search(List<JSONObject> items, String keyword) {
        if (isEmpty(keyword)) {
            return items;
        }
        String k = keyword.toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) {
            String text = (item.getString("title") + " " + item.getString("brief") + " "
                    + item.getString("keywords")).toLowerCase();
            if (text.contains(k)) {
                out.add(item);
            }
        }
        return out;
    }

    /** The page that offset and count (or page and count) ask for. */
    public static JSONArray page(List<?> items, Map<String, String> p, int defaultCount) {
        int count = toInt(p.get("count"), defaultCount);
        int offset = toInt(p.get("offset"), 0);
        if (!isEmpty(p.get("page"))) {
            offset = (toInt(p.get("page"), 1) - 1) * count;
        }
        JSONArray out = new JSONArray();
        for (int i = Math.max(offset, 0); i < items.size() && out.size() < count; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // users

    public synchronized JSONObject user(String memberName) {
        for (Object o : list("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("member_name").equals(memberName)) {
                return u;
            }
        }
        return null;
    }

    /** The member whose name, mobile or e-mail is account. */
    public synchronized JSONObject userByAccount(String account) {
        for (Object o : list("users")) {
            JSONObject u = (JSONObject) o;
            if (!isEmpty(account) && (account.equals(u.getString("member_name")) || account.equals(u.getString("mobile"))
                    || account.equals(u.getString("email")))) {
                return u;
            }
        }
        return null;
    }

    // text-message codes

    /** A new 6-digit code for the number (or e-mail); it replaces the one sent before. */
    public synchronized String sendCode(String to) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        lastCodes.put(to, code);
        return code;
    }

    /** The code last sent to the number, null when none was. */
    public synchronized String sentCode(String to) {
        return lastCodes.get(to);
    }

    /** Whether code is the one last sent to the number. */
    public synchronized boolean checkCode(String to, String code) {
        return !isEmpty(code) && code.equals(lastCodes.get(to));
    }

    public synchronized JSONObject userByToken(String token) {
        String memberId = token == null ? null : tokens.get(token);
        for (Object o : list("users")) {
            JSONObject u = (JSONObject) o;
            if (memberId != null && memberId.equals(u.getString("member_id"))) {
                return u;
            }
        }
        return null;
    }

    public synchronized JSONObject register(String memberName, String password) {
        JSONObject u = new JSONObject(true);
        u.put("member_id", newId());
        u.put("member_name", memberName);
        u.put("password", password);
        u.put("nick_name", memberName);
        u.put("mobile", "");
        u.put("gold", "0");
        u.put("invite_code", "M" + u.getString("member_id"));
        list("users").add(u);
        return u;
    }

    public synchronized String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("member_id"));
        return token;
    }

    /** The user as the app reads it: no password, with the token it logged in with. */
    public synchronized JSONObject userAnswer(JSONObject u, String token) {
        JSONObject a = new JSONObject(true);
        a.put("member_id", u.getString("member_id"));
        a.put("id", u.getString("member_id"));
        a.put("member_name", u.getString("member_name"));
        a.put("nick_name", u.getString("nick_name"));
        a.put("mobile", u.getString("mobile"));
        a.put("email", u.getString("email"));
        a.put("address", u.containsKey("address") ? u.getString("address") : "");
        a.put("is_exist_password", isEmpty(u.getString("password")) ? "0" : "1");
        a.put("is_bind_mobile", isEmpty(u.getString("mobile")) ? "0" : "1");
        // BindPlatBean: the platforms linked by m_bind (type, platform_id, nick_name)
        a.put("bindPlats", u.containsKey("bind_plats") ? u.get("bind_plats") : new JSONArray());
        a.put("access_token", token);
        a.put("isSign", signedToday(u.getString("member_id")) ? "1" : "0");
        a.put("credit1", String.valueOf(credits(u.getString("member_id"))));
        a.put("gold", u.getString("gold"));
        a.put("invite_code", u.getString("invite_code"));
        JSONObject avatar = new JSONObject(true);
        avatar.put("host", "");
        avatar.put("dir", "");
        avatar.put("filepath", "");
        avatar.put("filename", "");
        a.put("avatar", u.containsKey("avatar") ? u.get("avatar") : avatar);
        return a;
    }

    // credits

    /** Gives the member credits for what he did (kept in credit_log, newest last). */
    public synchronized void credit(String memberId, String title, int credits) {
        JSONObject c = new JSONObject(true);
        c.put("id", newId());
        c.put("member_id", memberId);
        c.put("title", title);
        c.put("credit1", String.valueOf(credits));
        c.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        list("credit_log").add(c);
    }

    public synchronized int credits(String memberId) {
        int sum = 0;
        for (JSONObject c : where("credit_log", "member_id", memberId)) {
            sum += toInt(c.getString("credit1"), 0);
        }
        return sum;
    }

    // sign-in

    private List<String> days(String memberId) {
        List<String> days = signIns.get(memberId);
        if (days == null) {
            days = new ArrayList<>();
            signIns.put(memberId, days);
        }
        return days;
    }

    public synchronized boolean signedToday(String memberId) {
        return days(memberId).contains(today());
    }

    /** Records today's sign-in; false when the user signed in today already. */
    public synchronized boolean signIn(String memberId) {
        if (signedToday(memberId)) {
            return false;
        }
        days(memberId).add(today());
        return true;
    }

    public synchronized int signInDays(String memberId) {
        return days(memberId).size();
    }

    // favourites

    public synchronized Map<String, JSONObject> favourites(String memberId) {
        Map<String, JSONObject> f = favourites.get(memberId);
        if (f == null) {
            f = new LinkedHashMap<>();
            favourites.put(memberId, f);
        }
        return f;
    }

    // votes

    /** Records that voter acted on what; false when it did before. */
    public synchronized boolean once(String what, String voter) {
        List<String> done = voters.get(what);
        if (done == null) {
            done = new ArrayList<>();
            voters.put(what, done);
        }
        if (done.contains(voter)) {
            return false;
        }
        done.add(voter);
        return true;
    }

    /** Whether voter acted on what already. */
    public synchronized boolean voted(String what, String voter) {
        return voters.containsKey(what) && voters.get(what).contains(voter);
    }

    /** Counts one vote per voter: adds it to each option named and to the vote. */
    public synchronized boolean vote(JSONObject vote, String voter, String optionIds) {
        List<JSONObject> chosen = new ArrayList<>();
        for (String optionId : optionIds.split(",")) {
            for (Object o : vote.getJSONArray("option_title")) {
                if (((JSONObject) o).getString("id").equals(optionId.trim())) {
                    chosen.add((JSONObject) o);
                }
            }
        }
        if (chosen.isEmpty() || !once("vote:" + vote.getString("id"), voter)) {
            return false;
        }
        for (JSONObject option : chosen) {
            increment(option, "ini_single");
        }
        increment(vote, "person_total");
        return true;
    }

    // search words

    public synchronized void searched(String keyword) {
        if (!isEmpty(keyword)) {
            Integer n = searches.get(keyword);
            searches.put(keyword, n == null ? 1 : n + 1);
        }
    }

    /** The words searched most, most first. */
    public synchronized List<String> hotWords(int max) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searches.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<String> out = new ArrayList<>();
        for (int i = 0; i < entries.size() && i < max; i++) {
            out.add(entries.get(i).getKey());
        }
        return out;
    }

    // helpers

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Now in seconds since 1970, as text (the times the app's parsers read as epoch seconds). */
    public static String stamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * A plain picture for an image the data names (img/...): a solid PNG, its colour taken from
     * the name so that pictures tell apart.
     */
    public static byte[] png(String name, int width, int height) {
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        return png(width, height, (x, y) -> rgb);
    }

    /** Seven-segment digits: the segments (a top, b, c, d bottom, e, f, g middle) lit for 0 to 9. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A picture of a code of digits, dark seven-segment digits on white (the contribution's verification code). */
    public static byte[] codePng(String digits) {
        int scale = 3;
        return png(digits.length() * 10 * scale, 18 * scale, (px, py) -> {
            int d = px / scale / 10;
            int x = px / scale % 10;
            int y = py / scale;
            int on = SEGMENTS[Character.digit(digits.charAt(d), 10)];
            boolean row = x >= 1 && x <= 8;
            boolean upper = y >= 1 && y <= 9;
            boolean lower = y >= 8 && y <= 16;
            boolean lit = (on & 1) != 0 && row && y <= 2 && y >= 1
                    || (on & 2) != 0 && x >= 7 && x <= 8 && upper
                    || (on & 4) != 0 && x >= 7 && x <= 8 && lower
                    || (on & 8) != 0 && row && y >= 15 && y <= 16
                    || (on & 16) != 0 && x >= 1 && x <= 2 && lower
                    || (on & 32) != 0 && x >= 1 && x <= 2 && upper
                    || (on & 64) != 0 && row && y >= 8 && y <= 9;
            return lit ? 0x202020 : 0xFFFFFF;
        });
    }

    /** A PNG (8-bit RGB) of the colour of each pixel. */
    private static byte[] png(int width, int height, java.util.function.IntBinaryOperator rgbAt) {
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int rgb = rgbAt.applyAsInt(x, y);
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write(new byte[]{13, 10, 26, 10}, 0, 4);
        java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height);
        head.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", head.array());
        java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(packed)) {
            z.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * The file of a video that the data names (video/...), null when no video names it: an .mp4
     * is a small MP4 container (an ftyp box, then a free box filling a few KB); an .m3u8 is an HLS
     * playlist of three segments at base + "video/<name>-<n>.ts", each a few KB of MPEG-TS null
     * packets.
     */
    public synchronized byte[] video(String fileName, String base) {
        for (Object o : list("videos")) {
            JSONObject video = ((JSONObject) o).getJSONObject("video");
            String name = video == null ? "" : video.getString("filename");
            String stem = name.endsWith(".m3u8") ? name.substring(0, name.length() - 5) : null;
            if (fileName.equals(name) && stem == null) {
                java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(4096);
                b.putInt(24).put("ftypisom".getBytes(StandardCharsets.ISO_8859_1)).putInt(0x200)
                        .put("isommp41".getBytes(StandardCharsets.ISO_8859_1));
                b.putInt(4096 - 24).put("free".getBytes(StandardCharsets.ISO_8859_1));
                return b.array();
            }
            if (fileName.equals(name)) {
                int seconds = toInt(video.getString("duration"), 30);
                StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                        .append((seconds + 2) / 3).append("\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (int i = 1; i <= 3; i++) {
                    m3u8.append("#EXTINF:").append(String.format(java.util.Locale.ROOT, "%.3f", seconds / 3.0)).append(",\n")
                            .append(base).append("video/").append(stem).append('-').append(i).append(".ts\n");
                }
                return m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
            }
            if (stem != null && fileName.matches(java.util.regex.Pattern.quote(stem) + "-[123]\\.ts")) {
                byte[] ts = new byte[188 * 20];
                for (int i = 0; i < ts.length; i += 188) {
                    ts[i] = 0x47;
                    ts[i + 1] = 0x1F;
                    ts[i + 2] = (byte) 0xFF;
                    ts[i + 3] = 0x10;
                }
                return ts;
            }
        }
        return null;
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        byte[] len = java.nio.ByteBuffer.allocate(4).putInt(data.length).array();
        out.write(len, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** Adds one to a count kept as text. */
    public static void increment(JSONObject o, String key) {
        o.put(key, String.valueOf(toInt(o.getString(key), 0) + 1));
    }

    /** Seconds since 1970 of a "yyyy-MM-dd HH:mm" time. */
    public static long epoch(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The item's web address (the app shares it): its page on the server, /content/<id>; {base} is the server's address. */
    public static JSONObject linked(JSONObject item) {
        return linked(item, item.getString("id"));
    }

    private static JSONObject linked(JSONObject item, String page) {
        if (isEmpty(item.getString("content_url"))) {
            item.put("content_url", "{base}content/" + page);
        }
        return item;
    }

    /** The live channel, special or subscription account of a page name (channel-71, special-81, site-41); null for none. */
    public synchronized JSONObject paged(String page) {
        for (String[] kind : PAGED) {
            for (Object o : list(kind[1])) {
                if (page.equals(kind[0] + ((JSONObject) o).getString(kind[2]))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
