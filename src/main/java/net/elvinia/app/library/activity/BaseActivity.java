/*
 * Base activity for an MVP setup: subclasses supply a layout id and a presenter, and this class
 * wires them through the lifecycle. It registers with BaseApplication, binds views, attaches the
 * presenter, and forwards the launch intent and activity results to it, then detaches it on
 * destroy. The Contract.View navigation calls map directly onto startActivity,
 * startActivityForResult, setResult and finish.
 */
package net.elvinia.app.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import net.elvinia.app.library.BaseApplication;
import net.elvinia.app.library.contract.Contract;

public abstract class BaseActivity<P extends Contract.Presenter> extends Activity implements Contract.View {
    /**
     * Created once in onCreate and held until onDestroy; null before onCreate runs.
     */
    protected P presenter;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    /**
     * Empty by default; override it for setup that needs the bound views.
     */
    protected void initViews() {

    }

    @Override
    public void finishWithCode(int resultCode) {
        // setResult must run before finish for the caller to receive the code.
        setResult(resultCode);
        finish();
    }

    @Override
    public void finishWithResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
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
        // The new activity is started first. This one finishes only when finishCurrent is true.
        startActivity(intent);
        if (finishCurrent) finish();
    }


    /**
     * The presenter is created in onCreate, so results reach it only after that has run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after the framework's own handling, with the codes and intent unchanged.
        presenter.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The order matters. The layout is set before ButterKnife binds to it. The presenter is
     * attached before initViews, so initViews can use it. The launching intent goes to the
     * presenter last, once the views are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        presenter.attachView(this);
        initViews();
        presenter.handleLaunchIntent(getIntent());
    }

    /**
     * The presenter is detached with retain false. The activity is then dropped from the list that
     * BaseApplication keeps, matching the add in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(false);
        BaseApplication.removeActivity(this);
    }


}
