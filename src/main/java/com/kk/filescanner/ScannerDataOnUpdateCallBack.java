package com.kk.filescanner;

import java.io.File;
import java.util.List;

public interface ScannerDataOnUpdateCallBack {
    /**
     * 
     * @param folderlist 扫描的文件夹列表
     * @param videoList 扫描的视频文件列表
     */
    public void onUpdate(List<File> folderlist, List<File> videoList);
}
