/* Stand-in for Cling's org.fourthline.cling.controlpoint.ActionCallback (Cling is not served): posts the invocation
   to its service's control URL as SOAP and reports the answer. */
package org.fourthline.cling.controlpoint;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.transport.Soap;
import org.w3c.dom.Element;

/**
 * Posts the SOAP request itself with HttpURLConnection, on whatever thread calls run(), with 5 s
 * connect and 10 s read timeouts; Cling instead runs the action through its control point's
 * protocol stack and throws IllegalStateException when the callback has no control point.
 */
public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        ActionInvocation invocation = actionInvocation;
        String serviceType = invocation.getService().getServiceType().toString();
        int status;
        String message;
        Element body;
        try {
            HttpURLConnection c = (HttpURLConnection) invocation.getService().getControlURL().openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            c.setRequestProperty("SOAPACTION", "\"" + serviceType + "#" + invocation.getActionName() + "\"");
            OutputStream out = c.getOutputStream();
            out.write(Soap.envelope(serviceType, invocation.getActionName(), invocation.getInputMap())
                    .getBytes("UTF-8"));
            out.close();
            status = c.getResponseCode();
            message = c.getResponseMessage();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            try {
                body = Soap.body(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            failure(invocation, null, e.toString());
            return;
        }
        if (status == HttpURLConnection.HTTP_OK) {
            for (Map.Entry<String, String> arg : Soap.children(body).entrySet()) {
                invocation.setOutput(arg.getKey(), arg.getValue());
            }
            success(invocation);
        } else {
            failure(invocation, new UpnpResponse(status, message),
                    "Error: " + Soap.text(body, "errorCode") + " " + Soap.text(body, "errorDescription"));
        }
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
