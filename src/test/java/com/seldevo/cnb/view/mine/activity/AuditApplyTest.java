/*
 * Drives a whole advisor application through the app's screens and then checks what the test
 * server stored. Each step screen is opened from the form with child and handed back with done, so
 * the form has the step's result before the next tap. The store is always read under its lock, as
 * every store access in these tests is. The other two tests check that a new form's unsubmitted
 * draft survives leaving the form, for that user only, and that the answerer form hides the
 * advisor-only parts.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.mine.audit.MineAuditFormContract;

import org.junit.Test;

import server.Store;

/**
 * Applying to become an advisor: the notice, the form's ten parts and the submit.
 */
public class AuditApplyTest extends AuditScreens {

    @Test
    public void advisorApplicationFilledStepByStepAndSubmitted() throws Exception {
        String front = picture("front.png"), back = picture("back.png"), photo = picture("photo.png");
        Activity entry = entry("13800000001");
        touch(entry, "申请成为顾问");
        Activity notice = child(entry);
        // The notice's next button stays unclickable until the check box is ticked.
        assertFalse(notice.findViewById(R.id.btn_next).isClickable());
        tap(notice, R.id.view_check);
        tap(notice, R.id.btn_next);
        // done hands the notice's result back to the entry, and child then opens the form that the
        // entry starts for a result.
        Activity form = child(done(notice));
        // A new form can't be submitted before its parts are filled.
        assertFalse(submitView(form).isClickable());

        // identity: the front picked in the image selector, the back handed back as its result
        tap(form, R.id.view_identity);
        Activity identity = child(form);
        tap(identity, R.id.img_identity);
        // select taps the file in the selector grid and hands the selector back itself, so no done
        // follows.
        select(child(identity), front);
        tap(identity, R.id.img_identity_b);
        // picked finishes the second selector with RESULT_OK and the path list, as the system
        // would.
        picked(child(identity), back);
        type(identity, R.id.edit_name, "刘洋");
        type(identity, R.id.edit_identity_no, "110101199003070011");
        submit(identity);
        done(identity);
        // The form's identity row reads "已上传" once the step's result has come back.
        assertEquals("已上传", text(form, R.id.text_identity));

        // account
        tap(form, R.id.view_account);
        Activity account = child(form);
        type(account, R.id.edit_user, "刘洋");
        type(account, R.id.edit_bank, "工商银行");
        type(account, R.id.edit_card_no, "6222000000000001");
        // With name, bank and card filled, the account step still can't be submitted; it can only
        // after the WeChat number below.
        assertFalse(submitView(account).isClickable());
        type(account, R.id.edit_wechat_no, "liuyang");
        submit(account);
        done(account);

        // contact: city picker, then the place
        tap(form, R.id.view_contact);
        Activity contact = child(form);
        tap(contact, R.id.edit_city);
        Activity provinces = child(contact);
        touch(provinces, "广东省");
        Activity cities = child(provinces);
        touch(cities, "深圳市");
        // The city list returns to the province list and that one returns to the contact step,
        // hence the two nested done calls.
        done(done(cities));
        type(contact, R.id.edit_place, "南山区");
        submit(contact);
        done(contact);

        // profession: a row with dates from the picker
        tap(form, R.id.view_profession);
        Activity profession = child(form);
        tap(profession, R.id.edit_start);
        // pickMonth takes a one-based month, so (2015, 3) is stored as "2015-03"; no end date is
        // picked, and the stored end date reads "至今".
        pickMonth(2015, 3);
        type(profession, R.id.edit_company, "某会计师事务所");
        type(profession, R.id.edit_job, "审计经理");
        submit(profession);
        done(profession);

        // education
        tap(form, R.id.view_education);
        Activity education = child(form);
        tap(education, R.id.edit_date);
        pickMonth(2012, 7);
        type(education, R.id.edit_college, "复旦大学");
        type(education, R.id.edit_record, "本科");
        submit(education);
        done(education);

        // credential: name and a picture
        tap(form, R.id.view_credential);
        Activity credential = child(form);
        type(credential, R.id.edit_credential, "注册会计师");
        // The last cell of the credential grid opens the image selector.
        tapLastCell(credential);
        picked(child(credential), photo);
        submit(credential);
        done(credential);

        // field
        tap(form, R.id.view_field);
        Activity field = child(form);
        touch(field, "税务管理");
        submit(field);
        done(field);

        // topics: price from the sheet, time from the sheet
        tap(form, R.id.view_topic);
        Activity topic = child(form);
        type(topic, R.id.edit_title, "税务筹划");
        type(topic, R.id.edit_info, "企业税务筹划要点");
        tap(topic, R.id.edit_price);
        // The preset "299.00元" is stored as 29900 in topicMoney, one hundred times the shown
        // amount.
        touch(topic, "299.00元");
        tap(topic, R.id.edit_time);
        touch(topic, "约2小时");
        submit(topic);
        done(topic);

        // summary and manifesto
        tap(form, R.id.view_summary);
        Activity summary = child(form);
        // The summary and manifesto steps both use the edit_simple field id, each on its own
        // screen.
        type(summary, R.id.edit_simple, "十年审计经验");
        submit(summary);
        done(summary);
        tap(form, R.id.view_proclaim);
        Activity proclaim = child(form);
        type(proclaim, R.id.edit_simple, "把账算清楚");
        submit(proclaim);
        done(proclaim);

        // photo and portrait
        tap(form, R.id.img_photo);
        picked(child(form), photo);
        tap(form, R.id.img_portrait);
        picked(child(form), front);

        // The form's own submit brings up a confirmation; "提交" there sends the application, and
        // done hands the form's result back to the entry, which then shows the in-review text.
        submit(form);
        touch(form, "提交");
        done(form);
        waitForText(entry, "顾问认证审核中");
        synchronized (server.store()) {
            Store.User u = server.store().users.get("U001");
            assertEquals("A", u.advisor);
            assertEquals("刘洋", u.realName);
            // carCode holds the identity number typed in the identity step.
            assertEquals("110101199003070011", u.carCode);
            assertEquals("liuyang", u.payWeixin);
            // The contact address joins the picked city and the typed place with one space.
            assertEquals("深圳市 南山区", u.contactAddr);
            assertEquals("税务管理", u.specialty);
            assertEquals("十年审计经验", u.profile);
            assertEquals("把账算清楚", u.manifesto);
            assertEquals("2015-03", u.jobs.get(0).beginDate);
            assertEquals("至今", u.jobs.get(0).endDate);
            assertEquals("复旦大学", u.edus.get(0).institution);
            assertEquals(2, u.creds.size());
            assertEquals(29900, u.topics.get(0).topicMoney);
            assertEquals("约2小时", u.topics.get(0).topicTime);
            // Every uploaded picture is stored as a path under "image/".
            assertTrue(u.photoLink.startsWith("image/"));
            assertTrue(u.userImage.startsWith("image/"));
            assertTrue(u.cardImage.startsWith("image/"));
            assertTrue(u.bankImage.startsWith("image/"));
        }
    }

    @Test
    public void leavingANewFormKeepsItsDraftForThatUser() throws Exception {
        // formAfterNotice goes through the entry's button and the ticked notice, like the start of
        // the first test.
        Activity form = formAfterNotice(entry("13800000001"), "申请成为顾问");
        tap(form, R.id.view_field);
        Activity field = child(form);
        touch(field, "成本管理");
        submit(field);
        done(field);
        // The appbar's left item asks whether to keep the draft; "保存" keeps it and closes the
        // form.
        tap(form, R.id.appbar_left);
        touch(form, "保存");
        assertTrue(form.isFinishing());

        // Reopening the entry for the same user and going through the notice again shows the field
        // step as filled.
        form = formAfterNotice(open(new Intent(form, MineAuditActivity.class)), "申请成为顾问");
        assertEquals("已填", text(form, R.id.text_field));

        // another user's new form starts empty
        loginAs("13800000003", "123456");
        // After logging in as another seed user, a new form opened straight from
        // MineAuditFormContract shows the field step as not filled.
        form = open(MineAuditFormContract.newIntent(form, "A", null));
        assertEquals("未填", text(form, R.id.text_field));
    }

    @Test
    public void answererApplicationLeavesOutTheAdvisorParts() throws Exception {
        Activity entry = entry("13800000002");
        // This account already has a stored application, so its form opens with the parts filled.
        Activity form = formAfterNotice(entry, "申请成为答人");
        waitForText(form, "答人资料");
        for (int id : new int[]{R.id.view_contact, R.id.view_topic, R.id.view_summary, R.id.view_proclaim, R.id.img_portrait}) {
            assertFalse(form.findViewById(id).isShown());
        }
        // the stored application fills the rest, its photo too; a new photo replaces it
        assertEquals("已上传", text(form, R.id.text_identity));
        // Submit is clickable at once because every shown part is already filled.
        assertTrue(submitView(form).isClickable());
        tap(form, R.id.img_photo);
        picked(child(form), picture("photo.png"));
        submit(form);
        touch(form, "提交");
        done(form);
        waitForText(entry, "答人认证审核中");
        synchronized (server.store()) {
            Store.User u = server.store().users.get("U002");
            assertEquals("A", u.answer);
            assertEquals("Y", u.advisor);
            // The link must differ from the seed's "image/seed-photo", so the new picture was
            // uploaded; the link is the failure message.
            assertTrue(u.photoLink, u.photoLink.startsWith("image/") && !u.photoLink.equals("image/seed-photo"));
        }
    }
}
