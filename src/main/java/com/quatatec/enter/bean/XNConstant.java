package com.quatatec.enter.bean;

public class XNConstant {
	public static String sAppId;
	public static String sAppName;
	public static String sAppKey;
	public static String sGameVersion;
	public static String reYunAppKey;
	public static int    agentAppId=0;
	public static int sScreenOrientation = 2;
	/**联运渠道来源*/
	public static String sRegisterSource;

}
