/*
 * Exercises the form's step screens, both on seed account U002's stored application and on new
 * forms of account U001. Each test reaches a step through the form with child and closes it with
 * done, then checks the rows, pictures or topics that the server store holds afterwards. One test
 * shows that steps still open and submit when memory is cleared between the tap and the opening;
 * another checks the messages and locked submit of each step on bad input. Row indexes rely on
 * stored rows coming first and added ones after them.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.mine.audit.MineAuditFormContract;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The form's steps on a stored application: rows added and deleted, pictures changed, and the
 * checks each step makes.
 */
public class AuditStepsTest extends AuditScreens {

    @Test
    public void refusedAdvisorChangesStoredRowsAndSubmitsAgain() throws Exception {
        // The status is set before logging in, so the entry offers the button tapped below.
        server.setAuditStatus("U002", "A", "X");
        Activity entry = entry("13800000002");
        touch(entry, "顾问认证未通过，重新申请");
        Activity form = child(entry);
        // The form opens filled from the stored application.
        assertEquals("已上传", text(form, R.id.text_identity));
        assertEquals("已填", text(form, R.id.text_profession));

        // profession: the stored row deleted, a new one added
        tap(form, R.id.view_profession);
        Activity profession = child(form);
        tap(profession, R.id.group_add);
        // The stored application has one job, so the added row is at index 1, and the stored one
        // at 0 is the one deleted below.
        View added = row(profession, R.id.group_profession, 1);
        tap(added.findViewById(R.id.edit_start));
        // The added row's start month becomes "2018-05" in the store.
        pickMonth(2018, 5);
        ((EditText) added.findViewById(R.id.edit_company)).setText("某证券公司");
        ((EditText) added.findViewById(R.id.edit_job)).setText("投资总监");
        // Deleting row 0 after filling row 1 leaves only the new job, so the store ends with one
        // job, at "某证券公司".
        deleteRow(profession, R.id.group_profession);
        submit(profession);
        done(profession);

        // education: the same on its own screen
        tap(form, R.id.view_education);
        Activity education = child(form);
        tap(education, R.id.group_add);
        // Same layout as profession: one stored education row at 0, the added one at 1.
        added = row(education, R.id.group_education, 1);
        tap(added.findViewById(R.id.edit_date));
        pickMonth(2010, 6);
        ((EditText) added.findViewById(R.id.edit_college)).setText("清华大学");
        ((EditText) added.findViewById(R.id.edit_record)).setText("博士");
        deleteRow(education, R.id.group_education);
        submit(education);
        done(education);

        // credential: two pictures, the first changed, the second deleted
        tap(form, R.id.view_credential);
        Activity credential = child(form);
        tapLastCell(credential);
        // Two pictures picked at once come back in one result list.
        picked(child(credential), picture("a.png"), picture("b.png"));
        RecyclerView grid = (RecyclerView) credential.findViewById(R.id.recycler_view);
        idle(100);
        // A long press on a cell opens the picture menu; "更换图片" replaces that cell's picture with
        // the next pick.
        grid.getChildAt(0).performLongClick();
        touch(credential, "更换图片");
        picked(child(credential), picture("c.png"));
        idle(100);
        // The second cell is deleted through the same menu, and the grid is then expected to hold
        // two cells.
        grid.getChildAt(1).performLongClick();
        touch(credential, "删除图片");
        idle(100);
        assertEquals(2, grid.getAdapter().getItemCount());
        submit(credential);
        done(credential);

        // topics: the first stored one deleted, one added at a typed price
        tap(form, R.id.view_topic);
        Activity topic = child(form);
        tap(topic, R.id.group_add);
        // Two stored topics take rows 0 and 1, so the added topic is row 2; after row 0 is deleted
        // the store keeps "T002" first and the new one second.
        added = row(topic, R.id.group_topic, 2);
        ((EditText) added.findViewById(R.id.edit_title)).setText("并购咨询");
        ((EditText) added.findViewById(R.id.edit_info)).setText("并购流程与估值");
        tap(added.findViewById(R.id.edit_price));
        // "其它金额" opens a dialog for a typed amount instead of a preset price.
        touch(topic, "其它金额");
        AlertDialog price = ShadowAlertDialog.getLatestAlertDialog();
        EditText money = (EditText) price.findViewById(R.id.edit_money);
        money.setText("0");
        // An amount of 0 keeps the dialog's confirm button disabled.
        assertFalse(price.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        money.setText("350");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        // 350 shows as "350.00元" and is stored as 35000, one hundred times the amount.
        assertEquals("350.00元", ((EditText) added.findViewById(R.id.edit_price)).getText().toString());
        tap(added.findViewById(R.id.edit_time));
        touch(topic, "约1小时");
        deleteRow(topic, R.id.group_topic);
        submit(topic);
        done(topic);

        // the stored application has no photo nor portrait yet
        tap(form, R.id.img_photo);
        picked(child(form), picture("photo.png"));
        tap(form, R.id.img_portrait);
        picked(child(form), picture("portrait.png"));
        // sent meanwhile from elsewhere: user.apply.do answers 100203, which counts as applied
        server.setAuditStatus("U002", "A", "A");
        submit(form);
        touch(form, "提交");
        done(form);
        waitForText(entry, "顾问认证审核中");
        synchronized (server.store()) {
            Store.User u = server.store().users.get("U002");
            assertEquals(1, u.jobs.size());
            assertEquals("某证券公司", u.jobs.get(0).company);
            assertEquals("2018-05", u.jobs.get(0).beginDate);
            assertEquals(1, u.edus.size());
            assertEquals("清华大学", u.edus.get(0).institution);
            assertEquals(2, u.creds.size());
            // The second credential record carries an uploaded picture path.
            assertTrue(u.creds.get(1).relaImage.startsWith("image/"));
            assertEquals(2, u.topics.size());
            assertEquals("T002", u.topics.get(0).topicUniq);
            assertEquals(35000, u.topics.get(1).topicMoney);
        }
    }

    @Test
    public void storedCredentialPicturesKeepTheirRecords() throws Exception {
        loginAs("13800000001", "123456");
        Activity form = open(MineAuditFormContract.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "A", null));
        tap(form, R.id.view_credential);
        Activity credential = child(form);
        type(credential, R.id.edit_credential, "注册会计师");
        tapLastCell(credential);
        // Two pictures on a new form's credential step make its first stored records.
        picked(child(credential), picture("a.png"), picture("b.png"));
        submit(credential);
        done(credential);

        // again: the first stored picture changed, the second one kept as it is
        tap(form, R.id.view_credential);
        credential = child(form);
        // On reopening, the step shows the pictures already stored, and the first one is changed.
        idle(100);
        ((RecyclerView) credential.findViewById(R.id.recycler_view)).getChildAt(0).performLongClick();
        touch(credential, "更换图片");
        picked(child(credential), picture("c.png"));
        submit(credential);
        done(credential);
        synchronized (server.store()) {
            List<Store.Cred> creds = server.store().users.get("U001").creds;
            // Three records are expected after the change, with the second and third both holding
            // uploaded paths.
            assertEquals(3, creds.size());
            assertTrue(creds.get(1).relaImage.startsWith("image/") && creds.get(2).relaImage.startsWith("image/"));
        }
    }

    /** Each step as the app reopens it after a restart of its process, when the form's draft is gone. */
    @Test
    public void stepsReopenedAfterARestartStartANewDraft() throws Exception {
        server.setAuditStatus("U002", "A", "X");
        Activity entry = entry("13800000002");
        touch(entry, "顾问认证未通过，重新申请");
        Activity form = child(entry);
        // For these steps only the opening is checked: child waits for the step started for a
        // result.
        for (int id : new int[]{R.id.view_identity, R.id.view_contact, R.id.view_field}) {
            tap(form, id);
            // clearMemory runs between the tap and the opening, so the step starts while the
            // form's draft is gone.
            clearMemory();
            child(form);
        }
        // the stored rows come from the server and the form's topics
        for (int id : new int[]{R.id.view_profession, R.id.view_education, R.id.view_credential, R.id.view_topic}) {
            tap(form, id);
            clearMemory();
            Activity step = child(form);
            // a stored step's submit waits for an edit: its first field typed again
            EditText first = find(step.getWindow().getDecorView(), EditText.class);
            // Setting the same text counts as an edit and unlocks submit; without it the assert in
            // submit fails.
            first.setText(first.getText().toString());
            submit(step);
            // Only the finishing is awaited; the result is not handed back to the form.
            waitFor(step::isFinishing);
        }
        tap(form, R.id.view_account);
        clearMemory();
        Activity account = child(form);
        type(account, R.id.edit_user, "张明远");
        type(account, R.id.edit_bank, "招商银行");
        type(account, R.id.edit_card_no, "6225000000000002");
        type(account, R.id.edit_wechat_no, "zhangmy");
        submit(account);
        // The account step finishes right after submit, with no wait, once all four fields are
        // valid.
        assertTrue(account.isFinishing());
    }

    @Test
    public void stepsRefuseMalformedOrMissingInput() throws Exception {
        loginAs("13800000001", "123456");
        Activity form = open(MineAuditFormContract.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "A", null));
        tap(form, R.id.view_identity);
        Activity identity = child(form);
        // A one-character name, so the name check fails below.
        type(identity, R.id.edit_name, "刘");
        // This number differs from the one accepted in the apply test only in its last digit.
        type(identity, R.id.edit_identity_no, "110101199003070012");
        tap(identity, R.id.img_identity);
        picked(child(identity), picture("front.png"));
        // With only the front picture the step stays locked; the back picture unlocks it.
        assertFalse(submitView(identity).isClickable());
        tap(identity, R.id.img_identity_b);
        picked(child(identity), picture("back.png"));
        submit(identity);
        // The name is checked before the identity number: the number's message appears only after
        // the name is fixed.
        assertEquals("请输入有效的姓名", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.edit_name, "刘洋");
        submit(identity);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the step open.
        assertFalse(identity.isFinishing());

        tap(form, R.id.view_account);
        Activity account = child(form);
        // A name with a digit is refused; an Alipay number stands in for the WeChat one here.
        type(account, R.id.edit_user, "Li2");
        type(account, R.id.edit_bank, "工商银行");
        type(account, R.id.edit_card_no, "6222000000000001");
        type(account, R.id.edit_alipay_no, "li@example.com");
        submit(account);
        assertEquals("请输入有效的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(account.isFinishing());

        tap(form, R.id.view_contact);
        Activity contact = child(form);
        type(contact, R.id.edit_place, "南山区");
        // A place without a picked city keeps the contact step locked.
        assertFalse(submitView(contact).isClickable());

        tap(form, R.id.view_profession);
        Activity profession = child(form);
        // Deleting the first row leaves the profession step locked.
        deleteRow(profession, R.id.group_profession);
        assertFalse(submitView(profession).isClickable());

        tap(form, R.id.view_field);
        Activity field = child(form);
        touch(field, "财务分析");
        assertTrue(submitView(field).isEnabled());
        // Touching the same field again unselects it and disables submit.
        touch(field, "财务分析");
        assertFalse(submitView(field).isEnabled());
    }
}
