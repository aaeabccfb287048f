// Stand-in for the home SDK and its cloud: one camera whose publishes are recorded and answered
// from a connected state that the caller sets, the MQTT retain channel's listeners, and the
// devices that the caller adds.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TuyaHomeSdk {
    private static final Camera CAMERA = new Camera();
    private static final MqttChannel MQTT_CHANNEL = new MqttChannel();
    private static final Data DATA = new Data();

    private TuyaHomeSdk() {
    }

    public static Camera getCameraInstance() {
        return CAMERA;
    }

    public static MqttChannel getMqttChannelInstance() {
        return MQTT_CHANNEL;
    }

    public static Data getDataInstance() {
        return DATA;
    }

    /** One publish as the cloud saw it; pv and localKey are null for a LAN publish. */
    public static final class Publish {
        public final String devId;
        public final String pv;
        public final String localKey;
        public final JSONObject data;
        public final int protocol;

        Publish(String devId, String pv, String localKey, JSONObject data, int protocol) {
            this.devId = devId;
            this.pv = pv;
            this.localKey = localKey;
            this.data = data;
            this.protocol = protocol;
        }
    }

    public static final class Camera implements ITuyaHomeCamera {
        public volatile boolean connected;
        public ITuyaGetBeanCallback<String> cloud302Listener;
        public ITuyaGetBeanCallback<String> lan302Listener;
        public ITuyaGetBeanCallback<String> camera308Listener;
        public final List<Publish> published = new ArrayList<>();

        @Override
        public void registerCameraP2P302Listener(ITuyaGetBeanCallback<String> listener) {
            cloud302Listener = listener;
        }

        @Override
        public void unRegisterCameraP2P302Listener(ITuyaGetBeanCallback<String> listener) {
            cloud302Listener = null;
        }

        @Override
        public void registerHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener) {
            lan302Listener = listener;
        }

        @Override
        public void unregisterHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener) {
            lan302Listener = null;
        }

        @Override
        public void registerCamera308Listener(ITuyaGetBeanCallback<String> listener) {
            camera308Listener = listener;
        }

        @Override
        public void unRegisterCamera308Listener(ITuyaGetBeanCallback<String> listener) {
            camera308Listener = null;
        }

        @Override
        public boolean isMqttRealConnect() {
            return connected;
        }

        @Override
        public void lan302Publish(String devId, JSONObject data, IResultCallback callback) {
            publish(devId, null, null, data, 302, callback);
        }

        @Override
        public void publish(String devId, String pv, String localKey, JSONObject data, int protocol) {
            published.add(new Publish(devId, pv, localKey, data, protocol));
        }

        @Override
        public void publish(String devId, String pv, String localKey, JSONObject data, int protocol,
                            IResultCallback callback) {
            publish(devId, pv, localKey, data, protocol);
            if (connected) {
                callback.onSuccess();
            } else {
                callback.onError("NOT_CONNECTED", "MQTT is not connected");
            }
        }
    }

    public static final class MqttChannel {
        public final List<ITuyaMqttRetainChannelListener> listeners = new ArrayList<>();

        public void registerMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
            listeners.add(listener);
        }

        public void unRegisterMqttRetainChannelListener(ITuyaMqttRetainChannelListener listener) {
            listeners.remove(listener);
        }
    }

    public static final class Data {
        public final Map<String, DeviceBean> devices = new HashMap<>();

        public DeviceBean getDeviceBean(String devId) {
            return devices.get(devId);
        }
    }
}
