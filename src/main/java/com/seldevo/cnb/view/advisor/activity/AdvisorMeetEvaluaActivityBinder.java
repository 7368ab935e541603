/*
 * Binds the AdvisorMeetEvaluaActivity layout: five star ImageViews become activity fields and each
 * forwards clicks to the activity's onClick(View), while one EditText is bound without a listener.
 * unbind() clears the six fields and then detaches the five listeners through the private copies
 * of the star views.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AdvisorMeetEvaluaActivityBinder<T extends AdvisorMeetEvaluaActivity> extends BaseActivityUnbinder<T> {
  /**
   * One private copy per star, kept so unbind() can still reach each view after the activity's
   * mImgStar fields are nulled.
   */
  private View imgStar1View;
  private View imgStar2View;
  private View imgStar3View;
  private View imgStar4View;
  private View imgStar5View;

  public AdvisorMeetEvaluaActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // Each star is found once, cast to ImageView for the field, and given its own listener; all
    // five call the same onClick, so which star was tapped is known only from the View passed in.
    view = finder.findRequiredView(source, R.id.img_star1, "field 'mImgStar1' and method 'onClick'");
    target.mImgStar1 = finder.castView(view, R.id.img_star1, "field 'mImgStar1'", ImageView.class);
    imgStar1View = view;
    // A repeat click that lands before the re-enable step posted by the previous accepted click
    // has run is ignored, so a fast double tap on a star reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star2, "field 'mImgStar2' and method 'onClick'");
    target.mImgStar2 = finder.castView(view, R.id.img_star2, "field 'mImgStar2'", ImageView.class);
    imgStar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star3, "field 'mImgStar3' and method 'onClick'");
    target.mImgStar3 = finder.castView(view, R.id.img_star3, "field 'mImgStar3'", ImageView.class);
    imgStar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star4, "field 'mImgStar4' and method 'onClick'");
    target.mImgStar4 = finder.castView(view, R.id.img_star4, "field 'mImgStar4'", ImageView.class);
    imgStar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star5, "field 'mImgStar5' and method 'onClick'");
    target.mImgStar5 = finder.castView(view, R.id.img_star5, "field 'mImgStar5'", ImageView.class);
    imgStar5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id edit_evalua fills mEditEvalua, which has no click listener.
    target.mEditEvalua = finder.findRequiredViewAsType(source, R.id.edit_evalua, "field 'mEditEvalua'", EditText.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below are cleared on the same activity
    // regardless of how the base class handles this.target.
    T target = this.target;

    super.unbind();
    target.mImgStar1 = null;
    target.mImgStar2 = null;
    target.mImgStar3 = null;
    target.mImgStar4 = null;
    target.mImgStar5 = null;
    target.mEditEvalua = null;

    // Listeners are removed after the fields are cleared and the private copies are then nulled,
    // so this method must run once per binder or it throws NullPointerException.
    imgStar1View.setOnClickListener(null);
    imgStar1View = null;
    imgStar2View.setOnClickListener(null);
    imgStar2View = null;
    imgStar3View.setOnClickListener(null);
    imgStar3View = null;
    imgStar4View.setOnClickListener(null);
    imgStar4View = null;
    imgStar5View.setOnClickListener(null);
    imgStar5View = null;
  }
}
