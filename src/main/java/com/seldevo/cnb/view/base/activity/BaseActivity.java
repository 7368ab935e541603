/*
 * Screen base class that adds shared dialog, toast, loading and back handling to the library
 * activity, for presenters of type P. onCreate locks the screen to portrait and caches the
 * application before calling super, then hooks the optional appbar to onAppbarClick. The alert,
 * confirm and action-sheet methods all store their dialog in actionDialog, and onBackPressed
 * closes that dialog before it lets the activity go back. attachCall, showLoading and
 * dismissLoading share one loadingDialog. Clearing it after dismissal means the next call builds a
 * new one.
 */
package com.seldevo.cnb.view.base.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldevo.cnb.CaiNiuBangApp;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.widget.alert.AlertView;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import com.seldevo.cnb.widget.custom.Appbar;

import net.elvinia.app.library.callback.ListenerHolder;
import net.elvinia.app.library.callback.Marker;
import net.elvinia.app.library.util.ToastUtil;

/**
 * Adds a shared appbar, alert and action-sheet dialogs, loading dialogs and back handling to
 * the library's BaseActivity.
 */
@SuppressWarnings("unchecked")
public abstract class BaseActivity<P extends BaseView.BaseViewCallback> extends net.elvinia.app.library.activity.BaseActivity<P>
        implements BaseView.DialogView, Appbar.OnAppbarClickListener {


    /**
     * Optional appbar from R.id.appbar, set by BaseActivityUnbinder and left null when the layout
     * has none. Each dialog method checks it before using it to hide the keyboard.
     */
    @Nullable
    @BindView(R.id.appbar)
    protected Appbar appbar;
    /**
     * Application instance cast in onCreate before super.onCreate. The toast helpers and
     * createLayoutManager in subclasses use it as their context.
     */
    protected CaiNiuBangApp app;
    /**
     * Never created in this class, but dismissLoading closes it if a subclass has shown it.
     */
    protected ProgressDialog progressDialog;
    /**
     * Holds the most recently built alert or action sheet. Each show method overwrites it, and
     * onBackPressed checks it.
     */
    protected AlertView actionDialog;
    /**
     * Null means no loading dialog is held. attachCall and showLoading build one on demand, and
     * dismissal clears it again.
     */
    SweetAlertDialog loadingDialog;


    @Override
    public void onAppbarClick(View view, int action) {
        // Only action 1 is handled, and it goes through onBackPressed, so an open dialog is closed
        // before the screen goes back.
        if (action == 1) {
            onBackPressed();
        }
    }

    /**
     * Builds an alert with a cancel button and one destructive button, and dismisses it before
     * forwarding any click. Position -1 goes to cancelListener, and every other position goes to
     * itemClickListener. Both receive a null dialog argument. Outside touches are disabled, so
     * only a button or the back key closes it.
     */
    public void showAlert(String title, String message, String cancelButtonTitle, final DialogInterface.OnCancelListener cancelListener, String destructiveButtonTitle, final DialogInterface.OnClickListener itemClickListener) {
        if (appbar != null) {
            CommonUtils.hideKeyboard(appbar);
        }
        // A null or empty title is replaced by a fixed default title.
        if (TextUtils.isEmpty(title)) {
            title = "提示";
        }

        actionDialog = new AlertView.Builder().setContext(this).setStyle(AlertView.AlertStyle.Alert).setTitle(title).setMessage(message).setCancelTitle(cancelButtonTitle).setDestructiveButtons(new String[]{destructiveButtonTitle}).setItemListener(new OnItemClickListener() {
            public void onItemClick(Object obj, int position) {
                actionDialog.dismiss();
                if (position == -1) {
                    if (cancelListener != null) {
                        cancelListener.onCancel(null);
                    }
                } else if (itemClickListener != null) {
                    itemClickListener.onClick(null, position);
                }

            }
        }).build();
        actionDialog.setOutsideTouchEnabled(false);
        actionDialog.show();
    }

    /**
     * Alert with a single button and no cancel title. The handler only forwards the click
     * position, with a null dialog, to onClickListener.
     */
    public void showConfirm(String title, String message, String otherButtonTitle, final DialogInterface.OnClickListener onClickListener) {
        if (appbar != null) {
            CommonUtils.hideKeyboard(appbar);
        }
        if (TextUtils.isEmpty(title)) {
            title = "提示";
        }
        actionDialog = new AlertView.Builder().setContext(this).setStyle(AlertView.AlertStyle.Alert).setTitle(title).setMessage(message).setDestructiveButtons(new String[]{otherButtonTitle}).setItemListener(new OnItemClickListener() {
            public void onItemClick(Object obj, int position) {
                if (onClickListener != null) {
                    onClickListener.onClick(null, position);
                }

            }
        }).build();
        actionDialog.setOutsideTouchEnabled(false);
        actionDialog.show();
    }

    /**
     * Action sheet with a cancel title. The caller's listener is handed to AlertView unchanged,
     * and touching outside the sheet may close it.
     */
    public void showActionSheetWithTitle(String cancelButtonTitle, String[] otherButtonTitles, OnItemClickListener onItemClickListener) {
        if (appbar != null) {
            CommonUtils.hideKeyboard(appbar);
        }
        actionDialog = new AlertView.Builder().setContext(this).setStyle(AlertView.AlertStyle.ActionSheet).setCancelTitle(cancelButtonTitle).setDestructiveButtons(otherButtonTitles).setItemListener(onItemClickListener).build();
        actionDialog.setOutsideTouchEnabled(true);
        actionDialog.show();
    }

    /**
     * Shows a cancellable loading dialog, reusing the held one if there is one. If pending is a
     * ListenerHolder, its onFinish dismisses the dialog and clears the field. Any other Marker
     * leaves the dialog up until dismissLoading.
     */
    public void attachCall(Marker pending) {
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("Loading");
            loadingDialog.setCancelable(true);
        }

        if (pending instanceof ListenerHolder) {
            ((ListenerHolder) pending).setListener(new ListenerHolder.Listener() {
                @Override
                public void onFinish() {
                    if (loadingDialog != null) {
                        loadingDialog.dismissWithAnimation();
                        // Cleared so that the next attachCall or showLoading builds a fresh
                        // dialog.
                        loadingDialog = null;
                    }
                }
            });
        }
        loadingDialog.show();
    }

    /**
     * Same as showActionSheetWithTitle but without a cancel title.
     */
    public void showActionSheet(String[] otherButtonTitles, OnItemClickListener onItemClickListener) {
        if (appbar != null) {
            CommonUtils.hideKeyboard(appbar);
        }
        actionDialog = new AlertView.Builder().setContext(this).setStyle(AlertView.AlertStyle.ActionSheet).setDestructiveButtons(otherButtonTitles).setItemListener(onItemClickListener).build();
        actionDialog.setOutsideTouchEnabled(true);
        actionDialog.show();
    }

    /**
     * Toasts a string resource using the cached application context.
     */
    public void showToast(int resId) {
        ToastUtil.show(this.app, resId);
    }

    public void showToastMessage(String message) {
        ToastUtil.show(app, message);
    }

    protected Appbar getAppbar() {
        return appbar;
    }

    @Override
    public void showLoading() {
        // Reuses a held loading dialog, as attachCall does, so dismissLoading reaches the one shown.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("Loading");
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();

    }

    @Override
    public void dismissLoading() {
        // The loading dialog is cleared only if it is showing. One that is held but not showing is
        // kept and shown again by the next showLoading. progressDialog is dismissed but the field
        // keeps its value.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissWithAnimation();
            loadingDialog = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * An open alert or sheet takes the back press for itself, so the first press closes it and the
     * next one leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Portrait is requested before super.onCreate, so the screen starts in portrait. The appbar
     * listener is set only when the optional appbar exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.app = (CaiNiuBangApp) this.getApplication();
        super.onCreate(savedInstanceState);
        if (this.appbar != null) {
            this.appbar.setOnAppbarClickListener(this);
        }
    }

}
