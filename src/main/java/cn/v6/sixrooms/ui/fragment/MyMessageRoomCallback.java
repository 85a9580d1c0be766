/*
 * Receives room-info results for the profile fragment: success stores the room id and asks the
 * handler to show the room, while failures dismiss loading, report the error and show the room
 * error.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.callback.RoomInfoCallback;

class MyMessageRoomCallback  implements RoomInfoCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessageRoomCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCodeError(int code)
    {
        fragment.dismissLoading();
        fragment.activity.showErrorToast(code);
        fragment.showRoomError();
    }
    
    @Override
    public void onExtraResult(String flag, String content)
    {
        // Extra results are handled exactly as failures.
        onFailed(flag, content);
    }
    
    @Override
    public void onFailed(String flag, String content)
    {
        fragment.dismissLoading();
        fragment.activity.handleErrorResult(flag, content, fragment.activity);
        fragment.showRoomError();
    }
    
    @Override
    public void onRoomInfoLoaded(WrapRoomInfo roomInfo)
    {
        fragment.roomId = roomInfo.getRoominfoBean().getId();
        // Showing the room goes through handler message 5 rather than a direct call, so the view
        // work runs on the handler's thread.
        fragment.handler.sendEmptyMessage(5);
    }
    
    @Override
    public void onTextResult(String text)
    {
    }
}
