/*
 * Two build modes, DEBUG and RELEASE, with no attached data or behavior.
 */
package com.quatatec.enter.bean;

public enum DebugMode{
	DEBUG,
	RELEASE
}
