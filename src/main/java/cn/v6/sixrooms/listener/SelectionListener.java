/*
 * Passes selected text, and a separate no-argument confirm.
 */
package cn.v6.sixrooms.listener;

public interface SelectionListener {

    void onSelected(String text);

    void onConfirm();
}
