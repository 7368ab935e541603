/*
 * Adapts a list of button titles to ListView rows for AlertView's button lists. Each row is
 * inflated from item_alertbutton once and then reused through a ViewHolder kept in the view's tag.
 * Binding sets the text and picks a color by whether the title is destructive and which AlertStyle
 * is in use.
 */
package com.seldevo.cnb.widget.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevo.cnb.R;

import java.util.List;

public class AlertAdapter extends BaseAdapter {

    private AlertView.AlertStyle style;
    private List<String> items;
    /**
     * May be null; it is consulted only for coloring, and titles are matched by string equality.
     */
    private List<String> destructiveItems;

    public AlertAdapter(List<String> items, List<String> desItems, AlertView.AlertStyle style) {
        this.style = style;
        this.items = items;
        this.destructiveItems = desItems;
    }

    public ViewHolder createHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = items.get(position);
        ViewHolder mHolder;
        if (convertView == null) {
            // Inflating with no parent ignores the layout_ attributes on the row layout's root.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_alertbutton, null);
            mHolder = createHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // bind runs for new and recycled rows alike, so a recycled row that was colored
        // destructive gets its color reset.
        mHolder.bind(parent.getContext(), item, position);
        return convertView;
    }

    class ViewHolder {
        private TextView label;

        public ViewHolder(View view) {
            label = view.findViewById(R.id.tvAlert);
        }

        public void bind(Context context, String item, int position) {
            label.setText(item);

            // 标题列表的颜色
            if (destructiveItems != null && destructiveItems.contains(item)) {
                if (style == AlertView.AlertStyle.Alert) {
                    label.setTextColor(context.getResources().getColor(
                            R.color.textColor_alert_button_destructive));
                } else {
                    label.setTextColor(context.getResources().getColor(
                            R.color.textColor_actionsheet_button_destructive));
                }
            } else {
                label.setTextColor(context.getResources().getColor(
                        R.color.textColor_alert_button_others));
            }
        }
    }
}
