/*
 * Shows one faction's topic feed on a pull-to-zoom list. The presenter pushes data in through
 * showFaction, showTopics, showJoined and setLoading. Every tap, load-more request and back press
 * goes back to that presenter, cast to TopicListContract.Presenter. The show methods write into
 * header views and into topicAdapter, which only initViews sets. A scroll listener fades the
 * toolbar in as the header leaves and hides the floating button while scrolling down. The joined
 * flag, shared by showFaction, showJoined and that listener, decides which button that is.
 * TopicAdapter binds each row and keeps per-topic expand state on the FactionTopicInfo objects
 * themselves.
 */
package com.seldevo.cnb.view.faction.activity;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.faction.contract.TopicListContract;
import com.seldevo.cnb.view.faction.presenter.TopicListPresenterImpl;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.widget.blur.BlurPostprocessor;
import com.seldevo.cnb.widget.custom.CheckOverSizeTextView;
import com.seldevo.cnb.widget.pulltozoom.PullToZoomRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.ScreenUtil;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

public class TopicListActivity extends BaseActivity implements TopicListContract.View {

    @BindView(R.id.zoom_recycle_view)
    PullToZoomRecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.img_right2)
    View mImgRight;
    @BindView(R.id.img_left2)
    View mImgLeft;
    @BindView(R.id.view_bg)
    View mViewBg;
    @BindView(R.id.text_join)
    View mTextJoin;
    @BindView(R.id.img_add)
    View mImgAdd;

    private SimpleDraweeView headImage;
    private TextView nameText;
    private TextView userCountText;
    private TextView articleCountText;
    private SimpleDraweeView zoomImage;
    private TopicAdapter topicAdapter;
    /**
     * Copied from the faction and set by showJoined; it decides, here and in the scroll listener,
     * whether the add button or the join label is the one shown and hidden.
     */
    private boolean joined;

    @Override
    protected int getLayoutId() {
        return R.layout.act_faction_topic_list;
    }

    @Override
    protected TopicListContract.Presenter createPresenter() {
        return new TopicListPresenterImpl();
    }

    @Override
    public void showFaction(FactionInfo faction) {
        joined = faction.joined;
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(faction.photoLink), headImage, R.drawable
                .image_square_default);
        // The same photo is loaded twice: sharp into the header avatar, and through
        // BlurPostprocessor into the zoomable backdrop with a different placeholder.
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(faction.photoLink), zoomImage, new
                BlurPostprocessor(this), R.drawable.image_crow_head_default, 500, 500);
        nameText.setText(faction.factionName);
        mTextTitle.setText(faction.factionName);
        userCountText.setText(faction.userTotal + "人");
        articleCountText.setText(faction.topicTotal + "个帖子");
        // Exactly one of the two is visible: the add button when joined, the join label otherwise.
        mImgAdd.setVisibility(faction.joined ? View.VISIBLE : View.GONE);
        mTextJoin.setVisibility(faction.joined ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTopics(ArrayList<FactionTopicInfo> topics, boolean refresh) {
        // A refresh replaces the whole list and jumps back to the top; otherwise the batch is
        // appended below as a further page.
        if (refresh) {
            topicAdapter.setNewData(topics);
            mRecyclerView.getPullRootView().scrollToPosition(0);
        } else {
            topicAdapter.addData(topics);
        }
        // Load more stays on only when this batch holds exactly 20 topics; a batch of 13, an empty
        // list or null turns it off.
        topicAdapter.enableLoadMore(20, !EmptyUtil.isEmpty(topics) && 20 == topics.size());
    }

    @Override
    public void notifyTopicsChanged() {
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void showJoined() {
        joined = true;
        mTextJoin.setVisibility(View.GONE);
        mImgAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        mRefreshView.setRefreshing(loading);
        // Enabled follows the same flag, so the swipe gesture is on only while a load runs and off
        // the rest of the time.
        mRefreshView.setEnabled(loading);
    }

    @Override
    protected void initViews() {
        // view bg
        RelativeLayout.LayoutParams bgParams =
                (RelativeLayout.LayoutParams) mViewBg.getLayoutParams();
        // From API 19 the bar grows by the status bar height, and this larger height is what
        // refHalf is computed from below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bgParams.height += ScreenUtil.getStatusBarHeight(getApplication());
        }

        // 按比例设置
        final int width = ScreenUtil.getScreenWidth(getApplicationContext());
        // Header height is 13/16 of the screen width, e.g. a width of 1080 gives 1080 / 16 * 13 =
        // 877.5, cut to 877.
        final int height = (int) (width / 16f * 13);
        // Half the gap between header and bar heights, e.g. (877 - 200) / 2 = 338.5; the fade
        // below runs over this many pixels of header travel.
        final float refHalf = (height - bgParams.height) / 2f;

        mRecyclerView.getPullRootView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int headerTop;
            private int anchorY;
            // totalDy sums every dy seen, giving the scroll offset since the listener was added;
            // anchorY is that offset at the last show or hide.
            private int totalDy;
            private View headerView;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                if (joined) {
                    // The button flips only after more than 10 px of travel from the anchor, and
                    // the anchor then moves, so small jitters don't flicker. E.g. with anchor 0, a
                    // total of 15 hides it and anchors at 15; a later total of 3 gives -12 and
                    // shows it again.
                    if (totalDy - anchorY > 10) {
                        anchorY = totalDy;
                        mImgAdd.setVisibility(View.GONE);
                    } else if (totalDy - anchorY < -10) {
                        anchorY = totalDy;
                        mImgAdd.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (totalDy - anchorY > 10) {
                        anchorY = totalDy;
                        mTextJoin.setVisibility(View.GONE);
                    } else if (totalDy - anchorY < -10) {
                        anchorY = totalDy;
                        mTextJoin.setVisibility(View.VISIBLE);
                    }
                }

                // The header layout is fetched lazily and cached; while it is still null the fade
                // step is skipped.
                if (headerView == null) {
                    headerView = topicAdapter.getHeaderLayout();
                }
                // The fade is recomputed only after the header top has moved more than 5 px since
                // the last update.
                if (headerView != null && Math.abs(headerView.getTop() - headerTop) > 5) {
                    headerTop = headerView.getTop();
                    final float y = headerTop + refHalf;
                    // alpha = 1 + headerTop / refHalf. At rest (top 0) it is 1, so the left2 and
                    // right2 icons are opaque and the bar and title are transparent. At top -338.5
                    // with refHalf 338.5 it is 0, and the reverse holds.
                    final float alpha = y / refHalf;
                    mImgLeft.setAlpha(alpha);
                    mImgRight.setAlpha(alpha);
                    mViewBg.setAlpha(1 - alpha);
                    mTextTitle.setAlpha(1 - alpha);
                }
            }
        });

        mRecyclerView.setParallax(false);
        // The header and zoom views belong to the PullToZoomRecyclerView, so their children are
        // looked up by hand rather than bound by Butter Knife.
        View headView = mRecyclerView.getHeaderView();

        headImage = headView.findViewById(R.id.img_head);
        nameText = headView.findViewById(R.id.text_name);
        userCountText = headView.findViewById(R.id.text_users);
        articleCountText = headView.findViewById(R.id.text_article);
        zoomImage = mRecyclerView.getZoomView().findViewById(R.id.img_zoom);

        mRecyclerView.setHeaderLayoutParams(new LinearLayout.LayoutParams(width, height));
        // topicAdapter is created only here, so it is null until initViews has run.
        mRecyclerView.setAdapterAndLayoutManager(topicAdapter = new TopicAdapter(), new LinearLayoutManager(this));

        topicAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((TopicListContract.Presenter) presenter).onLoadMore();
            }
        });
    }

    /**
     * Both sets of side icons, with and without the 2 suffix, share handlers. The left ones go
     * back, and the right ones go to the presenter's onRightClick.
     */
    @OnClick({R.id.img_left, R.id.img_left2, R.id.img_right, R.id.img_right2, R.id.text_join,
              R.id.img_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
            case R.id.img_left2:
                // This calls the overridden onBackPressed, so the left icon ends at the
                // presenter's onBackClick, just like the system back key.
                onBackPressed();
                break;
            case R.id.img_right:
            case R.id.img_right2:
                ((TopicListContract.Presenter) presenter).onRightClick();
                break;
            case R.id.text_join:
                ((TopicListContract.Presenter) presenter).onJoinClick();
                break;
            case R.id.img_add:
                ((TopicListContract.Presenter) presenter).onAddClick();
                break;
        }
    }

    /**
     * super.onBackPressed() is not called, so back does not finish the activity here; what happens
     * is left to the presenter's onBackClick.
     */
    @Override
    public void onBackPressed() {
        ((TopicListContract.Presenter) presenter).onBackClick();
    }

    /* all topics */
    class TopicAdapter extends BaseRecyclerAdapter<FactionTopicInfo> {

        /**
         * Starts with no data; rows arrive through setNewData and addData in showTopics.
         */
        public TopicAdapter() {
            super(R.layout.item_faction_topic, null);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final FactionTopicInfo topic) {
            // 头像，名称
            holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(topic.user.photoLink),
                    R.drawable.image_user_default);
            // Advisors (advisor "Y") are shown by real name, everyone else by nickname.
            if ("Y".equals(topic.user.advisor)) {
                holder.setText(R.id.text_name, topic.user.realName);
            } else {
                holder.setText(R.id.text_name, topic.user.userNick);
            }

            holder.setText(R.id.text_date, topic.issueTime);

            // 文章内容
            String content;
            // topicType "T" is a plain topic that shows topicInfo alone. Any other value is an
            // event, whose text is built from title, date, place and details under fixed labels.
            if ("T".equals(topic.topicType)) {
                content = topic.topicInfo;
                holder.setVisible(R.id.view_topic, true);
                holder.setVisible(R.id.view_event, false);
            } else {
                content =
                        topic.topicTitle +
                                "\n活动时间：" + topic.topicDate +
                                "\n活动地点：" + topic.topicPlace +
                                "\n\n活动详情：\n" + topic.topicInfo;
                holder.setVisible(R.id.view_event, true);
                holder.setVisible(R.id.view_topic, false);
            }

            // content and expand
            holder.setText(R.id.text_content, content);
            // Content can only be empty for a "T" topic, since the event text always carries its
            // labels.
            holder.setVisible(R.id.text_content, !TextUtils.isEmpty(content));

            // 评论
            holder.setText(R.id.text_reply, String.valueOf(topic.replyTotal));
            // like
            holder.setText(R.id.text_like, String.valueOf(topic.likeTotal));
            // enroll
            holder.setVisible(R.id.text_enroll, DateUtils.isAfterNow(topic.topicDate) &&
                    !CommonUtils.isCurrentUserUniq(topic.user.userUniq));
            // The enroll control is visible only when topicDate is still ahead and the author is
            // not the current user; here its text, color and background follow partind.
            if (topic.partind) {
                holder.setText(R.id.text_enroll, "已报名");
                holder.setTextColor(R.id.text_enroll, getResources().getColor(R.color
                        .black_24));
                holder.setBackgroundRes(R.id.text_enroll, R.drawable.bg_corner_black24_16);
            } else {
                holder.setText(R.id.text_enroll, "报名");
                holder.setTextColor(R.id.text_enroll, getResources().getColor(R.color
                        .red_primary));
                holder.setBackgroundRes(R.id.text_enroll, R.drawable.bg_corner_red_16);
            }
            holder.setText(R.id.text_enroll, topic.partind ? "已报名" : "报名");

            // like icon
            if (topic.liked) {
                holder.setImageResource(R.id.img_like, R.drawable.icon_like_red);
            } else {
                holder.setImageResource(R.id.img_like, R.drawable.icon_like);
            }

            // 文章内容和全文
            final CheckOverSizeTextView contentView =
                    holder.getView(R.id.text_content);
            // Line counting happens once per topic. On first bind the text is cut to 6 lines, and
            // a one-shot listener records isOverSize (over the limit or more than 6 lines) and
            // resets displayAll. Later binds, including of recycled rows, restore the collapsed or
            // expanded state from those flags without measuring again.
            if (topic.isChecked) {
                if (topic.isOverSize) {
                    if (topic.displayAll) {
                        contentView.expand();
                        holder.setText(R.id.text_all,
                                getResources().getString(R.string.faction_topic_back));
                    } else {
                        contentView.ellipsizeLines(6);
                        holder.setText(R.id.text_all, getResources().getString(R.string
                                .faction_topic_all));
                    }
                    holder.setVisible(R.id.text_all, true);
                } else {
                    holder.setVisible(R.id.text_all, false);
                }
            } else {
                // 默认最多显示六行
                contentView.ellipsizeLines(6);
                contentView.setOnOverLineChangedListener(new CheckOverSizeTextView
                        .OnOverLineChangedListener() {
                    @Override
                    public void onOverLineChanged(boolean oversize, int lines) {
                        topic.isChecked = true;
                        topic.displayAll = false;
                        topic.isOverSize = oversize || lines > 6;
                        holder.setVisible(R.id.text_all, topic.isOverSize);
                        holder.setText(R.id.text_all, R.string.faction_topic_all);
                        // The listener is removed after its first callback, so later layout passes
                        // don't reset the state the user picked with the full-text toggle.
                        contentView.setOnOverLineChangedListener(null);
                    }
                });
            }

            // 全文
            holder.setOnClickListener(R.id.text_all, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches between full text and 6 lines and swaps the label, then flips
                    // displayAll so a re-bind shows the same state.
                    if (topic.displayAll) {
                        contentView.ellipsizeLines(6);
                        holder.setText(R.id.text_all, getResources().getString(R.string
                                .faction_topic_all));
                    } else {
                        contentView.expand();
                        holder.setText(R.id.text_all, getResources().getString(R.string
                                .faction_topic_back));
                    }

                    topic.displayAll = !topic.displayAll;
                }
            });

            // 评论
            holder.setOnClickListener(R.id.img_reply, new View.OnClickListener() {
                // holder.getLayoutPosition() is read at tap time, so the presenter gets the row's
                // current position rather than the one it had when bound.
                @Override
                public void onClick(View v) {
                    ((TopicListContract.Presenter) presenter).onTopicReplyClick(holder.getLayoutPosition(), topic);
                }
            });
            // like
            holder.setOnClickListener(R.id.img_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a topic already liked do nothing; there is no unlike here.
                    if (!topic.liked) {
                        ((TopicListContract.Presenter) presenter).onTopicLike(topic);
                    }
                }
            });
            // enroll
            holder.setOnClickListener(R.id.text_enroll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enrolling is likewise one-way: taps are ignored once partind is set.
                    if (!topic.partind) {
                        ((TopicListContract.Presenter) presenter).onTopicEnroll(topic);
                    }
                }
            });
            // share
            holder.setOnClickListener(R.id.img_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TopicListContract.Presenter) presenter).onTopicShare(topic);
                }
            });
            holder.setOnClickListener(R.id.img_share2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TopicListContract.Presenter) presenter).onTopicShare(topic);
                }
            });

            // Photos, if any, go in a 3-column grid with a fresh adapter on each bind; a tap
            // passes the whole link list and the tapped index.
            if (EmptyUtil.isEmpty(topic.photoLinks)) {
                holder.setVisible(R.id.recycler_view, false);
            } else {
                RecyclerView recyclerView = holder.getView(R.id.recycler_view);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

                BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(R.layout
                        .item_faction_topic_picture, topic.photoLinks) {
                    @Override
                    protected void convert(BaseViewHolder pHolder, String photoUrl) {
                        pHolder.setImageUrl(R.id.img_picture,
                                CommonUtils.buildRemoteUrl(photoUrl),
                                R.drawable.image_square_default);
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ((TopicListContract.Presenter) presenter).onImagesClick(topic.photoLinks, position);
                    }
                });
            }

            // Tapping the avatar starts the intent from MineHomeContract.newIntent for the topic's
            // author.
            holder.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(MineHomeContract.newIntent(TopicAdapter.this.context, topic.user));
                }
            });

            holder.setOnLongClickListener(R.id.group_topic, new ViewHolderLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((TopicListContract.Presenter) presenter).onTopicLongClick(topic);
                    // Returning true consumes the long press, so no click fires after it.
                    return true;
                }
            });
        }
    }
}
