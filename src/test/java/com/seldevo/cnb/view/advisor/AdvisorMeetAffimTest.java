/*
 * Tests the screen on which the advisor records that a paid meet took place, reached from the
 * advisor's my-meets list. Its date, mode, city and place fields decide whether submit is
 * clickable, and a submit stores the meet as held. One test arranges an offline meet with a city
 * from the city picker and a typed place. The other shows that a picked date is refused when it
 * falls after now or before the payment, and that the online mode hides the city and needs no
 * place. pickDate drives the date-and-time dialog that the date field opens.
 */
package com.seldevo.cnb.view.advisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetAffimActivity;
import com.seldevo.cnb.view.comn.activity.SelectCityActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The advisor records a paid meet as held, from its row in my meets.
 */
public class AdvisorMeetAffimTest extends AdvisorScreens {

    @Test
    public void advisorArrangesAnOfflineMeetWithCityAndPlace() throws Exception {
        // Status P gives a meet whose payment time is 2024-05-02 09:00:00, which is the earliest
        // moment the screen accepts as a meet date.
        String id = addMeet("P");
        Activity affirm = openAffirm();
        View submit = affirm.findViewById(R.id.btn_next);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday lies after that payment and before now, so it is accepted; the picker's 19:30
        // is what makes the field's text end in " 19:30".
        pickDate(affirm, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        String date = ((EditText) affirm.findViewById(R.id.edit_date)).getText().toString();
        assertTrue(date, date.endsWith(" 19:30"));
        // A date alone leaves submit off, since the offline mode also needs a city and a place.
        assertFalse(submit.isClickable());

        tap(affirm.findViewById(R.id.edit_city));
        Intent city = shadowOf(affirm).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), city.getComponent().getClassName());
        // The city comes back under the extra EXTRA_RESULT, and the shadow passes it to the
        // screen's result handler as the picker would.
        shadowOf(affirm).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT", "北京市海淀区"));
        ((EditText) affirm.findViewById(R.id.edit_place)).setText("中关村咖啡馆");
        assertTrue(submit.isClickable());
        tap(submit);

        waitFor(affirm::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        Store.Meet meet = stored(id);
        // The stored status M, mode O, the field's date text, and the city and place joined by a
        // space must read exactly as this string.
        assertEquals("M O " + date + " 北京市海淀区 中关村咖啡馆",
                meet.status + " " + meet.contactMode + " " + meet.contactTime + " " + meet.contactAddr);
    }

    @Test
    public void meetDateMustFallBetweenPaymentAndNowAndOnlineNeedsNoPlace() throws Exception {
        String id = addMeet("P");
        Activity affirm = openAffirm();
        EditText date = (EditText) affirm.findViewById(R.id.edit_date);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow is after now, so the pick is refused with a toast.
        pickDate(affirm, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals("约见时间应早于当前时间", ShadowToast.getTextOfLatestToast());
        // 1 May 2024 is before the 2 May payment, so this pick is refused too.
        pickDate(affirm, 2024, Calendar.MAY, 1);
        assertEquals("约见时间应晚于付款时间", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the date field empty rather than keeping the rejected date.
        assertEquals("", date.getText().toString());

        // 3 May 2024 lies between the payment and now, so it is kept.
        pickDate(affirm, 2024, Calendar.MAY, 3);
        tap(affirm, "线上沟通");
        assertEquals(View.GONE, affirm.findViewById(R.id.edit_city).getVisibility());
        tap(affirm.findViewById(R.id.btn_next));
        waitFor(affirm::isFinishing);
        Store.Meet meet = stored(id);
        assertEquals("M I 2024-05-03 19:30 ", meet.status + " " + meet.contactMode + " " + meet.contactTime + " " + meet.contactAddr);
    }

    /**
     * Logs in as the advisor, waits for my meets to show a row in progress, then taps that row's
     * affirm button; next() returns the screen that the tap started.
     */
    static Activity openAffirm() throws Exception {
        loginAs("13800000002", "123456");
        Activity meets = openMyMeets("约见中");
        tap(meets, "确认已约见");
        Activity affirm = next(meets);
        assertTrue(affirm instanceof AdvisorMeetAffimActivity);
        return affirm;
    }

    /** The date field's picker, set to this day at 19:30 and confirmed. */
    static void pickDate(Activity affirm, int year, int month, int day) {
        tap(affirm.findViewById(R.id.edit_date));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        (find(dialog.getWindow().getDecorView(), DatePicker.class)).updateDate(year, month, day);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(19);
        time.setMinute(30);
        // The positive button writes the chosen date and time into the field; the idle lets the
        // screen's checks and toasts run before the caller reads them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }
}
