package cn.v6.sixrooms.ui.fragment;

import android.view.View;

class MyMessageNoopClickListener implements android.view.View.OnClickListener
{
    
    final MyMessageFragment fragment;
    
    MyMessageNoopClickListener(MyMessageFragment fragment2)
    {
        fragment = fragment2;
    }
    
    @Override
    public void onClick(View view)
    {
    }
}
