/*
 * Reduces the device's connectivity to three coarse states, OFF, WIFI and DATA, and reports
 * changes through a StateChangedNotify callback. init stores the context and callback, reads the
 * current state without notifying, and registers a receiver for connectivity broadcasts. Each
 * broadcast reads the state again and notifies only when the coarse state differs. netStateFore
 * holds the state from before the latest change, and uninit unregisters the receiver and drops the
 * context and callback. init must come before any other call, because updateNetState needs
 * mContext.
 */
package com.cytato.livecore.utils.netstatelistener;

import com.cytato.liveclass.entity.PublicEnum;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 状态管理
 * 监听联网状态，将其简化成几个大的状态，
 * 状态变化时调用设定的回调函数
 *
 */

public class StateControlWrapper {
	private final String TAG="StateControlWrapper";
	PublicEnum.NetState netState;
	PublicEnum.NetState netStateFore;
	private StateChangedNotify notifyBackToMain;
	private BroadcastReceiver myNetReceiver;
	private Context mContext;

	public StateControlWrapper(){

	}

	public void init(Context context, StateChangedNotify notify){
		mContext=context;
		notifyBackToMain=notify;
		// false keeps the first reading from firing the callback, since there is no earlier state
		// to compare against.
		updateNetState(false);
		netStateFore=netState;
		startNetMonitor();
	}

	public void uninit(){
		if(null!=myNetReceiver && null!=mContext)
			mContext.unregisterReceiver(myNetReceiver);

		notifyBackToMain=null;
		mContext=null;
	}

	public PublicEnum.NetState getNetState(){
		return netState;
	}
	/**
	 * Returns the previous state, then resets it to the current one. After WIFI changes to OFF,
	 * the first call gives WIFI and a second call with no change in between gives OFF.
	 */
	public PublicEnum.NetState getNetStateFore(){
		PublicEnum.NetState statetmp=netStateFore;
		netStateFore=netState;
		return statetmp; // netState发生变化前的值
	}

	private void startNetMonitor(){
		// 设置广播接收器
        myNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    updateNetState(true);
                }
            }
        };

        // 实例化过滤器并设置要过滤的广播    这里设置ConnectivityManager中定义的网络状态发生了变化的action广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册广播接收
        mContext.registerReceiver(myNetReceiver, mFilter);

	}


	private void updateNetState(boolean notifyChange) {
	    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
	    PublicEnum.NetState stateBefore=netState;
	    // A network of any other type leaves netState unchanged and fires no callback.
	    if (netInfo != null && netInfo.isAvailable()) {// 没网络的时候也会有网络变化广播回调，这里是网络变化的回调
	        String name = netInfo.getTypeName();
	        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) { // wifi 网
	        	// The callback fires before netState is assigned, so getNetState called from
	        	// inside the callback still returns the old state.
	        	if(netState!=PublicEnum.NetState.WIFI && notifyChange && null!=notifyBackToMain)
					notifyBackToMain.netStateChanged(PublicEnum.NetState.WIFI);
				netState=PublicEnum.NetState.WIFI;

	        } else if(netInfo.getType() == ConnectivityManager.TYPE_ETHERNET){
				Log.d("special","net state is TYPE_ETHERNET");
				// Ethernet is folded into WIFI, so switching between WiFi and Ethernet causes no
				// notification.
				if(netState!=PublicEnum.NetState.WIFI && notifyChange && null!=notifyBackToMain)
					notifyBackToMain.netStateChanged(PublicEnum.NetState.WIFI);
				netState=PublicEnum.NetState.WIFI;

			}else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动数据网
	        	if(netState!=PublicEnum.NetState.DATA && notifyChange && null!=notifyBackToMain)
					notifyBackToMain.netStateChanged(PublicEnum.NetState.DATA);
				netState=PublicEnum.NetState.DATA;
	        }
	    } else {
	    	if(netState!=PublicEnum.NetState.OFF && notifyChange && null!=notifyBackToMain) // 没网络变化了
				notifyBackToMain.netStateChanged(PublicEnum.NetState.OFF);
			netState=PublicEnum.NetState.OFF;
	    }
	    // netStateFore moves only on a real change, so repeated broadcasts with the same state
	    // keep the earlier value.
	    if(netState!=stateBefore)
	    	netStateFore=stateBefore;
	}
}
