// Part of the stand-in for the app's backend server: the in-memory data, seed loading and small helpers.
package server;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in server knows. Field names of the entity classes follow the app's beans,
 * so seed.json reads like the app's JSON. All access happens while holding the Store's monitor.
 */
public class Store {

    public static class User {
        public String userUniq, userMobile, password, openid, userNick, realName, userSex, country, province, city;
        public String photoLink, credential;
        public String advisor = "N", answer = "N"; // N none, X draft/refused, A in review, Y approved
        public int money; // fen
        public String userImage, profile, manifesto, contactTime, contactAddr, specialty;
        public String carCode, bankUser, bankName, bankCard, bankImage, cardImage, payTaobao, payWeixin;
        public boolean auditSaved;
        public List<Topic> topics = new ArrayList<>();
        public List<Job> jobs = new ArrayList<>();
        public List<Edu> edus = new ArrayList<>();
        public List<Cred> creds = new ArrayList<>();
    }

    public static class Topic { public String topicUniq, topicName, topicInfo, topicTime; public int topicMoney; }
    public static class Job { public String dataUniq, company, post, beginDate, endDate; }
    public static class Edu { public String dataUniq, endDate, institution, type; }
    public static class Cred { public String dataUniq, name, relaImage; }
    public static class Advert { public String advertUniq, advertType, advertTitle, advertInfo, advertLink, photoLink; }
    public static class Classify { public String classifyUniq, classifyName, classifyType, photoLink; }

    public static class Meet {
        public String meetUniq, advisorUniq, userUniq, topicUniq, topicTitle;
        public int topicMoney;
        public String userName, userMobile, userPrief, question;
        public String status = "N", orderTime, confirmTime, updateTime, refuseReason;
        public String payUniq, payMode, paymentMode, paymentTime;
        public String contactMode, contactTime, contactAddr;
        public int evalueScore;
        public String evalueInfo, evalueTime;
    }

    public static class Question {
        public String topicUniq, askerUniq, answerUniq, classifyUniq, title, info, status = "N", issueTime;
        public List<String> photoLinks = new ArrayList<>();
        public Set<String> likes = new LinkedHashSet<>();
        public int evaluScore;
        public String evaluInfo;
        public List<Reply> replies = new ArrayList<>();
        public List<Evalu> evalus = new ArrayList<>();
    }

    /** answerTime is epoch milliseconds as text, strictly increasing, so "replies after time" is exact. */
    public static class Reply { public String dataUniq, dataUser, answerInfo, answerTime, photoLink; }
    public static class Evalu { public String evaluUniq; public int evaluScore; public String evaluInfo, evaluTime, evaluUser; }

    public static class Faction {
        public String factionUniq, factionName, photoLink, type, admin; // type C city, P major, I industry
        public List<String> members = new ArrayList<>();
    }

    public static class FTopic {
        public String topicUniq, factionUniq, userUniq, topicType, topicTitle, topicInfo, topicDate, topicPlace, issueTime;
        public List<String> photoLinks = new ArrayList<>();
        public Set<String> likes = new LinkedHashSet<>();
        public Set<String> enrolls = new LinkedHashSet<>();
        public List<FReply> replies = new ArrayList<>();
    }

    public static class FReply { public String replyUniq, replyInfo, replyUser, replyTime; }
    public static class Favor { public String userUniq, type, relaid; }
    public static class Trade { public String userUniq, mode, payUniq, payType, relaType, relaUniq; public int money; public String payStatus, payMode, payTime; }
    public static class Message { public String notiUniq, userUniq, title, content, status; public int category; public String notiTime; }
    public static class Feedback { public String userUniq, email, info, time; }
    public static class Tipoff { public String userUniq, type, tipid, time; }
    public static class Image { public String contentType; public byte[] data; }
    public static class Version { public String versId, versName; public int versNo; public String versDemo, deployTime; }
    public static class Channel { public String appId, deviceId, deviceType, channelId, email, password, userId; }

    /** Shape of seed.json. */
    static class Seed {
        Version version;
        String terms;
        List<User> users;
        List<Advert> adverts;
        List<Classify> classifies;
        List<Faction> factions;
        List<FTopic> factionTopics;
        List<Question> questions;
        List<Meet> meets;
        List<Favor> favors;
        Map<String, String> images; // id -> base64 of the image file
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Advert> adverts = new ArrayList<>();
    public final Map<String, Classify> classifies = new LinkedHashMap<>();
    public final Map<String, Faction> factions = new LinkedHashMap<>();
    public final Map<String, FTopic> factionTopics = new LinkedHashMap<>();
    public final Map<String, Question> questions = new LinkedHashMap<>();
    public final Map<String, Meet> meets = new LinkedHashMap<>();
    public final List<Favor> favors = new ArrayList<>();
    public final List<Trade> trades = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<Tipoff> tipoffs = new ArrayList<>();
    public final Map<String, Image> images = new HashMap<>();
    public final List<Channel> channels = new ArrayList<>();
    public final Map<String, String> sessions = new HashMap<>();   // ticket -> userUniq
    public final Map<String, String> smsCodes = new HashMap<>();   // mobile -> code
    public final Map<String, String> wxTokens = new HashMap<>();   // token -> openid
    public Version version;
    public byte[] apk;
    public String terms;

    private final SecureRandom random = new SecureRandom();
    private long seq;
    private long lastStamp;

    /** Drops everything and reloads seed.json. */
    public synchronized void load() {
        users.clear(); adverts.clear(); classifies.clear(); factions.clear(); factionTopics.clear();
        questions.clear(); meets.clear(); favors.clear(); trades.clear(); messages.clear(); feedbacks.clear();
        tipoffs.clear(); images.clear(); channels.clear(); sessions.clear(); smsCodes.clear(); wxTokens.clear();
        seq = 1000;
        Seed seed;
        try {
            seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        version = seed.version;
        terms = seed.terms;
        // The upgrade download answers with this short text naming the seed's versNo rather than
        // an Android package, as a real upgrade download would be, so an app that installs or
        // checks what it fetched gets no valid APK unless a test stores real bytes through setApk.
        apk = ("stand-in apk, version " + (version == null ? 0 : version.versNo)).getBytes(StandardCharsets.UTF_8);
        if (seed.users != null) for (User u : seed.users) users.put(u.userUniq, u);
        if (seed.adverts != null) adverts.addAll(seed.adverts);
        if (seed.classifies != null) for (Classify c : seed.classifies) classifies.put(c.classifyUniq, c);
        if (seed.factions != null) for (Faction f : seed.factions) factions.put(f.factionUniq, f);
        if (seed.factionTopics != null) for (FTopic t : seed.factionTopics) factionTopics.put(t.topicUniq, t);
        if (seed.questions != null) for (Question q : seed.questions) questions.put(q.topicUniq, q);
        if (seed.meets != null) for (Meet m : seed.meets) meets.put(m.meetUniq, m);
        if (seed.favors != null) favors.addAll(seed.favors);
        if (seed.images != null) for (Map.Entry<String, String> e : seed.images.entrySet()) {
            Image img = new Image();
            img.data = Base64.getDecoder().decode(e.getValue());
            img.contentType = UserEndpoints.imageType(img.data);
            images.put(e.getKey(), img);
        }
    }

    private static File seedFile() {
        String p = System.getProperty("standin.seed");
        if (p != null) return new File(p);
        for (String c : new String[]{"stubs/server/seed.json", "seed.json", "../stubs/server/seed.json"}) {
            if (new File(c).isFile()) return new File(c);
        }
        return new File("/work/main/stubs/server/seed.json");
    }

    // ---- test helpers ----

    public synchronized void setVersion(int versNo, String versName, String versDemo) {
        version = new Version();
        version.versId = id("V");
        version.versNo = versNo;
        version.versName = versName;
        version.versDemo = versDemo;
        version.deployTime = now();
    }

    public synchronized void setApk(byte[] bytes) { apk = bytes; }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.userMobile)) return u;
        return null;
    }

    // ---- helpers used by the endpoints ----

    String id(String prefix) { return prefix + (++seq); }

    String secret(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    String smsDigits() { return String.format("%06d", random.nextInt(1000000)); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Strictly increasing epoch-millisecond text for chat replies. */
    String stamp() {
        long t = Math.max(System.currentTimeMillis(), lastStamp + 1);
        lastStamp = t;
        return String.valueOf(t);
    }

    /** An image id or an already stored path becomes the path served under the app base URL. */
    static String imagePath(String idOrPath) {
        if (idOrPath == null || idOrPath.trim().isEmpty()) return "";
        String s = idOrPath.trim();
        return s.startsWith("image/") || s.startsWith("http") ? s : "image/" + s;
    }

    static List<String> imagePaths(String ids) {
        List<String> out = new ArrayList<>();
        if (ids != null) for (String s : ids.split("[;,]")) if (!s.trim().isEmpty()) out.add(imagePath(s));
        return out;
    }

    /** offset is the page index the app sends, total the page size (0 = everything). */
    static <T> List<T> page(List<T> all, int offset, int total) {
        if (total <= 0) return new ArrayList<>(all);
        int from = Math.max(0, offset) * total;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + total)));
    }

    static boolean matches(String key, String... fields) {
        if (key == null || key.trim().isEmpty()) return true;
        String k = key.trim().toLowerCase();
        for (String f : fields) if (f != null && f.toLowerCase().contains(k)) return true;
        return false;
    }

    User user(String userUniq) {
        User u = userUniq == null ? null : users.get(userUniq);
        if (u == null) throw new ApiError(100404, "用户不存在");
        return u;
    }

    User newUser(String mobile) {
        User u = new User();
        u.userUniq = id("U");
        u.userMobile = mobile;
        u.userNick = "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
        users.put(u.userUniq, u);
        return u;
    }

    String newTicket(User u) {
        String t = secret(16);
        sessions.put(t, u.userUniq);
        return t;
    }

    boolean favored(User viewer, String type, String relaid) {
        if (viewer == null) return false;
        for (Favor f : favors) if (f.userUniq.equals(viewer.userUniq) && f.type.equals(type) && f.relaid.equals(relaid)) return true;
        return false;
    }

    int favorCount(String type, String relaid) {
        int n = 0;
        for (Favor f : favors) if (f.type.equals(type) && f.relaid.equals(relaid)) n++;
        return n;
    }

    /** Meets that really took place (M or C), for an advisor or for one of the advisor's topics. */
    int contactCount(String advisorUniq, String topicUniq) {
        int n = 0;
        for (Meet m : meets.values()) {
            boolean met = "M".equals(m.status) || "C".equals(m.status);
            if (met && m.advisorUniq.equals(advisorUniq) && (topicUniq == null || topicUniq.equals(m.topicUniq))) n++;
        }
        return n;
    }

    void addTrade(String userUniq, String mode, String payType, String relaType, String relaUniq, int money, String payStatus, String payMode) {
        Trade t = new Trade();
        t.userUniq = userUniq; t.mode = mode; t.payUniq = id("P"); t.payType = payType; t.relaType = relaType;
        t.relaUniq = relaUniq; t.money = money; t.payStatus = payStatus; t.payMode = payMode; t.payTime = now();
        trades.add(t);
    }

    Message addMessage(String userUniq, int category, String title, String content) {
        Message m = new Message();
        m.notiUniq = id("N"); m.userUniq = userUniq; m.title = title; m.content = content;
        m.status = "N"; m.category = category; m.notiTime = now();
        messages.add(m);
        return m;
    }
}
