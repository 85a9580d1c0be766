/*
 * Receives the scanner's final folder list when a scan ends.
 */
package com.kk.filescanner;

import java.io.File;
import java.util.ArrayList;

public interface ScannerDataOnFinishCallBack {
    /**
     * 
     * @param list 扫描的文件夹列表
     */
    public void onFinish(ArrayList<File> list);
}
