/*
 * Compresses one file into gzip format by streaming it through a 1 KB buffer from a file input
 * stream into a GZIP stream that wraps a file output stream. All three streams are closed at the
 * end, whether the copy worked or not.
 */
package com.cytato.liveclass.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩文件帮助类
 */

public class ZipUtil {
    /**
     * 定义读写文件内容的缓冲区大小
     */
    private static final int BUFFER_SIZE = 1024; // 1k

    /**
     * gzip 压缩方法,将源文件压缩写入目标文件
     */
    public static void zipFile(String src, String des) throws IOException {
        int byteread = 0;
        GZIPOutputStream gos = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(des);
            gos = new GZIPOutputStream(fos);
            byte[] buf = new byte[BUFFER_SIZE];
            // The read call returns how many bytes it filled, which can be fewer than 1024 on the
            // last chunk. Only that many bytes are written, and -1 marks end of file.
            while ((byteread = fis.read(buf)) != -1) {
                gos.write(buf, 0, byteread);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the GZIP stream first writes its trailer and closes the file output it
                // wraps. The nested finally blocks make each later close run even if an earlier
                // one throws.
                if (gos != null) gos.close();
            } finally {
                try {
                    if (fos != null) fos.close();
                } finally {
                    if (fis != null) fis.close();
                }
            }
        }
    }
}
