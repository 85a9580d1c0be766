/*
 * Click listener whose onClick is empty, so a view it is attached to takes clicks without any
 * action.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class MyMessageNoopClickListener implements android.view.View.OnClickListener
{
    
    final MyMessageFragment fragment;
    
    MyMessageNoopClickListener(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
    }
}
