/*
 * Binds a TopicAddActivity's views for Butter Knife. The constructor finds each required view in
 * the layout and casts it to the widget type the activity field expects. Five tappable views (the
 * topic and event images, the date field, and the topic and event labels) get debounced listeners.
 * All of these call the activity's one onClick, which must tell them apart by view id. The binder
 * keeps references to those five so that unbind, after clearing every activity field, can still
 * reach them to remove the listeners.
 */
package com.seldevo.cnb.view.faction.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

/**
 * The binder assigns target fields directly from another class, so those fields cannot be private
 * in TopicAddActivity or its subclasses.
 */
public class TopicAddActivityBinder<T extends TopicAddActivity> extends BaseActivityUnbinder<T> {
    private View imgTopicView;
    private View imgEventView;
    private View editDateView;
    private View textTopicView;
    private View textEventView;

    public TopicAddActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        View view = finder.findRequiredView(source, R.id.img_topic, "field 'mImgTopic' and method " +
                "'onClick'");
        // One findRequiredView call feeds both the field, after castView checks for an ImageView,
        // and the click listener.
        target.mImgTopic = finder.castView(view, R.id.img_topic, "field 'mImgTopic'", ImageView.class);
        imgTopicView = view;
        // Butter Knife's DebouncingOnClickListener drops a tap that arrives before the previous
        // tap's posted re-enable has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_event, "field 'mImgEvent' and method " +
                "'onClick'");
        target.mImgEvent = finder.castView(view, R.id.img_event, "field 'mImgEvent'", ImageView
                .class);
        imgEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields without a listener use findRequiredViewAsType, which finds and type-checks in one
        // call.
        target.mEditArticle = finder.findRequiredViewAsType(source, R.id.edit_article,
                "field 'mEditArticle'", EditText.class);
        target.mEditTitle = finder.findRequiredViewAsType(source, R.id.edit_title,
                "field 'mEditTitle'", EditText.class);
        view = finder.findRequiredView(source, R.id.edit_date, "field 'mEditDate' and method " +
                "'onClick'");
        // The date field is an EditText, yet it also gets a click listener, so taps on it reach
        // onClick like the image buttons.
        target.mEditDate = finder.castView(view, R.id.edit_date, "field 'mEditDate'", EditText
                .class);
        editDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEditPlace = finder.findRequiredViewAsType(source, R.id.edit_place,
                "field 'mEditPlace'", EditText.class);
        target.mEditInfo = finder.findRequiredViewAsType(source, R.id.edit_info,
                "field 'mEditInfo'", EditText.class);
        // mGroupEvent is kept as a plain View, so no cast is made.
        target.mGroupEvent = finder.findRequiredView(source, R.id.group_event,
                "field 'mGroupEvent'");
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
        // The description names only the method: text_topic has a listener but no activity field,
        // so textTopicView is the only reference to it.
        view = finder.findRequiredView(source, R.id.text_topic, "method 'onClick'");
        textTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_event, "method 'onClick'");
        textEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.mImgTopic = null;
        target.mImgEvent = null;
        target.mEditArticle = null;
        target.mEditTitle = null;
        target.mEditDate = null;
        target.mEditPlace = null;
        target.mEditInfo = null;
        target.mGroupEvent = null;
        target.mRecyclerView = null;
        // Each listener is cleared on the view itself, because the anonymous listener captures
        // target; nulling the field alone would leave the view holding the activity.
        imgTopicView.setOnClickListener(null);
        imgTopicView = null;
        imgEventView.setOnClickListener(null);
        imgEventView = null;
        editDateView.setOnClickListener(null);
        editDateView = null;
        textTopicView.setOnClickListener(null);
        textTopicView = null;
        textEventView.setOnClickListener(null);
        textEventView = null;
    }
}
