/*
 * Drives login, registration, password recovery and WeChat binding through their screens against
 * the test server. Private helpers type into fields, click by id and wait, and pick up the next
 * started screen from the activity's shadow without opening it. verifyBySms runs the SMS screen
 * end to end with the code the test server sent, then returns that screen's result to its opener
 * by hand. Each test checks the toasts and navigation as well as the server's store: users,
 * passwords, openids and the session map from the stored ticket to a user. clearMemory is used to
 * show what survives in stored preferences.
 */
package com.seldevo.cnb.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.widget.EditText;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.view.comn.activity.VerifyMobileActivity;
import com.seldevo.cnb.view.mine.activity.SetProtocolActivity;
import com.seldevo.cnb.view.comn.nav.VerifyMobileIntents;
import com.seldevo.cnb.view.login.activity.LoginActivity;
import com.seldevo.cnb.view.login.activity.MobileActivity;
import com.seldevo.cnb.view.login.activity.PasswordActivity;
import com.seldevo.cnb.view.login.contract.LoginIntents;
import com.seldevo.cnb.view.login.contract.MobileIntents;
import com.seldevo.cnb.view.main.activity.MainActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * Login, registration, password recovery and WeChat login, from the login screen that the start
 * opens.
 */
public class LoginTest extends ServerTestCase {

    private static Activity openLogin() throws Exception {
        // Opens the login screen through its restart intent rather than a plain class intent.
        return open(LoginIntents.createRestartIntent(RuntimeEnvironment.getApplication()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the view itself, not a clickable ancestor, then idles so the click's work and any
     * request it sends can finish.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    private static void waitForToast(final String text) throws Exception {
        // Compares only with the latest toast, so an earlier toast with the same text no longer
        // counts once a newer one is shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the activity starts and returns its intent, without opening it. */
    private static Intent started(final Activity from) throws Exception {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        final Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the start it returns, so each start is seen once; the
        // later null checks rely on this.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static void assertOpensMain(Activity from) throws Exception {
        assertEquals(MainActivity.class.getName(), started(from).getComponent().getClassName());
    }

    private static Store.User user(String mobile) {
        // Scans all users under the store's lock; null means no account has this mobile.
        synchronized (server.store()) {
            for (Store.User u : server.store().users.values()) {
                if (mobile.equals(u.userMobile)) {
                    return u;
                }
            }
            return null;
        }
    }

    /**
     * On the SMS screen that `from` started for a result: asks for a code, types the one the SMS
     * gateway got, and hands the screen's result back to `from`.
     */
    private static void verifyBySms(Activity from, String mobile) throws Exception {
        // The request intent is taken here and reused when the result is delivered, so the opener
        // receives the result for its own request.
        Intent request = started(from);
        Activity verify = open(request);
        assertTrue(verify instanceof VerifyMobileActivity);
        tapText(verify, "获取验证码");
        waitForToast("验证码已发送");
        // The test server keeps the code it sent, so the right code is typed without reading any
        // message.
        type(verify, R.id.edit_code, server.smsCode(mobile));
        tap(verify, R.id.btn_next);
        // The verify screen finishes on success, and its result is read only after that.
        waitFor(verify::isFinishing);
        // Results are not routed between activities here, so the verify screen's result code and
        // data go to the opener by hand.
        shadowOf(from).receiveResult(request, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
    }

    /** On the password screen: types the password twice and submits. */
    private static void setPassword(Activity password, String value) {
        type(password, R.id.edit_password1, value);
        type(password, R.id.edit_password2, value);
        tap(password, R.id.btn_next);
    }

    @Test
    public void passwordLoginStoresSessionAndRemembersMobile() throws Exception {
        Activity login = openLogin();
        type(login, R.id.edit_mobile, "13800000001");
        type(login, R.id.edit_password, "123456");
        tap(login, R.id.btn_login);

        assertOpensMain(login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // The session map is keyed by the ticket the app stored, and that entry must point at
            // this user's id.
            assertEquals(user("13800000001").userUniq, server.store().sessions.get(SessionStore.getTicket()));
        }
        assertEquals("13800000001", SessionStore.getUserInfo().userMobile);
        // The mobile is saved under loginUser, and after memory is cleared a new login screen
        // shows it prefilled.
        assertEquals("13800000001", SpUtil.getString("loginUser"));

        clearMemory();
        assertEquals("13800000001", ((EditText) openLogin().findViewById(R.id.edit_mobile)).getText().toString());
    }

    @Test
    public void loginChecksMobileAndPassword() throws Exception {
        Activity login = openLogin();
        // The checks run in order and stop at the first failure: empty mobile, then a malformed
        // mobile (seven digits here), then an empty password.
        tap(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_mobile, "1380000");
        tap(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_mobile, "13800000001");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A well-formed but wrong password reaches the server, and the refusal leaves no screen
        // started and no ticket stored.
        type(login, R.id.edit_password, "654321");
        tap(login, R.id.btn_login);
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SessionStore.getTicket());
    }

    @Test
    public void unregisteredMobileIsOfferedRegistration() throws Exception {
        Activity login = openLogin();
        // This mobile has no account, so the login offers registration in a dialog instead of
        // logging in.
        type(login, R.id.edit_mobile, "13900000009");
        type(login, R.id.edit_password, "123456");
        tap(login, R.id.btn_login);

        waitForText(login, "您还没有注册，现在去注册吗？");
        tapText(login, "注册");
        Activity mobile = next(login);
        assertTrue(mobile instanceof MobileActivity);
        assertNotNull(findText(mobile, "注册"));
    }

    @Test
    public void mobileWithoutPasswordVerifiesBySmsThenSetsOne() throws Exception {
        Activity login = openLogin();
        // This seed account has no password, so the login asks to set one rather than checking the
        // typed one.
        type(login, R.id.edit_mobile, "13800000005");
        type(login, R.id.edit_password, "123456");
        tap(login, R.id.btn_login);
        waitForText(login, "您还未设置过密码，现在去设置吗？");
        tapText(login, "设置密码");

        verifyBySms(login, "13800000005");
        Activity password = next(login);
        assertNotNull(findText(password, "设置新密码"));
        setPassword(password, "abc123");

        assertOpensMain(password);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored on the account, and the mobile is remembered as after a
        // normal login.
        assertEquals("abc123", user("13800000005").password);
        assertEquals("13800000005", SpUtil.getString("loginUser"));
    }

    @Test
    public void registerWithSmsCodeAndPassword() throws Exception {
        Activity login = openLogin();
        tapText(login, "注册账号");
        Activity mobile = next(login);
        type(mobile, R.id.edit_mobile, "13900000009");
        View next = mobile.findViewById(R.id.btn_next);
        // Next stays disabled until the protocol group is ticked.
        assertFalse(next.isClickable());
        tap(mobile, R.id.group_protocol);
        assertTrue(next.isClickable());
        tap(mobile, R.id.btn_next);

        verifyBySms(mobile, "13900000009");
        Activity password = next(mobile);
        assertTrue(password instanceof PasswordActivity);
        assertNotNull(findText(password, "设置密码"));
        setPassword(password, "abc123");

        assertOpensMain(password);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Store.User registered = user("13900000009");
        assertEquals("abc123", registered.password);
        // Registration also logs in: the stored ticket maps to the new user.
        synchronized (server.store()) {
            assertEquals(registered.userUniq, server.store().sessions.get(SessionStore.getTicket()));
        }
    }

    @Test
    public void recoverPasswordWithSmsCode() throws Exception {
        Activity login = openLogin();
        tapText(login, "忘记密码");
        Activity mobile = next(login);
        assertNotNull(findText(mobile, "找回密码"));
        // This variant of the mobile screen shows no agreement link.
        assertNull(findText(mobile, "《用户协议》"));
        type(mobile, R.id.edit_mobile, "13800000001");
        tap(mobile, R.id.btn_next);

        verifyBySms(mobile, "13800000001");
        Activity password = next(mobile);
        setPassword(password, "newpass1");

        assertOpensMain(password);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", user("13800000001").password);
        // Recovery logs in as well, and the session holds this account.
        assertEquals("13800000001", SessionStore.getUserInfo().userMobile);
    }

    /** The mobile screen refuses a malformed mobile and an account state that its type does not allow. */
    @Test
    public void mobileScreenChecksMobileAndAccountState() throws Exception {
        // Opened with type 0, the screen rejects a malformed mobile and then a mobile that already
        // has an account.
        Activity register = open(MobileIntents.createMobileIntent(RuntimeEnvironment.getApplication(), 0));
        tap(register, R.id.group_protocol);
        // A ten-digit number starting with 2 fails the format check before any request is sent.
        type(register, R.id.edit_mobile, "2380000000");
        tap(register, R.id.btn_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_mobile, "13800000001");
        tap(register, R.id.btn_next);
        waitForToast("该手机号已注册，请直接登录");

        // With type 1, a mobile that has no account is refused.
        Activity recover = open(MobileIntents.createMobileIntent(RuntimeEnvironment.getApplication(), 1));
        type(recover, R.id.edit_mobile, "13900000009");
        tap(recover, R.id.btn_next);
        waitForToast("该手机号还没有注册");

        // With type 2, a mobile that already has an account is refused.
        Activity bind = open(MobileIntents.createMobileIntent(RuntimeEnvironment.getApplication(), 2));
        tap(bind, R.id.group_protocol);
        type(bind, R.id.edit_mobile, "13800000002");
        tap(bind, R.id.btn_next);
        waitForToast("该手机号已注册，请换一个手机号绑定");

        // None of the refusals starts another screen.
        for (Activity screen : new Activity[]{register, recover, bind}) {
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /** The SMS code is checked for form, then by the server; the new password for form and repeat. */
    @Test
    public void codeAndPasswordRules() throws Exception {
        // The verify screen is opened directly for a mobile with no account, with 0 and null as
        // its other arguments.
        Activity verify = open(VerifyMobileIntents.verifyMobileIntent(RuntimeEnvironment.getApplication(), "13900000009", 0, null));
        tapText(verify, "获取验证码");
        waitForToast("验证码已发送");
        // A code containing a letter fails the local form check, so no request is sent.
        type(verify, R.id.edit_code, "12a");
        tap(verify, R.id.btn_next);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Picks a well-formed code that surely differs from the real one: 4321 if the real code is
        // 1234, otherwise 1234.
        String wrong = server.smsCode("13900000009").equals("1234") ? "4321" : "1234";
        type(verify, R.id.edit_code, wrong);
        tap(verify, R.id.btn_next);
        waitForToast("验证码错误");
        assertFalse(verify.isFinishing());
        // A refused code creates no account.
        assertNull(user("13900000009"));

        Activity register = openLogin();
        tapText(register, "注册账号");
        Activity mobile = next(register);
        tap(mobile, R.id.group_protocol);
        type(mobile, R.id.edit_mobile, "13900000009");
        tap(mobile, R.id.btn_next);
        verifyBySms(mobile, "13900000009");
        Activity password = next(mobile);
        // Five characters is below the six-character minimum.
        setPassword(password, "12345");
        assertEquals("密码应为6-16位字母、数字或符号", ShadowToast.getTextOfLatestToast());
        type(password, R.id.edit_password1, "abc123");
        // A repeat that differs by one character is refused.
        type(password, R.id.edit_password2, "abc124");
        tap(password, R.id.btn_next);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(password).getNextStartedActivity());
        // The account exists after SMS verification but still has no password.
        assertNull(user("13900000009").password);
    }

    @Test
    public void weChatLoginWithoutWeChatShowsNotInstalled() throws Exception {
        Activity login = openLogin();
        tap(login, R.id.group_wechat);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The WeChat entry screen hands the authorization code to the running login screen: an unbound
     * WeChat binds a new mobile (SMS code, then the password can be skipped); later the same WeChat
     * logs straight in.
     */
    @Test
    public void weChatCodeBindsMobileThenLogsIn() throws Exception {
        // Built through a controller so that the same login instance can receive new intents
        // carrying the WeChat result.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                LoginIntents.createRestartIntent(RuntimeEnvironment.getApplication())).setup();
        Activity login = controller.get();
        // A result of -2 with no code starts nothing.
        controller.newIntent(LoginIntents.createWechatResultIntent(login, -2, null));
        idle(500);
        assertNull(shadowOf(login).getNextStartedActivity());

        // A result of 0 with a code that no account knows opens the mobile screen for binding.
        controller.newIntent(LoginIntents.createWechatResultIntent(login, 0, "code42"));
        Activity mobile = next(login);
        assertNotNull(findText(mobile, "绑定手机号"));
        tap(mobile, R.id.group_protocol);
        type(mobile, R.id.edit_mobile, "13900000009");
        tap(mobile, R.id.btn_next);
        verifyBySms(mobile, "13900000009");
        Activity password = next(mobile);
        waitForText(password, "设置密码后，也可以用手机号和密码登录");
        // For a mobile bound through WeChat, the password step can be skipped.
        tapText(password, "跳过");

        assertOpensMain(password);
        // The openid that the test server derived from the code is stored on the new account.
        assertEquals("wx_code42", user("13900000009").openid);
        assertEquals("13900000009", SessionStore.getUserInfo().userMobile);

        // After memory is cleared, the same code finds the bound account and goes straight to
        // main.
        clearMemory();
        controller.newIntent(LoginIntents.createWechatResultIntent(login, 0, "code42"));
        assertOpensMain(login);
        synchronized (server.store()) {
            assertEquals(user("13900000009").userUniq, server.store().sessions.get(SessionStore.getTicket()));
        }
    }

    @Test
    public void registrationScreenShowsTerms() throws Exception {
        Activity login = openLogin();
        tapText(login, "注册账号");
        Activity mobile = next(login);
        tapText(mobile, "《用户协议》");

        // The agreement comes from the server's terms page; agreeing ticks the protocol.
        Intent open = shadowOf(mobile).getNextStartedActivityForResult().intent;
        Activity terms = open(open);
        assertTrue(terms instanceof SetProtocolActivity);
        TextView content = (TextView) terms.findViewById(R.id.text_content);
        // The content arrives after the screen opens, so the test waits for it.
        waitFor(() -> content.getText().toString().contains("注册即表示您同意遵守本协议"));
        tap(terms, R.id.btn_agree);
        assertTrue(terms.isFinishing());
        shadowOf(mobile).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(mobile.findViewById(R.id.group_protocol).isSelected());
    }
}
