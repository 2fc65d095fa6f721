/*
 * Turns send results into the same code, message and data JSON for the JavaScript callback. Unlike
 * ResultListener, a failure keeps the library's own code and passes on the shipping note list it
 * receives with that failure.
 */
package top.obox.motlocation.listener;

import com.alibaba.fastjson.JSONObject;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.List;

public class SendResultListener implements OnSendResultListener {
    private UniJSCallback callback;
    public SendResultListener(UniJSCallback callback) {
        this.callback = callback;
    }

    public void returnCallback(String code, String message, Object data) {
        JSONObject object = new JSONObject();
        object.put("code",code);
        object.put("message",message);
        object.put("data",data);
        callback.invoke(object);
    }

    @Override
    public void onFailure(String code, String message, List<ShippingNoteInfo> shippingNoteInfos) {
        returnCallback(code,message,shippingNoteInfos);
    }

    @Override
    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
        returnCallback("0","执行成功",shippingNoteInfos);
    }

    public void error(Exception e){
        // Called by LocationModule when an exception is caught; the code is "-1" and the message
        // is the exception's own, which may be null.
        returnCallback("-1",e.getMessage(),null);
    }
}
