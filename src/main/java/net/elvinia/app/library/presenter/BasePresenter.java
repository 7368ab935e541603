/*
 * Default presenter that keeps its view in a WeakReference, so holding the presenter does not keep
 * the activity or fragment reachable. attachView stores the reference and detachView clears it.
 * getView returns null before attach, after detach or once the view is collected, so callers must
 * check for null.
 */
package net.elvinia.app.library.presenter;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import net.elvinia.app.library.BaseApplication;
import net.elvinia.app.library.contract.Contract;

public class BasePresenter<V extends Contract.View> implements Contract.Presenter {
    protected WeakReference<V> viewRef;
    protected Context context = BaseApplication.getAppContext();

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void handleLaunchIntent(Intent intent) {

    }

    @Override
    public void attachView(Contract.View view) {
        viewRef = new WeakReference(view);
    }

    @Override
    public void detachView(boolean retain) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
