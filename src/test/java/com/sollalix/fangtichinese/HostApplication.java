package com.sollalix.fangtichinese;

import com.sollalix.fangtichinese.config.SollaLixApplication;

import java.io.File;

/**
 * The host's part of installing the app (robolectric.properties names it): a device's package manager gives the
 * application the folder of its native libraries, which Robolectric leaves unset and Fresco's SoLoader reads.
 */
public class HostApplication extends SollaLixApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = new File(System.getProperty("java.library.path", "target/native").split(File.pathSeparator)[0]).getAbsolutePath();
        super.onCreate();
        HostMedia.install(this);   // the device's media player and display
    }
}
