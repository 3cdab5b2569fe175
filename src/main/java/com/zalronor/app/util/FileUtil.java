/*
 * Creates folders and files under one storage root that is chosen once, when the class loads, and
 * reads or writes whole text files. baseDir always ends with a separator, so callers pass folder
 * and file names relative to it. createDir makes any missing folders, and both createFile variants
 * and writeFile call it first.
 */
package com.zalronor.app.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtil {

    private static String baseDir; // 扩充卡路径

    static {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) { // 检测SD是否安装
            baseDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator;

        } else {
            // /sdcard-ext is tried as a second card location when the primary storage is not
            // mounted.
            if (new File("/sdcard-ext").exists()) {
                baseDir = "/sdcard-ext" + File.separator;
            } else {
                // no card mounted: still the storage folder, not a path starting with "null"
                baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            }
        }
    }

    /**
     * 在存储根目录下的文件夹中创建文件（不存在时）
     */
    public final static File createFile(final String spacesFileName,
                                        final String filePath) {
        createDir(spacesFileName);
        File file = new File(baseDir + spacesFileName + File.separator
                + filePath);
        try {
            if (!file.exists()) {
                // Creation failures are only printed. The File is returned either way, so a caller
                // may get a path with no file behind it.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * A new file with a name made of the prefix, a unique number and the suffix, in the folder
     * under the storage root (voice recordings).
     */
    public final static File createFile(final String prefix, final String suffix,
                                        final String dirName) throws IOException {
        // File.createTempFile puts a generated number between prefix and suffix, requires a prefix
        // of at least three characters, and uses ".tmp" when suffix is null.
        return File.createTempFile(prefix, suffix, createDir(dirName));
    }

    public final static String readFile(final String filePath)
            throws FileNotFoundException {

        // A missing file throws FileNotFoundException here, before any reading starts. Later read
        // errors are only printed, and the text read so far is returned.
        FileInputStream fin = new FileInputStream(filePath);
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(fin, "utf-8"));
            String line = "";
            while ((line = br.readLine()) != null) {
                // Every line, the last one included, gets a CR LF pair, so a two-line file comes
                // back ending in a line break even if the file itself did not.
                sb.append(line).append("\r\n");
            }
        } catch (Exception ex) {
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            ex.printStackTrace();
        } finally {
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return sb.toString();
    }

    public final static void writeFile(final String contents,
                                       final String pathName, final String fileName) throws IOException {
        createDir(pathName);
        File file = createFile(pathName, fileName);
        // FileWriter without the append flag replaces any earlier contents of the file.
        FileWriter fw = new FileWriter(file);
        fw.write(contents);
        fw.flush();
        fw.close();
    }

    /**
     * 在存储根目录下创建文件夹（不存在时）
     */
    private static File createDir(final String filePath) {
        File dir = new File(baseDir + filePath + File.separator);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
