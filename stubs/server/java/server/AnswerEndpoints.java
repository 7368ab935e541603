// Part of the stand-in for the app's backend server: questions and answers (Q&A), replies, likes and evaluations.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Question status: N open, S claimed by an expert (the answerer), C closed by the asker's evaluation.
 */
final class AnswerEndpoints {
    private AnswerEndpoints() {
    }

    static void register(StandInServer s) {
        final Store st = s.store();

        s.on("answer.classify.do", r -> new ArrayList<>(st.classifies.values()));
        s.on("answer.question.do", r -> {
            Store.User u = r.user();
            Store.Question q = new Store.Question();
            q.classifyUniq = r.need("classify");
            if (!st.classifies.containsKey(q.classifyUniq)) throw new ApiError(100404, "分类不存在");
            q.topicUniq = st.id("Q");
            q.askerUniq = u.userUniq;
            q.title = r.need("title");
            q.info = r.opt("info");
            q.photoLinks = Store.imagePaths(r.opt("resids"));
            q.issueTime = Store.now();
            st.questions.put(q.topicUniq, q);
            return q.topicUniq;
        });
        s.on("answer.search.do", r -> {
            Store.User viewer = r.viewer();
            List<String> range = Arrays.asList(r.opt("range").split(";"));
            String key = r.opt("input");
            List<Object> out = new ArrayList<>();
            for (Store.Question q : newest(st)) {
                boolean own = viewer != null && q.askerUniq.equals(viewer.userUniq);
                if (range.contains(q.status) && !("N".equals(q.status) && own) && matches(st, q, key)) out.add(Beans.answer(st, q));
            }
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });
        s.on("answer.list.hot.do", r -> {
            List<Store.Question> closed = new ArrayList<>();
            for (Store.Question q : newest(st)) if ("C".equals(q.status)) closed.add(q);
            closed.sort(Comparator.comparingInt((Store.Question q) -> -q.likes.size()));
            List<Object> out = new ArrayList<>();
            for (Store.Question q : Store.page(closed, r.num("offset", 0), r.num("total", 0))) out.add(Beans.answer(st, q));
            return out;
        });
        s.on("answer.list.my.do", r -> {
            Store.User u = r.user();
            List<String> range = Arrays.asList(r.opt("range").split(";"));
            List<Object> out = new ArrayList<>();
            for (Store.Question q : newest(st)) {
                boolean mine = q.askerUniq.equals(u.userUniq) || u.userUniq.equals(q.answerUniq);
                if (mine && range.contains(q.status)) out.add(Beans.answer(st, q));
            }
            return Store.page(out, r.num("offset", 0), r.num("total", 0));
        });
        s.on("answer.count.unans.do", r -> {
            Store.User viewer = r.viewer();
            int n = 0;
            for (Store.Question q : st.questions.values()) {
                if ("N".equals(q.status) && (viewer == null || !q.askerUniq.equals(viewer.userUniq))) n++;
            }
            return String.valueOf(n);
        });
        s.on("answer.detail.do", r -> {
            Store.Question q = question(st, r.need("answerid"));
            int size = r.num("replysize", 0);
            List<Store.Reply> replies = size <= 0 || size >= q.replies.size() ? q.replies
                    : q.replies.subList(q.replies.size() - size, q.replies.size());
            return Beans.answerDetail(st, q, r.viewer(), new ArrayList<>(replies), r.num("evalsize", 0));
        });
        // mode L: the latest `size` replies; mode A: replies after `time` (answerTime, epoch ms)
        s.on("answer.reply.list.do", r -> {
            Store.Question q = question(st, r.need("answerid"));
            int size = r.num("size", 0);
            List<Store.Reply> replies = new ArrayList<>();
            if ("A".equals(r.opt("mode"))) {
                long after = parseTime(r.opt("time"));
                for (Store.Reply x : q.replies) if (parseTime(x.answerTime) > after) replies.add(x);
                if (size > 0 && replies.size() > size) replies = new ArrayList<>(replies.subList(0, size));
            } else {
                replies.addAll(size <= 0 || size >= q.replies.size() ? q.replies : q.replies.subList(q.replies.size() - size, q.replies.size()));
            }
            return Beans.answerDetail(st, q, r.viewer(), replies, 0);
        });
        s.on("answer.answer.do", r -> {
            Store.User u = r.user();
            Store.Question q = question(st, r.need("answerid"));
            if (q.askerUniq.equals(u.userUniq)) throw new ApiError(100403, "不能回答自己的问题");
            if (!"Y".equals(u.answer)) throw new ApiError(100403, "只有达人可以抢答");
            if (!"N".equals(q.status)) throw new ApiError(100409, "该问题已被抢答");
            q.status = "S";
            q.answerUniq = u.userUniq;
            return q.topicUniq;
        });
        s.on("answer.reply.do", r -> {
            Store.User u = r.user();
            Store.Question q = question(st, r.need("answerid"));
            boolean asker = q.askerUniq.equals(u.userUniq), answerer = u.userUniq.equals(q.answerUniq);
            if (!asker && !answerer) throw new ApiError(100403, "您不是该问答的参与者");
            if ("C".equals(q.status)) throw new ApiError(100409, "该问答已关闭");
            Store.Reply x = new Store.Reply();
            x.dataUniq = st.id("R");
            x.dataUser = u.userUniq;
            x.answerInfo = r.opt("info");
            x.photoLink = Store.imagePath(r.opt("resid"));
            if (x.answerInfo.isEmpty() && x.photoLink.isEmpty()) throw new ApiError(100101, "回复内容不能为空");
            x.answerTime = st.stamp();
            q.replies.add(x);
            String other = asker ? q.answerUniq : q.askerUniq;
            s.push(other, 1000301, "问答有新回复", "您的问答“" + q.title + "”有新的回复");
            return x.dataUniq;
        });
        s.on("answer.like.do", r -> {
            Store.User u = r.user();
            Store.Question q = question(st, r.need("answerid"));
            if (!q.likes.add(u.userUniq)) throw new ApiError(100409, "您已经点过赞了");
            return String.valueOf(q.likes.size());
        });
        s.on("answer.evalu.do", r -> {
            Store.User u = r.user();
            Store.Question q = question(st, r.need("uniq"));
            if (!q.askerUniq.equals(u.userUniq)) throw new ApiError(100403, "只有提问者可以评价");
            if (!"S".equals(q.status)) throw new ApiError(100409, "该问答当前不能评价");
            int score = r.num("score", 0);
            if (score < 1 || score > 5) throw new ApiError(100101, "评分应为1到5");
            q.status = "C";
            q.evaluScore = score;
            q.evaluInfo = r.opt("evalu");
            return q.topicUniq;
        });
        s.on("answer.evalu.other.do", r -> {
            Store.User u = r.user();
            Store.Question q = question(st, r.need("uniq"));
            Store.Evalu e = new Store.Evalu();
            e.evaluUniq = st.id("V");
            e.evaluScore = r.num("score", 0);
            e.evaluInfo = r.need("evalu");
            e.evaluTime = Store.now();
            e.evaluUser = u.userUniq;
            q.evalus.add(e);
            return e.evaluUniq;
        });
        s.on("answer.evalu.list.do", r -> Beans.evalus(st, question(st, r.need("answerid")), r.viewer(),
                r.num("offset", 0), r.num("total", 0)));
    }

    private static Store.Question question(Store st, String id) {
        Store.Question q = st.questions.get(id);
        if (q == null) throw new ApiError(100404, "问答不存在");
        return q;
    }

    private static List<Store.Question> newest(Store st) {
        List<Store.Question> out = new ArrayList<>(st.questions.values());
        java.util.Collections.reverse(out);
        out.sort((a, b) -> b.issueTime.compareTo(a.issueTime));
        return out;
    }

    private static boolean matches(Store st, Store.Question q, String key) {
        Store.Classify c = st.classifies.get(q.classifyUniq);
        return Store.matches(key, q.title, q.info, c == null ? null : c.classifyName);
    }

    private static long parseTime(String t) {
        try {
            return Long.parseLong(t.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
