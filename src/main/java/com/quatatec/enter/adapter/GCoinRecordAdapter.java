/*
 * Shows coin order records, one row per OrderRecordItem with channel name, formatted pay time and
 * a signed fee, and also drives paging. When a ListView and a LoadMoreListener have both been
 * attached, each row bound while the last visible position is near the end calls loadMore again.
 * The owner therefore receives repeated calls while the bottom rows are on screen.
 */
package com.quatatec.enter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.base.BaseListAdapter;
import com.quatatec.enter.base.ViewHolder;
import com.quatatec.enter.http.response.OrderRecordItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GCoinRecordAdapter extends BaseListAdapter<OrderRecordItem> {
    private ListView listView;
    private LoadMoreListener loadMoreListener;

    @Override
    protected int getItemLayoutId(Context context) {
        return ResourceUtil.getLayoutId(context, "item_g_coin_record");
    }

    @Override
    protected void bindView(ViewHolder holder, int position, Context context) {
        try {
            View convertView = holder.getRootView();
            OrderRecordItem item = getItem(position);
            TextView tvChannelName = ResourceUtil.findView(context, convertView, "pay_channel_name_tv");
            TextView tvPayDate = ResourceUtil.findView(context, convertView, "pay_date_tv");
            TextView tvPayFee = ResourceUtil.findView(context, convertView, "pay_fee_tv");

            tvChannelName.setText(TextUtils.isEmpty(item.payChannelName) ? "" : item.payChannelName);
            // payDate is parsed as epoch milliseconds; a non-numeric value throws, and the catch
            // below skips the rest of this row, including the fee and the load-more check.
            tvPayDate.setText(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(item.payDate))));

            // Channel "99" is shown as a spend with a minus sign in dark grey; every other channel
            // is shown as a gain with a plus sign in red.
            if (TextUtils.equals("99", item.payChannel)) {
                tvPayFee.setText("-" + item.payFee);
                tvPayFee.setTextColor(Color.parseColor("#323232"));
            } else {
                tvPayFee.setText("+" + item.payFee);
                tvPayFee.setTextColor(Color.parseColor("#F05B48"));
            }
            // do load more
            if (listView != null && loadMoreListener != null) {
                int index = listView.getLastVisiblePosition();
                // Example: with 20 rows, a last visible position of 17, 18 or 19 triggers loading
                // the next page.
                if (getCount() - 3 <= index && index <= getCount()) {
                    loadMoreListener.loadMore();
                }
            }
        } catch (Exception ignore) {}
    }

    public void setListViewAndListener(final ListView listView, LoadMoreListener loadMoreListener) {
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void loadMore();
    }
}
