/*
 * Three no-argument callbacks for a panel opening, closing and resetting.
 */
package cn.v6.sixrooms.room.callback;

public interface PanelToggleListener {

    void onPanelOpen();

    void onPanelClose();

    void onPanelReset();
}
