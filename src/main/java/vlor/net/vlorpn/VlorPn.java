/*
 * Static client that registers the device with an HTTP push server, binds or unbinds a user to the
 * channel the server returns, and turns incoming mail into broadcasts inside the app. init sets up
 * the shared context, preferences and Retrofit api that every other method depends on. On success,
 * register stores the server-issued email, password and channel id, rebinds any remembered user
 * and resets the mail service; getAccountServer later builds IMAP settings from those stored
 * credentials. bind and unbind work only once a channel id is stored, and they retry
 * asynchronously when a request fails.
 */
package vlor.net.vlorpn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fsck.k9.mail.AuthType;
import com.fsck.k9.mail.ConnectionSecurity;
import com.fsck.k9.mail.ServerSettings;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.fsck.k9.mail.ssl.LocalKeyStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vlor.net.vlorpn.helper.DeviceUtils;
import vlor.net.vlorpn.helper.SharedPresUtils;
import vlor.net.vlorpn.server.Api;
import vlor.net.vlorpn.server.HttpResult;
import vlor.net.vlorpn.server.RegisterInfo;
import vlor.net.vlorpn.service.MailService;

public class VlorPn {

    public static final String LOG_TAG = "VlorPn";

    private static Context mContext;

    /**
     * Sent unchanged as the device type in every register request.
     */
    private static String deviceType = "1";

    /**
     * Preference keys: register writes the device id, channel id, email and password, and bind and
     * unbind keep the remembered user id.
     */
    private static final String SP_KEY_DEVICE_ID = "device_id";
    private static final String SP_KEY_CHANNEL_ID = "channel_id";
    private static final String SP_KEY_EMAIL = "email";
    private static final String SP_KEY_PASSWORD = "password";
    private static final String SP_KEY_BIND_USER = "userId";

    /**
     * onMessageReceived broadcasts this action with the subject and content under the two extra
     * keys below, so receivers read them back with the same keys.
     */
    public static final String ACTION_RECEIVER_MESSAGE = "vlor.net.vlorpn.ACTION_RECEIVER_MESSAGE";
    public static final String EXTRA_MESSAGE_SUBJECT = "EXTRA_MESSAGE_SUBJECT";
    public static final String EXTRA_MESSAGE_CONTENT = "EXTRA_MESSAGE_CONTENT";

    private static Retrofit retrofit;
    private static Api api;

    /**
     * Retries allowed after the first attempt: retryCount goes 0, 1, 2, 3 and the call made with 3
     * does not retry, so one public call sends at most four requests.
     */
    private static final int RETRY_MAX_TIMES = 3;

    // IMAP server settings built from the credentials stored at registration
    public static ServerSettings getAccountServer() {
        // Both values come from preferences that register fills on success, so these settings hold
        // real credentials only after a successful registration.
        String username = SharedPresUtils.getString(SP_KEY_EMAIL);
        String password = SharedPresUtils.getString(SP_KEY_PASSWORD);
        // The mail server's address is a setting: cnb.imap.host and cnb.imap.port.
        return new ServerSettings(ServerSettings.Type.IMAP,
                System.getProperty("cnb.imap.host", "203.0.113.16"),
                Integer.getInteger("cnb.imap.port", 993),
                ConnectionSecurity.SSL_TLS_REQUIRED,
                AuthType.PLAIN,
                username,
                password, null, null);
    }

    /**
     * Must run before any other method, because register, bind, unbind and onMessageReceived use
     * the context, api and preferences set up here.
     */
    public static void init(Context context, String baseUrl) {
        Log.i(LOG_TAG, "VlorPn init");
        // The mail library's temporary body files go to the app cache and its key store to a
        // private app directory, and both are set before any mail code runs.
        BinaryTempFileBody.setTempDirectory(context.getCacheDir());
        LocalKeyStore.setKeyStoreLocation(context.getDir("KeyStore", Context.MODE_PRIVATE).toString());
        mContext = context;
        // Preferences must be ready before register, bind or unbind read or write them.
        SharedPresUtils.initSharedPreference(mContext);
        // The Gson converter turns response bodies into HttpResult objects; Retrofit rejects a
        // base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(Api.class);
    }

    public static Context getContext(){
        return mContext;
    }

    /**
     * The user is saved before the request, so even if this attempt fails, a later successful
     * register binds the user again.
     */
    public static void bind(final String appId, final String userId) {
        SharedPresUtils.put(SP_KEY_BIND_USER, userId);
        bind(appId, userId, 0);
    }

    /**
     * Without a stored channel id, nothing is sent: the error is logged with a stack trace and no
     * retry is scheduled.
     */
    public static void bind(final String appId, final String userId, final int retryCount) {
        String channelId = SharedPresUtils.getString(SP_KEY_CHANNEL_ID);
        if (TextUtils.isEmpty(channelId)) {
            Log.e(LOG_TAG, "appid: " + appId + ", userid: " + userId,
                    new RuntimeException("bind channelId is null."));
            return;
        }
        Log.i(LOG_TAG, "bind appid: " + appId + ", userid: " + userId + ", channelId: " + channelId);

        Call<HttpResult<Object>> call = api.bind(appId, channelId, userId);
        // enqueue returns at once and the callback runs later, so bind finishes before the server
        // has answered.
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // Success needs both an HTTP 2xx status and errorCode 20000 in the body; anything
                // else is treated as a failure and retried.
                if (!response.isSuccessful() || response.body().error.errorCode != 20000) {
                    Log.e(LOG_TAG, "bind failed. " + response.body());
                    if (retryCount < RETRY_MAX_TIMES) {
                        // Each retry is a fresh bind call, so it reads the stored channel id
                        // again.
                        bind(appId, userId, retryCount + 1);
                    }
                } else {
                    Log.i(LOG_TAG, "bind success. " + response.body());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                Log.e(LOG_TAG, "bind failed. " + t);
                if (retryCount < RETRY_MAX_TIMES) {
                    bind(appId, userId, retryCount + 1);
                }
            }
        });
    }

    public static void register(String appId) {
        register(appId, 0);
    }

    public static void register(final String appId, final int retryCount) {
        // The device id is generated once and cached, so later registrations send the same id.
        String deviceId = SharedPresUtils.getString(SP_KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceId(mContext);
            SharedPresUtils.put(SP_KEY_DEVICE_ID, deviceId);
        }
        Log.i(LOG_TAG, "register deviceId: " + deviceId + ", appid: " + appId);

        Call<HttpResult<RegisterInfo>> call = api.register(appId, deviceId, deviceType);
        call.enqueue(new Callback<HttpResult<RegisterInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<RegisterInfo>> call, Response<HttpResult<RegisterInfo>> response) {
                if (!response.isSuccessful() || response.body().error.errorCode != 20000) {
                    Log.e(LOG_TAG, "register failed. " + response.body());
                    if (retryCount < RETRY_MAX_TIMES) {
                        register(appId, retryCount + 1);
                    }
                } else {
                    Log.i(LOG_TAG, "register success. " + response.body());
                    // Saved before binding because bind reads the channel id from preferences, and
                    // getAccountServer reads the email and password.
                    SharedPresUtils.put(SP_KEY_EMAIL, response.body().data.email);
                    SharedPresUtils.put(SP_KEY_PASSWORD, response.body().data.password);
                    SharedPresUtils.put(SP_KEY_CHANNEL_ID, response.body().data.channelId);

                    // A user remembered by an earlier bind is bound again to the new channel,
                    // starting with a retry count of zero.
                    String bindUserId = SharedPresUtils.getString(SP_KEY_BIND_USER);
                    if (!TextUtils.isEmpty(bindUserId)) {
                        bind(appId, bindUserId);
                    }
                    // Called only after the credentials and channel id have been saved.
                    MailService.actionReset(mContext, null);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<RegisterInfo>> call, Throwable t) {
                Log.e(LOG_TAG, "register failed. " + t);
                if (retryCount < RETRY_MAX_TIMES) {
                    register(appId, retryCount + 1);
                }
            }
        });
    }

    /**
     * The user is forgotten first, so a later successful register does not bind it again.
     */
    public static void unbind(String appId, String userId) {
        SharedPresUtils.remove(SP_KEY_BIND_USER);
        unbind(appId, userId, 0);
    }

    public static void unbind(final String appId, final String userId, final int retryCount) {
        String channelId = SharedPresUtils.getString(SP_KEY_CHANNEL_ID);
        // Like bind, this gives up without a retry when no channel id has been stored.
        if (TextUtils.isEmpty(channelId)) {
            Log.e(LOG_TAG, "appid: " + appId + ", userid: " + userId,
                    new RuntimeException("unbind channelId is null."));
            return;
        }
        Log.i(LOG_TAG, "unbind appid: " + appId + ", userid: " + userId + ", channelId: " + channelId);

        Call<HttpResult<Object>> call = api.unbind(appId, userId, channelId);
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                // Only the HTTP status is checked here; unlike bind and register, errorCode in the
                // body is not examined.
                if (!response.isSuccessful()) {
                    Log.e(LOG_TAG, "unbind failed. " + response.body());
                    if (retryCount < RETRY_MAX_TIMES) {
                        unbind(appId, userId, retryCount + 1);
                    }
                } else {
                    Log.i(LOG_TAG, "unbind success. " + response.body());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                Log.e(LOG_TAG, "unbind failed. ", t);
                if (retryCount < RETRY_MAX_TIMES) {
                    unbind(appId, userId, retryCount + 1);
                }
            }
        });
    }

    public static void unRegister(String appId) {
    }

    /**
     * Depends on init having set mContext; setPackage keeps the broadcast inside this app's own
     * package.
     */
    public static void onMessageReceived(String subject, String content) {
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(EXTRA_MESSAGE_SUBJECT, subject);
        intent.putExtra(EXTRA_MESSAGE_CONTENT, content);
        mContext.sendBroadcast(intent);
    }
}
