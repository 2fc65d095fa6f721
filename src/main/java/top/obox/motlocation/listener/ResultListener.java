/*
 * Adapts the location library's result listener to a uni-app JavaScript callback. A success, a
 * library failure or a caught exception each become one JSON object with code, message and data
 * keys; success carries code "0" and the shipping note list.
 */
package top.obox.motlocation.listener;

import com.alibaba.fastjson.JSONObject;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.List;

public class ResultListener implements OnResultListener {
    private UniJSCallback callback;
    public ResultListener(UniJSCallback callback) {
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
    public void onFailure(String code, String message) {
        // The library's own failure code is replaced by "-1", and data is left null.
        returnCallback("-1",message,null);
    }

    @Override
    public void onSuccess(List<ShippingNoteInfo> shippingNoteInfos) {
        returnCallback("0","执行成功",shippingNoteInfos);
    }

    public void error(Exception e){
        returnCallback("-1",e.getMessage(),null);
    }
}
