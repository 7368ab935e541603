/*
 * Pays for an advisor meet through WeChat or Alipay, then confirms the payment with the server.
 * handleLaunchIntent must run first: it reads the meet, builds the service, resets payType and
 * shows the meet, and selectPayType may then change payType. startPay asks the server to prepay,
 * keeps the reply in wechatPayInfo, and branches on payType. Alipay runs on a new thread and
 * returns its raw result to handler as message 1. WeChat opens WXPayEntryActivity, and its outcome
 * comes back through handleWechatResult. Both success paths call confirmPayment with the reply's
 * payUniq and then show the paid state.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.seldevo.cnb.R;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.PayResult;
import com.seldevo.cnb.data.bean.PayWecahtInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetPayLauncher;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.elvinia.app.library.http.MainThreadCall;

import org.greenrobot.eventbus.EventBus;

/**
 * 约见支付Presenter
 */
public class AdvisorPayPresenter extends BasePresenter<AdvisorMeetPayLauncher.View>
        implements AdvisorMeetPayLauncher.Presenter {

    private AdvisorApi service;

    private AdvisorMeetInfo meetInfo;

    /**
     * Set only when prepay succeeds, whichever channel pays; both confirm paths read its payUniq,
     * so a confirm cannot happen before a successful startPay.
     */
    PayWecahtInfo wechatPayInfo;
    /**
     * Reset to "Z" on every handleLaunchIntent. "W" selects WeChat in startPay; any other value goes
     * to Alipay.
     */
    private String payType;

    /**
     * A Handler built without a Looper binds to the thread that creates the presenter, so
     * handleMessage runs there even though the Alipay result is produced on a worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the raw string returned by PayTask.pay, and PayResult splits it
                    // into a status and a result.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" takes the success toast and confirms with the server; "8000"
                    // only shows the pending toast; any other status shows the failure toast and
                    // sends nothing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getView().showToastMessage("支付成功");
                        String encodedData;
                        try {
                            // The Alipay result string is URL-encoded as UTF-8 to become the
                            // confirm payload; the WeChat path sends an empty string instead.
                            encodedData = URLEncoder.encode(resultInfo, "UTF-8");
                            MainThreadCall<Result<String>> call = service.confirmPayment
                                    (meetInfo.meetUniq, wechatPayInfo.payUniq, encodedData);
                            getView().attachCall(call);
                            // The event is posted once the server has recorded the payment, so
                            // subscribers reload the paid meet.
                            call.enqueue(new ResultCallback<String>() {
                                // Both overrides show the payment result.
                                @Override
                                public void showMessage(int code, String message, String
                                        optionalMessage) {
                                    getView().showPaid();
                                }

                                @Override
                                public void onData(String data) {
                                    EventBus.getDefault().post(meetInfo);
                                    getView().showPaid();
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform must support UTF-8, so this catch does not run
                            // in practice; if it did, the paid state would be shown without a
                            // confirm call.
                            e.printStackTrace();
                            getView().showPaid();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        getView().showToastMessage("支付结果确认中");
                    } else {
                        getView().showToastMessage("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void dialAdvisor() {
        getView().showAlert("拨打", meetInfo.advisorMobile, "取消", null, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; unlike
                        // ACTION_CALL, it needs no call permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + meetInfo.advisorMobile);
                        intent.setData(data);
                        getView().openActivity(intent);
                    }
                });
    }

    @Override
    public void startPay(final Activity activity) {
        // payType is sent to the server unchanged, so the prepay reply already matches the chosen
        // channel.
        MainThreadCall<Result<PayWecahtInfo>> call = service.prepayMeet(meetInfo.meetUniq,
                payType);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<PayWecahtInfo>() {
            @Override
            public void onData(PayWecahtInfo data) {
                wechatPayInfo = data;
                // Only an exact "W" picks WeChat; "Z", null or any other value goes to Alipay.
                if ("W".equals(payType)) {
                    startWechatPay(data);
                } else {
                    startAlipay(activity, data);
                }
            }
        });
    }

    private void startAlipay(final Activity activity, PayWecahtInfo info) {
        final String payInfo = info.payData;
        System.out.println("payInfo: " + payInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on payThread
                // and not on the main thread.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                System.out.println("result: " + result);
                Message msg = new Message();
                // What 1 is the only case handleMessage acts on; any other value would be dropped.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void startWechatPay(PayWecahtInfo info) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        // The whole prepay reply goes to the WeChat activity, not just an id.
        intent.putExtra("EXTRA_PREPAY_ID", info);
        getView().openActivity(intent);
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        meetInfo = (AdvisorMeetInfo) intent.getSerializableExtra("EXTRA_MEET_INFO");
        service = RetrofitServiceFactory.createService(AdvisorApi.class);
        // Each launch starts on "Z", so a pay type chosen on an earlier launch never carries over.
        payType = "Z";
        getView().showMeet(meetInfo, payType);
    }

    @Override
    public void selectPayType(String type) {
        payType = type;
        getView().showPayType(payType);
    }

    @Override
    public void handleWechatResult(Intent intent) {
        // The WeChat result arrives as a bundle under EXTRA_WECHAT; if the bundle is missing,
        // nothing happens.
        Bundle bundle = intent.getBundleExtra("EXTRA_WECHAT");
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which falls into the success branch;
            // codes other than -100, -101 and 0 show nothing.
            int code = bundle.getInt("_wxapi_baseresp_errcode");
            if (code == -100) {
                getView().showToastMessage(context.getResources().getString(R.string
                        .toast_login_wechat_uninstall));
            } else if (code == -101) {
                getView().showToastMessage(context.getResources().getString(R.string
                        .toast_login_wechat_unsupport));
            } else if (code == 0) {
                getView().showToastMessage("支付成功");
                // WeChat confirms with an empty payload, unlike the URL-encoded Alipay result.
                MainThreadCall<Result<String>> call = service.confirmPayment(meetInfo
                        .meetUniq, wechatPayInfo.payUniq, "");
                getView().attachCall(call);
                call.enqueue(new ResultCallback<String>() {
                    @Override
                    public void showMessage(int code, String message, String optionalMessage) {
                        getView().showPaid();
                    }

                    @Override
                    public void onData(String data) {
                        EventBus.getDefault().post(meetInfo);
                        getView().showPaid();
                    }
                });
            }
        }
    }

}
