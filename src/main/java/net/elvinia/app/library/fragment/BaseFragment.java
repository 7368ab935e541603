/*
 * Base fragment that inflates its layout once, binds it with ButterKnife and pairs it with a
 * presenter built by the subclass. onAttach stores the host activity, and the Contract.View
 * methods use it to set a result or finish. The first onCreateView builds the view and presenter,
 * passes the fragment arguments to the presenter, then calls initViews; later calls reuse the
 * cached view. onDestroy detaches the presenter and drops both, so the next onCreateView starts
 * over.
 */
package net.elvinia.app.library.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.elvinia.app.library.contract.Contract;

public abstract class BaseFragment<P extends Contract.Presenter> extends Fragment implements Contract.View {
    protected P presenter;
    protected View view;
    /**
     * Set in onAttach and null before it, so until then the finish methods do nothing.
     */
    protected Activity activity;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    /**
     * Hook that runs once per inflated view, after binding and presenter setup, so bound fields
     * and the presenter are ready here.
     */
    protected void initViews() {

    }

    @Override
    public void finishWithCode(int resultCode) {
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    @Override
    public void finishWithResult(int resultCode, Intent intent) {
        if (activity != null) {
            activity.setResult(resultCode, intent);
            activity.finish();
        }
    }

    @Override
    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void openActivityAndFinish(Intent intent, boolean finishCurrent) {
        startActivity(intent);
        if (finishCurrent && activity != null) activity.finish();
    }

    @Override
    public Context getContext() {
        // Returns the application context once attached, and falls back to Fragment's own context
        // before onAttach.
        return activity != null ? activity.getApplicationContext() : super.getContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Needs the presenter that onCreateView creates; the result is passed on unchanged.
        presenter.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            presenter = createPresenter();
            presenter.attachView(this);
            // Fragment arguments are wrapped in an Intent under the "bundle" extra. Presenters
            // then read fragment input and activity input through the same handleLaunchIntent.
            presenter.handleLaunchIntent(new Intent().putExtra("bundle",getArguments()));
            initViews();
        }
        // A reused view can still belong to the previous container, and a View that has a parent
        // cannot be added to another one, so it is detached first.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView(false);
        view = null;
        presenter = null;
    }


}
