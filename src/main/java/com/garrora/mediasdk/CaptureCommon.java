/*
 * Shared capture types: an event enum whose numeric code and text reach callers through
 * OnStatusChangedListener, the record container formats, and the overlay-file parameter block with
 * its control interface. Codes below 2000 are notices and codes from 2000 up are errors, as
 * isError decides.
 */
package com.garrora.mediasdk;

public class CaptureCommon {
    public enum CaptureEvent {
        CAPTURE_EVENT_UNKNOWN(0, ""),
        CAPTURE_EVENT_START(1000, ""),
        CAPTURE_EVENT_PREVIEW_STARTED(1001, "预览完成事件"),
        CAPTURE_EVENT_PREVIEW_STOPPED(1002, "预览结束事件"),
        CAPTURE_EVENT_PUBLISH_STARTED(1003, "推流完成事件"),
        CAPTURE_EVENT_PUBLISH_STOPPED(1006, "推流结束事件"),
        CAPTURE_EVENT_CAMERA_OPEN_SUCCESS(1009, "打开摄像头成功"),
        CAPTURE_EVENT_MICROPHONE_OPEN_SUCCESS(1010, "打开麦克风成功"),
        CAPTURE_EVENT_OVERLAY_FILE_OPEN_SUCCESS(1011, "打开播放文件成功"),
        CAPTURE_EVENT_OVERLAY_FILE_COMPLETION(1012, "播放文件完成"),
        CAPTURE_EVENT_OVERLAY_FILE_PAUSE(1013, "打开播放文件暂停"),
        CAPTURE_EVENT_OVERLAY_FILE_RESUME(1014, "打开播放文件恢复"),
        CAPTURE_EVENT_OVERLAY_FILE_DELETED(1015, "删除播放文件成功"),
        CAPTURE_EVENT_REC_START(1026, "录制开始"),
        CAPTURE_EVENT_REC_FINISH(1027, "录制结束"),

        CAPTURE_ERROR_START(2000, ""),
        CAPTURE_ERROR_RESOLUTION_INVALID(2001, "视频宽高错误"), //宽高不符合编码器的要求
        CAPTURE_ERROR_VIDEO_CODEC_INIT_ERROR(2002, "视频编码器初始化错误"), //编码器初始化错误
        CAPTURE_ERROR_CAMERA_DEVICE_ID_INVALID(2003, "错误的摄像头ID"), //错误的摄像头ID
        CAPTURE_ERROR_MICROPHONE_DEVICE_ID_INVALID(2004, "错误的录音设备ID"), //错误的录音设备ID
        CAPTURE_ERROR_FAIL_TO_OPEN_CAMERA(2007, "打开摄像头失败，检查摄像头权限并确保有没有被其他APP占用"), //打开摄像头失败，确保没有被其他APP占用
        CAPTURE_ERROR_CAMERA_DEVICE_ERROR(2008, "摄像头发生错误"), //摄像头发生错误
        CAPTURE_AUDIO_DEVICE_ERROR(2009, "音频采集发生错误，检查录制权限"), //音频采集发生错误
        CAPTURE_ERROR_OVERLAY_FILE_OPEN_FAILED(2010, "打开播放文件失败"), //打开播放文件失败
        CAPTURE_ERROR_REC_START(2011, ""), //录制
        CAPTURE_ERROR_REC_OPEN_FILE_ERROR(2012, "录制文件时创建文件失败,检查SD卡写权限"), //录制文件时创建文件失败
        CAPTURE_ERROR_REC_DISK_FULL(2013, "录制文件时检测到磁盘空间不够"), //录制文件时检测到磁盘空间不够

        CAPTURE_ERROR_FORCE_LOGOUT(3206, "推流ID被占用"), //推流ID被占用
        CAPTURE_ERROR_SCHEDULE_SERVER(3301, "调度服务器错误"), //调度服务器错误
        CAPTURE_ERROR_NETWORK(3302, "网络错误"), //网络错误
        CAPTURE_ERROR_NETWORK_RESUME(3303, "网络恢复"), //网络恢复
        CAPTURE_ERROR_RELAY_SERVER(3304, "转发服务器错误"), //转发服务器错误
        CAPTURE_ERROR_NO_AVAILABLE_RELAY_SERVER(3305, "无可用转发服务器"); //无可用转发服务器

        private final int val;
        private final String details;

        /**
         * Codes have gaps (1003 is followed by 1006, 2004 by 2007), so ordinals do not track them
         * and a native int has to be matched against getValue.
         */
        CaptureEvent(int val, String details) {
            this.val = val;
            this.details = details;
        }

        public int getValue(){
            return this.val;
        }

        /**
         * Returns the description text, which is empty for UNKNOWN, START, ERROR_START and
         * ERROR_REC_START.
         */
        @Override
        public String toString() {
            return details;
        }

        /**
         * Any code of 2000 or more counts, so CAPTURE_ERROR_START itself and every 3xxx entry
         * report true, including CAPTURE_ERROR_NETWORK_RESUME (3303).
         */
        public boolean isError(){
            return val >= CaptureEvent.CAPTURE_ERROR_START.getValue();
        }
    };

    public interface OnStatusChangedListener {
        void OnCaptureEvent(CaptureEvent captureEvent, int arg);
    }

    public enum RecordType {
        MP4("mp4"), FLV("flv");

        private final String val;

        RecordType(String val) {
            this.val = val;
        }

        /**
         * Returns the lowercase extension string, for example FLV gives "flv".
         */
        @Override
        public String toString() {
            return val;
        }
    }

    /**
     * Defaults: x, y and z at 0; w, h and t at 50; raw, pitch and roll at 0; alpha 0.9 and volume
     * 1.0.
     */
    public static class OverlayFileParam {
        public float x = 0f;
        public float y = 0f;
        public float z = 0f;
        public float w = 50f;
        public float h = 50f;
        public float t = 50f;
        public float raw = 0f;
        public float pitch = 0f;
        public float roll = 0f;
        public float alpha = 0.9f;
        public float volume = 1.0f;
    }

    /**
     * Control surface for one overlay file: the single setters change one property each,
     * setOverlayFile applies a whole OverlayFileParam at once, and getParameter returns a
     * parameter block.
     */
    public interface IOverlayFile {
        int destory();

        void pause();

        void commit();

        void resume();

        void setEuler(float heading, float attitude,
                      float bank);

        void setAlpha(float alpha);

        void setVolume(float volume);

        int setOverlayFile(OverlayFileParam param);

        OverlayFileParam getParameter();
    }
}
