/*
 * Receives an order status bean for a card query, or an int error code.
 */
package cn.v6.sixrooms.pay.status;

import cn.v6.sixrooms.pay.bean.OrderStatusBean;

public interface CardStatusCallback {

    void onStatus(OrderStatusBean bean);

    void onError(int code);
}
