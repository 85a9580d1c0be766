/*
 * Reports an order result as a key plus OrderBean, or an int error code.
 */
package cn.v6.sixrooms.pay.status;

import cn.v6.sixrooms.pay.bean.OrderBean;

public interface OrderListener {

    void onOrderResult(String key, OrderBean orderBean);

    void onError(int errorCode);
}
