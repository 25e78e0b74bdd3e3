/*
 * Watches the device orientation sensor after an orientation has been set by hand, and calls
 * RecoverListener once the device first reaches that orientation and then turns away from it.
 * start(int) stores the target and starts listening; start() resumes only if a target is still
 * stored; stop and uninit clear it. All state is kept in this object, and init must come first.
 */
package com.cytato.liveclass.wrapper;

import android.content.Context;

import com.cytato.liveclass.utils.ScreenSwitchUtils;

/**
 * 根据OrientationSensor 和指定的值恢复
 */

public class OrientationBySensorRecover {
    Context mContext;
    private boolean isInit;
    private ScreenSwitchUtils sensor;
    private boolean canTriggered;
    /**
     * -1 means no target is set; start() and stop() do nothing in that state.
     */
    private int manualSetOrientation = -1;
    RecoverListener notifyBack;
    public void  init(Context context, RecoverListener notify)
    {
        mContext = context;
        isInit = true;
        notifyBack = notify;
    }

    public void uninit() {
        isInit = false;
        if(sensor != null) {
            sensor.stop();
            sensor = null;
        }
        notifyBack = null;
        canTriggered = false;
        manualSetOrientation = -1;
    }

    public void start(int orientation)
    {
        if(!isInit) return;

        if(sensor == null)
        {
            sensor = new ScreenSwitchUtils(mContext);
        }
        // Clearing the flag makes the device reach the new target again before it can trigger.
        canTriggered = false;
        manualSetOrientation = orientation;
        sensor.start(new ScreenSwitchUtils.StateChangeNotify() {
            @Override
            public void stateChanged(int orientation) {
                judgeTrigger(orientation);
            }
        });

    }

    public void start()
    {
        if(!isInit || manualSetOrientation == -1) return;

        if(sensor == null)
        {
            sensor = new ScreenSwitchUtils(mContext);
        }
        sensor.start(new ScreenSwitchUtils.StateChangeNotify() {
            @Override
            public void stateChanged(int orientation) {
                judgeTrigger(orientation);
            }
        });

    }

    public void stop()
    {
        if(!isInit || manualSetOrientation == -1) return;

        if(sensor != null)
        {
            sensor.stop();
        }
        manualSetOrientation = -1;
        canTriggered = false;
    }

    /**
     * Only a turn away from the target after reaching it notifies the listener, and then only
     * once. Example with target A: readings B, A, B give no call, arming, then one notify and
     * disarm.
     */
    private void judgeTrigger(int orientation)
    {
        //已到达指定方向后又转离，通知恢复
        if(canTriggered && manualSetOrientation != orientation ){
            canTriggered = false;
            if(notifyBack != null)
            {
                notifyBack.RecoverSensor();
            }
        }
        //转到指定方向，允许触发
        else if(manualSetOrientation ==  orientation ){
            canTriggered = true;
        }
    }

    public interface RecoverListener {
        void RecoverSensor();
    }
}
