/*
 * Holds process-wide state for a live class session behind a lazily created singleton: join info,
 * document info, server address, speech evaluator, room status and the application Context. It
 * also initializes networking and image loading. CloudConfigManager and MsgSendManager read the
 * class join info from here, so setClassInfo has to run before their requests. releaseSDK releases
 * the Zego layer and discards the instance along with everything it held.
 */
package com.cytato.liveclass.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.cytato.liveclass.entity.ClassRoomStatus;
import com.cytato.liveclass.entity.OnlineDocInfo;
import com.cytato.liveclass.entity.UploadLogFileInfo;
import com.cytato.liveclass.entity.WCRClassJoinInfo;
import com.cytato.liveclass.listener.WCRSpeechEvaluator;
import com.cytato.liveclass.utils.UrlConfig;

import java.io.File;

public class LiveClassManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LiveClassManager sInstance = null;
    private WCRClassJoinInfo classInfo;
    private OnlineDocInfo docInfo;

    private UploadLogFileInfo uploadLogFileInfo;

    private String channelAddress;

    private Context context;

    private WCRSpeechEvaluator speechEvaluator;

    /**
     * 10 MiB, that is 10,485,760 bytes, for the ImageCacheManager disk cache.
     */
    private final static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;
    private final static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    private final static int DISK_IMAGECACHE_QUALITY = 100; // PNG is lossless
    private final static String FILE_SEPARATOR = File.separator;

    public Context getContext() {
        return context;
    }

    /**
     * Created together with the instance, so a fresh ClassRoomStatus appears only after releaseSDK
     * and a later getInstance.
     */
    ClassRoomStatus roomStatus = new ClassRoomStatus();

    private LiveClassManager() {
    }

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

    public UploadLogFileInfo getUploadLogFileInfo() {
        return uploadLogFileInfo;
    }

    public void setUploadLogFileInfo(UploadLogFileInfo uploadLogFileInfo) {
        this.uploadLogFileInfo = uploadLogFileInfo;
    }

    /**
     * Writes the static UrlConfig.environment and calls UrlConfig.RELOAD, so the setting is global
     * rather than per instance. Returns this for chaining.
     */
    public LiveClassManager setEnvironment(UrlConfig.ENVIRONMENT_VARIABLE environment) {
        UrlConfig.environment = environment;
        UrlConfig.RELOAD();
        return this;
    }

    public UrlConfig.ENVIRONMENT_VARIABLE getEnvirionment() {
        return UrlConfig.environment;
    }

    /**
     * Sets up two separate caches. ImageCacheManager gets a disk cache under the package code
     * path, 10 MB of PNG at quality 100. Universal Image Loader gets a 50 MB disk cache with
     * MD5-named files, below-normal thread priority and last-in-first-out task order.
     */
    public static void initImageLoader(Context context) {
        ImageCacheManager.getInstance().init(context, context.getPackageCodePath()
                , DISK_IMAGECACHE_SIZE, DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.DISK);


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()//设置图片在保存在mem里时只使用一个尺寸，即只压缩一份原始图片，不需要使用多尺寸
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //将保存的时候的URI名称用MD5 加密
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();//开始构建
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Stores the context, initializes RequestManager, then initializes the LiveClassManager of the
     * weiduan package with the same context.
     */
    public void initSDK(Context context) {
        this.context = context;
        RequestManager.init(context);
        com.cytato.weiduan.manager.LiveClassManager.getInstance().initSDK(context);
    }

    public void initSDK(Context context, UrlConfig.ENVIRONMENT_VARIABLE environment) {
        // The environment is applied only after the base initialization has run.
        initSDK(context);
        this.setEnvironment(environment);
    }

    /**
     * Unlike initSDK, this variant and initSDKWithouZego skip the weiduan initialization and set
     * up image loading instead.
     */
    public void initInteractiveSDK(Context context) {
        this.context = context;
        String chatPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + FILE_SEPARATOR + "futurecloud";
        RequestManager.init(context);
        initImageLoader(context);

    }

    public void initSDKWithouZego(Context context) {
        this.context = context;
        RequestManager.init(context);
        initImageLoader(context);
    }

    /**
     * All state held by this instance, including classInfo, is lost, and the next getInstance
     * returns an empty manager.
     */
    public void releaseSDK() {
        ZegoApiManager.getInstance().releaseSDK();
        sInstance = null;
    }

    public WCRClassJoinInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(WCRClassJoinInfo classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * Returns "" rather than null when no class info or user is set.
     */
    public String getToken() {
        if (classInfo != null && classInfo.getUser() != null) {
            return classInfo.getUser().getUserToken();
        } else {
            return "";
        }
    }

    public OnlineDocInfo getDocInfo() {
        return docInfo;
    }

    public void setDocInfo(OnlineDocInfo docInfo) {
        this.docInfo = docInfo;
    }

    /**
     * Returns the value stored by setServerAddress, or null until it has been set.
     */
    public String getGetServerAddress() {
        return channelAddress;
    }

    public void setServerAddress(String channelAddress) {
        this.channelAddress = channelAddress;
    }

    public WCRSpeechEvaluator getSpeechEvaluator() {
        return speechEvaluator;
    }

    public void setSpeechEvaluator(WCRSpeechEvaluator speechEvaluator) {
        this.speechEvaluator = speechEvaluator;
    }

    public ClassRoomStatus getRoomStatus() {
        return roomStatus;
    }
}
