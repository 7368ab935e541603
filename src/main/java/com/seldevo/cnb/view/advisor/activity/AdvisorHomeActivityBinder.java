/*
 * Wires the views of an AdvisorHomeActicity layout into the activity's fields and sends clicks on
 * nine of them to its single onClick(View) method. The constructor looks up each view by resource
 * id, casts it where the field has a widget type, and attaches a DebouncingOnClickListener to the
 * clickable ones, keeping those views in private fields. unbind() later nulls the activity's view
 * fields and uses the private copies to detach every listener.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.seldevo.cnb.widget.custom.CheckOverSizeTextView;
import com.seldevo.cnb.widget.pulltozoom.PullToZoomScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Generic over T so a subclass of AdvisorHomeActicity can reuse the same bindings; all binding
 * happens in the constructor, after the base constructor has run.
 */
public class AdvisorHomeActivityBinder<T extends AdvisorHomeActicity> extends BaseActivityUnbinder<T> {
  /**
   * Each private View below is a click source saved only so unbind() can clear its listener after
   * the activity's own fields are nulled.
   */
  private View imgRightBgView;
  private View imgRight2View;
  private View imgLeft2View;
  private View textFollowView;
  private View imgHeadView;
  private View textMoreMyselfView;
  private View textMoreReplyView;
  private View imgLeftView;
  private View textMeetView;

  public AdvisorHomeActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredViewAsType looks the id up in source and casts it; the quoted text names the
    // field in the IllegalStateException Butter Knife throws when the view is absent or of the
    // wrong type, so a layout that drops or retypes zoom_scroll_view fails right here.
    target.mZoomScrollView = finder.findRequiredViewAsType(source, R.id.zoom_scroll_view, "field 'mZoomScrollView'", PullToZoomScrollView.class);
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // A view that needs both a field and a listener is found once as a plain View and then cast,
    // so one instance gets the field, the private copy and the listener; img_right feeds
    // mImgRightBg while img_right2 feeds mImgRight.
    view = finder.findRequiredView(source, R.id.img_right, "field 'mImgRightBg' and method 'onClick'");
    target.mImgRightBg = finder.castView(view, R.id.img_right, "field 'mImgRightBg'", ImageView.class);
    imgRightBgView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by the
    // previous accepted click has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this binder calls the same onClick, so the activity has to tell the
        // sources apart from the View it receives.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right2, "field 'mImgRight' and method 'onClick'");
    target.mImgRight = finder.castView(view, R.id.img_right2, "field 'mImgRight'", ImageView.class);
    imgRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_left2, "field 'mImgLeft' and method 'onClick'");
    // No cast is made because the field accepts a plain View; it is bound to img_left2, while
    // img_left further down gets only a listener.
    target.mImgLeft = view;
    imgLeft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mViewBg and mGroupAction are stored uncast, so any view type in the layout passes.
    target.mViewBg = finder.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mGroupAction = finder.findRequiredView(source, R.id.group_action, "field 'mGroupAction'");
    view = finder.findRequiredView(source, R.id.text_follow, "field 'mTextFollow' and method 'onClick'");
    target.mTextFollow = finder.castView(view, R.id.text_follow, "field 'mTextFollow'", TextView.class);
    textFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead' and method 'onClick'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'", SimpleDraweeView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgZoom = finder.findRequiredViewAsType(source, R.id.img_zoom, "field 'mImgZoom'", SimpleDraweeView.class);
    target.mTextName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextProclaim = finder.findRequiredViewAsType(source, R.id.text_proclaim, "field 'mTextProclaim'", TextView.class);
    target.mTextContacted = finder.findRequiredViewAsType(source, R.id.text_contacted, "field 'mTextContacted'", TextView.class);
    target.mTextFollowed = finder.findRequiredViewAsType(source, R.id.text_followed, "field 'mTextFollowed'", TextView.class);
    target.mTextContactPlace = finder.findRequiredViewAsType(source, R.id.text_contact_place, "field 'mTextContactPlace'", TextView.class);
    target.mGroupTopic = finder.findRequiredViewAsType(source, R.id.group_topic, "field 'mGroupTopic'", LinearLayout.class);
    target.mImgPortrait = finder.findRequiredViewAsType(source, R.id.img_portrait, "field 'mImgPortrait'", SimpleDraweeView.class);
    // The layout must supply a CheckOverSizeTextView for text_myself, or the type check throws
    // during binding.
    target.mTextMyself = finder.findRequiredViewAsType(source, R.id.text_myself, "field 'mTextMyself'", CheckOverSizeTextView.class);
    view = finder.findRequiredView(source, R.id.text_more_myself, "field 'mTextMoreMyself' and method 'onClick'");
    target.mTextMoreMyself = finder.castView(view, R.id.text_more_myself, "field 'mTextMoreMyself'", TextView.class);
    textMoreMyselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGroupReply = finder.findRequiredViewAsType(source, R.id.group_reply, "field 'mGroupReply'", LinearLayout.class);
    target.mGroupReplyItems = finder.findRequiredViewAsType(source, R.id.group_reply_items, "field 'mGroupReplyItems'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.text_more_reply, "field 'mTextMoreReply' and method 'onClick'");
    target.mTextMoreReply = finder.castView(view, R.id.text_more_reply, "field 'mTextMoreReply'", TextView.class);
    textMoreReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_left and text_meet are bound for clicks only; no activity field receives them, so
    // imgLeftView and textMeetView are their only handles here.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_meet, "method 'onClick'");
    textMeetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor; a second call reaches setOnClickListener on an already-null private
   * field and throws NullPointerException, so each binder is unbound once.
   */
  @Override
  public void unbind() {
    // Copied before super.unbind() so the nulling below reaches the activity whatever the base
    // class does to its own target field.
    T target = this.target;

    super.unbind();
    // Clearing the fields drops the activity's references to the layout views, while the private
    // copies still hold the clickable ones until their listeners are removed.
    target.mZoomScrollView = null;
    target.mTextTitle = null;
    target.mImgRightBg = null;
    target.mImgRight = null;
    target.mImgLeft = null;
    target.mViewBg = null;
    target.mGroupAction = null;
    target.mTextFollow = null;
    target.mImgHead = null;
    target.mImgZoom = null;
    target.mTextName = null;
    target.mTextProclaim = null;
    target.mTextContacted = null;
    target.mTextFollowed = null;
    target.mTextContactPlace = null;
    target.mGroupTopic = null;
    target.mImgPortrait = null;
    target.mTextMyself = null;
    target.mTextMoreMyself = null;
    target.mGroupReply = null;
    target.mGroupReplyItems = null;
    target.mTextMoreReply = null;

    // Removing each listener breaks the chain from view to anonymous listener to target, which
    // would otherwise keep the activity reachable as long as the view is.
    imgRightBgView.setOnClickListener(null);
    imgRightBgView = null;
    imgRight2View.setOnClickListener(null);
    imgRight2View = null;
    imgLeft2View.setOnClickListener(null);
    imgLeft2View = null;
    textFollowView.setOnClickListener(null);
    textFollowView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    textMoreMyselfView.setOnClickListener(null);
    textMoreMyselfView = null;
    textMoreReplyView.setOnClickListener(null);
    textMoreReplyView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    textMeetView.setOnClickListener(null);
    textMeetView = null;
  }
}
