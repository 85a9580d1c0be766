/*
 * Holds a reference to the profile fragment and adds no behaviour of its own.
 */
package cn.v6.sixrooms.ui.fragment;

class MyMessageHolder implements FragmentMarker
{
    
    final MyMessageFragment fragment;
    
    MyMessageHolder(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
}
