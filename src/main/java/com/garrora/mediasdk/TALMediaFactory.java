/*
 * Loads the native library and initializes the JNI bindings of the capture, render and UI classes
 * when this class first loads. It also creates and destroys the live and RTC players, captures and
 * rooms. initMedia starts the native layer, the status-notification singleton and the APP context
 * in that order. releaseMedia takes them down in reverse order.
 */
package com.garrora.mediasdk;

import android.content.Context;

public class TALMediaFactory
{

    static{  
        // The library must be loaded before the InitJni calls, because those calls run native
        // methods from it.
        System.loadLibrary("CloudSDK_jni");
		
		UIMediaData.InitJni();
		JsAndroidHandler.InitJni();

		CloudAudioCapture.InitJni();
		CloudAudioRender.InitJni();

		CloudVideoCapture.InitJni();
		System.out.println("---------------");
	}  
	
	public static ILivePlayer createLivePlayer(){
		return new TalLivePlayer();
	}
	/**
	 * Each destroy method casts to the concrete class, so it accepts only objects made by the
	 * matching create method. Any other implementation throws ClassCastException.
	 */
	public static void destroyLivePlayer(ILivePlayer player){
		((TalLivePlayer)player).destroy();
	}
	
	public static ILiveCapture createLiveCapture(){
		return new TalLiveCapture();
	}
	public static void destroyLiveCapture(ILiveCapture capture){
		((TalLiveCapture)capture).destory();
	}
	
	public static IRtcPlayer createRtcPlayer(){
		return new TalRtcPlayer();
	}
	public static void destroyRtcPlayer(IRtcPlayer player){
		((TalRtcPlayer)player).destroy();
	}
	
	public static IRtcCapture createRtcCapture(){
		return new TalRtcCapture();
	}
	public static void destroyRtcCapture(IRtcCapture capture){
		((TalRtcCapture)capture).destory();
	}
	
	public static IRtcRoom createRtcRoom(){
		return new TALRoom();
	}
	
	public static void initMedia(Context context)
	{
		initMedia();
		// 初始化音频状态通知单例
		StatusChangeNotification.getInstance().init();
		APP.createInstance(context);
	}
	
	public static void releaseMedia()
	{
		// 释放音频状态通知单例
		StatusChangeNotification.getInstance().release();
		APP.getInstance().reset();
		uninitMedia();
	}
	
	private static native void initMedia();
	private static native void uninitMedia();
	
	public static native String getVersion();
	
	public static native void setLogDirectory(String path);
	public static native String getLogDirectory();
	
}
