/*
 * Callbacks for the login and register actions.
 */
package cn.v6.sixrooms.widgets.phone;

public interface LoginActionListener {

		/**
		 * 登录
		 */
		public void onLogin();
		
		/**
		 * 注册
		 */
		public void onRegister();
		
}
