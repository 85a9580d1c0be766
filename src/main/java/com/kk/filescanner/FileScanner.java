/*
 * Walks a scan folder on a background thread and finds video files by extension, recording either
 * each video's parent folder or the file itself, plus the video file. Before the walk it sends the
 * cached lists from the two history databases. During the walk, onUpdate fires at most once per
 * mUpdateFrequence ms. At the end it rewrites both databases, sends a forced update, then calls
 * onFinish. The scanned lists are fields that are never cleared, so a second startScan on the same
 * instance adds to the earlier results. A separate static walk records encrypted files, found by
 * suffix, in another store.
 */
package com.kk.filescanner;

import android.content.Context;
import android.util.Log;

import com.kk.xx.jiami.EnCodeItem;
import com.kk.xx.jiami.EnCodeUtils;
import com.kk.xx.jiami.FileEnDecryptManager;
import com.kk.xx.player.Utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileScanner {
    
    private Context mContext;
    /**
     * Folders, or files when mIsFloder is false, found so far. onUpdate receives a copy and
     * onFinish receives this list itself.
     */
    private ArrayList<File> mScanedList = new ArrayList<File>();
    private ArrayList<File> mScanedVideoList = new ArrayList<File>();
    
    private ScannerDataOnUpdateCallBack mUpdateCallBack;
    private ScannerDataOnFinishCallBack mFinishCallBack;
    
    /**
     * Time of the last onUpdate, in ms. Together with mUpdateFrequence it throttles unforced
     * updates; the default of 5000 allows at most one every 5 s during a walk.
     */
    private long mLastUpdateTime = 0;
    private long mUpdateFrequence = 5000;
    
    /**
     * True records each video's parent folder; false records the video file itself.
     */
    private boolean mIsFloder = true;
    
    private int mCurDeepPath = 0;
    /**
     * Deepest path depth, as counted by getPathDeep, at which directories are still walked.
     */
    public static final int MAX_DEEP_PATH = 18;
    
    FloderComparator floderComparator = new FloderComparator();
    
    public FileScanner(Context context) {
        mContext = context.getApplicationContext();
    }
    
    public synchronized void setFloder(boolean isFloder) {
        mIsFloder = isFloder;
    }
    
    public void setUpdateFrequence(long updateFrequence) {
        mUpdateFrequence = updateFrequence;
    }
    
    public void setCallBack(ScannerDataOnUpdateCallBack callBack) {
        mUpdateCallBack = callBack;
    }
    
    public synchronized void setFinishCallBack(ScannerDataOnFinishCallBack finishCallBack) {
        mFinishCallBack = finishCallBack;
    }
    
    private void updateList(List<File> listFile, List<File> videoListFile,  boolean isForce) {
        // Forced calls skip the time check, but a null list means nothing is sent.
        if((System.currentTimeMillis() - mLastUpdateTime > mUpdateFrequence || isForce) && listFile != null && videoListFile != null) {
            // Copies are sent so the receiver can keep them while the walk keeps adding. Only the
            // folder copy is sorted by name.
            ArrayList<File> updateFloderList = new ArrayList<File>(listFile);
            ArrayList<File> updateVideoFileList = new ArrayList<File>(videoListFile);
            Collections.sort(updateFloderList, floderComparator);
            mLastUpdateTime = System.currentTimeMillis();
            if(mUpdateCallBack != null) {
                mUpdateCallBack.onUpdate(updateFloderList, updateVideoFileList);
            }
        }
    }
    
    /**
     * Reads the stored video paths, drops those no longer on disk, then removes repeated absolute
     * paths, keeping the first.
     */
    public static ArrayList<File> getVideoHistoryList(Context context) {
        ArrayList<File> ret = new ArrayList<File>();
        VideoDatabaseHelper helper = VideoDatabaseHelper.getInstance(context);
        ArrayList<String> dbPathList = helper.getAllPath();
        for(int i=0; i< dbPathList.size();i++) {
            String path = dbPathList.get(i);
            File f = new File(path);
            if(f.exists()) {
                ret.add(f);
            }
        }
        return removeRepeatFile(ret);
    }
    
    public static ArrayList<File> getHistoryList(Context context) {
        ArrayList<File> ret = new ArrayList<File>();
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        ArrayList<String> dbPathList = helper.getAllPath();
        for(int i=0; i< dbPathList.size();i++) {
            String path = dbPathList.get(i);
            File f = new File(path);
            if(f.exists()) {
                ret.add(f);
            }
        }
        return removeRepeatFile(ret);
    }
    
    /**
     * Compares canonical paths, so two routes to the same file match. A path that cannot be
     * resolved is treated as a non-match, and the search is linear in the list size.
     */
    private static boolean isFileContainInArrayList(ArrayList<File> list, File file) {
        boolean ret = false;
        if(list == null || file == null) return ret;
        for(int i=0; i< list.size(); i++) {
            File f = list.get(i);
            try {
                String path = f.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                if(path.equals(filePath)) {
                    ret = true;
                    break;
                }
            } catch (IOException e) {

            }
        }
        return ret;
    }
    
    /**
     * Keeps the first occurrence, for example [a, b, a] gives [a, b]. Compares absolute paths, not
     * canonical ones.
     */
    private static ArrayList<File> removeRepeatFile(ArrayList<File> list) {
        ArrayList<File> ret = new ArrayList<File>();
        ArrayList<String> retPath = new ArrayList<String>();
        if(list == null) return ret;
        for(int i=0; i< list.size(); i++) {
            File f = list.get(i);
            if(!retPath.contains(f.getAbsolutePath())) {
                ret.add(f);
                retPath.add(f.getAbsolutePath());
            }
        }
        return ret;
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // The whole scan runs on a new thread, so both callbacks are invoked off the main thread.
        new Thread() {
            @Override
            public void run() {
                ArrayList<File> cacheFile = new ArrayList<File>();
                ArrayList<File> cacheList = FileScanner.getHistoryList(mContext);
                ArrayList<File> cacheVideoList = FileScanner.getVideoHistoryList(mContext);
                // Cached results are sent only when both histories are non-empty.
                if(cacheList.size() > 0 && cacheVideoList.size() > 0) {
                    updateList(cacheList, cacheVideoList, true);
                }
                File floder = Utils.getScanFloder(mContext);
                if (floder.exists()) {
                    getVideoFile(floder);
                }
                // Both databases are rewritten only after the walk has finished.
                DatabaseHelper.getInstance(mContext).updateAllPath(mScanedList);
                VideoDatabaseHelper.getInstance(mContext).updateAllPath(mScanedVideoList);
                updateList(mScanedList, mScanedVideoList, true);
                if(mFinishCallBack != null) {
                    mFinishCallBack.onFinish(mScanedList);
                }
            }
        }.start();
    }

    private void getVideoFile(File curFloder) {
        if(curFloder != null) {
            // listFiles is used for its filter callback. accept recurses into subdirectories, so
            // the walk runs depth-first inside the filter, and the returned array is ignored.
            curFloder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String name = pathname.getName();
                    int i = name.lastIndexOf('.');
                    if (pathname.isDirectory()) {
                        if (isNeedScanDirector(pathname)) {
                            getVideoFile(pathname);
                        }
                    } else {
                        if (i != -1) {
                            String endStr = name.substring(i);
                            if (ScanFilter.isFilterFile(endStr)) {
                                 Log.d("", "KKK:file="
                                 +pathname.getName());
                                // Each video file is recorded once, compared by canonical path.
                                if(!isFileContainInArrayList(mScanedVideoList, pathname)) {
                                    Log.d("", "KKK:file2="
                                            +pathname.getName());
                                   if (mIsFloder) {
                                       File floderFile = pathname.getParentFile();
                                       Log.d("", "KKK:file3="
                                       +floderFile.getName());
                                       // contains relies on File.equals, which compares path
                                       // strings, so each parent folder is added once.
                                       if(!mScanedList.contains(floderFile)) {
                                           Log.d("", "KKK:file4="
                                                   +floderFile.getName());
                                           mScanedList.add(floderFile);
                                       }
                                   } else {
                                   mScanedList.add(pathname);
                                   }
                                   
                                   mScanedVideoList.add(pathname);
                                   // Not forced, so the callback fires only when the interval has
                                   // passed.
                                   updateList(mScanedList, mScanedVideoList, false);
                                   return true;
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }
    
    /**
     * Counts path separators after trimming one trailing slash. For example, "/sdcard/Movies/"
     * becomes "/sdcard/Movies" and splits into ["", "sdcard", "Movies"], giving 2. Null or empty
     * input gives 0.
     */
    public static int getPathDeep(String path) {
        int ret = 0;
        if(path == null || path.length() < 1) return ret;
        if(path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] paths = path.split("/");
        return paths.length - 1;
    }

    public static boolean isNeedScanDirector(File pathname) {
        // Skips hidden directories, whose names start with a dot, and directories deeper than
        // MAX_DEEP_PATH.
        return !pathname.getName().startsWith(".")
                && (getPathDeep(pathname.getAbsolutePath()) <= MAX_DEEP_PATH);
    }
    
    /**
     * Orders by name only, case-sensitively, so folders with the same name in different parents
     * compare equal.
     */
    private class FloderComparator implements Comparator<File>{
       public int compare(File file1, File file2)
       {     
          return  file1.getName().compareTo(file2.getName());
       }
    }
    
    /**
     * Walks depth-first like getVideoFile but on the calling thread. For each file whose suffix
     * exactly equals EN_DEC_SUFFIX_STRING, case included, it stores an EnCodeItem.
     */
    public static void updateEncodeDatabase(final Context context, File curFloder) {
        if(curFloder != null) {
            curFloder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    String name = pathname.getName();
                    int i = name.lastIndexOf('.');
                    if (pathname.isDirectory()) {
                        if (isNeedScanDirector(pathname)) {
                            FileScanner.updateEncodeDatabase(context, pathname);
                        }
                    } else {
                        if (i != -1) {
                            String endStr = name.substring(i);
                            if (endStr.equals(FileEnDecryptManager.EN_DEC_SUFFIX_STRING)) {
                                // 插入数据库
                                EnCodeItem item = new EnCodeItem(pathname.getAbsolutePath());
                                EnCodeUtils.insertEnCodeItem(context, item);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }
}
