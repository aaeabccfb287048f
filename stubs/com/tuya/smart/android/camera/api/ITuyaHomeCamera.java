// Stand-in for the camera SDK's MQTT camera interface: the members that MqttServiceUtils calls.
package com.tuya.smart.android.camera.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

public interface ITuyaHomeCamera {
    void registerCameraP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void unRegisterCameraP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void registerHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void unregisterHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void registerCamera308Listener(ITuyaGetBeanCallback<String> listener);

    void unRegisterCamera308Listener(ITuyaGetBeanCallback<String> listener);

    boolean isMqttRealConnect();

    void lan302Publish(String devId, JSONObject data, IResultCallback callback);

    void publish(String devId, String pv, String localKey, JSONObject data, int protocol);

    void publish(String devId, String pv, String localKey, JSONObject data, int protocol, IResultCallback callback);
}
