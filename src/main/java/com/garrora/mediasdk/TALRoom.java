/*
 * Binds a native room object to Java listeners. The constructor registers one
 * IRoomMsgManagerCallback with the native layer. Each native event arrives with int codes, is
 * turned into RtcRoomErrorCode, RtcRoomEvent or RoomStreamType through fromInteger, and is passed
 * to every registered OnRoomMsgChangedListener. Joining, leaving, destroying and user listing are
 * native methods.
 */
package com.garrora.mediasdk;

import java.util.HashSet;

public class TALRoom implements IRtcRoom  {
	// 回调
	public interface IRoomMsgManagerCallback {

		// 本人加入直播房间回调
		void OnSelfJoin(int nError);

		// 本人离开直播房间回调
		void OnSelfLeave(int nError);

		// 其它人加入直播房间回调
		void OnUserJoin(String strUserId, String strUserName);

		// 其它人离开直播房间回调
		void OnUserLeave(String strUserId, String strUserName);

		// 其它用户音频流中断回调
		void OnUserMuteAudio(String userId, boolean bMute, String streamID);

		// 其它用户视频流中断回调
		void OnUserMuteVideo(String userId, boolean bMute, String streamID);

		// 其它用户开始推流回调
		void OnUserStartPublish(String userId, String streamID, String jsonExtra);


		// 其它用户停止推流回调
		void OnUserStopPublish(String userId, String streamID, String jsonExtra);

		// 房间事件回调
		void OnRoomEvent(int nEvent, String strRoomId,
				String strUserId, String strRoomParams);

		// 其它用户流变化
		void OnUserStreamTypeChanged(String userID, int eStreamType,
				boolean bEnable, String streamID, String jsonExtra);
	}

	/**
	 * A set, so adding the same listener twice registers it once; the order of callbacks is not
	 * defined.
	 */
	private HashSet<IRtcRoom.OnRoomMsgChangedListener>    mOnStatusChangedListeners            = new HashSet<IRtcRoom.OnRoomMsgChangedListener>();
	
	@Override
	public void addRoomMsgChangedListener(OnRoomMsgChangedListener listener) {
		mOnStatusChangedListeners.add(listener);
	}

	@Override
	public void removeRoomMsgChangedListener(OnRoomMsgChangedListener listener) {
		mOnStatusChangedListeners.remove(listener);
}

	@Override
	public void removeAllRoomMsgChangedListeners() {
		// Removing the set from itself empties it.
		mOnStatusChangedListeners.removeAll(mOnStatusChangedListeners);
	}
	
	@Override
	public int GetJoinedUsers(int nMaxCount, RoomJoinedUsersInfo stUsers,
			RtcRoomErrorCode[] errorCode) {
		// Single-element array used as an out-parameter for the native call; it stays -1 if the
		// native side writes nothing.
		int[] _error	= {-1};
		int result		= GetJoinedUsers(nMaxCount, stUsers, _error);
		// The caller must pass an array of at least one element; its first slot receives the
		// converted error code.
		errorCode[0]	= RtcRoomErrorCode.fromInteger(_error[0]);
		return result;
	}

	// 离开直播房间
	@Override
	public native void LeaveRoom();
	
	// 销毁直播房间
	@Override
	public native void Destroy();
	
	// 加入直播房间
	@Override
	public native void JoinRoom();

	// 获取房间中用户列表
	native int GetJoinedUsers(int nMaxCount, RoomJoinedUsersInfo stUsers,
			int[] errorCode);
	
	// 设置回调对象
	native void SetCallback(IRoomMsgManagerCallback callback);

	// 原生对象指针
	long						mInstance			= 0;
	
	public TALRoom()
	{
		// The callback is registered from the constructor, so events can reach the listeners as
		// soon as the object exists, before any listener is added.
		SetCallback(new IRoomMsgManagerCallback(){

			@Override
			public void OnSelfJoin(int nError) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					// The code is converted again for each listener; with no listeners the event
					// is dropped.
					RtcRoomErrorCode _error		= RtcRoomErrorCode.fromInteger(nError);
					listener.OnSelfJoin(_error);
				}
			}

			@Override
			public void OnSelfLeave(int nError) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					RtcRoomErrorCode _error		= RtcRoomErrorCode.fromInteger(nError);
					listener.OnSelfLeave(_error);
				}
			}

			@Override
			public void OnUserJoin(String strUserId, String strUserName) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					listener.OnUserJoin(strUserId, strUserName);
				}
			}

			@Override
			public void OnUserLeave(String strUserId, String strUserName) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					listener.OnUserLeave(strUserId, strUserName);
				}				
			}

			@Override
			public void OnUserMuteAudio(String userId, boolean bMute, String streamID) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					listener.OnUserMuteAudio(userId,  bMute,  streamID);
				}				
			}

			@Override
			public void OnUserMuteVideo(String userId, boolean bMute, String streamID) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					listener.OnUserMuteVideo(userId,  bMute,  streamID);
				}								
			}

			@Override
			public void OnUserStartPublish(String userId, String streamID, String jsonExtra) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					listener.OnUserStartPublish(userId, streamID, jsonExtra);
				}								
			}

			@Override
			public void OnUserStopPublish(String userId, String streamID, String jsonExtra) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					listener.OnUserStopPublish(userId,  streamID,  jsonExtra);
				}								
			}

			@Override
			public void OnRoomEvent(int nEvent, String strRoomId,
					String strUserId, String strRoomParams) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					// Event and stream-type codes are converted the same way, once per listener,
					// before being passed on with the other arguments unchanged.
					RtcRoomEvent _event		= RtcRoomEvent.fromInteger(nEvent);
					listener.OnRoomEvent(_event, strRoomId, strUserId, strRoomParams);
				}								
			}

			@Override
			public void OnUserStreamTypeChanged(String userID, int eStreamType,
					boolean bEnable, String streamID, String jsonExtra) {
				for(OnRoomMsgChangedListener listener : mOnStatusChangedListeners) {
					RoomStreamType  _streamtype = RoomStreamType.fromInteger(eStreamType);
					listener.OnUserStreamTypeChanged(userID,  _streamtype,   bEnable,   streamID,  jsonExtra);
				}								
			}
			
		});
	}
}
