/*
 * Progress reporting in three steps: start, int progress values, then finish.
 */
package cn.v6.sixrooms.listener;

public interface ProgressListener {

    void onStart();
    void onProgress(int progress);
    void onFinish();
}
