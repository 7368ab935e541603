/*
 * Exercises a faction's topic list against the test server's store. openTopics opens the list from
 * a faction id alone, and addTopic puts plain topics into the store before the screen loads. row
 * fetches a laid-out row by its adapter position. The tests cover header counts, paging, joining,
 * liking, enrolling, sharing without WeChat, reporting, deleting and picture preview. They also
 * cover replies, whose new count reaches the list through the reply screen's result.
 */
package com.seldevo.cnb.view.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.view.comn.activity.ReplyListActivity;
import com.seldevo.cnb.view.faction.contract.TopicListContract;
import com.seldevo.cnb.widget.pulltozoom.PullToZoomRecyclerView;
import com.yongchun.library.view.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * A faction's topic list: header, pages, join, like, share, enrol, replies, delete/report, preview.
 */
public class TopicListTest extends FactionScreens {

    /**
     * Only the faction id is set, so the name and counts shown in the header have to be loaded by
     * the screen.
     */
    static Activity openTopics(String factionUniq) throws Exception {
        FactionInfo faction = new FactionInfo();
        faction.factionUniq = factionUniq;
        return open(TopicListContract.createIntent(RuntimeEnvironment.getApplication(), faction));
    }

    static Store.FTopic addTopic(String factionUniq, String userUniq, String info) {
        // Holds the store's lock so that taking the id from the map size and inserting the topic
        // happen as one step.
        synchronized (server.store()) {
            Store.FTopic t = new Store.FTopic();
            // Ids follow the store size: with the two seed topics, the first added topic is FX2.
            t.topicUniq = "FX" + server.store().factionTopics.size();
            t.factionUniq = factionUniq;
            t.userUniq = userUniq;
            // Type T is a plain topic, unlike the E of events published from the post screen; all
            // added topics share one issue time.
            t.topicType = "T";
            t.topicTitle = "";
            t.topicInfo = info;
            t.issueTime = "2024-04-01 10:00:00";
            server.store().factionTopics.put(t.topicUniq, t);
            return t;
        }
    }

    @Test
    public void headerPagesAndJoin() throws Exception {
        // Adds 44 topics to a faction that has one member, and the logged-in user is not that
        // member.
        for (int i = 1; i <= 44; i++) addTopic("F002", "U003", "话题" + i);
        loginAs("13800000001", "123456");
        Activity topics = openTopics("F002");
        waitForText(topics, "法律人帮");
        assertTrue(findText(topics, "1人") != null && findText(topics, "44个帖子") != null);
        waitForText(topics, "话题44");

        // Scrolling to the end loads the next pages, and only that: the user has not joined.
        RecyclerView list = (RecyclerView) ((PullToZoomRecyclerView) topics.findViewById(R.id.zoom_recycle_view)).getPullRootView();
        // Each scroll to the last item must load more: the adapter grows to the header plus 40
        // rows, then to the header plus 44.
        for (int rows : new int[]{40, 44}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor(() -> list.getAdapter().getItemCount() >= rows + 1);
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The list is newest first, so the oldest topic appears only once every page is in.
        waitForText(topics, "话题1");
        // Paging only reads, so the user is still not a member.
        assertFalse(server.store().factions.get("F002").members.contains("U001"));

        tap(topics.findViewById(R.id.text_join));
        waitFor(() -> "已加入该帮".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().factions.get("F002").members.contains("U001"));
        assertTrue(topics.findViewById(R.id.img_add).isShown());
        assertFalse(topics.findViewById(R.id.text_join).isShown());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void likeEnrolShareReportPreviewAndDelete() throws Exception {
        // The user's own topic with one picture; as the newest, it becomes row 1 above the seed
        // event and the seed topic.
        addTopic("F001", "U001", "我的话题").photoLinks.add("image/p1");
        loginAs("13800000001", "123456");
        Activity topics = openTopics("F001");
        waitForText(topics, "我的话题");
        // Rows, newest first: 1 my topic, 2 the seed event, 3 the seed topic.
        View event = row(topics, 2);
        // Rows are looked up again after each action, because the list rebinds and an older item
        // view may no longer hold that position.
        tap(event.findViewById(R.id.img_like));
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row(topics, 2).findViewById(R.id.text_like)).getText().toString());
        assertTrue(server.store().factionTopics.get("FT002").likes.contains("U001"));

        tap(row(topics, 2).findViewById(R.id.text_enroll));
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名", ((TextView) row(topics, 2).findViewById(R.id.text_enroll)).getText().toString());
        assertTrue(server.store().factionTopics.get("FT002").enrolls.contains("U001"));
        assertTrue(server.store().factionTopics.get("FT002").replies.isEmpty());

        tap(row(topics, 2).findViewById(R.id.img_share2));
        tapSheet(topics, "微信好友");
        // Without WeChat installed, sharing ends at this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // A long press on the seed topic, which another user wrote, offers reporting, and the
        // report names FT001.
        row(topics, 3).findViewById(R.id.group_topic).performLongClick();
        tapSheet(topics, "举报");
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("FT001", server.store().tipoffs.get(0).tipid);

        RecyclerView pictures = (RecyclerView) row(topics, 1).findViewById(R.id.recycler_view);
        tap(pictures.getChildAt(0));
        // The preview is a plain start, not one for a result, and its list holds the picture's
        // full address ending in the stored link.
        Intent preview = shadowOf(topics).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringArrayListExtra("previewList").get(0).endsWith("/image/p1"));

        // Deleting the user's own topic removes it from the list and from the store, which leaves
        // the two seed topics.
        row(topics, 1).findViewById(R.id.group_topic).performLongClick();
        tapSheet(topics, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> findText(topics, "我的话题") == null);
        assertEquals(2, server.store().factionTopics.size());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void repliesReadSendAndCountWrittenBack() throws Exception {
        loginAs("13800000001", "123456");
        Activity topics = openTopics("F001");
        waitForText(topics, "大家创业过程中遇到的最大困难是什么？欢迎交流。");
        // With no topic added here, row 2 is the seed topic FT001, which already has one reply;
        // its reply screen is started with request code 103.
        tap(row(topics, 2).findViewById(R.id.img_reply));
        Intent request = shadowOf(topics).peekNextStartedActivityForResult().intent;
        Activity replies = nextFor(topics, 103);
        assertTrue(replies instanceof ReplyListActivity);
        waitForText(replies, "找到靠谱的合伙人最难。");

        // An empty reply is not sent.
        tap(replies.findViewById(R.id.text_send));
        assertEquals(1, server.store().factionTopics.get("FT001").replies.size());
        ((TextView) replies.findViewById(R.id.edit_reply)).setText("我也这么觉得");
        tap(replies.findViewById(R.id.text_send));
        // The cleared field shows that the send finished, and the new reply is stored second.
        waitFor(() -> ((TextView) replies.findViewById(R.id.edit_reply)).getText().length() == 0);
        waitForText(replies, "我也这么觉得");
        assertEquals("我也这么觉得", server.store().factionTopics.get("FT001").replies.get(1).replyInfo);

        back(replies, topics, request);
        // The reply screen's result raises the row's reply count from 1 to 2.
        assertEquals("2", ((TextView) row(topics, 2).findViewById(R.id.text_reply)).getText().toString());
    }

    /** The list row at this adapter position (0 is the header). */
    static View row(Activity topics, int position) {
        RecyclerView list = (RecyclerView) ((PullToZoomRecyclerView) topics.findViewById(R.id.zoom_recycle_view)).getPullRootView();
        // Idles first so the list can lay out; a position that is not laid out has no holder, and
        // the access throws a NullPointerException.
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
