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
    public void onCodeError(int i)
    {
        fragment.dismissLoading();
        fragment.errorHandler.showErrorToast(i);
        fragment.showRoomError();
    }
    
    @Override
    public void onExtraResult(String s, String s2)
    {
        onFailed(s, s2);
    }
    
    @Override
    public void onFailed(String s, String s2)
    {
        fragment.dismissLoading();
        fragment.errorHandler.handleErrorResult(s, s2, fragment.errorHandler);
        fragment.showRoomError();
    }
    
    @Override
    public void onRoomInfoLoaded(WrapRoomInfo wraproominfo)
    {
        fragment.roomId = wraproominfo.getRoominfoBean().getId();
        fragment.handler.sendEmptyMessage(5);
    }
    
    @Override
    public void onTextResult(String s)
    {
    }
}
