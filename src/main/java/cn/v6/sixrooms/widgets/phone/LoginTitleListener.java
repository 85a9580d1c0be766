/*
 * Callback for the title bar's back button.
 */
package cn.v6.sixrooms.widgets.phone;

public interface LoginTitleListener {

		/**
		 * 返回
		 */
		public void onBack();

}
