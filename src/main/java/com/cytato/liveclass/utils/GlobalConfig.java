/*
 * Two compile-time settings: a log-file switch and an app directory name.
 */
package com.cytato.liveclass.utils;

public interface GlobalConfig {
    public static final boolean recordLogFile = true;
    public static final String appDirName = "futurecloud";
}
