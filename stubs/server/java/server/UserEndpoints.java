// Part of the stand-in for the app's backend server: account, session, profile, wallet, messages, images, home and favours.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.Beans.obj;

/**
 * Registers handlers on the StandInServer for account, profile, wallet, message, favour, image and
 * home routes; each handler reads request fields through r and reads or changes the shared
 * in-memory Store. Login-style routes end in Beans.login with a fresh ticket, and failures are
 * thrown as ApiError with a numeric code and message rather than returned. Registration and
 * recovery need an earlier user.smscode.do call for the same mobile, and a successful check
 * removes that stored code. A weixin.login.do for an unbound openid stores a one-use token, which
 * user.regist.do must then send together with the openid. Home and search both go through home(),
 * which filters by key and trims each list with Store.page.
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register(StandInServer s) {
        final Store st = s.store();

        // ---- account and session ----
        s.on("user.smscode.do", r -> {
            String mobile = r.need("mobile");
            String code = st.smsDigits();
            st.smsCodes.put(mobile, code);
            // The code is only printed to standard output and never delivered by SMS, so a tester
            // reads it from the server console before calling user.regist.do or user.recover.do.
            System.out.println("[SMS] to " + mobile + ": 您的验证码是 " + code);
            return "";
        });
        s.on("verify.mobile.do", r -> {
            if (st.userByMobile(r.need("mobile")) == null) throw new ApiError(100201, "该手机号尚未注册");
            throw new ApiError(100202, "该手机号已注册");
        });
        s.on("user.regist.do", r -> {
            String mobile = r.need("mobile");
            checkSms(st, mobile, r.need("smscode"));
            String openid = r.opt("openid");
            Store.User u = st.userByMobile(mobile);
            if (!openid.isEmpty()) {
                if (!openid.equals(st.wxTokens.get(r.opt("token")))) throw new ApiError(100222, "微信授权已失效，请重新登录");
                st.wxTokens.remove(r.opt("token"));
                if (u == null) u = st.newUser(mobile);
                u.openid = openid;
            } else {
                if (u != null) throw new ApiError(100202, "该手机号已注册");
                u = st.newUser(mobile);
            }
            st.smsCodes.remove(mobile);
            return Beans.login(st, u, st.newTicket(u));
        });
        s.on("user.recover.do", r -> {
            String mobile = r.need("mobile");
            Store.User u = st.userByMobile(mobile);
            if (u == null) throw new ApiError(100201, "该手机号尚未注册");
            checkSms(st, mobile, r.need("smscode"));
            st.smsCodes.remove(mobile);
            return Beans.login(st, u, st.newTicket(u));
        });
        s.on("user.login.do", r -> {
            Store.User u = st.userByMobile(r.need("mobile"));
            if (u == null) throw new ApiError(100201, "该手机号尚未注册");
            if (u.password == null || u.password.isEmpty()) throw new ApiError(100212, "您还未设置密码");
            if (!u.password.equals(r.opt("password"))) throw new ApiError(100205, "密码错误");
            return Beans.login(st, u, st.newTicket(u));
        });
        s.on("user.setpass.do", r -> {
            r.user().password = r.need("password");
            return "";
        });
        s.on("weixin.login.do", r -> {
            // Stand-in for the WeChat code exchange: the openid is derived from the code.
            String openid = "wx_" + r.need("code");
            for (Store.User u : st.users.values()) {
                if (openid.equals(u.openid)) return Beans.login(st, u, st.newTicket(u));
            }
            String token = st.secret(12);
            st.wxTokens.put(token, openid);
            throw new ApiError(100221, "该微信尚未绑定手机号", obj("token", token, "openid", openid));
        });
        s.on("user.logout.do", r -> {
            for (String t : r.tickets()) st.sessions.remove(t);
            return "";
        });

        // ---- profile ----
        s.on("user.info.do", r -> Beans.user(st, r.user(), r.user()));
        s.on("user.setinfo.do", r -> {
            Store.User u = r.user();
            if (r.str("userNick") != null) u.userNick = r.opt("userNick");
            if (r.str("realName") != null) u.realName = r.opt("realName");
            if (r.str("userSex") != null) u.userSex = r.opt("userSex");
            if (r.str("country") != null) u.country = r.opt("country");
            if (r.str("province") != null) u.province = r.opt("province");
            if (r.str("city") != null) u.city = r.opt("city");
            if (r.str("credential") != null) u.credential = r.opt("credential");
            if (!r.opt("imageid").isEmpty()) u.photoLink = Store.imagePath(r.opt("imageid"));
            return u.photoLink == null ? "" : u.photoLink;
        });

        // ---- wallet (amounts in fen) ----
        s.on("user.money.month1.do", r -> {
            Store.User u = r.user();
            TreeMap<String, long[]> months = new TreeMap<>(Collections.reverseOrder());
            for (Store.Trade t : st.trades) {
                if (!t.userUniq.equals(u.userUniq)) continue;
                long[] sums = months.computeIfAbsent(t.payTime.substring(0, 7), k -> new long[2]);
                sums["I".equals(t.mode) ? 0 : 1] += t.money;
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, long[]> e : months.entrySet()) {
                long in = e.getValue()[0], cost = e.getValue()[1];
                out.add(obj("type", "U", "month", e.getKey(), "income", in, "cost", cost,
                        "iMoney", (int) in, "cMoney", (int) cost, "money", (int) (in - cost)));
            }
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });
        s.on("user.money.list.do", r -> {
            Store.User u = r.user();
            String mode = r.opt("mode"), month = r.opt("month");
            List<Store.Trade> out = new ArrayList<>();
            for (Store.Trade t : st.trades) {
                if (t.userUniq.equals(u.userUniq) && (mode.isEmpty() || mode.equals(t.mode)) && t.payTime.startsWith(month)) out.add(0, t);
            }
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });
        s.on("user.money.draw.do", r -> {
            Store.User u = r.user();
            int money = r.num("money", 0);
            if (money <= 0) throw new ApiError(100101, "提现金额不正确");
            if (money > u.money) throw new ApiError(100501, "余额不足");
            u.money -= money;
            st.addTrade(u.userUniq, "C", "D", "D", u.userUniq, money, "N", u.payWeixin != null ? "W" : "Z");
            return String.valueOf(u.money);
        });

        // ---- messages, feedback, tip-offs ----
        s.on("notify.list.do", r -> {
            Store.User u = r.user();
            List<Store.Message> out = new ArrayList<>();
            for (Store.Message m : st.messages) if (m.userUniq.equals(u.userUniq)) out.add(0, m);
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });
        s.on("user.feed.do", r -> {
            Store.Feedback f = new Store.Feedback();
            Store.User u = r.viewer();
            f.userUniq = u == null ? null : u.userUniq;
            f.email = r.opt("email");
            f.info = r.need("info");
            f.time = Store.now();
            st.feedbacks.add(f);
            return "";
        });
        s.on("user.tipoff.do", r -> {
            Store.User u = r.user();
            String type = r.need("type"), id = r.need("tipid");
            if ("S".equals(type) && !st.questions.containsKey(id)) throw new ApiError(100404, "问答不存在");
            if ("T".equals(type) && !st.factionTopics.containsKey(id)) throw new ApiError(100404, "话题不存在");
            Store.Tipoff t = new Store.Tipoff();
            t.userUniq = u.userUniq;
            t.type = type;
            t.tipid = id;
            t.time = Store.now();
            st.tipoffs.add(t);
            return "";
        });

        // ---- favours: type A advisor (relaid = userUniq), S answer (relaid = topicUniq) ----
        s.on("user.favor.add.do", r -> {
            Store.User u = r.user();
            String type = r.need("type"), id = r.need("relaid");
            checkFavorTarget(st, type, id);
            if (!st.favored(u, type, id)) {
                Store.Favor f = new Store.Favor();
                f.userUniq = u.userUniq;
                f.type = type;
                f.relaid = id;
                st.favors.add(f);
            }
            return "";
        });
        s.on("user.favor.undo.do", r -> {
            Store.User u = r.user();
            String type = r.need("type"), id = r.need("relaid");
            st.favors.removeIf(f -> f.userUniq.equals(u.userUniq) && f.type.equals(type) && f.relaid.equals(id));
            return "";
        });
        s.on("user.favor.list.do", r -> {
            Store.User u = r.user();
            String type = r.need("type");
            List<Object> out = new ArrayList<>();
            for (Store.Favor f : st.favors) {
                if (!f.userUniq.equals(u.userUniq) || !f.type.equals(type)) continue;
                if ("A".equals(type) && st.users.containsKey(f.relaid)) out.add(0, Beans.advisor(st, st.users.get(f.relaid), u));
                if ("S".equals(type) && st.questions.containsKey(f.relaid)) out.add(0, Beans.answer(st, st.questions.get(f.relaid)));
            }
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });

        // ---- version and images ----
        s.on("version.info.do", r -> st.version);
        s.on("image.add.do", r -> {
            StandInServer.Part f = r.file("imgFile");
            Store.Image img = new Store.Image();
            img.data = f.data;
            img.contentType = imageType(f.data);
            String id = st.id("I");
            st.images.put(id, img);
            return id;
        });

        // ---- home and search ----
        s.on("user.home.do", r -> home(st, r.viewer(), "", 6, 5, 6, true));
        s.on("home.search.do", r -> home(st, r.viewer(), r.opt("input"), 20, 20, 20, false));
    }

    static void checkSms(Store st, String mobile, String code) {
        String sent = st.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new ApiError(100204, "验证码错误");
    }

    private static void checkFavorTarget(Store st, String type, String id) {
        if ("A".equals(type) && !st.users.containsKey(id)) throw new ApiError(100404, "导师不存在");
        if ("S".equals(type) && !st.questions.containsKey(id)) throw new ApiError(100404, "问答不存在");
        if (!"A".equals(type) && !"S".equals(type)) throw new ApiError(100101, "收藏类型不正确");
    }

    static String imageType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 11 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    /** Approved advisors matching the key, most met first. */
    static List<Store.User> advisors(Store st, String key) {
        List<Store.User> us = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (!"Y".equals(u.advisor)) continue;
            StringBuilder topics = new StringBuilder();
            for (Store.Topic t : u.topics) topics.append(t.topicName).append(' ').append(t.topicInfo).append(' ');
            if (Store.matches(key, u.realName, u.userNick, u.specialty, u.profile, u.credential, u.manifesto, topics.toString())) us.add(u);
        }
        us.sort(Comparator.comparingInt((Store.User u) -> -st.contactCount(u.userUniq, null)));
        return us;
    }

    /** HomeInfo: approved advisors (most met first), closed answers (most liked first), factions (largest first). */
    static Object home(Store st, Store.User viewer, String key, int advisors, int answers, int factions, boolean adverts) {
        List<Object> advisorList = new ArrayList<>();
        for (Store.User u : Store.page(advisors(st, key), 0, advisors)) advisorList.add(Beans.advisor(st, u, viewer));

        List<Store.Question> qs = new ArrayList<>();
        for (Store.Question q : st.questions.values()) {
            Store.Classify c = st.classifies.get(q.classifyUniq);
            if ("C".equals(q.status) && Store.matches(key, q.title, q.info, c == null ? null : c.classifyName)) qs.add(q);
        }
        qs.sort(Comparator.comparingInt((Store.Question q) -> -q.likes.size()));
        List<Object> answerList = new ArrayList<>();
        for (Store.Question q : Store.page(qs, 0, answers)) answerList.add(Beans.answer(st, q));

        List<Store.Faction> fs = new ArrayList<>();
        for (Store.Faction f : st.factions.values()) if (Store.matches(key, f.factionName)) fs.add(f);
        fs.sort(Comparator.comparingInt((Store.Faction f) -> -f.members.size()));
        List<Object> factionList = new ArrayList<>();
        for (Store.Faction f : Store.page(fs, 0, factions)) factionList.add(Beans.faction(st, f, viewer));

        return obj("adverts", adverts ? new ArrayList<>(st.adverts) : new ArrayList<>(), "advisors", advisorList,
                "answers", answerList, "factions", factionList);
    }
}
