/*
 * Pages through the user's coin order records from a start date and shows them in a
 * GCoinRecordAdapter list with an empty-state layout. The first load, the refresh button and a
 * month picked in DateSelectDialog all call loadRecords(true); the adapter's load-more hook calls
 * loadRecords(false). The loading flag lets only one request run at a time. page holds the next
 * page number to request and advances only when a page returns rows.
 */
package com.quatatec.enter.ativity;

import app.http.ApiCallback;
import app.http.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.Utils.StatusBarUtil;
import com.quatatec.enter.adapter.GCoinRecordAdapter;
import com.quatatec.enter.http.response.OrderRecordResponse;
import com.quatatec.enter.http.response.ResponseCode;
import com.quatatec.enter.viewmodel.DateSelectDialog;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XNGCoinListActivity extends Activity {
    private DateSelectDialog dateDialog;
    private LinearLayout failedLayout;
    private GCoinRecordAdapter recordAdapter;
    private TextView timeView;

    private int page = 1;
    private String startDate = "2018-07-1";
    private boolean loading;

    /**
     * One debounced listener serves both the back button and the date label, told apart by
     * resource id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onSafeClick(View v) {
            int id = v.getId();
            if (id == ResourceUtil.getId(v.getContext(), "back_btn")) {
                finish();
            } else if (id == ResourceUtil.getId(v.getContext(), "date_select_tv")) {
                XNGCoinListActivity.this.dateDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gcoin_list_activity"));
        //设置状态栏背景
        int statusResId = ResourceUtil.getDrawableId(this, "shape_gradient_rect_5fa2fb_7d77f7");
        StatusBarUtil.setStatusBarBackground(this, getResources().getDrawable(statusResId));

        ResourceUtil.findView(this, "back_btn").setOnClickListener(clickListener);
        ResourceUtil.findView(this, "date_select_tv").setOnClickListener(clickListener);
        timeView = ResourceUtil.findView(this, "time_tv");

        dateDialog = new DateSelectDialog(this);
        dateDialog.setOnSelectDateListener(new DateSelectDialog.OnSelectDateListener() {
            @Override
            public void select(Date date) {
                // Only the year and month are kept and day 01 is appended, so the query starts at
                // the beginning of the chosen month; the list is then reloaded from page 1.
                XNGCoinListActivity.this.startDate = new SimpleDateFormat("yyyy-MM").format(date);
                XNGCoinListActivity.this.startDate = XNGCoinListActivity.this.startDate + "-01";
                timeView.setText(startDate);
                XNGCoinListActivity.this.loadRecords(true);
            }
        });

        failedLayout = ResourceUtil.findView(this, "failed_layout");
        failedLayout.setVisibility(View.GONE);

        ListView listView = ResourceUtil.findView(this, "list_view");
        recordAdapter = new GCoinRecordAdapter();
        listView.setAdapter(recordAdapter);

        loadRecords(true);

        // Once attached, binding rows near the end of the list calls loadMore repeatedly; the
        // loading flag in loadRecords drops calls while a request is pending.
        recordAdapter.setListViewAndListener(listView, new GCoinRecordAdapter.LoadMoreListener() {
            @Override
            public void loadMore() {
                loadRecords(false);
            }
        });

        ResourceUtil.findView(this, "refresh_btn").setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                loadRecords(true);
            }
        });
    }


    private void loadRecords(final boolean refresh) {
        // Calls made while a request is pending are dropped, a refresh included; they are not
        // queued.
        if (loading) {
            return;
        }
        loading = true;
        if (refresh) {
            // A refresh restarts from page 1; the old rows are kept until the reply comes back so
            // the list does not go blank while it loads.
            page = 1;
            LoadingUtil.show(this, "", false);
        }

        // page is sent as text, for example "1" for a refresh, and startDate is in yyyy-MM-dd form
        // after a month pick.
        ApiClient.queryOrderRecord(this, "" + page, startDate, new ApiCallback<OrderRecordResponse>() {
            @Override
            public void onSuccess(Context context, OrderRecordResponse data) {
                super.onSuccess(context, data);
                loading = false;
                // 第一页清空现有列表
                if (refresh) {
                    recordAdapter.clear();
                }
                if (data != null && data.list != null && data.list.size() > 0) {
                    recordAdapter.appendItems(data.list);
                    // Example: after page 1 returns rows, page becomes 2 and the next load-more
                    // asks for "2"; an empty reply leaves page unchanged, so the same page is
                    // requested again.
                    page++;
                } else {
                    // An empty page is routed through onFailure so both paths share the
                    // empty-state handling; visibility is then checked again below.
                    onFailure(context, ResponseCode.NO_DATA.code, ResponseCode.NO_DATA.msg);
                }
                if (recordAdapter.getCount() <= 0) {
                    failedLayout.setVisibility(View.VISIBLE);
                } else {
                    failedLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                loading = false;
                // A failed refresh drops the old query's rows, so a load-more cannot append the
                // new query's pages to them.
                if (refresh) {
                    recordAdapter.clear();
                }
                // On failure the empty layout is only ever shown, never hidden, so a failed
                // load-more over existing rows leaves the list as it was.
                if (recordAdapter.getCount() <= 0) {
                    failedLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(Context context) {
                super.onFinish(context);
                // The loading dialog is only shown for refreshes, but dismiss runs after every
                // request.
                LoadingUtil.dismiss();
            }
        });
    }

}
