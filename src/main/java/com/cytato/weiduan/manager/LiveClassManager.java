/*
 * Process-wide SDK setup holder. A lazily created singleton keeps the application context, can
 * switch the global environment held in Constants, and installs Logger adapters that write to
 * logcat and to files. Callers get the instance, may pick an environment, then call initSDK, which
 * must run before any logging that should reach disk. Version, user and project identifiers are
 * stored as plain fields for other code to read back.
 */
package com.cytato.weiduan.manager;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.cytato.weiduan.utils.Constants;
import com.cytato.weiduan.utils.DiskLogAdapterBuilder;
import com.cytato.weiduan.utils.LogFileStrategy;

import java.io.File;

public class LiveClassManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LiveClassManager sInstance = null;
    private String version;
    private String project_id;
    private String userId;
    public static final int MAX_BYTES = 1024 * 500;
    private Context context;

    public Context getContext() {
        return context;
    }

    private LiveClassManager() {

    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock after the first creation,
     * and the inner test stops two threads that both saw null from each creating an instance.
     */
    public static LiveClassManager getInstance() {
        if (sInstance == null) {
                synchronized (LiveClassManager.class) {
                    if (sInstance == null) {
                        sInstance = new LiveClassManager();
                    }
                }

        }
        return sInstance;
    }



    /**
     * This changes global state shared by every user of Constants, and RELOAD runs right after the
     * assignment so it sees the new environment.
     */
    public void setEnvironment(Constants.ENVIRONMENT_VARIABLE environment_variable) {
        Constants.environment = environment_variable;
        Constants.RELOAD();
    }

    public  String versionName(){
        return  "1.1.1";
    }
    public  int versionCode(){
        return  1902191849;
    }

    /**
     * Only the application context is kept, so an Activity passed in is not held by the singleton.
     * Calling this twice runs loginit twice and adds the adapters again.
     */
    public LiveClassManager initSDK(Context context) {
        this.context = context.getApplicationContext();
        loginit();
        return this;
    }

    /**
     * The environment is set before initSDK so that the ONLINE check in loginit sees the chosen
     * value.
     */
    public LiveClassManager initSDK(Context context, Constants.ENVIRONMENT_VARIABLE environment_variable) {

        setEnvironment(environment_variable);
        return initSDK(context);
    }




    /**
     * 初始化log
     */
    private void loginit() {


        // Log files go under the external storage root, in a fixed folder path.
        String logFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "tv_futurecloud" + File.separator + "weiduan";
        // A dedicated HandlerThread gives file writes their own looper, keeping disk output off
        // the caller's thread. It must be started before getLooper, which returns null on a thread
        // that has not started.
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + logFolder);
        ht.start();

        LogFileStrategy.LogWriteHandler handler = new LogFileStrategy.LogWriteHandler(ht.getLooper(), logFolder, 1024000);

        LogFileStrategy strategy = new LogFileStrategy(handler);

        PrettyFormatStrategy prettyFormatStrategy = null;
        // Console output shows thread info and two stack frames, skipping the first five frames.
        prettyFormatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(5)
                .tag("LIVECLASS_LOG")
                .build();
        DiskLogAdapterBuilder diskFormatStrategy = null;

        diskFormatStrategy = DiskLogAdapterBuilder.newBuilder()
                .logStrategy(strategy)
                .tag("LIVECLASS_LOG").build();

        // The logcat adapter is added only outside ONLINE, while the disk adapter below is added
        // in every environment.
        if (Constants.environment != Constants.ENVIRONMENT_VARIABLE.ONLINE) {
            Logger.addLogAdapter(new AndroidLogAdapter(prettyFormatStrategy));
        }
        Logger.addLogAdapter(new DiskLogAdapter(diskFormatStrategy));
    }
    
    

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
