/*
 * Checks the wallet against trades seeded for the advisor account U002, with money kept in cents.
 * It covers the balance and this month's income as shown, the bounds the withdrawal dialog keeps,
 * and the trades screen. That screen groups trades into month rows with income and withdrawal
 * totals, and each total opens the list behind it. MONTH ties the seeded dates to the current
 * month, so the monthly sums are predictable.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetDetailActivity;
import com.seldevo.cnb.view.answer.activity.AnswerDetailActivity;
import com.seldevo.cnb.widget.custom.Appbar;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

/**
 * The wallet: balance, this month's income, withdrawal, and the trades by month.
 */
public class MineWalletTest extends MineTestCase {

    /**
     * The current year and month as yyyy-MM, taken once when the class loads. A trade dated MONTH
     * plus -01 counts as this month's.
     */
    static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());

    /** A trade as the server records it when a meet is paid, an answer is paid or money is drawn. */
    static void trade(String mode, String relaType, String relaUniq, int money, String time) {
        Store.Trade t = new Store.Trade();
        t.userUniq = "U002";
        t.mode = t.payType = mode;
        t.relaType = relaType;
        t.relaUniq = relaUniq;
        // Amounts are in cents: 19900 is shown as ¥199.00.
        t.money = money;
        t.payTime = time;
        synchronized (server.store()) {
            server.store().trades.add(t);
        }
    }

    /** The month's row of the trades screen. */
    static View month(Activity trades, String month) throws Exception {
        View view = waitForText(trades, month);
        // Climbs from the month's text to the direct child of group_trades, which is the whole
        // month row. The text must sit inside group_trades, or the climb runs past it.
        while (((View) view.getParent()).getId() != R.id.group_trades) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void showsBalanceAndIncomeAndWithdrawsWithinBalance() throws Exception {
        trade("I", "A", "M001", 19900, MONTH + "-01 10:00:00");
        Activity main = mineTab("13800000002");
        Activity wallet = openMenu(main, "我的钱包");
        final TextView money = (TextView) wallet.findViewById(R.id.text_money);
        // The balance loads asynchronously. ¥500.00 is the seed balance; the seeded income is
        // counted only in the month total, not added to it.
        waitFor(() -> "¥500.00".contentEquals(money.getText()));
        assertEquals("¥199.00", ((TextView) wallet.findViewById(R.id.text_month)).getText().toString());

        tap(wallet.findViewById(R.id.btn_next));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText amount = (EditText) dialog.findViewById(R.id.edit_money);
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // from 100 yuan up to the balance
        for (String[] input : new String[][]{{"99", "false"}, {"501", "false"}, {"500", "true"}, {"100", "true"}}) {
            amount.setText(input[0]);
            // Each amount is paired with whether OK must be enabled. 99 is under the 100 minimum
            // and 501 is over the 500 balance, while both ends, 100 and 500, are allowed. The
            // amount is the failure message.
            assertEquals(input[0], Boolean.parseBoolean(input[1]), ok.isEnabled());
        }
        amount.setText("200");
        ok.performClick();
        waitForText(wallet, "提现已成功");
        // Withdrawing 200 from 500 leaves ¥300.00, which the store holds as 30000 cents.
        waitFor(() -> "¥300.00".contentEquals(money.getText()));
        synchronized (server.store()) {
            assertEquals(30000, server.store().users.get("U002").money);
        }
    }

    @Test
    public void noWithdrawalBelowHundredAndNoTradesForPlainUser() throws Exception {
        // This income is dated outside the current month, so this month's total must stay ¥0.00.
        trade("I", "A", "M001", 19900, "2024-01-01 10:00:00");
        synchronized (server.store()) {
            // 9999 cents is ¥99.99, below the 100 yuan minimum for a withdrawal.
            server.store().users.get("U002").money = 9999;
        }
        loginAs("13800000002", "123456");
        Activity wallet = open(MineWalletActivity.class);
        final TextView money = (TextView) wallet.findViewById(R.id.text_money);
        waitFor(() -> "¥99.99".contentEquals(money.getText()));
        // only this month's income counts
        assertEquals("¥0.00", ((TextView) wallet.findViewById(R.id.text_month)).getText().toString());
        // Below the minimum the withdraw button is not clickable at all.
        assertFalse(wallet.findViewById(R.id.btn_next).isClickable());

        // U001, a plain user, gets no trades entry in the app bar.
        loginAs("13800000001", "123456");
        Appbar appbar = (Appbar) open(MineWalletActivity.class).findViewById(R.id.appbar);
        assertEquals(View.GONE, appbar.getRightTextView().getVisibility());
    }

    @Test
    public void tradesByMonthOpenTheirDetails() throws Exception {
        // Two incomes this month, ¥199.00 and ¥5.00, and one ¥100.00 withdrawal in the older
        // month, so the trades screen has two month rows.
        trade("I", "A", "M001", 19900, MONTH + "-01 10:00:00");
        trade("I", "S", "Q002", 500, MONTH + "-01 11:00:00");
        trade("C", "D", "U002", 10000, "2024-01-15 10:00:00");
        loginAs("13800000002", "123456");
        Activity wallet = open(MineWalletActivity.class);
        ((Appbar) wallet.findViewById(R.id.appbar)).getRightTextView().performClick();
        Activity trades = next(wallet);
        // The test waits for the older month's row to appear before reading either row.
        waitForText(trades, "2024-01");
        View thisMonth = month(trades, MONTH);
        // 19900 + 500 cents gives ¥204.00 of income this month.
        assertEquals("¥204.00", ((TextView) thisMonth.findViewById(R.id.text_in_money)).getText().toString());
        assertEquals("¥100.00", ((TextView) month(trades, "2024-01").findViewById(R.id.text_out_money)).getText().toString());

        // this month's income: a meet and an answer, each opening what it was paid for
        tap(thisMonth.findViewById(R.id.group_in_money));
        Activity income = next(trades);
        waitForText(income, "收入");
        tapRow(income, "话题");
        // The meet income row (relaType A) opens the meet detail for M001, and the answer row (S)
        // opens the answer detail for Q002, each as a serialized extra.
        assertEquals("M001", ((AdvisorMeetInfo) started(income, AdvisorMeetDetailActivity.class).getSerializableExtra("EXTRA_MEET_INFO")).meetUniq);
        tapRow(income, "问答");
        assertEquals("Q002", ((AnswerInfo) started(income, AnswerDetailActivity.class).getSerializableExtra("EXTRA_ANSWER")).topicUniq);

        // withdrawals: this month has none; January's row opens nothing
        tap(thisMonth.findViewById(R.id.group_out_money));
        // This month has no withdrawal, so its list shows the empty message.
        waitForText(next(trades), "您还没有提现哦");
        tap(month(trades, "2024-01").findViewById(R.id.group_out_money));
        Activity out = next(trades);
        tapRow(out, "¥100.00");
        // A withdrawal row has nothing to open.
        assertNull(shadowOf(out).getNextStartedActivity());
    }
}
