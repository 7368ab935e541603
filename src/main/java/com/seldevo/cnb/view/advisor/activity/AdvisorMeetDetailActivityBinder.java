/*
 * Binds the AdvisorMeetDetailActivity screen: twenty-three views, including a BookProgress, two
 * SimpleDraweeView photos, five star ImageViews and two action Buttons, are cast into the
 * activity's fields, while group_topic, group_advisor and group_user only forward clicks to its
 * onClick(View). unbind() nulls those fields and detaches the three listeners through the views
 * the constructor saved.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;
import com.seldevo.cnb.widget.custom.BookProgress;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdvisorMeetDetailActivityBinder<T extends AdvisorMeetDetailActivity> extends BaseActivityUnbinder<T> {
  /**
   * The three private fields hold the click-only groups; the activity has no field for them, so
   * unbind() can remove their listeners only through these.
   */
  private View groupTopicView;
  private View groupAdvisorView;
  private View groupUserView;

  public AdvisorMeetDetailActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException if the layout lacks the id or
    // holds a different widget type, so the layout has to supply all twenty-three views listed
    // here for binding to finish.
    target.mBookProgress = finder.findRequiredViewAsType(source, R.id.book_progress, "field 'mBookProgress'", BookProgress.class);
    target.mImgAdvisorPhoto = finder.findRequiredViewAsType(source, R.id.img_advisor_photo, "field 'mImgAdvisorPhoto'", SimpleDraweeView.class);
    target.mTextAdvisorName = finder.findRequiredViewAsType(source, R.id.text_advisor_name, "field 'mTextAdvisorName'", TextView.class);
    target.mTextAdvisorMobile = finder.findRequiredViewAsType(source, R.id.text_advisor_mobile, "field 'mTextAdvisorMobile'", TextView.class);
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextPrice = finder.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mTextDesc = finder.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
    target.mImgUserPhoto = finder.findRequiredViewAsType(source, R.id.img_user_photo, "field 'mImgUserPhoto'", SimpleDraweeView.class);
    target.mTextUserName = finder.findRequiredViewAsType(source, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
    target.mTextUserMobile = finder.findRequiredViewAsType(source, R.id.text_user_mobile, "field 'mTextUserMobile'", TextView.class);
    target.mTextProfile = finder.findRequiredViewAsType(source, R.id.text_profile, "field 'mTextProfile'", TextView.class);
    target.mTextQuestion = finder.findRequiredViewAsType(source, R.id.text_question, "field 'mTextQuestion'", TextView.class);
    target.mGroupDate = finder.findRequiredViewAsType(source, R.id.group_date, "field 'mGroupDate'", LinearLayout.class);
    target.mGroupEvalua = finder.findRequiredViewAsType(source, R.id.group_evalua, "field 'mGroupEvalua'", LinearLayout.class);
    target.mTextEvalua = finder.findRequiredViewAsType(source, R.id.text_evalua, "field 'mTextEvalua'", TextView.class);
    // The five stars are separate fields, mImgStar1 to mImgStar5, and this binder attaches no
    // listener to them.
    target.mImgStar1 = finder.findRequiredViewAsType(source, R.id.img_star1, "field 'mImgStar1'", ImageView.class);
    target.mImgStar2 = finder.findRequiredViewAsType(source, R.id.img_star2, "field 'mImgStar2'", ImageView.class);
    target.mImgStar3 = finder.findRequiredViewAsType(source, R.id.img_star3, "field 'mImgStar3'", ImageView.class);
    target.mImgStar4 = finder.findRequiredViewAsType(source, R.id.img_star4, "field 'mImgStar4'", ImageView.class);
    target.mImgStar5 = finder.findRequiredViewAsType(source, R.id.img_star5, "field 'mImgStar5'", ImageView.class);
    target.mGroupAction = finder.findRequiredViewAsType(source, R.id.group_action, "field 'mGroupAction'", LinearLayout.class);
    // mBtnAction1 and mBtnAction2 get no listener from this binder; any click handling for them
    // has to be set up by the activity.
    target.mBtnAction1 = finder.findRequiredViewAsType(source, R.id.btn_action1, "field 'mBtnAction1'", Button.class);
    target.mBtnAction2 = finder.findRequiredViewAsType(source, R.id.btn_action2, "field 'mBtnAction2'", Button.class);
    // group_topic, group_advisor and group_user are found as plain Views and never cast, so any
    // container type passes the lookup.
    view = finder.findRequiredView(source, R.id.group_topic, "method 'onClick'");
    groupTopicView = view;
    // All three listeners call the same onClick, which receives the group view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.group_advisor, "method 'onClick'");
    groupAdvisorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.group_user, "method 'onClick'");
    groupUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the field clearing below does not depend on this.target
    // afterwards.
    T target = this.target;

    super.unbind();
    // Nulling all twenty-three fields lets the activity outlive its layout without keeping these
    // views alive through them.
    target.mBookProgress = null;
    target.mImgAdvisorPhoto = null;
    target.mTextAdvisorName = null;
    target.mTextAdvisorMobile = null;
    target.mTextTitle = null;
    target.mTextPrice = null;
    target.mTextDesc = null;
    target.mImgUserPhoto = null;
    target.mTextUserName = null;
    target.mTextUserMobile = null;
    target.mTextProfile = null;
    target.mTextQuestion = null;
    target.mGroupDate = null;
    target.mGroupEvalua = null;
    target.mTextEvalua = null;
    target.mImgStar1 = null;
    target.mImgStar2 = null;
    target.mImgStar3 = null;
    target.mImgStar4 = null;
    target.mImgStar5 = null;
    target.mGroupAction = null;
    target.mBtnAction1 = null;
    target.mBtnAction2 = null;

    // The listeners go last, through the private copies; since those are nulled here, a second
    // unbind() would throw NullPointerException.
    groupTopicView.setOnClickListener(null);
    groupTopicView = null;
    groupAdvisorView.setOnClickListener(null);
    groupAdvisorView = null;
    groupUserView.setOnClickListener(null);
    groupUserView = null;
  }
}
