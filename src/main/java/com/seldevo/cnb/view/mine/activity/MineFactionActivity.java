/*
 * Lists faction topics from FactionTopicPresenter in a refreshable list. Each row shows the user
 * from SessionStore, the topic or event text, reply and like counts, and an optional photo grid.
 * The text is folded to six lines. The first bind measures it through a one-shot listener and
 * saves the result in isChecked, isOverSize and displayAll on the topic itself. Later binds of a
 * recycled row restore the same folded or expanded state from those fields without measuring
 * again. Row taps go to the presenter (replies, like, share, photo preview), and a long press asks
 * for deletion.
 */
package com.seldevo.cnb.view.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.mine.audit.MineFactionTopicContract;
import com.seldevo.cnb.view.mine.presenter.FactionTopicPresenter;
import com.seldevo.cnb.widget.custom.Appbar;
import com.seldevo.cnb.widget.custom.CheckOverSizeTextView;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

public class MineFactionActivity extends BaseRefreshActivity implements MineFactionTopicContract.View {

    @Override
    protected int getItemLayout(int dataType) {
        return R.layout.item_mine_topic;
    }

    @Override
    protected void configureAppbar(Appbar appbar) {
        appbar.setTitleText(getResources().getString(R.string.mine_faction_title));
    }

    @Override
    protected void bindItem(final BaseViewHolder holder, final int position) {
        // The name and photo come from the session user, not from the topic, so every row shows
        // the same person.
        UserInfo userInfo = SessionStore.getUserInfo();
        holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(userInfo.photoLink), R.drawable.image_user_default);
        // Advisors, marked "Y", are shown by real name; anyone else is shown by nickname.
        if ("Y".equals(userInfo.advisor)) {
            holder.setText(R.id.text_name, userInfo.realName);
        } else {
            holder.setText(R.id.text_name, userInfo.userNick);
        }
        final FactionTopicInfo topic = (FactionTopicInfo) ((MineFactionTopicContract.Presenter) presenter).getItem(position);
        holder.setText(R.id.text_date, topic.fact.factionName + " " + topic.issueTime);
        String content;
        // Type "T" uses the topic block. Any other type is laid out as an event: its title, then
        // lines labelled event time and event place, then a blank line and the event details.
        if ("T".equals(topic.topicType)) {
            content = topic.topicInfo;
            holder.setVisible(R.id.view_topic, true);
            holder.setVisible(R.id.view_event, false);
        } else {
            holder.setVisible(R.id.view_event, true);
            holder.setVisible(R.id.view_topic, false);
            content = topic.topicTitle + "\n" +
                    "活动时间：" + topic.topicDate + "\n" +
                    "活动地点：" + topic.topicPlace + "\n\n" +
                    "活动详情：" + "\n" + topic.topicInfo;
        }
        holder.setText(R.id.text_content, content);
        holder.setText(R.id.text_reply, String.valueOf(topic.replyTotal));
        holder.setText(R.id.text_like, String.valueOf(topic.likeTotal));
        if (topic.liked) {
            holder.setImageResource(R.id.img_like, R.drawable.icon_like_red);
        } else {
            holder.setImageResource(R.id.img_like, R.drawable.icon_like);
        }
        final CheckOverSizeTextView textView = holder.findView(R.id.text_content);
        // isChecked is set only by the listener below. Once it is set, the saved flags alone
        // decide whether the text is folded and which toggle label shows.
        if (topic.isChecked) {
            if (topic.isOverSize) {
                if (topic.displayAll) {
                    textView.expand();
                    holder.setText(R.id.text_all, getResources().getString(R.string.faction_topic_back));
                } else {
                    textView.ellipsizeLines(6);
                    holder.setText(R.id.text_all, getResources().getString(R.string.faction_topic_all));
                }
                holder.setVisible(R.id.text_all, true);
            } else {
                holder.setVisible(R.id.text_all, false);
            }
        } else {
            // The text is folded before the listener is attached, so the listener reports the line
            // count and whether the six-line limit cut the text.
            textView.ellipsizeLines(6);
            // measure once to find out whether the text exceeds six lines
            textView.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverLineChangedListener() {
                @Override
                public void onOverLineChanged(boolean overLimit, int lines) {
                    topic.isChecked = true;
                    // Three outcomes are possible. Exactly 6 lines with overLimit set means the
                    // text was cut: it stays folded and the "all" label shows. Fewer lines, or 6
                    // lines without overLimit, hides the toggle. More than 6 lines, for example 9,
                    // sets displayAll to true and shows the "back" label.
                    if (lines <= 6) {
                        if (lines == 6 && overLimit) {
                            topic.isOverSize = true;
                            topic.displayAll = false;
                            holder.setText(R.id.text_all, getResources().getString(R.string.faction_topic_all));
                            holder.setVisible(R.id.text_all, true);
                        } else {
                            topic.isOverSize = false;
                            topic.displayAll = false;
                            holder.setVisible(R.id.text_all, false);
                        }
                    } else {
                        topic.isOverSize = true;
                        topic.displayAll = true;
                        holder.setText(R.id.text_all, getResources().getString(R.string.faction_topic_back));
                        holder.setVisible(R.id.text_all, true);
                    }
                    // The listener removes itself after the first report, so later layout passes
                    // cannot overwrite the saved flags.
                    textView.setOnOverLineChangedListener(null);
                }
            });
        }
        // The view and label change first, based on the current displayAll. Then displayAll is
        // flipped, so it always matches what is on screen.
        holder.setOnClickListener(R.id.text_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.displayAll) {
                    textView.ellipsizeLines(6);
                    holder.setText(R.id.text_all, getResources().getString(R.string.faction_topic_all));
                } else {
                    textView.expand();
                    holder.setText(R.id.text_all, getResources().getString(R.string.faction_topic_back));
                }
                topic.displayAll = !topic.displayAll;
            }
        });
        holder.setOnClickListener(R.id.img_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MineFactionTopicContract.Presenter) presenter).openReplies(position);
            }
        });
        holder.setOnClickListener(R.id.img_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is sent only when the topic is not liked yet. A second tap does nothing,
                // since no unlike path exists here.
                if (!topic.liked) {
                    ((MineFactionTopicContract.Presenter) presenter).likeTopic(position);
                }
            }
        });
        holder.setOnClickListener(R.id.img_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MineFactionTopicContract.Presenter) presenter).shareTopic(topic);
            }
        });
        // The second share button does the same thing as the first.
        holder.setOnClickListener(R.id.img_share2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MineFactionTopicContract.Presenter) presenter).shareTopic(topic);
            }
        });
        // With no photos the grid is hidden. Otherwise a new three-column layout manager and
        // adapter are built on every bind.
        if (EmptyUtil.isEmpty(topic.photoLinks)) {
            holder.setVisible(R.id.recycler_view, false);
        } else {
            RecyclerView recyclerView = holder.findView(R.id.recycler_view);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(app, 3));
            final BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(R.layout.item_faction_topic_picture,
                    topic.photoLinks) {
                @Override
                protected void convert(net.elvinia.app.library.widget.adapter.BaseViewHolder helper, String item) {
                    helper.setImageUrl(R.id.img_picture, CommonUtils.buildRemoteUrl(item), R.drawable.image_square_default);
                }
            };
            recyclerView.setAdapter(adapter);
            // Here position is the index of the tapped photo within topic.photoLinks, not the row
            // position, and it is passed to previewPhotos as the start index.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ((MineFactionTopicContract.Presenter) presenter).previewPhotos(topic.photoLinks, position);
                }
            });
        }
        // Only the last row gets the space_px_40 bottom margin. Every other row is reset to 0,
        // because a recycled row may still carry the last row's margin.
        if (position != ((MineFactionTopicContract.Presenter) presenter).getCount() - 1) {
            holder.setBottomMarginRes(R.id.group_topic, 0);
        } else {
            holder.setBottomMarginRes(R.id.group_topic, R.dimen.space_px_40);
        }
    }

    /**
     * Returning true consumes the long press after the presenter is asked to confirm the deletion.
     */
    @Override
    protected boolean onItemLongClick(View view, int position) {
        ((MineFactionTopicContract.Presenter) presenter).confirmDeleteTopic(position);
        return true;
    }

    @Override
    protected MineFactionTopicContract.Presenter createPresenter() {
        return new FactionTopicPresenter();
    }

}
