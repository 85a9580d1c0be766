/*
 * Parses the reply to a card status query into an OrderStatusBean and passes it to the engine's
 * CardStatusCallback, or reports an error code. The logic matches OrderStatusHandler except for
 * the log tag.
 */
package cn.v6.sixrooms.pay.status;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.common.Logger;
import cn.v6.sixrooms.pay.bean.OrderStatusBean;

import org.json.JSONException;
import org.json.JSONObject;

class CardStatusHandler extends Handler {
    final CardStatusEngine engine;

    CardStatusHandler(CardStatusEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = msg.getData().getString("result");
        Logger.info("YeepayCardStatus", "result_YeepayCardStatus==" + result);

        // A result string other than fail, null included, is treated as JSON.
        if (!"fail".equals(result)) {
            JSONObject json;
            try {
                json = new JSONObject(result);
                OrderStatusBean status = new OrderStatusBean();
                // Each getString throws JSONException on a missing key, which sends control to
                // onError(1007) with no partial bean delivered.
                String flag = json.getString("flag");
                String content = json.getString("content");
                String key = json.getString("key");
                status.setFlag(flag);
                status.setContent(content);
                status.setKey(key);

                //封装数据进行返回
                engine.listener.onStatus(status);

            } catch (JSONException e) {
                //数据解析失败
                engine.listener.onError(1007);
                e.printStackTrace();
            }
        } else {
            //请求失败
            engine.listener.onError(1006);
        }
    }
}
