// Part of the stand-in for the app's backend server: advisors, meets and payments, and the advisor/expert application.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.Beans.obj;

/**
 * Meet status flow: N ordered → A confirmed (to pay) → P paid → M met → C evaluated;
 * X refused by the advisor, F cancelled by the user.
 */
final class AdvisorEndpoints {
    private AdvisorEndpoints() {
    }

    static void register(StandInServer s) {
        final Store st = s.store();

        // ---- advisors ----
        s.on("advisor.search.do", r -> {
            Store.User viewer = r.viewer();
            List<Object> out = new ArrayList<>();
            for (Store.User u : Store.page(UserEndpoints.advisors(st, r.opt("input")), r.num("offset", 0), r.num("total", 0))) {
                out.add(Beans.advisor(st, u, viewer));
            }
            return out;
        });
        s.on("advisor.detail.do", r -> Beans.advisorDetail(st, st.user(r.need("userid")), r.viewer(),
                r.num("topicsize", 0), r.num("meetsize", 3)));
        s.on("advisor.evalu.list.do", r -> {
            Store.User viewer = r.viewer();
            List<Object> out = new ArrayList<>();
            for (Store.Meet m : Beans.evaluatedMeets(st, st.user(r.need("userid")))) out.add(Beans.meet(st, m, viewer));
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });

        // ---- meets ----
        s.on("advisor.meet.order.do", r -> {
            Store.User u = r.user();
            String topicId = r.need("topicid");
            Store.User adv = null;
            Store.Topic topic = null;
            for (Store.User x : st.users.values()) for (Store.Topic t : x.topics) if (t.topicUniq.equals(topicId)) { adv = x; topic = t; }
            if (topic == null || !"Y".equals(adv.advisor)) throw new ApiError(100404, "话题不存在");
            if (adv == u) throw new ApiError(100403, "不能约见自己");
            Store.Meet m = new Store.Meet();
            m.meetUniq = st.id("M");
            m.advisorUniq = adv.userUniq;
            m.userUniq = u.userUniq;
            m.topicUniq = topic.topicUniq;
            m.topicTitle = topic.topicName;
            m.topicMoney = topic.topicMoney;
            m.userName = r.need("name");
            m.userMobile = r.need("mobile");
            m.userPrief = r.opt("prief");
            m.question = r.need("question");
            m.orderTime = m.updateTime = Store.now();
            st.meets.put(m.meetUniq, m);
            s.push(adv.userUniq, 1000101, "新的约见", m.userName + "预约了您的话题“" + m.topicTitle + "”，请尽快确认");
            return m.meetUniq;
        });
        s.on("advisor.meet.list.do", r -> {
            Store.User u = r.user();
            List<String> range = "C".equals(r.opt("range")) ? Arrays.asList("C", "X", "F") : Arrays.asList("N", "A", "W", "I", "P", "M");
            List<Store.Meet> mine = new ArrayList<>();
            for (Store.Meet m : st.meets.values()) {
                boolean party = m.userUniq.equals(u.userUniq) || m.advisorUniq.equals(u.userUniq);
                if (party && range.contains(m.status)) mine.add(0, m);
            }
            mine.sort((a, b) -> b.updateTime.compareTo(a.updateTime));
            List<Object> out = new ArrayList<>();
            for (Store.Meet m : Store.page(mine, r.num("offset", 0), r.num("total", 0))) out.add(Beans.meet(st, m, u));
            return out;
        });
        s.on("advisor.meet.detail.do", r -> {
            Store.User u = r.user();
            return Beans.meet(st, meet(st, r, u, null), u);
        });
        s.on("advisor.meet.confirm.do", r -> {
            Store.User u = r.user();
            Store.Meet m = meet(st, r, u, "advisor", "N");
            m.updateTime = Store.now();
            if ("N".equals(r.opt("confirm"))) {
                m.status = "X";
                m.refuseReason = r.opt("reason");
                s.push(m.userUniq, 1000103, "约见被拒绝", "导师拒绝了您的约见“" + m.topicTitle + "”：" + m.refuseReason);
            } else {
                m.status = "A";
                m.confirmTime = m.updateTime;
                s.push(m.userUniq, 1000102, "约见已确认", "导师已确认您的约见“" + m.topicTitle + "”，请尽快付款");
            }
            return "";
        });
        s.on("advisor.meet.cancel.do", r -> {
            Store.User u = r.user();
            Store.Meet m = meet(st, r, u, "user", "N", "A", "W");
            m.status = "F";
            m.updateTime = Store.now();
            s.push(m.advisorUniq, 1000104, "约见已取消", m.userName + "取消了约见“" + m.topicTitle + "”");
            return "";
        });
        s.on("advisor.meet.prepay.do", r -> {
            Store.User u = r.user();
            Store.Meet m = meet(st, r, u, "user", "A", "W");
            m.payMode = "W".equals(r.opt("mode")) ? "W" : "Z";
            m.payUniq = st.id("PAY");
            String yuan = String.format("%d.%02d", m.topicMoney / 100, m.topicMoney % 100);
            String nonce = st.secret(8), ts = String.valueOf(System.currentTimeMillis() / 1000);
            return obj("payUniq", m.payUniq, "appid", "wxstandin", "partnerid", "standin", "prepayid", "prepay_" + m.payUniq,
                    "noncestr", nonce, "timestamp", ts, "sign", Integer.toHexString((m.payUniq + nonce + ts + yuan).hashCode()),
                    "exinfo", m.meetUniq,
                    "payData", "out_trade_no=" + m.payUniq + "&subject=" + m.topicTitle + "&total_fee=" + yuan);
        });
        s.on("advisor.pay.confirm.do", r -> {
            Store.User u = r.user();
            Store.Meet m = meet(st, r, u, "user", "A", "W");
            if (m.payUniq == null || !m.payUniq.equals(r.opt("payid"))) throw new ApiError(100410, "支付信息不匹配");
            m.status = "P";
            m.paymentMode = m.payMode;
            m.paymentTime = m.updateTime = Store.now();
            Store.User adv = st.user(m.advisorUniq);
            adv.money += m.topicMoney;
            st.addTrade(adv.userUniq, "I", "I", "A", m.meetUniq, m.topicMoney, "Y", m.paymentMode);
            s.push(adv.userUniq, 1000105, "约见已付款", m.userName + "已为约见“" + m.topicTitle + "”付款，请安排约见");
            return "";
        });
        s.on("advisor.meet.real.do", r -> {
            Store.User u = r.user();
            Store.Meet m = meet(st, r, u, "advisor", "P");
            m.status = "M";
            m.contactMode = r.need("mode");
            m.contactTime = r.need("time");
            m.contactAddr = r.opt("addr");
            m.updateTime = Store.now();
            s.push(m.userUniq, 1000106, "约见已完成", "您与导师的约见“" + m.topicTitle + "”已完成，请评价");
            return "";
        });
        s.on("advisor.meet.evalu.do", r -> {
            Store.User u = r.user();
            Store.Meet m = meet(st, r, u, "user", "M");
            int score = r.num("score", 0);
            if (score < 1 || score > 5) throw new ApiError(100101, "评分应为1到5");
            m.status = "C";
            m.evalueScore = score;
            m.evalueInfo = r.opt("evalu");
            m.evalueTime = m.updateTime = Store.now();
            s.push(m.advisorUniq, 1000106, "约见已评价", m.userName + "评价了约见“" + m.topicTitle + "”");
            return "";
        });

        // ---- application (audit) ----
        s.on("user.apply.do", r -> {
            Store.User u = r.user();
            boolean expert = "S".equals(r.need("type"));
            String status = expert ? u.answer : u.advisor;
            if ("A".equals(status)) throw new ApiError(100203, "申请已提交，请等待审核");
            if ("Y".equals(status)) throw new ApiError(100206, "您已通过审核");
            if (expert) u.answer = "A"; else u.advisor = "A";
            return "";
        });
        s.on("advisor.setaudit.do", r -> {
            Store.User u = r.user();
            if (!"A".equals(u.advisor) && !"A".equals(u.answer)) throw new ApiError(100207, "请先提交申请");
            setProfile(r, u);
            if (r.str("specialty") != null) u.specialty = r.opt("specialty");
            if (r.str("cardImage") != null) u.cardImage = Store.imagePath(r.opt("cardImage"));
            if (r.str("bankImage") != null) u.bankImage = Store.imagePath(r.opt("bankImage"));
            if (r.str("carCode") != null) u.carCode = r.opt("carCode");
            if (r.str("bankUser") != null) u.bankUser = r.opt("bankUser");
            if (r.str("bankName") != null) u.bankName = r.opt("bankName");
            if (r.str("bankCard") != null) u.bankCard = r.opt("bankCard");
            if (r.str("payTaobao") != null) u.payTaobao = r.opt("payTaobao");
            if (r.str("payWeixin") != null) u.payWeixin = r.opt("payWeixin");
            u.auditSaved = true;
            return "";
        });
        s.on("advisor.setinfo.do", r -> {
            Store.User u = r.user();
            if (!"Y".equals(u.advisor)) throw new ApiError(100403, "您还不是导师");
            setProfile(r, u);
            return "";
        });
        s.on("advisor.audit.do", r -> {
            Store.User viewer = r.user();
            Store.User u = r.opt("userid").isEmpty() ? viewer : st.user(r.opt("userid"));
            if (u != viewer && !"Y".equals(u.advisor)) throw new ApiError(100403, "无权查看");
            if (!u.auditSaved && "N".equals(u.advisor) && "N".equals(u.answer)) throw new ApiError(100301, "尚未提交申请资料");
            return Beans.audit(st, u, viewer);
        });

        // jobs, educations, credentials and topics of the logged-in user
        s.on("advisor.job.set.do", r -> {
            Store.User u = r.user();
            Store.Job j = find(u.jobs, r.opt("dataUniq"));
            if (j == null) { j = new Store.Job(); j.dataUniq = st.id("J"); u.jobs.add(j); }
            j.beginDate = r.opt("beginDate");
            j.endDate = r.opt("endDate");
            j.company = r.need("company");
            j.post = r.opt("post");
            return j.dataUniq;
        });
        s.on("advisor.job.list.do", r -> listOf(st, r).jobs);
        s.on("advisor.job.del.do", r -> remove(r.user().jobs, r.need("dataid")));
        s.on("advisor.edu.set.do", r -> {
            Store.User u = r.user();
            Store.Edu e = find(u.edus, r.opt("dataUniq"));
            if (e == null) { e = new Store.Edu(); e.dataUniq = st.id("E"); u.edus.add(e); }
            e.endDate = r.opt("endDate");
            e.institution = r.need("institution");
            e.type = r.opt("type");
            return e.dataUniq;
        });
        s.on("advisor.edu.list.do", r -> listOf(st, r).edus);
        s.on("advisor.edu.del.do", r -> remove(r.user().edus, r.need("dataid")));
        s.on("advisor.cred.set.do", r -> {
            Store.User u = r.user();
            Store.Cred c = find(u.creds, r.opt("dataUniq"));
            if (c == null) { c = new Store.Cred(); c.dataUniq = st.id("C"); u.creds.add(c); }
            c.name = r.opt("name");
            c.relaImage = Store.imagePath(r.opt("relaImage"));
            return c.dataUniq;
        });
        s.on("advisor.cred.list.do", r -> listOf(st, r).creds);
        s.on("advisor.cred.del.do", r -> remove(r.user().creds, r.need("dataid")));
        s.on("advisor.topic.set.do", r -> {
            Store.User u = r.user();
            Store.Topic t = find(u.topics, r.opt("topicUniq"));
            if (t == null) { t = new Store.Topic(); t.topicUniq = st.id("T"); u.topics.add(t); }
            t.topicName = r.need("topicName");
            t.topicInfo = r.opt("topicInfo");
            t.topicTime = r.opt("topicTime");
            t.topicMoney = r.num("topicMoney", 0);
            if (t.topicMoney <= 0) throw new ApiError(100101, "话题价格不正确");
            return t.topicUniq;
        });
        s.on("advisor.topic.del.do", r -> remove(r.user().topics, r.need("topicid")));
    }

    private static void setProfile(StandInServer.Req r, Store.User u) {
        if (r.str("profile") != null) u.profile = r.opt("profile");
        if (r.str("manifesto") != null) u.manifesto = r.opt("manifesto");
        if (r.str("realName") != null) u.realName = r.opt("realName");
        if (r.str("contactTime") != null) u.contactTime = r.opt("contactTime");
        if (r.str("contactAddr") != null) u.contactAddr = r.opt("contactAddr");
        if (!r.opt("userImage").isEmpty()) u.userImage = Store.imagePath(r.opt("userImage"));
        if (!r.opt("imageid").isEmpty()) u.photoLink = Store.imagePath(r.opt("imageid"));
    }

    /** The meet named by part meetid, checked against the viewer's role and the allowed statuses. */
    private static Store.Meet meet(Store st, StandInServer.Req r, Store.User u, String role, String... statuses) {
        Store.Meet m = st.meets.get(r.need("meetid"));
        if (m == null) throw new ApiError(100404, "约见不存在");
        boolean isAdvisor = m.advisorUniq.equals(u.userUniq), isUser = m.userUniq.equals(u.userUniq);
        if (role == null ? !isAdvisor && !isUser : "advisor".equals(role) ? !isAdvisor : !isUser) throw new ApiError(100403, "无权操作该约见");
        if (statuses.length > 0 && !Arrays.asList(statuses).contains(m.status)) throw new ApiError(100409, "约见当前状态不能进行该操作");
        return m;
    }

    private static Store.User listOf(Store st, StandInServer.Req r) {
        Store.User viewer = r.user();
        return r.opt("userid").isEmpty() ? viewer : st.user(r.opt("userid"));
    }

    private static <T> T find(List<T> list, String id) {
        for (T x : list) if (id.equals(idOf(x))) return x;
        return null;
    }

    private static String remove(List<?> list, String id) {
        if (!list.removeIf(x -> id.equals(idOf(x)))) throw new ApiError(100404, "数据不存在");
        return id;
    }

    private static String idOf(Object x) {
        if (x instanceof Store.Job) return ((Store.Job) x).dataUniq;
        if (x instanceof Store.Edu) return ((Store.Edu) x).dataUniq;
        if (x instanceof Store.Cred) return ((Store.Cred) x).dataUniq;
        return ((Store.Topic) x).topicUniq;
    }
}
