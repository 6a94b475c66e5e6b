/*
 * Grid adapter for recharge packages: each ChargeConfigItem becomes a tile with its name and its
 * price in yuan, and the tile at selectedPosition is drawn as selected. selectedPosition starts at
 * 0, so the first tile is highlighted before any tap. A tap reports the item to the
 * OnItemClickListener, moves the selection and redraws all tiles. The list passed to the
 * constructor or setChargeItems is used by reference.
 */
package com.quatatec.enter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.http.response.ChargeConfigItem;

import java.util.ArrayList;
import java.util.List;

public class RecharCoinAdapter extends BaseAdapter {
    private List<ChargeConfigItem> chargeItems = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private int selectedPosition;
    private OnItemClickListener itemClickListener;

    public RecharCoinAdapter(Activity activity, List<ChargeConfigItem> chargeItems) {
        this.activity = activity;
        this.chargeItems = chargeItems;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * selectedPosition is kept when the list is replaced, so the tile at the same index stays
     * highlighted in the new list.
     */
    public void setChargeItems(List<ChargeConfigItem> chargeItems) {
        this.chargeItems = chargeItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chargeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return chargeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        final Context context = parent.getContext();
        // Views are inflated only for a fresh row; recycled rows reuse the ItemHolder stored in
        // the tag, so lookups by resource name happen once per view.
        if (convertView == null) {
            holder = new ItemHolder();
            int layoutId = ResourceUtil.getLayoutId(context, "change_coin_item");
            convertView = inflater.inflate(layoutId, null);
            holder.layoutView = ResourceUtil.findView(context, convertView, "layout_view");
            holder.coinText = ResourceUtil.findView(context, convertView, "tv_coin");
            holder.numText = ResourceUtil.findView(context, convertView, "tv_num");
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final ChargeConfigItem item = chargeItems.get(position);
        // A null entry skips binding and the click listener, so a recycled view keeps whatever
        // text and style it last showed.
        if (item != null) {
            holder.coinText.setText(item.name);
            // The price string gets the yuan suffix, for example "6" becomes "6元".
            holder.numText.setText(item.price + "元");
            // Both branches set the background and both text colours, because a recycled view
            // would otherwise keep the previous tile's style.
            if (position == selectedPosition) {
                int drawableId = ResourceUtil.getDrawableId(context, "coin_change_type_select");
                holder.layoutView.setBackgroundResource(drawableId);
                holder.coinText.setTextColor(Color.parseColor("#ffffff"));
                holder.numText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                int drawableId = ResourceUtil.getDrawableId(context, "coin_change_type");
                holder.layoutView.setBackgroundResource(drawableId);
                holder.coinText.setTextColor(Color.parseColor("#3a3c3e"));
                holder.numText.setTextColor(Color.parseColor("#8E8E8E"));
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection only moves when a listener is registered; without one a tap
                    // changes nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, position);
                        // Setting selectedPosition and then calling notifyDataSetChanged redraws
                        // every tile, so the old highlight is cleared.
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ChargeConfigItem item, int position);
    }

    class ItemHolder {
        private View layoutView;
        private TextView coinText;
        private TextView numText;
    }
}
