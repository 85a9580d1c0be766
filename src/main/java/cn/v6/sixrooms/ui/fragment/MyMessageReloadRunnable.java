/*
 * Posts the same message 1 as the refresh runnable, so running it reloads the room through the
 * fragment's handler.
 */
package cn.v6.sixrooms.ui.fragment;

class MyMessageReloadRunnable implements Runnable
{
    
    final MyMessageFragment fragment;
    
    MyMessageReloadRunnable(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        fragment.handler.sendEmptyMessage(1);
    }
}
