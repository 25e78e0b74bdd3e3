package com.sollalix.fangtichinese.utils.record;

import android.content.Context;
import android.os.Environment;

import com.sollalix.fangtichinese.component.Constant;

import java.io.File;

/**
 * Where voice recordings go: sollalix/record/ on external storage, or record/ in the app's files
 * dir when external storage is not mounted.
 */
public class FileUtils {

    public static File getAppRecordDir(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), Constant.FilePath.RECORD_PATH);
        } else {
            dir = new File(context.getFilesDir(), Constant.FilePath.RECORD_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
