/*
 * Receives the wrapped payment selection with a key, or an int error code.
 */
package cn.v6.sixrooms.pay.status;

import cn.v6.sixrooms.pay.bean.WrapPaySelect;

public interface PayInfoCallback {

    void onPayInfo(WrapPaySelect bean, String key);

    void onError(int code);
}
