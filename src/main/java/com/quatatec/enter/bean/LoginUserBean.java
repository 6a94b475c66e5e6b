/*
 * Row entity for the user_info table: each DbFieldInfo names the column that
 * SqliteHelper.bindField reads into that field, converting the text through the field type's
 * String constructor, so id gets an Integer and the rest get Strings. Inherited fields are scanned
 * as well.
 */
package com.quatatec.enter.bean;

import com.quatatec.enter.helper.db.DbClassInfo;
import com.quatatec.enter.helper.db.DbFieldInfo;
import com.quatatec.enter.http.response.BaseResponseModel;

@DbClassInfo(tableName = "user_info")
public class LoginUserBean extends BaseResponseModel{
	
	@DbFieldInfo(columnName = "_id")
	public Integer id;
	
	@DbFieldInfo(columnName = "user_id")
	public String uuid;
	
	@DbFieldInfo(columnName = "user_name")
	public String userName;
	
	@DbFieldInfo(columnName = "password")
	public String password;
	
	@DbFieldInfo(columnName = "session_id")
	public String sessionId;
	
	@DbFieldInfo(columnName = "auto_code")
	public String autoCode;
	
	@DbFieldInfo(columnName = "device_id")
	public String deviceId;
	
	@DbFieldInfo(columnName = "account_type")
	public String accountType;

}
