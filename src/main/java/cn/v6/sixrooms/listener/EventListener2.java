/*
 * Reports an event as a name and a description string.
 */
package cn.v6.sixrooms.listener;

public interface EventListener2 {

    void onEvent(String name, String desc);
}
