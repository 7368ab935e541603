// Part of the stand-in for the app's backend server: factions ("帮"), their members, admin, topics and events.
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Faction type: C city, P major, I industry. Topic type: T topic, E event (with date and place).
 * fact.topic.reply.do with info is a reply; without info it enrols the user in an event.
 */
final class FactionEndpoints {
    private FactionEndpoints() {
    }

    static void register(StandInServer s) {
        final Store st = s.store();

        s.on("user.faction.do", r -> {
            Store.User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Faction f : st.factions.values()) if (f.members.contains(u.userUniq)) out.add(Beans.faction(st, f, u));
            return out;
        });
        s.on("fact.search.do", r -> {
            Store.User viewer = r.viewer();
            String type = r.opt("type");
            boolean anyType = !type.equals("C") && !type.equals("P") && !type.equals("I");
            List<Object> out = new ArrayList<>();
            for (Store.Faction f : st.factions.values()) {
                if ((anyType || type.equals(f.type)) && Store.matches(r.opt("input"), f.factionName)) out.add(Beans.faction(st, f, viewer));
            }
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });
        s.on("fact.detail.do", r -> Beans.factionDetail(st, faction(st, r), r.viewer(), r.num("offset", 0), r.num("total", 0)));
        s.on("fact.infact.do", r -> {
            Store.User u = r.user();
            Store.Faction f = faction(st, r);
            if (!f.members.contains(u.userUniq)) f.members.add(u.userUniq);
            return "";
        });
        s.on("fact.outfact.do", r -> {
            Store.User u = r.user();
            Store.Faction f = faction(st, r);
            if (!f.members.remove(u.userUniq)) throw new ApiError(100409, "您还不是该帮成员");
            if (u.userUniq.equals(f.admin)) f.admin = null;
            return "";
        });
        // An application for admin is granted at once when the faction has none.
        s.on("fact.admin.do", r -> {
            Store.User u = member(st, r);
            Store.Faction f = st.factions.get(r.need("factid"));
            if (f.admin != null && !f.admin.equals(u.userUniq)) throw new ApiError(100409, "该帮已有管理员");
            f.admin = u.userUniq;
            return "";
        });
        s.on("fact.setimg.do", r -> {
            Store.User u = r.user();
            Store.Faction f = faction(st, r);
            if (!u.userUniq.equals(f.admin)) throw new ApiError(100403, "只有管理员可以设置帮图片");
            f.photoLink = Store.imagePath(r.need("resid"));
            return f.photoLink;
        });
        s.on("fact.topic.list.do", r -> {
            Store.User viewer = r.viewer();
            String fid = faction(st, r).factionUniq;
            List<Store.FTopic> all = new ArrayList<>();
            for (Store.FTopic t : st.factionTopics.values()) if (t.factionUniq.equals(fid)) all.add(0, t);
            return topics(st, all, viewer, r);
        });
        s.on("fact.topic.user.do", r -> {
            Store.User u = r.user();
            List<Store.FTopic> all = new ArrayList<>();
            for (Store.FTopic t : st.factionTopics.values()) if (t.userUniq.equals(u.userUniq)) all.add(0, t);
            return topics(st, all, u, r);
        });
        s.on("fact.topic.add.do", r -> {
            Store.User u = member(st, r);
            Store.FTopic t = new Store.FTopic();
            t.topicType = "E".equals(r.opt("type")) ? "E" : "T";
            t.topicUniq = st.id("FT");
            t.factionUniq = r.need("factid");
            t.userUniq = u.userUniq;
            t.topicTitle = r.opt("title");
            t.topicInfo = r.opt("info");
            t.topicDate = "E".equals(t.topicType) ? r.need("date") : r.opt("date");
            t.topicPlace = r.opt("place");
            t.photoLinks = Store.imagePaths(r.opt("resids"));
            t.issueTime = Store.now();
            if (t.topicInfo.isEmpty() && t.topicTitle.isEmpty()) throw new ApiError(100101, "内容不能为空");
            st.factionTopics.put(t.topicUniq, t);
            return t.topicUniq;
        });
        s.on("fact.topic.like.do", r -> {
            Store.User u = r.user();
            Store.FTopic t = topic(st, r);
            if (!t.likes.add(u.userUniq)) throw new ApiError(100409, "您已经点过赞了");
            return String.valueOf(t.likes.size());
        });
        s.on("fact.topic.del.do", r -> {
            Store.User u = r.user();
            Store.FTopic t = topic(st, r);
            Store.Faction f = st.factions.get(t.factionUniq);
            boolean admin = f != null && u.userUniq.equals(f.admin);
            if (!t.userUniq.equals(u.userUniq) && !admin) throw new ApiError(100403, "只能删除自己的话题");
            st.factionTopics.remove(t.topicUniq);
            return "";
        });
        s.on("fact.topic.reply.do", r -> {
            Store.User u = r.user();
            Store.FTopic t = topic(st, r);
            String info = r.opt("info");
            if (info.isEmpty()) {
                if (!"E".equals(t.topicType)) throw new ApiError(100409, "只有活动可以报名");
                if (!t.enrolls.add(u.userUniq)) throw new ApiError(100409, "您已报名");
                return "";
            }
            Store.FReply x = new Store.FReply();
            x.replyUniq = st.id("FR");
            x.replyInfo = info;
            x.replyUser = u.userUniq;
            x.replyTime = Store.now();
            t.replies.add(x);
            return x.replyUniq;
        });
        s.on("fact.topic.detail.do", r -> {
            Store.User viewer = r.viewer();
            Store.FTopic t = topic(st, r);
            java.util.Map<String, Object> m = Beans.factionTopic(st, t, viewer);
            List<Object> replies = new ArrayList<>();
            for (Store.FReply x : Store.page(t.replies, r.num("offset", 0), r.num("total", 0))) replies.add(Beans.factionReply(st, x, viewer));
            m.put("replies", replies);
            return m;
        });
    }

    private static List<Object> topics(Store st, List<Store.FTopic> all, Store.User viewer, StandInServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.FTopic t : Store.page(all, r.num("offset", 0), r.num("total", 0))) out.add(Beans.factionTopic(st, t, viewer));
        return out;
    }

    private static Store.Faction faction(Store st, StandInServer.Req r) {
        Store.Faction f = st.factions.get(r.need("factid"));
        if (f == null) throw new ApiError(100404, "帮不存在");
        return f;
    }

    private static Store.User member(Store st, StandInServer.Req r) {
        Store.User u = r.user();
        if (!faction(st, r).members.contains(u.userUniq)) throw new ApiError(100403, "请先加入该帮");
        return u;
    }

    private static Store.FTopic topic(Store st, StandInServer.Req r) {
        Store.FTopic t = st.factionTopics.get(r.need("topicid"));
        if (t == null) throw new ApiError(100404, "话题不存在");
        return t;
    }
}
