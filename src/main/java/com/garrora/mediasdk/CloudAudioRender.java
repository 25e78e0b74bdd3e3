/*
 * Pulls fixed-size PCM frames from native code through renderFrame on a worker thread, stages them
 * in a ring buffer, and writes them to a streaming AudioTrack in chunks sized from the device's
 * output frames-per-buffer. open builds the track and sizes both buffers, start launches the
 * worker, stop clears isRunning and waits for the worker to finish, and close stops playback and
 * then releases the track. isRunning and isStopped are the only handshake between threads: the
 * worker loops while isRunning is true and sets isStopped when it leaves.
 */
package com.garrora.mediasdk;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AudioTrack渲染帧数据，采用blocking模式写数据
 */
public class CloudAudioRender implements java.lang.Runnable{
    /**
     * Plays PCM pulled from native code on its own thread through a streaming AudioTrack. open
     * must return 0 before start; without a track run plays nothing.
     */
    private static final String TAG = "CloudAudioRender";
    /**
     * Set by start and cleared by stop, each through compareAndSet, so overlapping calls launch or
     * stop the worker only once; stop also uses it as the monitor it waits on.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Cleared by start before the worker launches and set by run as it exits, including the early
     * return when no track exists; stop polls it.
     */
    private final AtomicBoolean isStopped = new AtomicBoolean(true);
    /**
     * Device output frames per buffer; becomes 256 when the property is missing, cannot be parsed
     * or the API level is below 17, so the chunk size is never zero.
     */
    private int framesPerBufferInt;

    /**
     * The same stream type builds the track and requests audio focus, so the two agree.
     */
    private int mMode;
    private int mSampleRate;
    private int mChannelCount;
    private int mBytePerSample;
    private int mSamplePerFrame;
    private Thread mRecordThread = null;
    /**
     * Bytes in one native frame; the worker's sampleBuffer has this length, e.g. 480 samples x 2
     * channels x 2 bytes = 1920.
     */
    private int mSampleBufferSize;
    /**
     * Chunk size in bytes for each AudioTrack.write and the step of the ring buffer, e.g. 256
     * frames x 2 channels x 2 bytes = 1024.
     */
    private int AudioRecordBufferSize;
    private AudioTrack mAudioTrack = null;
    /**
     * Focus changes are only logged; playback is not paused or ducked on loss.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        Log.e(TAG, "AudioManager.AUDIOFOCUS_LOSS");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        Log.e(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        Log.e(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        Log.e(TAG, "AudioManager.AUDIOFOCUS_GAIN");
                    }
                }
            };

    //native 对象
    private long mNativeInstance = 0;
    public static native void InitJni();
    /**
     * Keeps the native handle that run passes back on every renderFrame call.
     */
    public CloudAudioRender(long nativeInstance){
        mNativeInstance=nativeInstance;
    }

    /**
     * Open
     * @param sampleRate    采样率
     * @param channelCount  声道数
     * @param bytePerSample 每采样字节数
     * @param samplePerFrame    每帧采样数
     * @param streamType        音频流类型
     * @return                  返回操作结果
     */
    public int open(int sampleRate, int channelCount, int bytePerSample, int samplePerFrame, int streamType) {
        Log.d(TAG, "open ========== enter");
        Log.d(TAG, "open ========== stream type " + streamType);

        //android env
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            // Any failure while reading or parsing the property leaves framesPerBufferInt at 0,
            // which the fallback below turns into 256.
            try {
                AudioManager am = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);
                String framesPerBuffer = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
                if (framesPerBuffer != null)
                    framesPerBufferInt = Integer.parseInt(framesPerBuffer);
            } catch (Exception e) {
                framesPerBufferInt = 0;
                e.printStackTrace();
            }

            Log.d(TAG, "framesPerBuffer size ========== " + framesPerBufferInt);
        }

        if (framesPerBufferInt == 0) {
            framesPerBufferInt = 256;
        }

        mMode = streamType;
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        mBytePerSample = bytePerSample;
        mSamplePerFrame = samplePerFrame;
        int channelConfig = channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO
                : AudioFormat.CHANNEL_OUT_MONO;
        // Only 2 selects 16-bit, so every other bytePerSample is played as 8-bit PCM; likewise any
        // channelCount other than 2 becomes mono.
        int audioFormat = bytePerSample == 2 ? AudioFormat.ENCODING_PCM_16BIT
                : AudioFormat.ENCODING_PCM_8BIT;

        //使用audiotrack的最小缓冲大小
        int bufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        Log.v(TAG, "Audio record: wanted "
                + (mChannelCount == 2 ? "stereo" : "mono") + " "
                + (mBytePerSample == 2 ? "16-bit" : "8-bit") + " "
                + (mSampleRate / 1000f) + "kHz, " + mSamplePerFrame
                + " frames buffer");

        //音频数据缓存
        mSampleBufferSize = mSamplePerFrame * mChannelCount * mBytePerSample;
        AudioRecordBufferSize = framesPerBufferInt * mChannelCount * mBytePerSample;

        // Sets the track buffer to at least two chunks, e.g. a 1024-byte chunk forces 2048 even if
        // getMinBufferSize reports less.
        if (bufSize < (AudioRecordBufferSize << 1)){
            bufSize = AudioRecordBufferSize << 1;
        }

        //audiomanager set mode.
        if (mMode != AudioManager.STREAM_MUSIC && mMode != AudioManager.STREAM_VOICE_CALL) {
            // Any stream type other than music or voice call falls back to music.
            mMode = AudioManager.STREAM_MUSIC;
        }

        //对于android audiotrack是用于根据sdk返回的码流数据进行播放的
        //创建对象
        mAudioTrack = new AudioTrack(mMode, sampleRate, channelConfig,
                audioFormat, bufSize, AudioTrack.MODE_STREAM);

        int openResult = 0;

        //error handle
        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            // A track that failed to initialize is released and nulled, so run returns at once,
            // close has nothing to release and the caller gets -1.
            Log.e(TAG, "Failed during initialization of AudioRecord");
            mAudioTrack.release();
            mAudioTrack = null;
            openResult = -1;
        } else {
            Log.v(TAG, "Audio record: got "
                    + (mAudioTrack.getChannelCount() >= 2 ? "stereo" : "mono")
                    + " "
                    + (mAudioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT ? "16-bit"
                    : "8-bit") + " " + (mAudioTrack.getSampleRate() / 1000f)
                    + "kHz, " + mSamplePerFrame + " frames buffer");
            Log.d(TAG, "open ========== exit");
            openResult = 0;
        }

        return openResult;
    }

    /**
     * Start
     */
    public void start() {
        Log.d(TAG, "start ========== enter");
        // Repeated start calls launch a single worker; isStopped is cleared before the thread
        // starts, so an early stop still waits for it.
        if (isRunning.compareAndSet(false, true)) {
            isStopped.set(false);
            mRecordThread = new Thread(this);
            mRecordThread.start();
        }

        Log.d(TAG, "start ========== exit");
    }

    /**
     * Stop
     */
    public void stop() {
        Log.d(TAG, "stop ========== enter");//停止

        // Only the call that flips isRunning to false waits; the worker sees the flag at its next
        // loop check, after its current renderFrame and writes.
        if (isRunning.compareAndSet(true, false)) {
            //循环等待渲染thread真正stop。
            while (!isStopped.get()) {
                synchronized (isRunning) {
                    try {
                        // Nothing notifies this monitor, so the 1 ms timeout is what makes the
                        // loop recheck isStopped.
                        isRunning.wait(1);//每次等待1毫秒，再检查是否已停止
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            //再次gracefully停止render thread
            try {
                // run sets isStopped before it abandons focus and stops the track, so join also
                // waits for that cleanup.
                mRecordThread.join();
                mRecordThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "stop ========== exit");
    }

    /**
     * Stop and release the AudioTrack
     */
    public void close() {
        Log.d(TAG, "close ========== enter");
        // Stopping first means the worker is done with the track before it is released below.
        stop();

        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }

        Log.d(TAG, "close ========== exit");

    }

    /**
     * Audio render thread
     */
    @Override
    public void run() {
        if (mAudioTrack == null) {
            Log.e(TAG, "Uninitialized audioTrack!!!!");
            // Marked stopped so that a later stop does not poll forever for a worker that never
            // looped.
            isStopped.set(true);
            return;
        }
        //提升audio thread优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        AudioManager aMgr = (AudioManager) APP.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The result is only logged; playback goes on whether or not focus was granted.
        int ret=aMgr.requestAudioFocus(audioFocusChangeListener,
                mMode,//audiomanager set mode与此中audiotrack stream type相同
                AudioManager.AUDIOFOCUS_GAIN);//我要获取音频焦点
        if(ret==AudioManager.AUDIOFOCUS_REQUEST_GRANTED){//成功取得音频焦点
            Log.e(TAG, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED");
        }
        else {//系统不授予焦点
            Log.e(TAG, "AudioManager.AUDIOFOCUS_REQUEST_FAILED");
        }

        //外部api交互
        byte[] sampleBuffer = new byte[mSampleBufferSize];//一帧音频是mSampleBufferSize字节

        // Smallest whole number of chunks strictly larger than one frame, e.g. (int)(1920/1024)+1
        // = 2; an exact fit such as 1024/1024 also gives 2.
        final int audioBuffers = (int) ((float) sampleBuffer.length / (float) AudioRecordBufferSize) + 1;

        // Twice that many chunks, e.g. 1024 x 2 x 2 = 4096; because this is a whole multiple of
        // the chunk size, each chunk written from playCount ends at or before the end of the
        // array.
        final int cacheBufferSize = AudioRecordBufferSize * audioBuffers * 2;
        byte[] cacheBuffer = new byte[cacheBufferSize];//环形缓存

        TALLog.debug("AECPARAM: AudioTrack StreamType="+mAudioTrack.getStreamType());
        Log.d(TAG, "cacheBufferSize: " + cacheBufferSize + "  " + cacheBufferSize/ AudioRecordBufferSize);
        mAudioTrack.play();//可以开始render
        // readCount is bytes buffered but not yet written to the track, playCount is the ring
        // offset of the next chunk to write, and writeCount is the ring offset for the next frame.
        int readCount = 0;
        int playCount = 0;
        int writeCount = 0;
        //循环获取帧数据，然后render
        //frame data cycle
        while (isRunning.get()) {
            // The native call fills sampleBuffer in place; its return value is ignored, so the
            // whole buffer is always treated as new data.
            renderFrame(sampleBuffer, sampleBuffer.length, mNativeInstance);//从native中获取帧数据sampleBuffer

            //缓存帧数据
            //cache frame buffer
            final int cacheLeft = cacheBufferSize - writeCount;//尾部剩余空间
            if (cacheLeft >= sampleBuffer.length) {//尾部剩余空间能直接放下帧流，可一次性拷贝过去
                System.arraycopy(sampleBuffer, 0, cacheBuffer, writeCount, sampleBuffer.length);
            } else {//剩余部分放尾部，其余部分放头部
                // Split copy when a frame crosses the end, e.g. writeCount 3840 in a 4096 ring
                // puts 256 bytes at the tail and the other 1664 at offset 0.
                System.arraycopy(sampleBuffer, 0, cacheBuffer, writeCount, cacheLeft);
                System.arraycopy(sampleBuffer, cacheLeft, cacheBuffer, 0, sampleBuffer.length-cacheLeft);
            }

            readCount += sampleBuffer.length;//已缓存未播放的数据
            writeCount += sampleBuffer.length;//已写数据位置

            //重置写入指针，防止溢出
            if (writeCount >= cacheBufferSize) {
                // In that example this wraps 5760 to 1664; a frame is always shorter than the
                // ring, so one subtraction is enough.
                writeCount -= cacheBufferSize;
            }


            //write frame buffer to audiotrack device
            while (readCount >= AudioRecordBufferSize ) {//缓存的数据超过AudioRecordBufferSize
                // try to fill the device read buffer.
                int pos = 0;

                // Keeps writing until the whole chunk is accepted, since write may take fewer
                // bytes than asked.
                while (pos < AudioRecordBufferSize) {
                    final int wanted = AudioRecordBufferSize - pos;

                    //从播放位置起，每次向audiotrack写入AudioRecordBufferSize大小的数据
                    final int actual = mAudioTrack.write(cacheBuffer, playCount + pos, wanted);

                    if (actual > 0) {//写入实际写入了（负数表示error code失败了）
                        pos += actual;
                    } else if (actual == 0) {//写入数据满了音频那边存不了了
                        // A zero return means no room yet; sleep 1 ms and retry the same
                        // remainder.
                        try {
                            Log.w(TAG, "AudioTrack.write sleep");
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    } else {
                        Log.w(TAG, "AudioTrack.write failed " + actual);
                        // A negative error code ends this chunk early, and the counters below
                        // still advance a full chunk, so the unwritten rest is skipped.
                        break;
                    }
                }

                //更新缓存数据量和播放位置
                readCount -= AudioRecordBufferSize;
                playCount += AudioRecordBufferSize;
                // Since the ring is a multiple of the chunk size, playCount lands exactly on the
                // ring size and resets, e.g. 3072 + 1024 = 4096 becomes 0.
                if (playCount >= cacheBufferSize) {
                    playCount -= cacheBufferSize;
                }

            }


        }

        // Signalled before cleanup so stop's polling ends; its join then covers the focus release
        // and the track stop.
        isStopped.set(true);

        aMgr.abandonAudioFocus(audioFocusChangeListener);

        Log.d(TAG, "CloudAudioRender ============>>>>>>>>>>>>>> exit");//run exit
        if (mAudioTrack != null)
            mAudioTrack.stop();
    }

    /**
     * Asks the native object identified by instance to fill frame; size is always the full array
     * length.
     */
    private native int renderFrame(byte[] frame, int size, long instance);
}
