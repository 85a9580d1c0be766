/*
 * Reports an open, a close, or a failure tagged with an int action.
 */
package cn.v6.sixrooms.listener;

public interface OpenCloseListener {

    void onOpen();

    void onFail(int action);

    void onClose();
}
