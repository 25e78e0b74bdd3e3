/*
 * Reduces call-state changes to a begin/end pair for OnCallStatus, using mInCall so that each call
 * gives one onCallBegin and one onCallEnded.
 */
package com.garrora.mediasdk;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tells when a phone call starts (ringing or off-hook) and when it ends (back to idle).
 */
public class TALPhoneStateListener extends PhoneStateListener {

    public interface OnCallStatus {
        void onCallBegin();

        void onCallEnded();
    }

    private final OnCallStatus mCallStatus;
    private boolean mInCall;

    public TALPhoneStateListener(OnCallStatus callStatus) {
        mCallStatus = callStatus;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Ringing followed by off-hook reports begin only once; an idle state with no call in
        // progress, as at registration, reports nothing.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (mInCall) {
                mInCall = false;
                mCallStatus.onCallEnded();
            }
        } else if (!mInCall) {
            mInCall = true;
            mCallStatus.onCallBegin();
        }
    }
}
