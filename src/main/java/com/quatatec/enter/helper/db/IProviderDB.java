/*
 * Contract for storing and querying cached login users, with the database name and version held as
 * shared constants.
 */
package com.quatatec.enter.helper.db;

import android.content.Context;

import com.quatatec.enter.SdkBuildConfig;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.bean.XNConstant;

import java.util.List;

public interface IProviderDB {

	/**
	 * Computed when the interface is first initialized, so XNConstant.sAppName must be non-null by
	 * then; the name is its hash code plus a fixed suffix.
	 */
	public static final String DB_NAME = XNConstant.sAppName.hashCode() + "_xn-sdk.db3";
	public static final int DB_VERSION = SdkBuildConfig.DEFAULT_FLAG;
	
	public void init(Context context);
	
	public boolean insert(Context context,LoginUserBean valueBean);
	
	public boolean delete(String userName);
	
	public LoginUserBean queryByUserName(String userName);
	
	public LoginUserBean queryCurrentLoginUser();
	
	public List<LoginUserBean> queryRecentCacheUsers();
	

}
