/*
 * Chooses echo-cancellation and audio-routing settings for the current device and applies them to
 * the native layer and to Android's AudioManager. It also keeps the speakerphone in step with the
 * wired-headset state. Per-device settings come from two tables keyed by manufacturer-model. The
 * last stream type and mode are kept in static fields, so StatusChangeNotification can later
 * re-apply them through the update methods. A single shared BroadcastReceiver reacts to headset
 * plug events, and the same logic is also used for on-demand routing.
 */
package com.garrora.mediasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

public class TALAudioManager {

	private static final String TAG = "TALAudioManager";
	/**
	 * Both fields hold -1 until a setter runs. s_StreamMode is only logged, while s_StreamType
	 * decides which volume updateAudioStreamType adjusts.
	 */
	private static int s_StreamType = -1;
	private static int s_StreamMode = -1;

	// check whether headset plugs
	private static final HeadsetPlugReceiver headsetPlugReceiver = new HeadsetPlugReceiver();

	/**
	 * Holds one immutable set of audio parameters, with fields in constructor order. renderType is
	 * also used as the Android stream type in initAec.
	 */
	static public class AecSetting
	{
		public final String name;
		public final int device;
		public final int aecMode;
		public final int captureSource;
		public final int renderType;
		public final int audioManagerMode;

		public AecSetting(String name, int device, int aecmode, int captureSource, int renderType, int audioManagerMode)
		{
			this.name = name;
			this.device = device;
			this.aecMode = aecmode;
			this.captureSource = captureSource;
			this.renderType = renderType;
			this.audioManagerMode = audioManagerMode;
		}
	}

	/**
	 * This table is consulted only when the user selected AEC with aecMode 0.
	 */
	public final static HashMap<String, AecSetting> HardBlackList = new HashMap<String, AecSetting>(){{
		put("vivo-vivo X7", new AecSetting("vivo-vivo X7", 0, 0, 1, 3, 0));
	}};

	/**
	 * This table is consulted only when no AEC was selected. "vivo-vivo X7" appears in both tables
	 * with different device values (0 and 1), so its result depends on the branch taken.
	 */
	public final static HashMap<String, AecSetting> blackList = new HashMap<String, AecSetting>(){{
		put("Xiaomi-MI 6X",
				new AecSetting("Xiaomi-MI 6X", 1, 2, 1, 0, 0));
		put("OPPO-OPPO R9s Plus",
				new AecSetting("OPPO-OPPO R9s Plus", 0, 2, 1, 0, 0));
		put("vivo-vivo X7",
				new AecSetting("vivo-vivo X7", 1, 2, 1, 3, 0));
		put("HUAWEI-AGS-W09",
				new AecSetting("HUAWEI-AGS-W09", 0, 2, 1, 0, 0));
		put("Xiaomi-Redmi 4X",
				new AecSetting("Xiaomi-Redmi 4X", 0, 2, 1, 0, 0));
		put("LENOVO-Lenovo A808t",
				new AecSetting("LENOVO-Lenovo A808t", 1, 2, 1, 3, 0));
		put("Xiaomi-Mi Note 3",
				new AecSetting("Xiaomi-Mi Note 3", 0, 2, 1, 0, 0));
		put("OPPO-OPPO R11",
				new AecSetting("OPPO-OPPO R11", 0, 2, 1, 0, 0));
		put("HUAWEI-VTR-AL00",
				new AecSetting("HUAWEI-VTR-AL00", 0, 2, 1, 0, 0));
		put("HUAWEI-EVA-AL00",
				new AecSetting("HUAWEI-EVA-AL00", 0, 2, 1, 0,0));
		put("HUAWEI-BTV-W09",
				new AecSetting("HUAWEI-BTV-W09", 0, 2, 1, 0,0));
		put("Xiaomi-Redmi Note 5",
				new AecSetting("Xiaomi-Redmi Note 5", 1, 2, 1, 0,0));
		put("samsung-SM-P555C",
				new AecSetting("samsung-SM-P555C", 1, 2, 2, 0,0));
		put("samsung-SM-G9350",
				new AecSetting("samsung-SM-G9350", 1, 2, 2, 0,0));
		put("HUAWEI-PRA-AL00X",
				new AecSetting("HUAWEI-PRA-AL00X", 0, 2, 1, 0,0));
		put("Xiaomi-Redmi Note 4X",
				new AecSetting("Xiaomi-Redmi Note 4X", 0, 2, 1, 0,0));
		put("samsung-SM-C9000",
				new AecSetting("samsung-SM-C9000", 0, 2, 1, 0,0));
		put("vivo-vivo X9i",
				new AecSetting("vivo-vivo X9i", 0, 2, 1, 0,0));
		put("OPPO-N5117",
				new AecSetting("OPPO-N5117", 0, 2, 1, 3,0));
	}};


	/**
	 * Worked example with selectAec true and aecMode 0: on a vivo X7 the settings are device 0,
	 * aecMode 0, captureSource 1, renderType 3 and mode 0, while any unlisted device gets
	 * (0,0,4,0,3). Any other aecMode, such as 2, always uses (0,2,1,0,0).
	 */
	public static void initAec(Context context, boolean selectAec, int aecMode) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 
		
		audioManager.getMode();

		String keyString = BuildInfo.getDeviceManufacturer() + "-" + BuildInfo.getDeviceModel();
		android.util.Log.i("AecSettingList", "phone name [" + keyString + "]");
		if (selectAec) {

			AecSetting aec = null;
			if (aecMode == 0) {
				String device = BuildInfo.getDeviceManufacturer() + "-" + BuildInfo.getDeviceModel();

				aec = HardBlackList.get(device);

				if (aec == null)
				{
					aec = new AecSetting("DEVSET-DEFAULT", 0, 0, 4, 0, 3);
				}
				android.util.Log.i(TAG, "AECPARAM: enableSetAec,  device=" + aec.device + " aecMode=" + aec.aecMode + " captureSource=" + aec.captureSource + " renderType=" + aec.renderType + " audioManagerMode=" + aec.audioManagerMode);
			}else{
				aec = new AecSetting("DEVSET-DEFAULT", 0, 2, 1, 0, 0);
				android.util.Log.i(TAG, "AECPARAM: enableSetAec,  device=" + aec.device + " aecMode=" + aec.aecMode + " captureSource=" + aec.captureSource + " renderType=" + aec.renderType + " audioManagerMode=" + aec.audioManagerMode);
			}

			TALMediaTest.SetAECLevel(aec.aecMode);
			TALMediaTest.SetAudioManageType(aec.device);
			// Capture source and render type are sent in separate calls, each passing -1 in the
			// other slot.
			TALMediaTest.SetAudioType(aec.captureSource,-1);
			TALMediaTest.SetAudioType(-1,aec.renderType);
			setAudioManagerMode(aec.audioManagerMode);
			// Passing renderType as the stream type means 0 selects STREAM_VOICE_CALL and 3
			// selects STREAM_MUSIC. For the default entry, the voice-call volume is therefore
			// raised to its maximum.
			setAudioStreamType(aec.renderType);
 			TALLog.debug("AECPARAM: User select aec mode="+aecMode);
 			TALLog.debug("AECPARAM: AudioManager mode="+ audioManager.getMode());
		} else {
			TALLog.debug("AECPARAM: User has not selected an aec mode");
			String device = BuildInfo.getDeviceManufacturer() + "-" + BuildInfo.getDeviceModel();
			 
			AecSetting customAec = null;
			customAec = blackList.get(device);
			if (customAec == null)
			{ 
				customAec = new AecSetting("DEVSET-DEFAULT", 0, 2, 1, 0, 0);
			}
			android.util.Log.i(TAG, "defaultAec,  aecMode=" + customAec.aecMode + " device=" + customAec.device + " captureSource=" + customAec.captureSource + " renderType=" + customAec.renderType
					+ " audioManagerMode=" + customAec.audioManagerMode);
		}
		
	}
	
	public static void setAudioStreamType(int streamType) {
		 
		s_StreamType = streamType; 
		updateAudioStreamType();
	}
	
	/**
	 * A voice-call stream is set to its maximum volume, and a music stream has its current volume
	 * re-applied. Any other value, including the initial -1, changes no volume. A flags value of 0
	 * shows no volume UI.
	 */
	public static void updateAudioStreamType() {
		
		Log.e(TAG, "updateAudioStreamType enter");
		Log.e(TAG, "Set StreamMode:" + s_StreamMode + " Set StreamType:" + s_StreamType);
		AudioManager audioManager = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);

		if (s_StreamType == AudioManager.STREAM_VOICE_CALL) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

			} else {
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			}

		} else if (s_StreamType == AudioManager.STREAM_MUSIC) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
		}

		Log.i(TAG, "Get StreamMode:" + audioManager.getMode());
		Log.e(TAG, "updateAudioStreamType exit");
    }
	
    /**
     * The requested mode is stored for later logging, then applied. The mode read back afterwards
     * shows what the system actually accepted.
     */
    public static void setAudioManagerMode(int mode){
        s_StreamMode = mode;
        Log.i(TAG, "setAudioManagerMode set = " + mode);
        AudioManager audioManager = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mode);
        Log.i(TAG, "setAudioManagerMode get = " + audioManager.getMode());
		TALLog.debug("AECPARAM: AudioManager mode="+ audioManager.getMode());
    }
    
    public static void updateSpeakerPhoneOn() {
    	
    	Log.e(TAG, "updateSpeakerPhoneOn enter");
    	
    	headsetPlugReceiver.setSpeakerPhoneOn();
    	
    	Log.e(TAG, "updateSpeakerPhoneOn exit");
    }

	/**
	 * A null context only logs and returns. After registering, the route is set straight away from
	 * isWiredHeadsetOn, so it is correct before any plug event arrives.
	 */
	public static void registerHeadsetPlugReceiver(Context context) {
		
		if (context == null) {
			Log.e(TAG, "registerHeadsetPlugReceiver unll context");
			return;
		}
		
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		context.registerReceiver(headsetPlugReceiver, intentFilter);
		headsetPlugReceiver.setSpeakerPhoneOn();
	}
	
	public static void unregisterHeadsetPlugReceiver(Context context) {
		
		if (context == null) {
			Log.e(TAG, "unregisterHeadsetPlugReceiver unll context");
			return;
		}
		
		// Calling unregisterReceiver on a receiver that is not registered throws. The catch lets
		// this method run twice, or run without an earlier register, with only a stack trace as a
		// result.
		try {
			context.unregisterReceiver(headsetPlugReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static class HeadsetPlugReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) { 
			final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			final String action = intent.getAction();
			// A state of 0 (unplugged), or a missing extra, which defaults to 0, turns the speaker
			// on and reports plug-off to the native layer. A state of 1 turns it off and reports
			// plug-on, and any other state is ignored.
			if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
				final int state = intent.getIntExtra("state", 0);
				if (state == 0) {
					audioManager.setSpeakerphoneOn(true);
					StatusChangeNotification.getInstance().notifyHeadsetPlugOff();

					Log.d(TAG, "isSpeakerphoneOn ========================= " + audioManager.isSpeakerphoneOn());
				} else if (state == 1) {
					audioManager.setSpeakerphoneOn(false);
					StatusChangeNotification.getInstance().notifyHeadsetPlugOn();
					Log.d(TAG, "isSpeakerphoneOn ========================= " + audioManager.isSpeakerphoneOn());
				}
			}
		}

		/**
		 * Unlike onReceive, this method reads the current wired-headset state and sends no native
		 * notification.
		 */
		public void setSpeakerPhoneOn() {

			AudioManager audioManager = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);
			
			if (audioManager.isWiredHeadsetOn()) {
				Log.e(TAG, "setSpeakerPhoneOn:" + false);
				audioManager.setSpeakerphoneOn(false);
			} else {
				Log.e(TAG, "setSpeakerPhoneOn:" + true);
				audioManager.setSpeakerphoneOn(true);
			}		
		}
	}
}
