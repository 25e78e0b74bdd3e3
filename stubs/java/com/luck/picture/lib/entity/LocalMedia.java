/* Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves at the
   version this app calls: only the members this app calls. The picker is the device's own
   gallery/camera (system intents) instead of the library's screens. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked file: its path, its compressed copy (images), its MIME type and its duration (ms). */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String pictureType;
    private int mimeType;
    private long duration;
    private boolean compressed;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The MIME type, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /** PictureMimeType.ofImage(), ofVideo() or ofAudio(). */
    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
