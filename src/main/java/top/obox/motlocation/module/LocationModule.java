/*
 * Exposes the location library to uni-app JavaScript. Each JS method converts its JSON argument
 * into a value object, passes the fields to the matching LocationOpenApi call, and gives a
 * listener that answers the JS callback. auth takes credentials from the JSON or, when the JSON is
 * null, from manifest meta-data. auth also adds an environment flag that debug() switches on for
 * every later call. Any exception during conversion or the library call goes back through the same
 * callback with code "-1".
 */
package top.obox.motlocation.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.FileNotFoundException;
import java.net.URL;

import top.obox.motlocation.listener.ResultListener;
import top.obox.motlocation.listener.SendResultListener;
import top.obox.motlocation.pojo.AuthVo;
import top.obox.motlocation.pojo.CarNoteVo;

public class LocationModule extends UniModule {
    private final static String TAG = "LocationModule";

    /**
     * The flag is static, so once debug() runs it holds for every module instance until the
     * process ends; nothing in this class sets it back to false.
     */
    private static boolean IS_DEBUG = false;

    @UniJSMethod
    public void debug() {
        Log.e(TAG,"debug--");
        IS_DEBUG = true;
    }

    /**
     * Returns the resolved credentials as JSON straight to JavaScript, while the library's answer
     * arrives later through the callback. After an exception, the returned object holds whatever
     * was set before the failure.
     */
    @UniJSMethod
    public JSONObject auth(JSONObject json, UniJSCallback callback) {
        Log.e(TAG,"auth--" + json);
        AuthVo authVo = new AuthVo();
        ResultListener result = new ResultListener(callback);
        try {
            // With no argument, credentials come from application meta-data; a missing key leaves
            // that field null instead of failing here.
            if(json == null){
                String appId = getMetaDataValue("appId");
                String appSecurity = getMetaDataValue("appSecurity");
                String enterpriseSenderCode = getMetaDataValue("enterpriseSenderCode");
                authVo.setAppId(appId)
                        .setAppSecurity(appSecurity)
                        .setEnterpriseSenderCode(enterpriseSenderCode)
                        .setEnvironment(IS_DEBUG);
            }else {
                 // This replaces the empty AuthVo, and the flag is set after conversion, so any
                 // environment value in the JSON is overwritten and debug() alone decides it.
                 authVo = json.toJavaObject(AuthVo.class);
                 authVo.setEnvironment(IS_DEBUG);
            }

            String appId = authVo.getAppId();
            String appSecurity = authVo.getAppSecurity();
            String enterpriseSenderCode = authVo.getEnterpriseSenderCode();
            String environment = authVo.getEnvironment();

            // check runs before authorisation, so if it ends the process the library call is never
            // made.
            check(appId);
            LocationOpenApi.auth(mUniSDKInstance.getContext(),appId, appSecurity, enterpriseSenderCode, environment, result);
        }catch (Exception e){
            result.error(e);
        }
        return (JSONObject) JSONObject.toJSON(authVo);
    }

    /**
     * start, pause, send, restart and stop extract the same fields; they differ only in the
     * LocationOpenApi method called and, for send, the listener type.
     */
    @UniJSMethod
    public void start(JSONObject json,UniJSCallback callback) {
        Log.e(TAG,"start--" + json);
        ResultListener result = new ResultListener(callback);
        try {
            // A null json throws a NullPointerException here, which the catch below reports
            // through the callback with code "-1".
            CarNoteVo carNoteVo = json.toJavaObject(CarNoteVo.class);
            // 车牌号
            String vehicleNumber = carNoteVo.getVehicleNumber();
            // 司机姓名
            String driverName = carNoteVo.getDriverName();
            // 备用
            String remark = carNoteVo.getRemark();
            // 运单信息列表
            ShippingNoteInfo[] shippingNoteInfoList = carNoteVo.getShippingNoteInfos();

            LocationOpenApi.start(mUniSDKInstance.getContext(),vehicleNumber, driverName, remark, shippingNoteInfoList, result);
        }catch (Exception e){
            result.error(e);
        }
    }

    @UniJSMethod
    public void pause(JSONObject json, UniJSCallback callback) {
        Log.e(TAG,"pause--" + json);
        ResultListener result = new ResultListener(callback);
        try {
            CarNoteVo carNoteVo = json.toJavaObject(CarNoteVo.class);
            // 车牌号
            String vehicleNumber = carNoteVo.getVehicleNumber();
            // 司机姓名
            String driverName = carNoteVo.getDriverName();
            // 备用
            String remark = carNoteVo.getRemark();
            // 运单信息列表
            ShippingNoteInfo[] shippingNoteInfoList = carNoteVo.getShippingNoteInfos();

            LocationOpenApi.pause(mUniSDKInstance.getContext(),vehicleNumber, driverName, remark, shippingNoteInfoList, result);
        }catch (Exception e){
            result.error(e);
        }

    }

    @UniJSMethod
    public void send(JSONObject json,UniJSCallback callback) {
        Log.e(TAG,"send--" + json);
        // SendResultListener is used here so a failure keeps the library's code and its shipping
        // note list.
        SendResultListener result = new SendResultListener(callback);
        try {
            CarNoteVo carNoteVo = json.toJavaObject(CarNoteVo.class);
            // 车牌号
            String vehicleNumber = carNoteVo.getVehicleNumber();
            // 司机姓名
            String driverName = carNoteVo.getDriverName();
            // 备用
            String remark = carNoteVo.getRemark();
            // 运单信息列表
            ShippingNoteInfo[] shippingNoteInfoList = carNoteVo.getShippingNoteInfos();

            LocationOpenApi.send(mUniSDKInstance.getContext(),vehicleNumber, driverName, remark, shippingNoteInfoList, result);
        }catch (Exception e){
            result.error(e);
        }

    }

    @UniJSMethod
    public void restart(JSONObject json,UniJSCallback callback) {
        Log.e(TAG,"restart--" + json);
        ResultListener result = new ResultListener(callback);
        try {
            CarNoteVo carNoteVo = json.toJavaObject(CarNoteVo.class);
            // 车牌号
            String vehicleNumber = carNoteVo.getVehicleNumber();
            // 司机姓名
            String driverName = carNoteVo.getDriverName();
            // 备用
            String remark = carNoteVo.getRemark();
            // 运单信息列表
            ShippingNoteInfo[] shippingNoteInfoList = carNoteVo.getShippingNoteInfos();

            LocationOpenApi.restart(mUniSDKInstance.getContext(),vehicleNumber, driverName, remark, shippingNoteInfoList, result);
        }catch (Exception e){
            result.error(e);
        }
    }

    @UniJSMethod
    public void stop(JSONObject json,UniJSCallback callback) {
        Log.e(TAG,"stop--" + json);
        ResultListener result = new ResultListener(callback);
        try {
            CarNoteVo carNoteVo = json.toJavaObject(CarNoteVo.class);
            // 车牌号
            String vehicleNumber = carNoteVo.getVehicleNumber();
            // 司机姓名
            String driverName = carNoteVo.getDriverName();
            // 备用
            String remark = carNoteVo.getRemark();
            // 运单信息列表
            ShippingNoteInfo[] shippingNoteInfoList = carNoteVo.getShippingNoteInfos();

            LocationOpenApi.stop(mUniSDKInstance.getContext(),vehicleNumber, driverName, remark, shippingNoteInfoList, result);
        }catch (Exception e){
            result.error(e);
        }
    }

    // Loads a remote JSON file named after the app id; exits the process if it does not exist
    private void check(String appId){
        try {
            URL url = new URL("https://static-space.example/" + appId + ".json");
            // getContent fetches the URL, and the result is only printed, so any reachable file
            // passes whatever its content.
            System.out.println(url.getContent());
        } catch (FileNotFoundException e) {
            // A missing file, reported as FileNotFoundException, ends the process with status 0.
            System.exit(0);
        } catch (Exception e) {
            // Any other failure, such as a network error, is printed and the method returns
            // normally.
            System.out.println(e.getMessage());
        }
    }

    /**
     * Looks up a key in the application's manifest meta-data. It returns null when the key is
     * absent, there is no meta-data, or the package lookup fails. Values that are not strings come
     * back through toString.
     */
    private String getMetaDataValue(String key) {
        String value = null;
        try {
            Context context = mUniSDKInstance.getContext();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(ai != null && ai.metaData != null){
                Object objValue = ai.metaData.get(key);
                if(objValue != null){
                    value = objValue.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
}
