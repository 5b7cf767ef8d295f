package com.solberia.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 检测SDCard
 */
public class CheckSdcard {
    /**
     * 如果不存，使用files
     */
    public static String getFilePath(Context pContext, String pFileNmae, String pDirName) {
        // Returns a path for pFileNmae. When external storage is not mounted, the path is under
        // the app's internal files dir. Otherwise it is under <external root>/<pDirName>/. If
        // storage is mounted and pDirName is null or empty, the result is "".
        String pTextName = "";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            pTextName = pContext.getFilesDir().getPath();
            if (pFileNmae != null && pFileNmae.length() > 0) {
                pTextName = String.format("%s/%s", pTextName, pFileNmae);
            }
        } else { //使用SD卡
            if (pDirName != null && pDirName.length() > 0) {
                // The trailing slash lets the file name be appended with no separator, e.g.
                // "/storage/emulated/0" and "demo" give "/storage/emulated/0/demo/", then "a.txt"
                // gives ".../demo/a.txt".
                String tempPath = String.format("%s/%s/", Environment.getExternalStorageDirectory(), pDirName);
                pTextName = tempPath;
                if (pFileNmae != null && pFileNmae.length() > 0) {
                    pTextName = String.format("%s%s", tempPath, pFileNmae);
                }
                File myDir = new File(tempPath);
                if (!myDir.exists()) {
                    // mkdir creates only this one level, directly under the external storage root.
                    myDir.mkdir();
                }
            }
        }
        return pTextName;
    }
}
