/*
 * Receives callbacks from the WeChat SDK. Each incoming intent, whether from a new launch or an
 * existing instance, goes to the shared API, which calls onReq or onResp, and the activity then
 * finishes. Only login authorization responses are used; their error code and code are passed to
 * the login screen.
 */
package com.seldevo.cnb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldevo.cnb.b.WeChatUtils;
import com.seldevo.cnb.view.login.contract.LoginIntents;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调入口：登录授权的结果（错误码与授权 code）交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatUtils.getApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeChatUtils.getApi(this).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Other response types start nothing. The login screen is started from here, and this
            // activity finishes right after.
            startActivity(LoginIntents.createWechatResultIntent(this, resp.errCode, ((SendAuth.Resp) resp).code));
        }
    }
}
