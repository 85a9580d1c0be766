package cn.v6.sixrooms.ui.fragment;

class MyMessageRefreshRunnable implements Runnable
{
    
    final MyMessageFragment fragment;
    
    MyMessageRefreshRunnable(MyMessageFragment fragment2)
    {
        fragment = fragment2;
    }
    
    @Override
    public void run()
    {
        fragment.handler.sendEmptyMessage(1);
    }
}
