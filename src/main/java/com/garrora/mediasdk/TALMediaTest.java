/*
 * Exposes native setters for server addresses and audio parameters. initAec in TALAudioManager
 * calls SetAECLevel, SetAudioManageType and SetAudioType.
 */
package com.garrora.mediasdk;

public class TALMediaTest
{
	
	public static native void SetServerInfo(int type, String url, String default_url);
	
	public static native void SetAECLevel(int level);
	public static native void SetAudioManageType(int type);
	/**
	 * initAec sets one side per call and passes -1 for the other side.
	 */
	public static native void SetAudioType(int captureSource,int renderTyep);
	public static native void SetEventReportSvr(String url);
	public static native void SetClientIp(String ip);
	// 测试房间服务器
	public static native void SetRoomSvr(String url);
	// 定向中继服务器
	public static native void SetSpecRelaySvr(String url);
	
}
