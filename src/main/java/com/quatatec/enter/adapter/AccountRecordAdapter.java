/*
 * Binds each saved login account to a row with its user name and a delete icon, and colours the
 * current user's row differently. The highlighted name comes from setCurrentUserName, while a
 * delete compares the row against DeviceUtil.getUserName, read at click time. A delete removes the
 * account from UserDbProvider. If it is the logged-in account, its stored credentials and session
 * keys are removed too. The registered AccountDeleteCallBack is then called.
 */
package com.quatatec.enter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.PreferenceStore;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.base.BaseListAdapter;
import com.quatatec.enter.base.ViewHolder;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.DebouncedClickListener;

public class AccountRecordAdapter extends BaseListAdapter<LoginUserBean> {
    private AccountDeleteCallBack deleteCallBack;
    private String currentUserName;

    /**
     * A null argument is ignored, so once a callback is set it cannot be cleared through this
     * method.
     */
    public void setDeleteCallBack(AccountDeleteCallBack deleteCallBack) {
        if (deleteCallBack != null) {
            this.deleteCallBack = deleteCallBack;
        }
    }

    public void setCurrentUserName(String currentUserName) {
        // Empty names are ignored and the previous highlight stays; a non-empty name redraws every
        // row so the colour moves.
        if (!TextUtils.isEmpty(currentUserName)) {
            this.currentUserName = currentUserName;
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getItemLayoutId(Context context) {
        return ResourceUtil.getLayoutId(context, "adapter_account_record");
    }

    @Override
    protected void bindView(ViewHolder holder, int position, final Context context) {
        View convertView = holder.getRootView();
        final LoginUserBean userBean = items.get(position);

        TextView accountTv = ResourceUtil.findView(context, convertView, "account_tv");
        accountTv.setText(userBean.userName);
        ImageView iv_delete = ResourceUtil.findView(context, convertView, "delete_iv");

        // 当前用户颜色改变
        accountTv.setTextColor(!TextUtils.equals(userBean.userName, currentUserName)
                ? Color.parseColor("#252222")
                : Color.parseColor("#ffa800"));
        // 删除用户
        iv_delete.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                String userName = DeviceUtil.getUserName(context);
                // Only the account logged in right now has its saved name, password, session id
                // and uuid wiped, so deleting any other row leaves the current login intact.
                if (TextUtils.equals(userBean.userName, userName)) {
                    PreferenceStore.remove(context, "sp_key_user_name");
                    PreferenceStore.remove(context, "sp_key_user_pwd");
                    PreferenceStore.remove(context, "sp_key_session_id");
                    PreferenceStore.remove(context, "sp_key_uuid");
                }
                // The row is not removed from items here, so the list only changes if the callback
                // reloads it.
                UserDbProvider.getInstance().delete(userBean.userName);
                if (deleteCallBack != null) {
                    deleteCallBack.callback();
                }
            }
        });
    }

    public interface AccountDeleteCallBack {
        void callback();
    }

}
