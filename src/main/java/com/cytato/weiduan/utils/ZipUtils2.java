/*
 * Builds a zip of the log folder. addFiles walks a directory tree and records the path of each
 * non-zip file relative to the log folder. zipFiles then copies those files into one archive. The
 * list lives on the instance, so addFiles must run before zipFiles, and a reused instance keeps
 * adding to the same list.
 */
package com.cytato.weiduan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils2 {
    public static final String logFolder = Constants.LOG_FOLDER;
    /**
     * The archive lies inside the folder it packs, which is why addFiles skips .zip files.
     */
    public static final String zipPath = logFolder + "/logs.zip";
    private List<String> fileNames = new ArrayList();

    public void zipFiles(String zipPath) {
        byte[] buffer = new byte[1024];
        String logFolderName = (new File(logFolder)).getName();
        ZipOutputStream zos = null;
        boolean failed = false;

        try {
            // Opening the stream truncates any existing archive at this path.
            FileOutputStream fos = new FileOutputStream(zipPath);
            zos = new ZipOutputStream(fos);
            System.out.println("Output to Zip : " + zipPath);
            Iterator iterator = this.fileNames.iterator();

            while (iterator.hasNext()) {
                String file = (String) iterator.next();
                System.out.println("File Added : " + file);
                // With the log folder ending in "weiduan", a recorded "sub/a.txt" becomes the
                // entry "weiduan/sub/a.txt".
                ZipEntry ze = new ZipEntry(logFolderName + File.separator + file);
                zos.putNextEntry(ze);
                FileInputStream in = null;

                try {
                    in = new FileInputStream(logFolder + File.separator + file);

                    int len;
                    // Files are copied in 1 KB chunks until read reports no more bytes.
                    while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }

                }
            }

            zos.closeEntry();
            System.out.println("Folder successfully compressed");
        } catch (Exception e) {
            // Any exception abandons the remaining entries. The finally block still closes the
            // stream, then removes the partial archive.
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (Exception closeException) {
                closeException.printStackTrace();
                failed = true;
            }
            // A failed write or close removes the archive, so callers that test for its existence
            // see no partial file.
            if (failed) {
                new File(zipPath).delete();
            }

        }

    }

    public void addFiles(File node) {
        String[] subNote;
        if (node.isFile()) {
            if (!node.getName().endsWith(".zip")) {
                // Only regular files are recorded. A non-null list() result is required before
                // descending into a directory.
                this.fileNames.add(this.relativePath(node.toString()));
            }
        } else if (node.isDirectory()) {
            subNote = node.list();
            if (subNote != null) {
                for (int index = 0; index < subNote.length; ++index) {
                    String filename = subNote[index];
                    this.addFiles(new File(node, filename));
                }
            }
        }

    }

    private String relativePath(String filePath) {
        // The log folder prefix and one separator are cut off, so "<logFolder>/sub/a.txt" becomes
        // "sub/a.txt"; this assumes the path lies under logFolder.
        return filePath.substring(logFolder.length() + 1, filePath.length());
    }
}
