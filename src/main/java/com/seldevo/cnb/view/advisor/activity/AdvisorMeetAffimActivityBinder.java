/*
 * Binds the AdvisorMeetAffimActivity layout: seven views forward clicks to the activity's
 * onClick(View), and five of them plus edit_place are also cast into activity fields. The
 * constructor finds each clickable view once, stores it in a private field and attaches a
 * DebouncingOnClickListener; unbind() nulls the activity fields and then detaches the listeners
 * through those private copies.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class AdvisorMeetAffimActivityBinder<T extends AdvisorMeetAffimActivity> extends BaseActivityUnbinder<T> {
  /**
   * The private View fields mirror the seven click sources; text_down and text_line have no
   * activity field, so these are the only handles for removing their listeners.
   */
  private View imgDownView;
  private View imgLineView;
  private View editDateView;
  private View editCityView;
  private View btnNextView;
  private View textDownView;
  private View textLineView;

  public AdvisorMeetAffimActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_down, "field 'mImgDown' and method 'onClick'");
    target.mImgDown = finder.castView(view, R.id.img_down, "field 'mImgDown'", ImageView.class);
    imgDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_line, "field 'mImgLine' and method 'onClick'");
    target.mImgLine = finder.castView(view, R.id.img_line, "field 'mImgLine'", ImageView.class);
    imgLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two EditTexts here are both fields and click sources, cast after the lookup so the same
    // instance receives the listener.
    view = finder.findRequiredView(source, R.id.edit_date, "field 'mEditDate' and method 'onClick'");
    target.mEditDate = finder.castView(view, R.id.edit_date, "field 'mEditDate'", EditText.class);
    editDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_city, "field 'mEditCity' and method 'onClick'");
    target.mEditCity = finder.castView(view, R.id.edit_city, "field 'mEditCity'", EditText.class);
    editCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // edit_place is the only EditText in this binder without a listener.
    target.mEditPlace = finder.findRequiredViewAsType(source, R.id.edit_place, "field 'mEditPlace'", EditText.class);
    // btn_next must be a Button in the layout; castView throws IllegalStateException naming
    // mBtnNext if it is another widget type.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // text_down and text_line are bound for clicks only, so the activity never holds a field for
    // them.
    view = finder.findRequiredView(source, R.id.text_down, "method 'onClick'");
    textDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_line, "method 'onClick'");
    textLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy taken before super.unbind() so the field clearing below still reaches the
    // activity.
    T target = this.target;

    super.unbind();
    target.mImgDown = null;
    target.mImgLine = null;
    target.mEditDate = null;
    target.mEditCity = null;
    target.mEditPlace = null;
    target.mBtnNext = null;

    // Each listener is detached before its private copy is dropped; running unbind() twice would
    // throw NullPointerException here, since the copies are already null.
    imgDownView.setOnClickListener(null);
    imgDownView = null;
    imgLineView.setOnClickListener(null);
    imgLineView = null;
    editDateView.setOnClickListener(null);
    editDateView = null;
    editCityView.setOnClickListener(null);
    editCityView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    textDownView.setOnClickListener(null);
    textDownView = null;
    textLineView.setOnClickListener(null);
    textLineView = null;
  }
}
