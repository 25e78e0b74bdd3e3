/* Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves at the
   version this app calls: only the members this app calls. The picker is the device's own
   gallery/camera (system intents) instead of the library's screens. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
