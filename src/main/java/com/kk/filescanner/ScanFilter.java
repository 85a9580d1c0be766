/*
 * Decides from the extension whether a file is a video, and deletes videos while removing their
 * rows from the two history databases.
 */
package com.kk.filescanner;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;

public class ScanFilter {

    /**
     * For a file, deletes it and, on success, its video history row. For a folder, deletes only
     * the video files directly inside it, not those in subfolders, and removes the folder's
     * history row only if every such delete succeeded. Returns false if any delete failed; null or
     * an unlistable folder returns true.
     */
    public static boolean delVideoInFloderOrVideo(Context context, File f) {
        boolean ret = true;
        if(f != null){
            if(!f.isDirectory()) {
                ret = f.delete();
                if(ret) {
                    VideoDatabaseHelper.getInstance(context).delete(f.getAbsolutePath());
                }
            } else {
                File[] files = f.listFiles();
                if(files != null) {
                    for(int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if(!file.isDirectory() && isVideo(file)) {
                            boolean isSuccess = file.delete();
                            if(!isSuccess){
                                ret = isSuccess;
                            } else {
                                VideoDatabaseHelper.getInstance(context).delete(file.getAbsolutePath());
                            }
                        }
                        
                    }
                } else {
                    return ret;
                }
                if(ret) {
                    DatabaseHelper.getInstance(context).delete(f.getAbsolutePath());
                }
                return ret;
            }
        }
        return ret;
    }
    
    
    /**
     * pathEnd includes the dot, and the match ignores case, for example ".MKV" matches.
     */
    public static boolean isFilterFile(String pathEnd) {
        boolean ret = false;
        if(pathEnd.equalsIgnoreCase(".mp4")||pathEnd.equalsIgnoreCase(".3gp")
                ||pathEnd.equalsIgnoreCase(".wmv")||pathEnd.equalsIgnoreCase(".ts")
                ||pathEnd.equalsIgnoreCase(".rmvb")||pathEnd.equalsIgnoreCase(".avi")
                ||pathEnd.equalsIgnoreCase(".3gpp")||pathEnd.equalsIgnoreCase(".mkv")
                ||pathEnd.equalsIgnoreCase(".flv")
                ||pathEnd.equalsIgnoreCase(".letv")
                ||pathEnd.equalsIgnoreCase(".f4v")
                ||pathEnd.equalsIgnoreCase(".rm")
                ||pathEnd.equalsIgnoreCase(".mpeg")
                ||pathEnd.equalsIgnoreCase(".mpg")
                ) {
            ret = true;
        }
        return ret;
    }
    
    /**
     * Uses the text from the last dot on, so "a.b.mp4" is a video and a name without a dot never
     * is.
     */
    public static boolean isVideo(File file) {
        boolean ret = false;
        String name = file.getName();
        int i = name.lastIndexOf('.');
        if (i != -1) {
            String endStr = name.substring(i);
            if (ScanFilter.isFilterFile(endStr)) {
                ret = true;
            }
        }
        return ret;
    }
    
    /**
     * Returns the video files directly in curFloder, or null for a null folder. Results from the
     * subdirectory calls are not added to the array.
     */
    public static File[] getVideoFile(File curFloder) {
        if(curFloder == null) return null;
        return curFloder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                int i = name.lastIndexOf('.');
                if (pathname.isDirectory()) {
                    if (FileScanner.isNeedScanDirector(pathname)) {
                        getVideoFile(pathname);
                    }
                } else {
                    if (i != -1) {
                        String endStr = name.substring(i);
                        if (ScanFilter.isFilterFile(endStr)) {
                            return true;
                        }
                    }
                }
                return false;
            }
       });
    }
    
}
