/*
 * Runnable that posts message 1 to the fragment's handler, which then resets and reloads the room
 * on the handler's thread.
 */
package cn.v6.sixrooms.ui.fragment;

class MyMessageRefreshRunnable implements Runnable
{
    
    final MyMessageFragment fragment;
    
    MyMessageRefreshRunnable(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        fragment.handler.sendEmptyMessage(1);
    }
}
