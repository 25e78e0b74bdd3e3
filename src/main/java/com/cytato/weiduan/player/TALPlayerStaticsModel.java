/*
 * Mutable set of player statistics with public fields. copy makes a deep copy through Java
 * serialization, so a caller can keep a snapshot while the sampler goes on changing the original.
 * The Rate and Fps fields hold per-sample deltas, and the RecvBytes and DecFrames fields hold the
 * last raw counters those deltas are computed from.
 */
package com.cytato.weiduan.player;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TALPlayerStaticsModel implements Serializable {
    public double maxBufferingTime;
    public double curBufferingTime;
    public int videoWidth;
    public int videoHeight;
    public float videoFps;
    public int audioChannel;
    public int audioSampleRate;
    public int mediaType;

    public float videoRate;   //视频码率
    public float videoRecvBytes;
    public float videoRecvFrames;
    public float videoDecFrames;
    public float audioRate;   //音频码率
    public float audioRecvBytes;
    public float audioRecvFrames;
    public float audioDecFrames;

    /**
     * Round-trips the object through an in-memory object stream. If serialization fails, it prints
     * the stack trace and returns null, so callers must handle null.
     */
    public TALPlayerStaticsModel copy() {
        TALPlayerStaticsModel obj = null;
        try {
            // Write the object out to a byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            // Retrieve an input stream from the byte array and read the object in
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
            obj = (TALPlayerStaticsModel) in.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return obj;
    }
}
