/*
 * Passes session identity and a device description to the native layer, and relays recording
 * commands to it, turning the integer replies into typed Java messages. The static initializer
 * runs on first use of the class, so the device type, OS type and OS release reach the native side
 * before any public setter or send call executes. SendRtmpRecordingMsg wraps the caller's listener
 * in an internal callback, and the native layer answers through that callback with integer codes
 * that the two fromInteger methods map to enums.
 */
package com.garrora.mediasdk;

public class RtcSdkCommon {

	static {
		// The device type takes the form manufacturer-model, for example "Xiaomi-MI 6X".
		// TALAudioManager uses the same key form for its device tables.
		setDeviceType(BuildInfo.getDeviceManufacturer() + "-" + BuildInfo.getDeviceModel());
		setOsType("Android");
		setOsVersion(BuildInfo.getBuildRelease());
	}
	
	public static native boolean setAppId(String appId);
	public static native boolean setConfId(String confId);
	public static native boolean setUserId(String userId);
	public static native boolean setUserName(String userName);
	private static native void setDeviceType(String deviceType);
	private static native void setOsType(String osType);
	private static native void setOsVersion(String osVersion);


	public interface OnRecordRspListener {
		public void OnRecordRsp(TALRtmpRecordingRspMsg msg);
	}
	
	interface IRecodingMsgCallback {
		public void RecordingMsgCallback(int cmd, int rsp,String m_streamId);
	}

	//录制相关
	public static class TALRtmpRecordingRspMsg {
		String m_streamId;
		TALRtmpRecordCmd m_cmd;
		TALRtmpRecordRsp m_rsp;
	}
	
	/**
	 * This is a non-static inner class, so creating an instance needs an enclosing RtcSdkCommon
	 * object.
	 */
	public class TALRtmpRecordingMsg {
		public String m_streamId;
		public TALRtmpRecordCmd m_cmd;	//录制指令；
		public String[] m_rtmpUrl;		//推流地址列表；
		public boolean m_rtmpPublishAll;
	};
	
	//录制指令；
	public enum TALRtmpRecordCmd {
		TALRecordingCmdUnknown,
		TALRecordingCmdStart,
		TALRecordingCmdStop,
		TALRecordingCmdPause,
		TALRecordingCmdResume;

		/**
		 * Each native code is one less than the ordinal because Unknown holds ordinal 0. For
		 * example, 1 gives Stop (ordinal 2), and any value outside 0..3, including negatives,
		 * gives Unknown.
		 */
		public static TALRtmpRecordCmd fromInteger(int val) {
			TALRtmpRecordCmd ret;
			switch (val) {
				case 0:
					ret = TALRecordingCmdStart;
					break;
				case 1:
					ret = TALRecordingCmdStop;
					break;
				case 2:
					ret = TALRecordingCmdPause;
					break;
				case 3:
					ret = TALRecordingCmdResume;
					break;
				default:
					ret = TALRecordingCmdUnknown;
			}
			return ret;
		}
	};

	//平台应答一个推流请求的结果
	public enum TALRtmpRecordRsp {
		TALRecordingResUnknown,
		TALRecordingResOK,			//推流成功；
		TALRecordingResFail,		//服务器推流处理异常；
		TALRecordingResInvalid;		//非法请求

		/**
		 * The mapping is offset the same way: 0 gives OK and 2 gives Invalid, while any other
		 * value gives Unknown.
		 */
		public static TALRtmpRecordRsp fromInteger(int val) {
			TALRtmpRecordRsp ret;
			switch (val) {
				case 0:
					ret = TALRecordingResOK;
					break;
				case 1:
					ret = TALRecordingResFail;
					break;
				case 2:
					ret = TALRecordingResInvalid;
					break;
				default:
					ret = TALRecordingResUnknown;
			}
			return ret;
		}
	};
	
	public static boolean SendRtmpRecordingMsg(TALRtmpRecordingMsg msg, final OnRecordRspListener listener) {

		// Every native reply builds a new response object and hands it to the captured listener,
		// so the listener receives typed values instead of raw codes.
		return SendRtmpRecordingMsg(msg,new IRecodingMsgCallback() {
			@Override
			public void RecordingMsgCallback(int cmd, int rsp,String m_streamId) {
				TALRtmpRecordingRspMsg msg = new TALRtmpRecordingRspMsg();
				msg.m_cmd = TALRtmpRecordCmd.fromInteger(cmd);
				msg.m_rsp = TALRtmpRecordRsp.fromInteger(rsp);
				msg.m_streamId = m_streamId;
				listener.OnRecordRsp(msg);
			}
		});
	}

    /* send a recording message to the rtmp server */
	private static native boolean SendRtmpRecordingMsg(TALRtmpRecordingMsg msg, IRecodingMsgCallback listener);
	
}
