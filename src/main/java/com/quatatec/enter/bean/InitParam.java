/*
 * Holds the seven SDK start-up values in public mutable fields; the constructor copies each
 * argument into the field of the same name, which parallel the static fields of XNConstant.
 */
package com.quatatec.enter.bean;

public class InitParam {
	public String appId;
	public String appName;
	public String appKey;
	public String gmVersion;
	public String reYunAppKey;
	public int screenOrientation;
    public int agentAppId;
	public InitParam(String appId, String appName, String appKey, String gmVersion, String reYunAppKey,int screenOrientation,int agentAppId) {
		super();
		this.appId = appId;
		this.appName = appName;
		this.appKey = appKey;
		this.gmVersion = gmVersion;
		this.reYunAppKey = reYunAppKey;
		this.screenOrientation = screenOrientation;
        this.agentAppId=agentAppId;
	}
	
	
}
