/*
 * Works in two roles, chosen by the launch intent. With a PayWecahtInfo extra, it builds a PayReq
 * from that extra and sends it to WeChat. Without the extra, it treats the intent as WeChat's
 * callback and forwards pay responses to the pay screen. Local failures and SDK responses reach
 * the pay screen in the same bundle form, and the activity finishes in every branch.
 */
package com.seldevo.cnb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldevo.cnb.b.WeChatUtils;
import com.seldevo.cnb.data.bean.PayWecahtInfo;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetPayLauncher;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付：带 EXTRA_PREPAY_ID 打开时发起支付；微信回调时把结果交回支付页。
 * 未安装微信（-100）或版本不支持（-101）也作为结果交回。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate before any use; onNewIntent relies on it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WeChatUtils.getApi(this);
        PayWecahtInfo info = (PayWecahtInfo) getIntent().getSerializableExtra("EXTRA_PREPAY_ID");
        // No payment extra means the intent carries WeChat's callback.
        if (info == null) {
            api.handleIntent(getIntent(), this);
        } else if (!api.isWXAppInstalled()) {
            returnResult(-100);
        } else if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            returnResult(-101);
        } else {
            PayReq req = new PayReq();
            req.appId = info.appid;
            req.partnerId = info.partnerid;
            req.prepayId = info.prepayid;
            req.nonceStr = info.noncestr;
            req.timeStamp = info.timestamp;
            // Fixed package value for the pay request. The other fields are copied from the extra
            // unchanged.
            req.packageValue = "Sign=WXPay";
            req.sign = info.sign;
            req.extData = info.exinfo;
            api.sendReq(req);
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle bundle = new Bundle();
            // toBundle writes the response fields, including its error code, so the pay screen
            // reads one bundle format on both paths.
            resp.toBundle(bundle);
            startActivity(AdvisorMeetPayLauncher.newIntent(this, bundle));
        }
    }

    private void returnResult(int errCode) {
        Bundle bundle = new Bundle();
        // Uses the key under which the SDK's toBundle stores the error code, so the pay screen
        // reads these local codes like a real response.
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        startActivity(AdvisorMeetPayLauncher.newIntent(this, bundle));
    }
}
