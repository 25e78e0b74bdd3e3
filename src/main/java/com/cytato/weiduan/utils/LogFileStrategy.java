/*
 * Routes Logger output to disk. log posts each message to a Handler, and LogWriteHandler appends
 * the text on its looper's thread, so writes happen one at a time in posting order. Files roll
 * over as logs_N.txt inside the folder passed as fileName once the newest one reaches maxFileSize.
 */
package com.cytato.weiduan.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileStrategy implements LogStrategy {

    private final Handler handler;

    public LogFileStrategy(Handler handler) {
        this.handler = handler;
    }

    /**
     * The priority becomes msg.what, which handleMessage never reads, and the tag is dropped, so
     * only the message text reaches the file.
     */
    @Override
    public void log(int priority, String tag, String message) {
        // hand the message to the handler, which writes it to the log file
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    public static class LogWriteHandler extends Handler {

        private final String fileName;
        /**
         * Compared against File.length, so the limit is in bytes.
         */
        private final int maxFileSize;

        public LogWriteHandler(Looper looper, String fileName, int maxFileSize) {
            super(looper);
            this.fileName = fileName;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;

            // The fileName field serves as the folder path, and "logs" is the base name of each
            // file in it.
            File file = getLogFile(fileName, "logs");

            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(file, true);

                appendText(fileWriter, content);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                try {
                    if (fileWriter != null) {
                        fileWriter.flush();
                        fileWriter.close();
                    }
                } catch (IOException e1) { /* fail silently */ }
            }

        }

        private void appendText(FileWriter fileWriter, String content) throws IOException {
            fileWriter.append(content);
        }

        private File getLogFile(String folderName, String fileName) {

            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            int newFileCount = 0;
            File newFile;
            File existingFile = null;

            // Names are probed from logs_0.txt upward until one does not exist; existingFile ends
            // as the last name that does.
            newFile = new File(folder, String.format("%s_%s.txt", fileName, newFileCount));
            while (newFile.exists()) {
                existingFile = newFile;
                newFileCount++;
                newFile = new File(folder, String.format("%s_%s.txt", fileName, newFileCount));
            }

            // reuse the last existing file while it is below the size limit
            if (existingFile != null) {
                // If logs_0 and logs_1 exist and logs_1 is under the limit, logs_1 is appended to;
                // otherwise logs_2 is created. If logs_0 is missing, probing stops at once and
                // logs_0 is used whatever higher numbers exist.
                if (existingFile.length() < maxFileSize) {
                    return existingFile;
                }
            }

            return newFile;
        }
    }
}
