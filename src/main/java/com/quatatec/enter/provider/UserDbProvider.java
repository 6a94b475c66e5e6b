/*
 * Keeps login accounts in a SQLite table through an ORM layer, matching rows by the user_name
 * column. insert acts as an upsert: it looks up the user name, then updates or inserts, and only
 * on success stores the credentials through DeviceUtil. Reads go by user name or by descending
 * _id, so the row with the highest _id is treated as the current user.
 */
package com.quatatec.enter.provider;

import android.content.Context;

import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.helper.db.IProviderDB;
import com.quatatec.enter.helper.db.SqliteHelper;
import com.quatatec.enter.helper.db.orm.OrmCurdImpl;
import com.quatatec.enter.helper.db.orm.OrmQuery;

import java.util.List;

/**
 * 用户账号信息保存到数据库中的处理类
 */
public class UserDbProvider implements IProviderDB {
    private static final UserDbProvider INSTANCE = new UserDbProvider();

    public static UserDbProvider getInstance() {
        return INSTANCE;
    }

    private UserDbProvider() {
    }

    @Override
    public void init(Context ctx) {
        // The database script is a raw resource looked up by the name dbscript at run time.
        SqliteHelper.setup(ctx.getApplicationContext(), DB_NAME, false,
                ResourceUtil.getRawId(ctx, "dbscript"), DB_VERSION);
    }

    @Override
    public boolean insert(Context ctx, LoginUserBean bean) {
        boolean isOk = false;
        // A null bean skips all work and returns false.
        if (bean != null) {
            //把存到数据库的登陆信息变更为设备ID
            bean.deviceId = MyUtil.getUniqueId(ctx);
            // The caller's bean is changed here: its device ID is replaced and its id cleared, so
            // an insert gets a new row id from the database.
            bean.id = null;
            OrmQuery query = new OrmQuery(bean);
            query.distinct = true;

            //插入数据库前先去查询数据库是否存在登陆账号信息的用户名
            LoginUserBean existsUser = queryByUserName(bean.userName);
            if (existsUser != null) {
                //存在的话更新一下数据库中的登陆信息
                isOk = updateByUserName(bean.userName, query);
            } else {
                long result = OrmCurdImpl.getInstance().insert(query);
                // Only -1 counts as failure; any other returned row id is success.
                isOk = result == -1 ? false : true;
            }
            // Credentials are saved only after a successful database write.
            if (isOk) {
                //更新最近的账号信息
                DeviceUtil.saveLoginInfo(ctx,
                        bean.uuid,
                        bean.sessionId,
                        bean.userName,
                        bean.password,
                        bean.accountType,
                        bean.autoCode
                );
            }
        }
        return isOk;
    }

    @Override
    public boolean delete(String userName) {
        OrmQuery query = new OrmQuery(LoginUserBean.class);
        query.whereClause = "user_name = ?";
        query.whereArgs = new String[]{userName};
        int result = OrmCurdImpl.getInstance().delete(query);
        // True only if at least one row matched; an unknown name deletes nothing and returns
        // false.
        return result > 0 ? true : false;
    }

    /**
     * Replaces any where clause and arguments already set on query, then counts updated rows the
     * same way delete does.
     */
    public boolean updateByUserName(String userName,  OrmQuery query) {
        query.whereClause = "user_name = ?";
        query.whereArgs = new String[]{userName};
        int result = OrmCurdImpl.getInstance().update(query);
        return result > 0 ? true : false;
    }


    @Override
    public LoginUserBean queryByUserName(String userName) {
        OrmQuery query = new OrmQuery(LoginUserBean.class);
        query.selection = "user_name = ?";
        query.selectionArgs = new String[]{userName};
        // insert treats a null result here as meaning no such user exists.
        return OrmCurdImpl.getInstance().query(query, LoginUserBean.class);
    }

    @Override
    public LoginUserBean queryCurrentLoginUser() {
        //获取数据库中最新的一条登陆信息
        OrmQuery query = new OrmQuery(LoginUserBean.class);
        query.distinct = true;
        query.orderBy = "_id desc";
        List<LoginUserBean> userList = OrmCurdImpl.getInstance().queryList(query, LoginUserBean.class);
        if (userList != null && userList.size() > 0) {
            // Rows are ordered by _id descending, so the first is the newest insert; an empty or
            // null list returns null.
            return userList.get(0);
        }
        return null;
    }


    @Override
    public List<LoginUserBean> queryRecentCacheUsers() {
        OrmQuery query = new OrmQuery(LoginUserBean.class);
        query.distinct = true;
        query.orderBy = "_id desc";
        // The limit is passed as a string and keeps the five newest rows, newest first.
        query.limit = "5";
        return OrmCurdImpl.getInstance().queryList(query, LoginUserBean.class);
    }

}
