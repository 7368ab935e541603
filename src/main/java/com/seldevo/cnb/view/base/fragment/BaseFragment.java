/*
 * Gives fragments the dialog, toast and loading-indicator methods of the view contract. Alerts,
 * confirms and titled action sheets go to the hosting BaseActivity, so nothing is shown when the
 * fragment sits in another activity or none. The loading indicator is a progress dialog held in
 * loadingDialog and shared by showLoading, attachCall and dismissLoading. Each of the first two
 * builds it only when the field is null. Dismissing it clears the field, so the next call builds a
 * fresh dialog.
 */
package com.seldevo.cnb.view.base.fragment;

import android.content.DialogInterface;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.widget.alert.OnItemClickListener;

import net.elvinia.app.library.callback.ListenerHolder;
import net.elvinia.app.library.callback.Marker;
import net.elvinia.app.library.util.ToastUtil;

public abstract class BaseFragment<P extends BaseView.BaseViewCallback> extends net.elvinia.app.library.fragment.BaseFragment<P> implements BaseView.DialogView {

    /**
     * Holds the progress dialog between calls; null means none is held and the next show builds
     * one.
     */
    SweetAlertDialog loadingDialog;

    @Override
    public void showAlert(String title, String message, String cancelButtonTitle, DialogInterface.OnCancelListener cancelListener, String destructiveButtonTitle, DialogInterface.OnClickListener itemClickListener) {
        // A detached fragment has a null activity, which also fails instanceof, so the call is
        // dropped.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showAlert(title, message, cancelButtonTitle, cancelListener, destructiveButtonTitle, itemClickListener);
    }

    @Override
    public void showConfirm(String title, String message, String otherButtonTitle, DialogInterface.OnClickListener onClickListener) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showConfirm(title, message, otherButtonTitle, onClickListener);
    }

    @Override
    public void showActionSheet(String[] items, OnItemClickListener listener) {
    }

    @Override
    public void showActionSheetWithTitle(String title, String[] items, OnItemClickListener listener) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showActionSheetWithTitle(title, items, listener);
    }

    @Override
    public void showToast(int msgId) {
        ToastUtil.show(getContext(), msgId);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void showLoading() {
        // Reuses a held loading dialog, as attachCall does, so dismissLoading reaches the one shown.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("Loading");
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    @Override
    public void attachCall(Marker marker) {
        // Built from getActivity() here and from getContext() in showLoading; either way one
        // dialog is held and reused.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("Loading");
            loadingDialog.setCancelable(true);
        }
        // Only a ListenerHolder marker dismisses the dialog when its call finishes; for any other
        // marker it stays up until dismissLoading runs.
        if (marker instanceof ListenerHolder) {
            ((ListenerHolder) marker).setListener(new ListenerHolder.Listener() {
                @Override
                public void onFinish() {
                    // dismissLoading may already have dismissed and cleared the dialog before the
                    // call finishes.
                    if (loadingDialog != null) {
                        loadingDialog.dismissWithAnimation();
                        loadingDialog = null;
                    }
                }
            });
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        // A dialog that is held but not showing is kept, and a later show reuses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissWithAnimation();
            loadingDialog = null;
        }
    }
}
