/*
 * Binds AnswerEvaluaActivity's rating stars and comment box with Butter Knife. Each of the five
 * star images is stored in the activity's field as an ImageView and also given a click listener
 * that calls the same target.onClick. The activity must therefore work out which star was tapped
 * from the view, such as R.id.img_star3. unbind clears the six activity fields, then detaches the
 * five listeners held here.
 */
package com.seldevo.cnb.view.answer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AnswerEvaluaActivityBinding<T extends AnswerEvaluaActivity> extends BaseActivityUnbinder<T> {
  /**
   * One reference per star, held only so unbind can detach its listener. The activity's own
   * mImgStar fields are nulled separately.
   */
  private View star1View;
  private View star2View;
  private View star3View;
  private View star4View;
  private View star5View;

  public AnswerEvaluaActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The message names both the field and the method, so a missing img_star1 reports that both
    // bindings failed.
    view = finder.findRequiredView(source, R.id.img_star1, "field 'mImgStar1' and method 'onClick'");
    target.mImgStar1 = finder.castView(view, R.id.img_star1, "field 'mImgStar1'", ImageView.class);
    star1View = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, so a fast
    // double tap on a star reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star2, "field 'mImgStar2' and method 'onClick'");
    target.mImgStar2 = finder.castView(view, R.id.img_star2, "field 'mImgStar2'", ImageView.class);
    star2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star3, "field 'mImgStar3' and method 'onClick'");
    target.mImgStar3 = finder.castView(view, R.id.img_star3, "field 'mImgStar3'", ImageView.class);
    star3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star4, "field 'mImgStar4' and method 'onClick'");
    target.mImgStar4 = finder.castView(view, R.id.img_star4, "field 'mImgStar4'", ImageView.class);
    star4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_star5, "field 'mImgStar5' and method 'onClick'");
    target.mImgStar5 = finder.castView(view, R.id.img_star5, "field 'mImgStar5'", ImageView.class);
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // mEditEvalua needs only the typed lookup, as it takes no clicks.
    target.mEditEvalua = finder.findRequiredViewAsType(source, R.id.edit_evalua, "field 'mEditEvalua'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // super.unbind() runs before the fields are nulled, and the local copy above keeps target
    // usable for that.
    super.unbind();
    target.mImgStar1 = null;
    target.mImgStar2 = null;
    target.mImgStar3 = null;
    target.mImgStar4 = null;
    target.mImgStar5 = null;
    target.mEditEvalua = null;

    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
  }
}
