/*
 * Turns a push broadcast into a system notification. onReceive parses the JSON content extra into
 * a NotifyInfo, sets a stored flag chosen by its category, calls one of the show helpers, and then
 * posts the parsed object on the default EventBus. Each helper builds a PendingIntent whose
 * request code is the current notificationId and passes it to showNotification. showNotification
 * posts under that same id and only then advances it, so the request code and the notification id
 * always match. The NotificationManager is fetched on first use and kept in the instance field.
 */
package com.seldevo.cnb.comp.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.seldevo.cnb.CaiNiuBangApp;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.LogUtils;
import com.seldevo.cnb.data.bean.NotifyInfo;
import com.seldevo.cnb.view.answer.contract.AnswerListContract;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SplashActivity;
import com.seldevo.cnb.view.mine.activity.MineAuditActivity;
import com.seldevo.cnb.view.mine.activity.MineContactActivity;
import com.google.gson.Gson;

import net.elvinia.app.library.util.AppStateUtil;
import net.elvinia.app.library.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

import vlor.net.vlorpn.VlorPn;

/**
 * 推送消息接收类
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Static so ids keep counting across receiver instances; each push gets its own id and does
     * not replace the previous notification. The id is also the request code of the notification's
     * PendingIntent, so a later push does not cancel the tap intent of an earlier one.
     */
    private static int notificationId = 1000;
    /**
     * Null until the first notification; showNotification fills it from the context it is given
     * and reuses it afterwards.
     */
    private NotificationManager notificationManager;

    /**
     * Tapping opens SplashActivity through a launcher-style intent, so it behaves like a launch
     * from the home screen. FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same
     * request code before this one is made.
     */
    private void showSplashNotification(Context context, String ticker, String title, String content) {
        Intent fullAppIntent = new Intent(Intent.ACTION_MAIN);
        fullAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        fullAppIntent.setClass(context, SplashActivity.class);
        fullAppIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, notificationId, fullAppIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(context, ticker, title, content, pendingIntent);
    }

    /**
     * Every helper ends here, and the caller's PendingIntent must already use notificationId as
     * its request code, because the id is advanced after posting. Auto-cancel removes the
     * notification once it is tapped, and only the default lights are requested from the builder.
     */
    private void showNotification(Context context, String ticker, String title, String content, PendingIntent pendingIntent) {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CaiNiuBangApp.NOTIFICATION_CHANNEL);
        builder.setContentTitle(title)
                .setTicker(ticker)
                .setSmallIcon(R.mipmap.app_launcher)
                .setAutoCancel(true)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS);

        // Post-increment posts under the current id and keeps the next value for the next push:
        // the first push is shown as 1000 and the second as 1001, so both stay visible.
        notificationManager.notify(notificationId++, builder.build());
    }

    private void showAnswerNotification(Context context, String ticker, String title, String content) {

        Intent intent = AnswerListContract.createIntent(context, 102);
        LogUtils.logDebug("isApplicationBackground: " + AppStateUtil.isApplicationBackground(context));
        // In the background the main task is rebuilt beneath the target screen
        PendingIntent pendingIntent = !AppStateUtil.isApplicationBackground(context) ?
                PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivities(context, notificationId, new Intent[]{
                        Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)),
                        intent
                }, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        showNotification(context, ticker, title, content, pendingIntent);
    }

    private void showContactNotification(Context context, String ticker, String title, String content) {

        Intent intent = new Intent(context, MineContactActivity.class);
        // In the foreground only the target screen opens. In the background, the two-intent array
        // starts MainActivity in a cleared task with the target on top, so Back from the contact
        // screen lands on MainActivity.
        PendingIntent pendingIntent = !AppStateUtil.isApplicationBackground(context) ?
                PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivities(context, notificationId, new Intent[]{
                        Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)),
                        intent
                }, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        showNotification(context, ticker, title, content, pendingIntent);
    }

    private void showAuditNotification(Context context, String ticker, String title, String content) {

        Intent intent = new Intent(context, MineAuditActivity.class);
        PendingIntent pendingIntent = !AppStateUtil.isApplicationBackground(context) ?
                PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivities(context, notificationId, new Intent[]{
                        Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)),
                        intent
                }, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        showNotification(context, ticker, title, content, pendingIntent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Qingfeng-Receiver", "action=" + intent.getAction());
        // The subject is only logged; all displayed text comes from the parsed content extra.
        String subject = intent.getStringExtra(VlorPn.EXTRA_MESSAGE_SUBJECT);
        String msgString = intent.getStringExtra(VlorPn.EXTRA_MESSAGE_CONTENT);
        Log.i("Qingfeng-Receiver", "subject=" + subject + ", content: " + msgString);
        Gson gson = new Gson();
        try {
            // A null or empty content string makes Gson return null, so the category read below
            // throws. The catch then ends the call with nothing shown and nothing posted, and
            // malformed JSON ends the same way.
            NotifyInfo notifyInfo = gson.fromJson(msgString, NotifyInfo.class);

            // The six values 1000101 to 1000106 take the same contact path, and 1000201 and
            // 1000202 take the audit path. Only the first branch uses the message's own title.
            // Every branch uses the content as both ticker and text. A category that matches no
            // branch sets no flag and shows nothing, but still reaches the EventBus post.
            if (notifyInfo.category == 1000001) {
                // Flags are written before the notification is built, so a failure while building
                // leaves the flag set but skips the EventBus post.
                SpUtil.put("mineMsg", true);
                showSplashNotification(context, notifyInfo.content, notifyInfo.title, notifyInfo.content);
            } else if (notifyInfo.category == 1000101) {
                SpUtil.put("advisorMsg", true);
                showContactNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);
            } else if (notifyInfo.category == 1000102) {
                SpUtil.put("advisorMsg", true);
                showContactNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);
            } else if (notifyInfo.category == 1000103) {
                SpUtil.put("advisorMsg", true);
                showContactNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);
            } else if (notifyInfo.category == 1000104) {
                SpUtil.put("advisorMsg", true);
                showContactNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);
            } else if (notifyInfo.category == 1000105) {
                SpUtil.put("advisorMsg", true);
                showContactNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);
            } else if (notifyInfo.category == 1000106) {
                SpUtil.put("advisorMsg", true);
                showContactNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);
            } else if (notifyInfo.category == 1000201) {
                SpUtil.put("mineMsg", true);
                showAuditNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);
            } else if (notifyInfo.category == 1000202) {
                SpUtil.put("mineMsg", true);
                showAuditNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);

            } else if (notifyInfo.category == 1000301) {
                SpUtil.put("answerMsg", true);
                showAnswerNotification(context, notifyInfo.content, "汇智通", notifyInfo.content);

            }
            // Reached by every message that parsed and got through the chain without throwing,
            // whether or not its category matched.
            EventBus.getDefault().post(notifyInfo);
        } catch (Exception ignore) {
        }
    }

}
