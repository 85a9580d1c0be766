/*
 * Empty marker interface with no methods; implementers such as MyMessageHolder gain no behaviour
 * from it.
 */
package cn.v6.sixrooms.ui.fragment;

public interface FragmentMarker {
}
