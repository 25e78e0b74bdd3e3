/*
 * Writes timestamped log lines to a text file on external storage. The constructor builds the
 * path, replaces any existing file and creates its folders. open then attaches an appending
 * FileWriter, i writes one line per call while the writer is open, and close releases it. When the
 * storage path is empty, mLogfile stays null and every method returns immediately.
 */
package com.cytato.liveclass.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogImpl implements ILogger {
    private FileWriter mOutput;
    private File mLogfile;
    private static final boolean LOG_ENABLE = true;

    /**
     * With id "abc", the file is the SD card path followed by /futurecloud/fc_logabc.txt.
     */
    public LogImpl(String id) {
        String externalDir = com.cytato.liveclass.utils.StorageDirUtils.getSDCardPath();
        if (!externalDir.isEmpty()) {
            String filepath = externalDir + "/"
                    + "futurecloud" + "/" + "fc_log" + id + ".txt";
            mLogfile = new File(filepath);
            // Deleting first means each new instance starts an empty file, even though open later
            // appends.
            if (mLogfile.exists())
                mLogfile.delete();
            File parentfile = mLogfile.getParentFile();
            if (!parentfile.exists())
                parentfile.mkdirs();
            try {
                boolean istrue = mLogfile.createNewFile();
                if (!istrue) {
                    // createNewFile returns false when the file could not be created; this is only
                    // logged, and writes are then attempted anyway.
                    Log.e(this.getClass().getName(), "create file fail:" + mLogfile.getName());
                } else {
                    mLogfile.setWritable(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void i(String tag, String log) {
        if (!LOG_ENABLE || mLogfile == null)
            return;

        // Uses the same monitor as the synchronized close, so a write cannot run while the writer
        // is being closed.
        synchronized (this) {
            try {
                // Lines written before open or after close are dropped without error.
                if (mOutput != null) {
                    SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
                    // Each line is "time:tag    log". FileWriter buffers the text, which reaches
                    // the file when the buffer fills or close runs.
                    mOutput.write(df.format(new Date()) + ":" + tag + "    " + log + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void open() {
        if (!LOG_ENABLE || mLogfile == null)
            return;

        try {
            // The null check means a second open keeps the existing writer.
            if (mOutput == null && mLogfile != null) {
                mOutput = new FileWriter(mLogfile, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void close() {
        if (!LOG_ENABLE || mLogfile == null)
            return;

        try {
            if (mOutput != null) {
                mOutput.close();
                mOutput = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
