// Replacement for the app's backend, which can't be had: the state (users, gold, likes, comments,
// shares, invitations, uploads) lives in memory per server instance; the catalogue comes from
// /server/catalogue.json. One method per request kind, dispatched on the app's `m`.
package com.valsator.fm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class Backend {
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM-dd");
    private static final String DONE = "已到账", OPEN = "未完成";

    /** One app user and what the server keeps about them. */
    private static final class User {
        long id;
        String openid, name, headimg, address, code, scode = "", alipay = "";
        int sex, streak, signTotal;
        long gold, totalGold, lastBox;
        LocalDate lastSign;
        final Set<String> likes = new HashSet<>(), rewarded = new HashSet<>(), goods = new HashSet<>();
        final LinkedList<Integer> transmits = new LinkedList<>();
        final Map<String, Long> daily = new HashMap<>();   // "<date>|<counter>" -> value
        final TreeMap<LocalDate, Long> goldByDay = new TreeMap<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
    }

    private final String url;
    private final JsonObject cat;
    private final int rate, pageSize;
    private final Map<String, TreeMap<Integer, JsonObject>> items = new HashMap<>(); // "v", "i", "p"
    private final TreeMap<Long, JsonObject> products = new TreeMap<>();
    private final Map<Long, User> users = new TreeMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final List<JsonObject> invites = new ArrayList<>(), feedback = new ArrayList<>(), visits = new ArrayList<>();
    private final Map<String, Integer> adStats = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private long nextUser = 10001;
    private int nextVideo = 1000, nextComment = 1, nextInvite = 1, nextObject = 1;

    Backend(String url) throws IOException {
        this.url = url;
        // The catalogue's media paths are relative; they become absolute on this server.
        String text = new String(resource("/server/catalogue.json"), StandardCharsets.UTF_8)
                .replace("\"/media/", "\"" + url + "/media/");
        cat = JsonParser.parseString(text).getAsJsonObject();
        rate = cat.get("goldRate").getAsInt();
        pageSize = cat.get("pageSize").getAsInt();
        items.put("v", index(cat.getAsJsonArray("videos"), "id"));
        items.put("i", index(cat.getAsJsonArray("images"), "id"));
        items.put("p", index(cat.getAsJsonArray("posts"), "id"));
        for (JsonElement e : cat.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("num_iid").getAsLong(), e.getAsJsonObject());
        }
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static TreeMap<Integer, JsonObject> index(JsonArray list, String key) {
        TreeMap<Integer, JsonObject> map = new TreeMap<>();
        for (JsonElement e : list) {
            map.put(e.getAsJsonObject().get(key).getAsInt(), e.getAsJsonObject());
        }
        return map;
    }

    // ---- uploaded objects (PUT /<bucket>/<key>, served back on GET) ----

    /** The ad reports counted so far, by platform|advert|app_name. */
    synchronized Map<String, Integer> adStatistics() {
        return new HashMap<>(adStats);
    }

    synchronized boolean put(String path, byte[] bytes) {
        String bucket = cat.getAsJsonObject("upload").get("bucket").getAsString();
        if (!path.startsWith("/" + bucket + "/") || path.length() <= bucket.length() + 2) {
            return false;
        }
        objects.put(path, bytes);
        return true;
    }

    /** An upload, or one of the list player's videos, which the catalogue maps to placeholder media. */
    synchronized byte[] object(String path) throws IOException {
        JsonElement media = cat.getAsJsonObject("listPlayer").get(path);
        return media != null ? resource("/server/media/" + media.getAsString()) : objects.get(path);
    }

    // ---- dispatch ----

    synchronized JsonObject call(String m, String path, Map<String, String> p) {
        if (m == null) {
            m = path.startsWith("/gewang/api/") ? "gewang/" + path.substring(12) : "";
        }
        User u = users.get(num(p.containsKey("userId") ? p.get("userId") : p.get("user_id")));
        String vid = p.get("videoId"), iid = p.get("image_id"), pid = p.get("post_id");
        switch (m) {
            case "loginByWeChat": return login(p);
            case "getUserById": return u == null ? fail("用户不存在") : userInfo(u);
            case "myGold": return u == null ? fail("用户不存在") : myGold(u);
            case "task": return task(u);
            case "getGold": return getGold(u, p);
            case "openBox": return openBox(u);
            case "getWithdrawAmount": return ok(cat.get("withdraw"));
            case "withdraw": return withdraw(u, p);
            case "bindAlipay": return bindAlipay(u, p.get("account"));
            case "bindCode": return bindCode(u, trim(p.get("code")));
            case "getInviteDetail": return inviteDetail(u);
            case "getBindRewardInfo": return inviteList(u);
            case "checkVersion": return checkVersion(p.get("version"));
            case "getAdConfig": return ok(cat.get("adConfig"));
            case "advertStatistics":
                adStats.merge(p.get("platform") + "|" + p.get("advert") + "|" + p.get("app_name"), 1, Integer::sum);
                return ok();
            case "getMenuList": return ok(cat.get("videoMenus"));
            case "getVideoList": return ok(page(u, "v", p.get("menu"), vid));
            case "getVideoListNew": return ok(page(u, "v", null, vid));
            case "getVideoById": return items.get("v").containsKey((int) num(vid)) ? ok(views(u, "v", List.of((int) num(vid)))) : fail("视频不存在");
            case "digVideo": case "unDigVideo": return dig(u, "v", vid, m.startsWith("dig"));
            case "videoTransmit": return transmit(u, "v", vid);
            case "getTransmitList": return u == null ? fail("用户不存在") : ok(views(u, "v", u.transmits));
            case "getVideoComment": return comments("v", vid);
            case "commentVideo": return comment(u, "v", vid, p.get("content"));
            case "getImageList": return ok(page(u, "i", null, iid));
            case "digImage": case "unDigImage": return dig(u, "i", iid, m.startsWith("dig"));
            case "imageTransmit": return transmit(u, "i", iid);
            case "getImageComment": return comments("i", iid);
            case "commentImage": return comment(u, "i", iid, p.get("content"));
            case "getPostList": return ok(page(u, "p", null, pid));
            case "digPost": case "unDigPost": return dig(u, "p", pid, m.startsWith("dig"));
            case "postTransmit": return transmit(u, "p", pid);
            case "getPostComment": return comments("p", pid);
            case "commentPost": return comment(u, "p", pid, p.get("content"));
            case "readVideo": return read(u, p);
            case "getUploadConfig": return uploadConfig(u);
            case "uploadVideo": return uploadVideo(u, p);
            case "getUploadVideoList": return u == null ? fail("用户不存在") : ok(myUploads(u));
            case "deleteUserVideo": return deleteVideo(u, vid);
            case "getHelpContent": return ok(cat.get("help"));
            case "sendMessage": return sendMessage(u, p);
            case "taskMonitor": return taskMonitor(u, p.get("url"));
            case "getProductList": return productList(p.get("element_name"), (int) num(p.get("page")));
            case "getProductById": {
                JsonObject g = products.get(num(p.get("num_iid")));
                return g == null ? fail("商品不存在") : ok(g);
            }
            case "getRecommendProduct": return recommend(num(p.get("num_iid")));
            case "collectProduct": return collect(u, num(p.get("num_iid")));
            case "getAudioCategoryList": return audioCategories();
            case "getAudioRepertoryList": return repertories(p.get("category"), (int) num(p.get("page")));
            case "getAudioTrackList": return ok(tracks(num(p.get("repertory_id"))));
            // legacy port-9999 API: code/msg envelope, video list under data.list
            case "gewang/getVideo": {
                JsonObject data = new JsonObject();
                data.add("list", page(u, "v", null, vid));
                data.addProperty("over", 0);
                JsonObject r = ok();
                r.add("data", data);
                return r;
            }
            case "gewang/videoDigg": return dig(u, "v", vid, "1".equals(p.get("type")));
            case "gewang/submitTime": return watch(u, "v", vid, p.get("videoTime"));
            case "gewang/getGold": {
                JsonObject r = getGold(u, Map.of("type", "0", "videoId", String.valueOf(vid)));
                JsonObject data = new JsonObject();
                data.addProperty("gold", r.has("result") ? r.get("result").getAsString() : "0");
                r.add("data", data);
                return r;
            }
            case "gewang/videoTransmit": return transmit(u, "v", vid);
            default: return fail("未知请求：" + m);
        }
    }

    // ---- envelopes: one shape serves the success/failDesc, code/msg and errorCode readers ----

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("code", 0);
        r.addProperty("msg", "ok");
        r.addProperty("errorCode", 0);
        r.addProperty("failDesc", "");
        return r;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject r = ok();
        r.add("result", result);
        return r;
    }

    private static JsonObject fail(String why) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("code", 1);
        r.addProperty("msg", why);
        r.addProperty("errorCode", 1);
        r.addProperty("failDesc", why);
        return r;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private String yuan(long gold) {
        return String.valueOf(Math.floor(gold * 100.0 / rate) / 100);
    }

    private long day(User u, String counter) {
        return u.daily.getOrDefault(LocalDate.now() + "|" + counter, 0L);
    }

    private void addDay(User u, String counter, long n) {
        u.daily.merge(LocalDate.now() + "|" + counter, n, Long::sum);
    }

    private void credit(User u, long gold) {
        u.gold += gold;
        u.totalGold += gold;
        u.goldByDay.merge(LocalDate.now(), gold, Long::sum);
    }

    // ---- account and gold ----

    private JsonObject login(Map<String, String> p) {
        String openid = trim(p.get("wxopenid"));
        if (openid.isEmpty()) {
            return fail("登录失败");
        }
        User u = null;
        for (User x : users.values()) {
            if (x.openid.equals(openid)) {
                u = x;
            }
        }
        String reward = "";
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            u.openid = openid;
            u.name = trim(p.get("name"));
            u.headimg = trim(p.get("headimg"));
            u.sex = (int) Math.max(0, num(p.get("sex")));
            u.address = trim(p.get("address"));
            u.code = Long.toString(u.id, 36).toUpperCase();
            users.put(u.id, u);
            long bonus = cat.getAsJsonObject("rewards").get("newUser").getAsLong();
            credit(u, bonus);
            reward = "+" + bonus + "金币";
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", u.id);
        r.addProperty("reward", reward);
        return ok(r);
    }

    private JsonObject userInfo(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("m_id", u.id);
        r.addProperty("m_name", u.name);
        r.addProperty("m_headimg", u.headimg);
        r.addProperty("m_sex", u.sex);
        r.addProperty("m_code", u.code);
        r.addProperty("scode", u.scode);
        r.addProperty("m_binding", u.scode.isEmpty() ? 0 : 1);
        r.addProperty("m_gold", u.gold);
        r.addProperty("m_balance", Double.parseDouble(yuan(u.gold)));
        r.addProperty("m_total_balance", Double.parseDouble(yuan(u.totalGold)));
        r.addProperty("m_total_gold", u.totalGold);
        r.addProperty("m_alipay_account", u.alipay);
        JsonObject out = ok(r);
        for (Map.Entry<String, JsonElement> e : cat.getAsJsonObject("mine").entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    private JsonObject myGold(User u) {
        JsonObject r = ok();
        r.addProperty("balance", Double.parseDouble(yuan(u.gold)));
        r.addProperty("totalBalance", Double.parseDouble(yuan(u.totalGold)));
        r.addProperty("todayGold", u.goldByDay.getOrDefault(LocalDate.now(), 0L));
        r.add("explain", cat.get("goldExplain"));
        r.add("notice", cat.get("balanceNotice"));
        JsonArray seven = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate d = LocalDate.now().minusDays(i);
            JsonObject point = new JsonObject();
            point.addProperty("time", d.format(MONTH_DAY));
            point.addProperty("gold", u.goldByDay.getOrDefault(d, 0L));
            seven.add(point);
        }
        r.add("goldSeven", seven);
        // details: withdrawals (newest first) as spendings, then each day's gold as an income
        JsonArray golds = new JsonArray(), money = new JsonArray();
        for (int i = u.withdrawals.size() - 1; i >= 0; i--) {
            JsonObject w = u.withdrawals.get(i);
            String what = "提现到" + (str(w, "type").equals("alipay") ? "支付宝" : "微信");
            String time = DETAIL_TIME.format(java.time.Instant.ofEpochMilli(w.get("time").getAsLong()));
            golds.add(detail(what, Math.round(w.get("money").getAsDouble() * rate), time));
            money.add(detail(what, w.get("money").getAsDouble(), time));
        }
        for (Map.Entry<LocalDate, Long> d : u.goldByDay.descendingMap().entrySet()) {
            JsonObject row = detail("金币收益", d.getValue(), d.getKey().toString());
            row.addProperty("mwd_state", 1);
            golds.add(row);
        }
        r.add("goldList", golds);
        r.add("moneyList", money);
        return r;
    }

    private static final DateTimeFormatter DETAIL_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(java.time.ZoneId.systemDefault());

    /** One row of the gold or cash details; mwd_state 0 is a spending. */
    private static JsonObject detail(String content, Number amount, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("content", content);
        row.addProperty("mwd_state", 0);
        row.addProperty("gold", amount);
        row.addProperty("time", time);
        return row;
    }

    /** Streak shown in the 7-day strip: kept while it runs from yesterday or today. */
    private int streak(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastSign)) {
            return u.streak;
        }
        return today.minusDays(1).equals(u.lastSign) && u.streak < 7 ? u.streak : 0;
    }

    private JsonObject task(User u) {
        JsonObject r = ok();
        JsonArray days = cat.getAsJsonArray("signDays");
        int streak = u == null ? 0 : streak(u);
        boolean signed = u != null && LocalDate.now().equals(u.lastSign);
        r.addProperty("sign", signed ? 1 : 0);
        r.addProperty("signNumber", streak);
        for (int i = 0; i < 7; i++) {
            r.add("day" + (i + 1), days.get(i));
        }
        r.addProperty("gold", u == null ? 0 : u.gold);
        r.add("next", days.get(signed ? streak % 7 : streak)); // gold of the next sign-in
        r.addProperty("show_ad", true); // sign-in runs through a reward video
        r.add("share_link", cat.getAsJsonObject("adConfig").get("share_link"));
        for (String list : new String[]{"novice", "daily"}) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : cat.getAsJsonObject("tasks").getAsJsonArray(list)) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"title", "detail", "button", "amount", "reward", "url", "username", "password"}) {
                    row.addProperty(k, str(e.getAsJsonObject(), k));
                }
                boolean done = u != null && taskDone(u, str(e.getAsJsonObject(), "done"), row.get("url").getAsString());
                row.addProperty("disabled", done);
                if (done) {
                    row.addProperty("button", "已完成");
                }
                rows.add(row);
            }
            r.add(list, rows);
        }
        return r;
    }

    private boolean taskDone(User u, String rule, String pageUrl) {
        switch (rule) {
            case "bound": return !u.scode.isEmpty();
            case "shared": return day(u, "poster") > 0;
            case "visited":
                for (JsonObject v : visits) {
                    if (v.get("user").getAsLong() == u.id && pageUrl.equals(str(v, "url"))
                            && LocalDate.now().toString().equals(str(v, "day"))) {
                        return true;
                    }
                }
                return false;
            default: return false;
        }
    }

    private JsonObject getGold(User u, Map<String, String> p) {
        if (u == null) {
            return fail("请先登录");
        }
        JsonObject rewards = cat.getAsJsonObject("rewards");
        String type = trim(p.get("type"));
        long gold;
        if (type.equals("2")) {
            LocalDate today = LocalDate.now();
            if (today.equals(u.lastSign)) {
                return fail("您今天已经签过到了");
            }
            u.streak = today.minusDays(1).equals(u.lastSign) && u.streak < 7 ? u.streak + 1 : 1;
            u.lastSign = today;
            u.signTotal++;
            gold = cat.getAsJsonArray("signDays").get(u.streak - 1).getAsLong();
            advanceInvite(u);
        } else if (type.equals("0") && p.containsKey("fm_reward")) {
            // listening red envelope: the next tier of today, each once a day (the app reports a
            // track's time only when the next one starts, so the minutes are the app's to check)
            JsonArray tiers = cat.getAsJsonObject("adConfig").getAsJsonArray("fm_reward_config");
            int claimed = (int) day(u, "fm");
            if (claimed >= tiers.size()) {
                return fail("今日红包已领完");
            }
            JsonObject tier = tiers.get(claimed).getAsJsonObject();
            addDay(u, "fm", 1);
            gold = tier.get("value").getAsLong();
        } else if (type.equals("0") || type.equals("201") || type.equals("202")) {
            String kind = type.equals("0") ? "v" : type.equals("201") ? "i" : "p";
            int id = (int) num(p.get("videoId"));
            if (!items.get(kind).containsKey(id)) {
                return fail("内容不存在");
            }
            if (!u.rewarded.add(kind + id)) {
                return fail("已经领取过了");
            }
            gold = rewards.get(type.equals("0") ? "video" : "read").getAsLong();
        } else if (type.equals("101")) {
            long goods = num(p.get("num_iid"));
            if (!products.containsKey(goods)) {
                return fail("商品不存在");
            }
            if (!u.rewarded.add("g" + goods + "@" + LocalDate.now())) {
                return fail("今天已经领取过了");
            }
            gold = rewards.get("goods").getAsLong();
        } else {
            return fail("未知的奖励类型");
        }
        credit(u, gold);
        JsonObject r = ok(new JsonPrimitive(gold));
        r.addProperty("warn_message", "");
        return r;
    }

    private JsonObject openBox(User u) {
        if (u == null) {
            return fail("请先登录");
        }
        long now = System.currentTimeMillis();
        if (now - u.lastBox < 3600_000L) {
            return fail("宝箱冷却中");
        }
        u.lastBox = now;
        long gold = cat.getAsJsonObject("rewards").get("box").getAsLong();
        credit(u, gold);
        JsonObject r = ok(new JsonPrimitive("+" + gold + "金币"));
        r.addProperty("url", "");
        return r;
    }

    private JsonObject withdraw(User u, Map<String, String> p) {
        if (u == null) {
            return fail("请先登录");
        }
        double money, min = Double.MAX_VALUE;
        try {
            money = Double.parseDouble(p.get("money"));
        } catch (RuntimeException e) {
            return fail("提现金额有误");
        }
        for (JsonElement a : cat.getAsJsonObject("withdraw").getAsJsonArray("result")) {
            min = Math.min(min, a.getAsDouble());
        }
        if (!(money >= min)) {
            return fail("提现金额不能低于" + min + "元");
        }
        long cost = Math.round(money * rate);
        if (cost > u.gold) {
            return fail("余额不足！");
        }
        String type = trim(p.get("type"));
        if (type.equals("alipay") && u.alipay.isEmpty()) {
            return fail("请先绑定支付宝");
        }
        u.gold -= cost;
        JsonObject w = new JsonObject();
        w.addProperty("money", money);
        w.addProperty("type", type);
        w.addProperty("account", type.equals("alipay") ? u.alipay : u.openid);
        w.addProperty("time", System.currentTimeMillis());
        w.addProperty("status", "审核中");
        u.withdrawals.add(w);
        return ok();
    }

    private JsonObject bindAlipay(User u, String account) {
        if (u == null) {
            return fail("请先登录");
        }
        if (trim(account).isEmpty()) {
            return fail("请输入支付宝账号");
        }
        u.alipay = account.trim();
        return ok();
    }

    // ---- invitations ----

    private JsonObject bindCode(User u, String code) {
        if (u == null) {
            return fail("请先登录");
        }
        if (code.isEmpty()) {
            return fail("请输入邀请码");
        }
        if (!u.scode.isEmpty()) {
            return fail("已经绑定过邀请码");
        }
        if (code.equalsIgnoreCase(u.code)) {
            return fail("不能绑定自己的邀请码");
        }
        User parent = null;
        for (User x : users.values()) {
            if (x.code.equalsIgnoreCase(code)) {
                parent = x;
            }
        }
        if (parent == null) {
            return fail("邀请码不存在");
        }
        u.scode = parent.code;
        JsonArray stages = cat.getAsJsonObject("invite").getAsJsonArray("stages");
        JsonObject row = new JsonObject();
        row.addProperty("id", nextInvite++);
        row.addProperty("parent_id", parent.id);
        row.addProperty("child_id", u.id);
        for (int i = 1; i <= 3; i++) {
            row.add("reward_" + i, stages.get(i - 1));
            row.addProperty("reward_status_" + i, OPEN);
        }
        row.addProperty("creat_time", System.currentTimeMillis());
        row.addProperty("m_name", u.name);
        row.addProperty("m_headimg", u.headimg);
        row.addProperty("received_reward", 0);
        invites.add(row);
        advanceInvite(u);
        return ok();
    }

    /** Pays the inviter each stage whose sign-in days the invited user has reached. */
    private void advanceInvite(User child) {
        JsonArray need = cat.getAsJsonObject("invite").getAsJsonArray("signDays");
        for (JsonObject row : invites) {
            if (row.get("child_id").getAsLong() != child.id) {
                continue;
            }
            for (int i = 1; i <= 3; i++) {
                if (!DONE.equals(str(row, "reward_status_" + i)) && child.signTotal >= need.get(i - 1).getAsInt()) {
                    long gold = row.get("reward_" + i).getAsLong();
                    credit(users.get(row.get("parent_id").getAsLong()), gold);
                    row.addProperty("reward_status_" + i, DONE);
                    row.addProperty("received_reward", row.get("received_reward").getAsLong() + gold);
                }
            }
        }
    }

    private List<JsonObject> invitesOf(User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : invites) {
            if (row.get("parent_id").getAsLong() == u.id) {
                rows.add(row);
            }
        }
        return rows;
    }

    private long[] inviteGold(List<JsonObject> rows) {
        long received = 0, total = 0;
        for (JsonObject row : rows) {
            received += row.get("received_reward").getAsLong();
            for (int i = 1; i <= 3; i++) {
                total += row.get("reward_" + i).getAsLong();
            }
        }
        return new long[]{received, total - received};
    }

    private JsonObject inviteDetail(User u) {
        if (u == null) {
            return fail("用户不存在");
        }
        List<JsonObject> rows = invitesOf(u);
        long[] gold = inviteGold(rows);
        JsonArray stages = cat.getAsJsonObject("invite").getAsJsonArray("stages");
        JsonArray value = new JsonArray();
        long sum = 0;
        for (JsonElement s : stages) {
            value.add(yuan(s.getAsLong()));
            sum += s.getAsLong();
        }
        JsonObject r = ok(stages);
        r.addProperty("invite_count", rows.size());
        r.addProperty("received_reward", yuan(gold[0]));
        r.addProperty("pending_reward", yuan(gold[1]));
        JsonArray friends = new JsonArray();
        rows.forEach(friends::add);
        r.add("friends", friends);
        r.addProperty("values", yuan(sum));
        r.add("value", value);
        return r;
    }

    private JsonObject inviteList(User u) {
        if (u == null) {
            return fail("用户不存在");
        }
        List<JsonObject> rows = invitesOf(u);
        long[] gold = inviteGold(rows);
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject r = ok(list);
        r.addProperty("invite_count", rows.size());
        r.addProperty("received_reward", gold[0]);
        r.addProperty("pending_reward", gold[1]);
        return r;
    }

    private JsonObject checkVersion(String appVersion) {
        JsonObject v = cat.getAsJsonObject("version");
        JsonObject r = new JsonObject();
        boolean update = compare(str(v, "version"), appVersion == null ? "0" : appVersion) > 0;
        r.addProperty("update", update);
        if (update) {
            for (String k : new String[]{"version", "content", "url", "force"}) {
                r.add(k, v.get(k));
            }
        }
        return ok(r);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = (i < x.length ? Math.max(num(x[i]), 0) : 0) - (i < y.length ? Math.max(num(y[i]), 0) : 0);
            if (d != 0) {
                return d > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    // ---- videos, picture posts, text jokes ----

    /** An item as this user sees it (liked, reward taken), with the keys each list reader uses. */
    private JsonObject view(User u, String kind, JsonObject item) {
        JsonObject o = item.deepCopy();
        int id = o.get("id").getAsInt();
        o.addProperty("type", 0);
        o.addProperty("is_digg", u != null && u.likes.contains(kind + id) ? 1 : 0);
        o.addProperty("lingqu", u != null && u.rewarded.contains(kind + id) ? 1 : 0);
        if (kind.equals("v")) {
            o.add("chanel_url", o.get("video_url"));
            o.addProperty("ad_type", "native");
            o.addProperty("click_reward", false);
        } else {
            o.addProperty("plat_id", String.valueOf(id));
            o.addProperty("is_down", 0);
        }
        return o;
    }

    private JsonArray views(User u, String kind, Collection<Integer> ids) {
        JsonArray list = new JsonArray();
        for (int id : ids) {
            JsonObject item = items.get(kind).get(id);
            if (item != null) {
                list.add(view(u, kind, item));
            }
        }
        return list;
    }

    /** The page after the cursor id (in the menu, if one is named); starts over when none is left. */
    private JsonArray page(User u, String kind, String menu, String cursor) {
        long after = num(cursor);
        List<Integer> all = new ArrayList<>(), next = new ArrayList<>();
        for (JsonObject item : items.get(kind).values()) {
            if (menu == null ? !item.has("owner") : menu.equals(str(item, "menu"))) {
                all.add(item.get("id").getAsInt());
            }
        }
        for (int id : all) {
            if (id > after && next.size() < pageSize) {
                next.add(id);
            }
        }
        return views(u, kind, next.isEmpty() ? all.subList(0, Math.min(pageSize, all.size())) : next);
    }

    private JsonObject dig(User u, String kind, String id, boolean on) {
        JsonObject item = items.get(kind).get((int) num(id));
        if (u == null) {
            return fail("请先登录");
        }
        if (item == null) {
            return fail("内容不存在");
        }
        boolean changed = on ? u.likes.add(kind + num(id)) : u.likes.remove(kind + num(id));
        if (changed) {
            item.addProperty("digg_count", Math.max(0, item.get("digg_count").getAsInt() + (on ? 1 : -1)));
        }
        return ok();
    }

    private JsonObject transmit(User u, String kind, String id) {
        if (u == null) {
            return fail("请先登录");
        }
        int n = (int) num(id);
        if (kind.equals("v") && n == 0) {
            // the invite poster: the first share of the day earns the poster reward
            if (day(u, "poster") == 0) {
                credit(u, cat.getAsJsonObject("rewards").get("poster").getAsLong());
            }
            addDay(u, "poster", 1);
            return ok();
        }
        JsonObject item = items.get(kind).get(n);
        if (item == null) {
            return fail("内容不存在");
        }
        String count = kind.equals("v") ? "transmit_count" : "share_count";
        item.addProperty(count, item.get(count).getAsInt() + 1);
        if (kind.equals("v")) {
            u.transmits.remove(Integer.valueOf(n));
            u.transmits.addFirst(n);
        }
        return ok();
    }

    private JsonObject comments(String kind, String id) {
        if (!items.get(kind).containsKey((int) num(id))) {
            return fail("内容不存在");
        }
        JsonArray list = new JsonArray();
        comments.getOrDefault(kind + (int) num(id), List.of()).forEach(list::add);
        return ok(list);
    }

    private JsonObject comment(User u, String kind, String id, String content) {
        int n = (int) num(id);
        if (u == null) {
            return fail("请先登录");
        }
        if (!items.get(kind).containsKey(n)) {
            return fail("内容不存在");
        }
        if (trim(content).isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("m_headimg", u.headimg);
        c.addProperty("m_name", u.name);
        c.addProperty("type", 0);
        if (kind.equals("v")) {
            c.addProperty("comment_id", nextComment++);
            c.addProperty("comment_content", content.trim());
            c.addProperty("m_id", u.id);
            c.addProperty("video_id", n);
            c.addProperty("parent_comment_id", 0);
            c.addProperty("gmt_create", System.currentTimeMillis());
        } else {
            c.addProperty("content", content.trim());
            c.addProperty("digg_count", 0);
            c.addProperty("isgod", false);
            c.add("imgs_small", new JsonArray());
            c.add("imgs", new JsonArray());
        }
        comments.computeIfAbsent(kind + n, k -> new ArrayList<>()).add(0, c);
        return ok();
    }

    /** readVideo: a picture-post or text-joke read (ms), or the audio player's listening report (s). */
    private JsonObject read(User u, Map<String, String> p) {
        if (p.containsKey("image_id")) {
            return watch(u, "i", p.get("image_id"), p.get("read_duration"));
        }
        if (p.containsKey("post_id")) {
            return watch(u, "p", p.get("post_id"), p.get("read_duration"));
        }
        if (u == null) {
            return fail("用户不存在");
        }
        addDay(u, "listen", Math.max(0, num(p.get("duration"))));
        return ok();
    }

    private JsonObject watch(User u, String kind, String id, String ms) {
        if (u == null) {
            return fail("用户不存在");
        }
        if (!items.get(kind).containsKey((int) num(id))) {
            return fail("内容不存在");
        }
        addDay(u, "read-" + kind, Math.max(0, num(ms)));
        return ok(new JsonPrimitive(day(u, "read-" + kind))); // today's read time so far
    }

    // ---- uploads ----

    private JsonObject uploadConfig(User u) {
        if (u == null) {
            return fail("请先登录");
        }
        JsonObject up = cat.getAsJsonObject("upload");
        String bucket = str(up, "bucket");
        JsonObject r = new JsonObject();
        r.addProperty("endpoint", url);
        r.addProperty("bucket", bucket);
        r.addProperty("bucket_url", url + "/" + bucket + "/");
        r.addProperty("object_name", str(up, "folder") + "/" + u.id + "/" + System.currentTimeMillis() + "-" + nextObject++);
        r.addProperty("access_key", "fm-" + u.id);
        r.addProperty("access_secret", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("access_token", UUID.randomUUID().toString());
        return ok(r);
    }

    private JsonObject uploadVideo(User u, Map<String, String> p) {
        if (u == null) {
            return fail("请先登录");
        }
        String bucket = "/" + cat.getAsJsonObject("upload").get("bucket").getAsString() + "/";
        String cover = trim(p.get("cover_url")), video = trim(p.get("video_url"));
        if (!objects.containsKey(bucket + video) || !objects.containsKey(bucket + cover)) {
            return fail("视频未上传");
        }
        if (trim(p.get("title")).isEmpty()) {
            return fail("标题不能为空");
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", nextVideo++);
        v.addProperty("owner", u.id);
        v.addProperty("title", p.get("title").trim());
        v.addProperty("video_cover", url + bucket + cover);
        v.addProperty("video_url", url + bucket + video);
        v.addProperty("author_name", u.name);
        v.addProperty("author_avatar", u.headimg);
        v.addProperty("digg_count", 0);
        v.addProperty("transmit_count", 0);
        v.addProperty("play_count", 0);
        v.addProperty("video_duration", Math.max(0, num(p.get("video_duration"))));
        v.addProperty("play_ad", "");
        v.addProperty("reward_count", 0);
        v.addProperty("weight", Math.max(0, num(p.get("weight"))));
        v.addProperty("height", Math.max(0, num(p.get("height"))));
        items.get("v").put(v.get("id").getAsInt(), v);
        return ok(v.get("id"));
    }

    private JsonArray myUploads(User u) {
        JsonArray list = new JsonArray();
        for (JsonObject v : items.get("v").descendingMap().values()) { // newest first
            if (v.has("owner") && v.get("owner").getAsLong() == u.id) {
                list.add(view(u, "v", v));
            }
        }
        return list;
    }

    private JsonObject deleteVideo(User u, String id) {
        int n = (int) num(id);
        JsonObject v = items.get("v").get(n);
        if (u == null || v == null || !v.has("owner") || v.get("owner").getAsLong() != u.id) {
            JsonObject r = fail("只能删除自己上传的视频");
            r.addProperty("result", false);
            return r;
        }
        items.get("v").remove(n);
        return ok(new JsonPrimitive(true));
    }

    // ---- help, feedback, web-task report ----

    private JsonObject sendMessage(User u, Map<String, String> p) {
        if (trim(p.get("message")).isEmpty()) {
            return fail("内容空！请填写内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("user", u == null ? 0 : u.id);
        f.addProperty("real_name", trim(p.get("real_name")));
        f.addProperty("mobile", trim(p.get("mobile")));
        f.addProperty("message", p.get("message").trim());
        f.addProperty("time", System.currentTimeMillis());
        feedback.add(f);
        return ok();
    }

    private JsonObject taskMonitor(User u, String pageUrl) {
        JsonObject v = new JsonObject();
        v.addProperty("user", u == null ? 0 : u.id);
        v.addProperty("url", trim(pageUrl));
        v.addProperty("day", LocalDate.now().toString());
        visits.add(v);
        return ok();
    }

    // ---- shop ----

    private JsonObject productList(String element, int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : products.values()) {
            if (element == null || element.equals(str(g, "element_name"))) {
                all.add(g);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(page, 0) * pageSize; i < all.size() && list.size() < pageSize; i++) {
            list.add(all.get(i));
        }
        return ok(list);
    }

    private JsonObject recommend(long id) {
        JsonObject g = products.get(id);
        if (g == null) {
            return fail("商品不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : products.values()) {
            if (o != g && str(o, "element_name").equals(str(g, "element_name"))) {
                list.add(o);
            }
        }
        return ok(list);
    }

    private JsonObject collect(User u, long id) {
        if (u == null) {
            return fail("请先登录");
        }
        if (!products.containsKey(id)) {
            return fail("商品不存在");
        }
        u.goods.add(String.valueOf(id));
        return ok();
    }

    // ---- opera audio ----

    private JsonObject audioCategories() {
        JsonArray names = new JsonArray();
        names.add(cat.get("featuredCategory"));
        for (JsonElement e : cat.getAsJsonArray("repertories")) {
            JsonElement name = e.getAsJsonObject().get("category_name");
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return ok(names);
    }

    /** A category's albums, page from 1; the featured category lists them all. */
    private JsonObject repertories(String category, int page) {
        boolean all = cat.get("featuredCategory").getAsString().equals(category);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("repertories")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (all || str(o, "category_name").equals(category)) {
                o.addProperty("track_count", tracks(o.get("repertory_id").getAsLong()).size());
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * pageSize; i < found.size() && list.size() < pageSize; i++) {
            list.add(found.get(i));
        }
        return ok(list);
    }

    private JsonArray tracks(long repertory) {
        String name = "";
        for (JsonElement e : cat.getAsJsonArray("repertories")) {
            if (e.getAsJsonObject().get("repertory_id").getAsLong() == repertory) {
                name = str(e.getAsJsonObject(), "repertory_name");
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("tracks")) {
            if (e.getAsJsonObject().get("repertory_id").getAsLong() == repertory) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("repertory_name", name);
                t.addProperty("type", "");
                list.add(t);
            }
        }
        return list;
    }
}
