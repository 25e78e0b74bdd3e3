/*
 * Records PCM from an AudioRecord on its own thread and hands fixed-size frames to a native
 * instance. open asks for RECORD_AUDIO on API 23 and up and blocks until the answer, sizes the
 * buffers and builds the AudioRecord; start launches run, stop ends the loop and joins the thread,
 * and close also releases the recorder. run reads device-sized chunks into a ring buffer and cuts
 * them into frames of the size the caller requested, so the native side gets that frame size
 * whatever the device's preferred buffer is. Device failures are reported to native through
 * onError with CAPTURE_AUDIO_DEVICE_ERROR.
 */
package com.garrora.mediasdk;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.garrora.mediasdk.permissioneverywhere.PermissionEverywhere;
import com.garrora.mediasdk.permissioneverywhere.PermissionResponse;
import com.garrora.mediasdk.permissioneverywhere.PermissionResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class CloudAudioCapture implements Runnable {

    protected static final String TAG = "CloudAudioCapture";
    /**
     * isRunning is the loop flag that start and stop flip; isStopped is set by the record thread
     * once it has left the loop, and stop polls it before joining.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private final AtomicBoolean isStopped = new AtomicBoolean(true);
    private Thread mRecordThread = null;

    private int mMode; // 采集的音频源类型 MediaRecorder.AudioSource

    private int mSampleRate; // 采样率

    private int mChannelCount; // 声道数 1，2

    private int mBytePerSample;// 每个采样的字节数

    private int mSamplePerFrame;// 每帧的采样数
    private int mSampleBufferSize, AudioRecordBufferSize;
    private int framesPerBufferInt;
    private AudioRecord mAudioRecord = null;

    /**
     * Written by the permission callback under the isPermissionResponse lock and read by open
     * after the wait.
     */
    private boolean isPermissionGranted = false;
    private final AtomicBoolean isPermissionResponse = new AtomicBoolean(false);

    /**
     * Passed unchanged with every native call.
     */
    private long mNativeInstance = 0;

    public CloudAudioCapture(final long native_instance) {
        mNativeInstance = native_instance;
    }

    public static native void InitJni();

    private native int recordFrame(byte[] bufs, int length,
            long lNative);//将一帧数据交给 native 层

    private native void onError(int code,
            long lNative);//录制过程中出错，上报错误代码

    /**
     * Returns 0 on success and -1 when the permission is refused or the AudioRecord fails to
     * initialize; after an init failure mAudioRecord is null, so a later start runs into the
     * uninitialized branch of run.
     */
    public int open(final int sampleRate, final int channelCount, final int bytePerSample,
                         final int samplePerFrame, final int audioSource) {
        Log.d(TAG, "open ========== enter");
        // 先申请Record权限
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionEverywhere.getPermission(APP.getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, 0)
                    .enqueue(new PermissionResultCallback() {
                @Override
                public void onComplete(PermissionResponse permissionResponse) {
                    synchronized (isPermissionResponse) {
                    	isPermissionGranted = permissionResponse.isGranted();
                        isPermissionResponse.set(true);
                        isPermissionResponse.notifyAll();
                    }
                }
            });

            // The callback may answer before this block runs, in which case compareAndSet consumes
            // the flag and skips the wait; both sides hold the same monitor, so an early notifyAll
            // is seen through the flag. An interrupt ends the wait early with isPermissionGranted
            // still at its previous value.
            synchronized (isPermissionResponse) {
                if (!isPermissionResponse.compareAndSet(true, false)) {
                    try {
                        isPermissionResponse.wait();
                        isPermissionResponse.set(false);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!isPermissionGranted) {
                Log.i(TAG, "RECORD_AUDIO permission failed");
                return -1;
            } else {
                Log.i(TAG, "RECORD_AUDIO permission granted");
            }
        }
        Log.d(TAG, "audio source ========== " + audioSource);
        // The device's preferred output buffer length in frames becomes the read chunk; when the
        // property is unparsable, or missing with no value from an earlier open, 256 is used.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                AudioManager am = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);
                String sampleRateString = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
                if (null != sampleRateString) {
                    this.framesPerBufferInt = Integer.parseInt(sampleRateString);
                }
            } catch (Exception e) {
                framesPerBufferInt = 0;
                e.printStackTrace();
            }
            Log.d(TAG, "framesPerBuffer size ========== " + framesPerBufferInt);
        }
        if (framesPerBufferInt == 0) {
            framesPerBufferInt = 256;
        }
        this.mMode = audioSource;
        this.mSampleRate = sampleRate;
        this.mChannelCount = channelCount;
        this.mBytePerSample = bytePerSample;
        this.mSamplePerFrame = samplePerFrame;
        int bytesPerFrame = mChannelCount * mBytePerSample;
        // Only a count of 2 selects stereo and only 2 bytes selects 16-bit; any other channel
        // count records mono and any other sample size records 8-bit.
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        if (mChannelCount == 2) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        if (mBytePerSample == 2) {
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            audioFormat = AudioFormat.ENCODING_PCM_8BIT;
        }

        int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, audioFormat);
        Log.v(TAG, "Audio record: wanted " + ((mChannelCount == 2) ? "stereo" : "mono") + " "
                + ((mBytePerSample == 2) ? "16-bit" : "8-bit") + " " + mSampleRate / 1000.f + "kHz, "
                + mSamplePerFrame + " frames buffer");
        // Example: mono 16-bit (2 bytes per frame), 1024 samples per frame and 256 frames per
        // buffer give mSampleBufferSize 2048, AudioRecordBufferSize 512 and a system buffer of at
        // least 1024 bytes, that is two read chunks.
        mSampleBufferSize = bytesPerFrame * mSamplePerFrame;
        AudioRecordBufferSize = framesPerBufferInt * bytesPerFrame;
        if (minBufferSize < (AudioRecordBufferSize << 1)) {
            minBufferSize = (AudioRecordBufferSize << 1);
        }
        // Sources other than VOICE_COMMUNICATION, DEFAULT and CAMCORDER are replaced by MIC.
        if (mMode != MediaRecorder.AudioSource.VOICE_COMMUNICATION
                && mMode != MediaRecorder.AudioSource.DEFAULT
                && mMode != MediaRecorder.AudioSource.CAMCORDER) {
            mMode = MediaRecorder.AudioSource.MIC;
        }
        Log.i(TAG, "[JAVAAudioCapture] DEVSET-AudioSourceType =  " + mMode);
        mAudioRecord = new AudioRecord(mMode, mSampleRate, channelConfig, audioFormat, minBufferSize);
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "Failed during initialization of AudioRecord");
            mAudioRecord.release();
            mAudioRecord = null;
            return -1;
        }
        Log.v(TAG,
                "Audio record: got " + ((mAudioRecord.getChannelCount() >= 2) ? "stereo" : "mono") + " "
                        + ((mAudioRecord.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT) ? "16-bit" : "8-bit")
                        + " " + mAudioRecord.getSampleRate() / 1000.f + "kHz, "
                        + mSamplePerFrame + " frames buffer");
        Log.d(TAG, "open ========== exit");
        return 0;
    }

    /**
     * Only the first call after a stop starts a thread; repeated calls while running do nothing.
     * isStopped is cleared before the thread starts, so a stop issued right away waits for the new
     * thread.
     */
    public void start() {
        Log.d(TAG, "start ========== enter");
        if (isRunning.compareAndSet(false, true)) {
            isStopped.set(false);
            mRecordThread = new Thread(this);
            mRecordThread.start();
        }
        Log.d(TAG, "start ========== exit");
    }

    /**
     * Clearing isRunning makes run leave its loop after the current read; the 10 ms waits on
     * isRunning only pause, since nothing notifies that monitor. If run has already cleared
     * isRunning itself after a failed startRecording, this call does nothing and the thread is not
     * joined.
     */
    public void stop() {
        Log.d(TAG, "stop ========== enter");
        if (isRunning.compareAndSet(true, false)) {
            while (!isStopped.get()) {
                synchronized (isRunning) {
                    try {
                        isRunning.wait(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                mRecordThread.join();
                mRecordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "stop ========== exit");
    }

    /**
     * stop comes first, so the record thread is no longer reading when the AudioRecord is
     * released.
     */
    public void close() {
        Log.d(TAG, "close ========== enter");
        stop();
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        Log.d(TAG, "close ========== exit");
    }

    @Override
    public void run() {
        int read = -1;
        int offset = 0;
        int curPos = 0;
        int readPos = 0;
        if (mAudioRecord != null) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            byte[] tmpBuffer = new byte[mSampleBufferSize];
            // With the example sizes, factor is 4.0, maxMultiple is 2 × 5 = 10 and the ring holds
            // 5120 bytes. That is a whole number of read chunks, so every read starting at curPos
            // fits before the array end and curPos wraps exactly to 0.
            int maxMultiple = 2;
            float factor = (float) mSampleBufferSize / AudioRecordBufferSize;
            maxMultiple *= ((int) factor + 1);
            // 环形缓存：curPos 为写入位置，readPos 为读取位置
            int cacheBufferSize = AudioRecordBufferSize * maxMultiple;
            byte[] cacheBuffer = new byte[cacheBufferSize];

            // 将音频源映射为 AEC 参数代码
            int audiosource = mAudioRecord.getAudioSource();
            if (MediaRecorder.AudioSource.DEFAULT == audiosource) {
                audiosource = MediaRecorder.AudioSource.MIC;
            } else if (MediaRecorder.AudioSource.VOICE_COMMUNICATION == audiosource) {
                audiosource = 4;
            } else if (MediaRecorder.AudioSource.CAMCORDER == audiosource) {
                audiosource = 2;
            }
            TALLog.debug("AECPARAM: AudioRecord AudioSource=" + audiosource);

            Log.d(TAG, "cacheBufferSize: " + cacheBufferSize + "  " + (cacheBufferSize / AudioRecordBufferSize));
            Log.d(TAG, "run ========== detect built in AEC  厂商-型号：" + BuildInfo.getDeviceManufacturer()
                    + "-" + BuildInfo.getDeviceModel() + " 版本 " + BuildInfo.getBuildRelease());
            mAudioRecord.startRecording();
            // On a failed start the error is reported and isRunning is cleared, so the loop is
            // skipped and the thread goes straight to setting isStopped.
            if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                onError(CaptureCommon.CaptureEvent.CAPTURE_AUDIO_DEVICE_ERROR.getValue(), mNativeInstance);
                isRunning.set(false);
            }
            while (isRunning.get()) {
                read = mAudioRecord.read(cacheBuffer, curPos, AudioRecordBufferSize);
                // Any short read, not only ERROR_INVALID_OPERATION, reports a device error and
                // ends the loop; this also keeps curPos a multiple of the chunk size.
                if (read == AudioRecord.ERROR_INVALID_OPERATION || read != AudioRecordBufferSize) {
                    Log.e(TAG, "AudioRecord.read failed " + read);
                    onError(CaptureCommon.CaptureEvent.CAPTURE_AUDIO_DEVICE_ERROR.getValue(), mNativeInstance);
                    break;
                }
                offset += read;
                curPos += read;
                if (curPos >= cacheBufferSize)
                    curPos -= cacheBufferSize;
                // offset counts unread bytes, and each pass cuts one frame while at least
                // mSampleBufferSize bytes are buffered, so one read can emit zero or several
                // frames. In the example, four reads of 512 bytes emit one 2048-byte frame.
                while (true) {
                    if (offset >= mSampleBufferSize) {
                        int tPos = cacheBufferSize - readPos;
                        if (tPos >= mSampleBufferSize) {
                            System.arraycopy(cacheBuffer, readPos, tmpBuffer, 0, mSampleBufferSize);
                        } else {
                            System.arraycopy(cacheBuffer, readPos, tmpBuffer, 0, tPos);
                            System.arraycopy(cacheBuffer, 0, tmpBuffer, tPos,
                                    mSampleBufferSize - tPos);
                        }
                        offset -= mSampleBufferSize;
                        readPos += mSampleBufferSize;
                        if (readPos >= cacheBufferSize)
                            readPos -= cacheBufferSize;
                        // The same tmpBuffer is refilled for every frame, and the value returned
                        // by recordFrame is not checked.
                        recordFrame(tmpBuffer, mSampleBufferSize, mNativeInstance);
                    } else {
                        break;
                    }
                }
            }
            Log.d(TAG, "CloudAudioCapture ============>>>>>>>>>>>>>> exit");
            // stop sees this flag and then joins, so it still waits for the mAudioRecord.stop call
            // below to finish.
            isStopped.set(true);
            if (null != mAudioRecord)
                mAudioRecord.stop();
        } else {
            Log.e(TAG, "Uninitialized audioRecord!!!!");
            isStopped.set(true);
        }
    }
}
