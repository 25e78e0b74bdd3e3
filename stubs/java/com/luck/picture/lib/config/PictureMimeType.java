/* Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves at the
   version this app calls: only the members this app calls. The picker is the device's own
   gallery/camera (system intents) instead of the library's screens. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The kind of a MIME type such as "video/mp4": ofVideo(), ofAudio(), else ofImage(). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return ofVideo();
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return ofAudio();
        }
        return ofImage();
    }
}
