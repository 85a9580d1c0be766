/*
 * Delivers strings in growing shapes: one text, a pair, a triple, one array, and two arrays either
 * fresh or updated.
 */
package cn.v6.sixrooms.listener;

public interface ValueListener {

    void onText(String text);

    void onPair(String text, String value);

    void onTriple(String text, String value, String status);

    void onArray(String[] array);

    void onArrays(String[] array1, String[] array2);

    void onArraysUpdated(String[] array1, String[] array2);
}
