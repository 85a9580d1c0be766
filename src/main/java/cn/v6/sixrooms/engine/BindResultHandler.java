/*
 * Parses the "result" reply for the PhoneBindDispatcher's callback. "fail" reports 1006. Flag
 * "001" calls onBindSuccess with content, any other flag calls onBindFailed with the flag and
 * content, and bad JSON reports 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回信息
 */
class BindResultHandler extends Handler {

    final PhoneBindDispatcher owner;


    BindResultHandler(PhoneBindDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        Bundle b = msg.getData();
        String result = b.getString("result");
        if (result.equals("fail")) {
            owner.callback.onError(1006);
        } else {
            JSONObject json;
            String flag;
            try {
                json = new JSONObject(result);
                flag = json.getString("flag");
                // content is read as a string before the flag is tested, so a reply without it
                // reports 1007 even when the flag is "001". The base handleMessage runs only after
                // the callbacks.
                String content = json.getString("content");
                if (flag.equals("001")) {
                    owner.callback.onBindSuccess(content);
                } else {
                    owner.callback.onBindFailed(flag, content);
                }
            } catch (JSONException e) {
                owner.callback.onError(1007);
                e.printStackTrace();
            }

        }
        super.handleMessage(msg);
    }

}
