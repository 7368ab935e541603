/*
 * Wraps the WeChat open SDK: each call builds and registers a fresh IWXAPI. Login sends an auth
 * request whose answer comes back through WXEntryActivity. Sharing sends a webpage message after
 * an optional thumbnail load.
 */
package com.seldevo.cnb.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.seldevo.cnb.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.ToastUtil;

/**
 * 微信登录与分享（微信开放平台 SDK）
 */
public class WeChatUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static IWXAPI getApi(Context context) {
        // The application context is passed so that the API object holds no activity.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * @return -100 未安装微信，-101 微信版本不支持，0 已发起授权（结果由 WXEntryActivity 带回）
     */
    public static int loginWeChat(Context context) {
        IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            return -100;
        }
        // A WeChat app whose supported API level is below the openid level cannot serve the auth
        // request.
        if (api.getWXAppSupportAPI() < Build.OPENID_SUPPORTED_SDK_INT) {
            return -101;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
        return 0;
    }

    /**
     * 分享网页；scene 0 好友会话，1 朋友圈
     */
    public static void shareWeChat(Context context, final int scene, String title, String desc, final String url, String thumbUrl) {
        final IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, R.string.toast_login_wechat_uninstall);
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        final WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = desc;
        if (TextUtils.isEmpty(thumbUrl)) {
            send(api, message, scene);
            return;
        }
        // The thumbnail loads asynchronously, so sending happens in the callback. A failed load
        // still shares, only without an image.
        ImageLoader.loadBitmap(thumbUrl, context, 100, 100, new ImageLoader.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The image is scaled to exactly 100 by 100, so a non-square image is stretched.
                message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
                send(api, message, scene);
            }

            @Override
            public void onFailure() {
                send(api, message, scene);
            }
        });
    }

    private static void send(IWXAPI api, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags each request with the current time.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Only 0 selects the chat session; any other value, not just 1, posts to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
