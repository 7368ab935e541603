/*
 * Binds TopicListActivity's eight @BindView fields and its six @OnClick ids for Butter Knife. Each
 * required view is found through the Finder and type-checked where the field is a specific widget.
 * Clickable views get a debounced listener that calls the activity's single onClick. The binder
 * also keeps the six clickable views, so that unbind can detach their listeners after nulling the
 * activity's fields.
 */
package com.seldevo.cnb.view.faction.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.seldevo.cnb.widget.pulltozoom.PullToZoomRecyclerView;

public class TopicListActivityBinder<T extends TopicListActivity> extends
                                                                  BaseActivityUnbinder<T> {
    /**
     * One reference per clickable view; img_left and img_right appear only here, because the
     * activity has no field for them.
     */
    private View imgRight2View;
    private View imgLeft2View;
    private View textJoinView;
    private View imgAddView;
    private View imgLeftView;
    private View imgRightView;

    public TopicListActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        View view;
        // The pull-to-zoom list, refresh layout and title are bound with a type check and no
        // listener.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.zoom_recycle_view, "field 'mRecyclerView'", PullToZoomRecyclerView.class);
        target.mRefreshView = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // img_right2 fills the activity's mImgRight field, while img_right further down gets only
        // a listener; both reach the same onClick case.
        view = finder.findRequiredView(source, R.id.img_right2, "field 'mImgRight' and method 'onClick'");
        target.mImgRight = view;
        imgRight2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_left2, "field 'mImgLeft' and method 'onClick'");
        target.mImgLeft = view;
        imgLeft2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mViewBg is a plain View, so it is found without a cast.
        target.mViewBg = finder.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
        view = finder.findRequiredView(source, R.id.text_join, "field 'mTextJoin' and method 'onClick'");
        target.mTextJoin = view;
        textJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onClick'");
        target.mImgAdd = view;
        imgAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Listener only: the description names just the method, because no field takes this view.
        view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
        imgLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
        imgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind(), so the activity's fields can still be cleared
        // afterwards whatever the base class does to this.target.
        T target = this.target;
        super.unbind();
        target.mRecyclerView = null;
        target.mRefreshView = null;
        target.mTextTitle = null;
        target.mImgRight = null;
        target.mImgLeft = null;
        target.mViewBg = null;
        target.mTextJoin = null;
        target.mImgAdd = null;
        // Clearing each listener matters beyond nulling the field: every anonymous listener holds
        // target, so a view left with one would keep the activity reachable.
        imgRight2View.setOnClickListener(null);
        imgRight2View = null;
        imgLeft2View.setOnClickListener(null);
        imgLeft2View = null;
        textJoinView.setOnClickListener(null);
        textJoinView = null;
        imgAddView.setOnClickListener(null);
        imgAddView = null;
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
    }
}
