/*
 * Horizontal tab bar that inflates one equal-width tab view per CustomTabEntity and swaps each
 * tab's icon between its selected and unselected resource. The subclass owns the current position.
 * setCurrentTab asks it to switch content through onTabSelected, which must update
 * getCurrentPosition before the tabs are repainted against it. It then sends the listener an
 * unselect and a select, or only a reselect when the current tab is tapped again.
 */
package com.quatatec.enter.viewmodel.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.enter.Utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 栏基类: 每个 Tab 用 common_tab_item 布局(图标 tab_iv_image, 标题 tv_tab_title),横向平分。
 * 点击 Tab 时由子类切换内容(onTabSelected),再通知 OnTabSelectListener。
 */
public abstract class BaseTabGroup extends LinearLayout {

    private List<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Starts as a no-op listener, and setOnTabSelectListener turns null back into one, so
     * callbacks never need a null check.
     */
    private OnTabSelectListener tabSelectListener = new NoOpTabSelectListener();

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置 Tab 数据,每个实体生成一个 Tab 视图
     */
    public void setTabData(List<? extends CustomTabEntity> entities) {
        removeAllViews();
        tabEntities.clear();
        tabEntities.addAll(entities);
        int layoutId = ResourceUtil.getLayoutId(getContext(), "common_tab_item");
        for (int i = 0; i < tabEntities.size(); i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            TextView titleView = ResourceUtil.findView(getContext(), tabView, "tv_tab_title");
            titleView.setText(tabEntities.get(i).getTabTitle());
            final int index = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // Zero width with weight 1 makes every tab take an equal share of the bar's width.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Icons are painted for the subclass's current position; no tab is selected or reported to
        // the listener here.
        updateTabViews();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener != null ? listener : new NoOpTabSelectListener();
    }

    /**
     * 选中 index 的 Tab; 再次选中当前 Tab 只回调 onTabReselect
     */
    public void setCurrentTab(int index) {
        int lastIndex = getCurrentPosition();
        if (index == lastIndex) {
            tabSelectListener.onTabReselect(index);
            return;
        }
        onTabSelected(index);
        updateTabViews();
        // A negative last position means nothing was selected before, so no unselect callback is
        // sent.
        if (lastIndex >= 0) {
            tabSelectListener.onTabUnselected(lastIndex);
        }
        tabSelectListener.onTabSelect(index);
    }

    private void updateTabViews() {
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            View tabView = getChildAt(i);
            boolean selected = i == getCurrentPosition();
            tabView.setSelected(selected);
            ImageView iconView = ResourceUtil.findView(getContext(), tabView, "tab_iv_image");
            int icon = selected ? tabEntities.get(i).getTabSelectedIcon() : tabEntities.get(i).getTabUnselectedIcon();
            // An icon id of 0 leaves the view's existing image in place.
            if (icon != 0) {
                iconView.setImageResource(icon);
            }
        }
    }

    /**
     * 切换到 index 的内容,并更新当前位置
     */
    protected abstract void onTabSelected(int index);

    public abstract int getCurrentPosition();
}
