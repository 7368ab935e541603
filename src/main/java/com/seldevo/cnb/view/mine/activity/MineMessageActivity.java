/*
 * Lists messages from MessagePresenter in a refreshable list. Each row shows a category label and
 * icon, the notification time and the title. Resuming the screen clears three unread-message
 * preference flags.
 */
package com.seldevo.cnb.view.mine.activity;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.MessageInfo;
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.mine.audit.MineMessageContract;
import com.seldevo.cnb.view.mine.presenter.MessagePresenter;
import com.seldevo.cnb.widget.custom.Appbar;
import net.elvinia.app.library.util.SpUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

public class MineMessageActivity extends BaseRefreshActivity implements MineMessageContract.View {

    @Override
    protected int getItemLayout(int dataType) {
        return R.layout.item_mine_message;
    }

    @Override
    protected void configureAppbar(Appbar appbar) {
        appbar.setTitleText(getResources().getString(R.string.mine_message_title));
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        MessageInfo message = (MessageInfo) ((MineMessageContract.Presenter) presenter).getItem(position);
        // Category 1000001 gets the "system notice" label and icon. Every other category is shown
        // as a "message reminder".
        if (message.category == 1000001) {
            holder.setText(R.id.text_type, "系统通知");
            holder.setImageResource(R.id.img_type, R.drawable.icon_mine_message_system);
        } else {
            holder.setText(R.id.text_type, "消息提醒");
            holder.setImageResource(R.id.img_type, R.drawable.icon_mine_message_notice);
        }
        holder.setText(R.id.text_date, message.notiTime);
        holder.setText(R.id.text_message, message.title);
        // The last row is found here from the adapter's data count, and its margin is set in
        // pixels read through getDimensionPixelOffset. Every other row is reset to 0.
        if (position != getRefreshAdapter().getDataCount() - 1) {
            holder.setBottomMargin(R.id.group_message, 0);
        } else {
            holder.setBottomMargin(R.id.group_message, getResources().getDimensionPixelOffset(R.dimen.space_px_70));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // clear all unread message flags
        SpUtil.put("advisorMsg", false);
        SpUtil.put("answerMsg", false);
        SpUtil.put("mineMsg", false);
    }

    @Override
    protected MineMessageContract.Presenter createPresenter() {
        return new MessagePresenter();
    }

}
