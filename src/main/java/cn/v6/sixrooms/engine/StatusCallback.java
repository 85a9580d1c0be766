/*
 * Callbacks for a request result: success fields, a flag other than "001" with its hint text, or a
 * numeric error code.
 */
package cn.v6.sixrooms.engine;

public interface StatusCallback {
	/**
	 * 返回信息
	 * 
	 * @param msg
	 * @param mission
	 */
	void onSuccess(String msg, String mission);

	/**
	 * 返回的不是001的时候触发的函数
	 * 
	 * @param flag
	 * @param hintMsg
	 */
	void onFlagError(String flag, String hintMsg);
	
	/**
	 * 程序错误的时候回调该函数
	 * 
	 * @param erroCode
	 */
	void onError(int erroCode);
}
