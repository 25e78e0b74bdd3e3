/*
 * Gathers every file under a fixed folder on external storage, except names ending in .zip, and
 * packs them into one archive. Callers must run generateFileList first: it fills the instance
 * fileList with paths relative to SOURCE_FOLDER. zipIt then reads that list and writes each file
 * under an entry prefixed with the folder's own name, as main does in that order.
 */
package com.cytato.liveclass.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {


   //*************下面是待压缩的文件夹路径和压缩后的指定路径。*************
    public static final String SOURCE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()+"/futurecloud";
    /**
     * The archive is written inside the folder it compresses, so generateFileList skips .zip names
     * to keep this archive and any older ones out of the new one.
     */
    public static final String OUTPUT_ZIP_FILE = SOURCE_FOLDER+"/logs.zip";

    /**
     * Each generateFileList call appends to this list and nothing clears it, so a second walk adds
     * every path again.
     */
    private List<String> fileList = new ArrayList<>();

    public static void main(String[] args) {
        ZipUtils appZip = new ZipUtils();
        appZip.generateFileList(new File(SOURCE_FOLDER));
        appZip.zipIt(OUTPUT_ZIP_FILE);
    }

    /**
     * Zip it
     * @param zipFile output ZIP file location
     */
    public void zipIt(String zipFile){
        byte[] buffer = new byte[1024];
        // Only the last path segment is kept, so entries start with "futurecloud" rather than the
        // full storage path.
        String source = new File(SOURCE_FOLDER).getName();
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        boolean failed = false;
        try {
            fos = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fos);

            System.out.println("Output to Zip : " + zipFile);
            FileInputStream in = null;

            for (String file : this.fileList) {
                System.out.println("File Added : " + file);
                // For a listed path "a/b.txt" the entry name becomes "futurecloud/a/b.txt",
                // keeping the folder as the archive's top level.
                ZipEntry ze = new ZipEntry(source + File.separator + file);
                zos.putNextEntry(ze);
                try {
                    in = new FileInputStream(SOURCE_FOLDER + File.separator + file);
                    int len;
                    // Each file is copied in chunks of up to 1024 bytes until read returns -1 at
                    // end of file.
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

        } catch (IOException ex) {
            // Failures are printed, and the incomplete archive is removed below so that no
            // partial archive is left on disk.
            ex.printStackTrace();
            failed = true;
        } finally {
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            // The delete runs after the stream is closed, so the file is no longer held open when
            // removed.
            if (failed) {
                new File(zipFile).delete();
            }
        }
    }

    /**
     * Traverse a directory and get all files,
     * and add the file into fileList
     * @param node file or directory
     */
    public void generateFileList(File node){

        //add file only
        if(node.isFile()){
            if(!node.getName().endsWith(".zip")) {
                fileList.add(generateZipEntry(node.toString()));
            }
        }

        if(node.isDirectory()){
            // Each child is walked in turn, so files in nested folders of any depth reach the
            // list.
            String[] subNote = node.list();
            for(String filename : subNote){
                generateFileList(new File(node, filename));
            }
        }

    }

    /**
     * Format the file path for zip
     * @param file file path
     * @return Formatted file path
     */
    private String generateZipEntry(String file){
        // For SOURCE_FOLDER "/x/futurecloud" and file "/x/futurecloud/a/b.txt", the cut starts at
        // length + 1 and drops the separator, giving "a/b.txt".
        return file.substring(SOURCE_FOLDER.length()+1, file.length());
    }

}
