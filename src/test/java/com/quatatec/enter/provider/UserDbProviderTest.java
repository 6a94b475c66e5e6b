package com.quatatec.enter.provider;

import android.app.Application;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.bean.XNConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 账号库（raw/dbscript 建的 user_info 表）：插入或按用户名更新、最近五个、当前用户、删除
 */
@RunWith(RobolectricTestRunner.class)
public class UserDbProviderTest {

    private static LoginUserBean user(String name, String session) {
        LoginUserBean bean = new LoginUserBean();
        bean.uuid = "uuid-" + name;
        bean.userName = name;
        bean.password = "pw-" + name;
        bean.sessionId = session;
        bean.accountType = "2";
        bean.autoCode = "auto-" + name;
        return bean;
    }

    @Test
    public void insertUpdateRecentAndDelete() {
        Application app = RuntimeEnvironment.getApplication();
        if (XNConstant.sAppName == null) {
            XNConstant.sAppName = "demo-game";
        }
        UserDbProvider db = UserDbProvider.getInstance();
        db.init(app);
        for (int i = 1; i <= 6; i++) {
            assertTrue(db.insert(app, user("dbuser" + i, "s" + i)));
        }
        // the same name again updates its row instead of adding one
        assertTrue(db.insert(app, user("dbuser2", "s2-new")));
        assertEquals("s2-new", db.queryByUserName("dbuser2").sessionId);
        assertEquals("pw-dbuser2", db.queryByUserName("dbuser2").password);
        // the latest insert is also the stored login in the preferences
        assertEquals("dbuser2", DeviceUtil.getUserName(app));
        assertEquals("s2-new", DeviceUtil.getSessionId(app));

        List<LoginUserBean> recent = db.queryRecentCacheUsers();
        assertEquals(5, recent.size());
        assertEquals("dbuser6", recent.get(0).userName);
        assertEquals("dbuser6", db.queryCurrentLoginUser().userName);

        assertTrue(db.delete("dbuser6"));
        assertNull(db.queryByUserName("dbuser6"));
        assertEquals("dbuser5", db.queryCurrentLoginUser().userName);
    }
}
