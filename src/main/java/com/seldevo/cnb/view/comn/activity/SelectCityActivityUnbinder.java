/*
 * Looks up the required recycler view by id and stores it on the city-selection activity, on top
 * of the base bindings. unbind runs the base unbind first, then nulls that field so the activity
 * no longer holds the view.
 */
package com.seldevo.cnb.view.comn.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class SelectCityActivityUnbinder<T extends SelectCityActivity> extends BaseActivityUnbinder<T> {
  public SelectCityActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();
    target.mRecyclerView = null;
  }
}
