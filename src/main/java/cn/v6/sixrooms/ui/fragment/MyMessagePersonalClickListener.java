/*
 * Click handler that asks the hosting activity to go back; the cast to PersonalActivity throws
 * ClassCastException if the fragment sits in another activity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.ui.phone.PersonalActivity;

class MyMessagePersonalClickListener implements android.view.View.OnClickListener
{
    
    final MyMessageFragment fragment;
    
    MyMessagePersonalClickListener(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        ((PersonalActivity)fragment.getActivity()).goBack();
    }
}
