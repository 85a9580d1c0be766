/*
 * Handler that runs profile-screen updates posted as message codes: 0 refreshes and shows user
 * info, 1 resets the room and reloads it for the rid in the fragment arguments, and 5 shows the
 * room; other codes are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;

class MyMessageHandler extends Handler
{
    
    final MyMessageFragment fragment;
    
    MyMessageHandler(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
            	fragment.updateUserInfo();
                fragment.showUserInfo();
                break;
            case 1:
            	fragment.resetRoom();
                // The rid is read from the arguments on each reload, after resetRoom, so
                // loadRoomInfo sees the current value.
                fragment.roomRid = fragment.getArguments().getString("roomRid");
                fragment.loadRoomInfo();
                break;
            case 5:
                fragment.showRoom();
                break;
            default:
                break;
        }
    }
}
