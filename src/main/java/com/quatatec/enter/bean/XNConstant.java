/*
 * Process-wide static SDK settings; the strings stay null until assigned, agentAppId starts at 0
 * and orientation at landscape. IProviderDB hashes sAppName.
 */
package com.quatatec.enter.bean;

import android.content.res.Configuration;

public class XNConstant {
	public static String sAppId;
	public static String sAppName;
	public static String sAppKey;
	public static String sGameVersion;
	public static String reYunAppKey;
	public static int    agentAppId=0;
	public static int sScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
	/**联运渠道来源*/
	public static String sRegisterSource;

}
