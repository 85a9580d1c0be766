/*
 * Input dialog variant that uses the full-screen layout. It adds FLAG_FULLSCREEN in landscape and
 * FLAG_FORCE_NOT_FULLSCREEN in portrait. Its sendMessage checks the rules for sending, posts the
 * chat to the current room, clears the box and hides the keyboard.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

public class FullScreenChatInputDialog extends ChatInputDialog {
	public FullScreenChatInputDialog(BaseRoomActivity activity) {
		super(activity);
	}

	@Override
	public boolean initTheme(){
		// Called from the ChatInputDialog constructor, before this class's constructor body runs.
		theme = new DefaultThemeProvider(activity, DialogTheme.FULL_SCREEN_THEME);
		return true;
	}

	@Override
	public void findViews() {
		super.findViews();

		// 预先显示再隐藏表情面板
		this.showExpressionPanel();
		this.hideExpressionPanel();
	}

		/*
		 * 横屏时全屏，竖屏时强制非全屏
		 */
		@Override
		protected void onStart() {

			// The flag is added before super.onStart.
			if(activity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){

				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				 
			 }else{
				 getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				
			 }
				
			 super.onStart();
		}

     @Override
     public boolean sendMessage() {
         // The checks run in this order: login, non-empty text, canSpeak cooldown, then the
         // new-user length limit. The first check that fails shows its own tip and returns false,
         // so the caller skips the cooldown and the dismiss.
         if (UserManager.getLoginUser() == null) {
             activity.showLoginDialog();
             return false;
         }

         if (activity != null) {
             String msg = inputEdit.getText().toString();

             if (TextUtils.isEmpty(msg)) {
                 activity.showToast(activity.getString(R.string.str_chat_empty));
                 return false;
             }

             if (!activity.canSpeak) {
                 activity.showSpeakLimitTip();
                 return false;
             }
             
             if (!TextUtils.isEmpty(activity.userRank) && "2".equals(activity.userRank)) {
                 // With userRank "2" and getCoin6rank "0", up to 10 characters are allowed; an
                 // 11-character message shows the new-user limit tip.
                 if (msg.length() > 10 && UserManager.getLoginUser().getCoin6rank().equals("0")) {
                     activity.showNewUserLimitTip();
                     return false;
                 }
             }
             String roomId = RoomInfoManager.getInstance().getCurrentRoomInfo().getRoominfoBean().getId();
             activity.sendChat(msg, roomId);

             inputEdit.setText("");
             // Returning true after the keyboard hides lets ChatInputDialog.onClick start the
             // speaking cooldown.
             inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
         }

         return true;
     }
	
}
