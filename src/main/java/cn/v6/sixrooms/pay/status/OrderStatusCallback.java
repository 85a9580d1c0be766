/*
 * Receives a parsed order status bean, or an int error code instead.
 */
package cn.v6.sixrooms.pay.status;

import cn.v6.sixrooms.pay.bean.OrderStatusBean;

public interface OrderStatusCallback {

    void onStatus(OrderStatusBean bean);

    void onError(int code);
}
