/*
 * Bridges camera signalling and an MQTT channel. Incoming 302 signals from two registered
 * callbacks go to TuyaCameraSDK.parseMqttP2pMessage, and outgoing signals are parsed from JSON
 * strings and published to a device looked up by id. A retain-channel listener marks devices
 * online when protocol 1 or 303 messages arrive. All members are static and share one camera
 * instance taken at class load, plus a flag recording whether that listener is registered.
 * initMqttService wires the listeners, destroy removes them and clears the flag, and most send and
 * receive paths record analytics events.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;

public final class MqttServiceUtils {

    public static final int S_PRO_CAMERA_303_COMMAND = 303;
    public static final int S_PRO_CAMERA_1_COMMAND = 1;
    public static final int S_PRO_CAMERA_308_COMMAND = 308;
    public static final int S_PRO_CAMERA_P2P_3_COMMAND = 302;
    /**
     * Fetched once when the class loads. If it is null, every method that uses it does nothing,
     * but the retain-channel register and unregister calls still run because they use the channel
     * instance directly.
     */
    public static ITuyaHomeCamera homeCamera = TuyaHomeSdk.getCameraInstance();
    /**
     * True while mqttListener is registered on the retain channel. registerMQTT32Listener sets it,
     * unRegisterMQTT32Listener clears it, and initMqttService reads it to avoid a second
     * registration; volatile makes writes visible across threads.
     */
    public static volatile boolean flag = false;

    public static void initMqttService() {
        if (homeCamera != null) {
            homeCamera.registerCameraP2P302Listener(new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(String signal) {
                    TuyaCameraSDK.parseMqttP2pMessage(signal);
                    Map<String, Object> map = new HashMap<>();
                    map.put("p2p_3.0_mqtt_msg_recv", "ok");
                    map.put("signal", signal);
                    Analytics.track(map);
                }
            });
            homeCamera.registerHardwareP2P302Listener(new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(String signal) {
                    // Unlike the camera listener above, this one records the event before parsing
                    // the signal.
                    Map<String, Object> map = new HashMap<>();
                    map.put("p2p_3_0_lan_mode_msg_recv", "ok");
                    map.put("signal", signal);
                    Analytics.track(map);
                    TuyaCameraSDK.parseMqttP2pMessage(signal);
                }
            });
            // Calling initMqttService again registers the two 302 listeners again, but adds the
            // retain-channel listener only while flag is false.
            if (!flag) {
                registerMQTT32Listener();
            }
        }
    }

    /**
     * A single shared instance, so unRegisterMQTT32Listener removes the same object that
     * registerMQTT32Listener added.
     */
    public static ITuyaMqttRetainChannelListener mqttListener = new ITuyaMqttRetainChannelListener() {
        @Override
        public void onMessageReceived(MqttMessageBean bean) {
            L.d("MqttServiceUtils", "Protocol --- " + bean.getProtocol());
            // Only protocol 1 and 303 messages mark a device online; every other protocol is only
            // logged.
            if (bean.getProtocol() == S_PRO_CAMERA_1_COMMAND || bean.getProtocol() == S_PRO_CAMERA_303_COMMAND) {
                // The message's data id is what gets marked online.
                TuyaCameraSDK.setRemoteOnline(bean.getDataId());
            }

        }
    };


    public static boolean isMqttConnected() {
        // False whenever no camera instance was obtained, without querying the connection.
        return homeCamera != null && homeCamera.isMqttRealConnect();
    }

    public static void registerMQTT308Listener(ITuyaGetBeanCallback<String> listener) {
        if (homeCamera != null) {
            homeCamera.registerCamera308Listener(listener);
        }
    }

    public static void registerMQTT32Listener() {
        // Sets flag before registering. This method does not check flag itself, so calling it
        // directly while already registered registers again.
        flag = true;
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(mqttListener);
    }


    /**
     * 通过mqtt 通道发送 p2p and p2p3.0 信令
     */
    public static void send302MessageThroughMqtt(boolean lanMode, final String devId, final String signal) {
        if (homeCamera != null) {
            // If the data instance does not know the device id, this is null, and then nothing is
            // published and no analytics event is recorded.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                JSONObject jsonObject = JSON.parseObject(signal);
                // LAN mode sends only the id and JSON through lan302Publish. Otherwise publish
                // also needs the device's pv, its local key and the 302 protocol number.
                if (lanMode) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("p2p_3_0_lan_mode_send", signal);
                    Analytics.track(map);
                    homeCamera.lan302Publish(devId, jsonObject, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d("send302MessageThroughMqtt", "onError code " + code + " error " + error);
                            Map<String, Object> map = new HashMap<>();
                            map.put("p2p_3_0_lan_mode_send_result", "failure");
                            map.put("signal", signal);
                            // The error text is stored under errCode and the original signal is
                            // kept, unlike the non-LAN failure event below.
                            map.put("errCode", error);
                            Analytics.track(map);
                        }

                        @Override
                        public void onSuccess() {
                            L.d("send302MessageThroughMqtt", "success 302");
                            Map<String, Object> map = new HashMap<>();
                            map.put("p2p_3_0_lan_mode_send_result", "ok");
                            map.put("signal", signal);
                            Analytics.track(map);
                        }
                    });
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("p2p_3.0_mqtt_send", signal);
                    Analytics.track(map);
                    homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), jsonObject, S_PRO_CAMERA_P2P_3_COMMAND, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            Map<String, Object> map = new HashMap<>();
                            // On failure the error text, not the signal, is stored under the
                            // signal key, while success stores an empty string.
                            map.put("p2p_3.0_mqtt_result", "failure");
                            map.put("signal", error);
                            Analytics.track(map);
                        }

                        @Override
                        public void onSuccess() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("p2p_3.0_mqtt_result", "ok");
                            map.put("signal", "");
                            Analytics.track(map);
                        }
                    });
                }
            }
        }
    }

    public static void sendMQTT308Message(final String devId, final String signal) {
        if (homeCamera != null) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                JSONObject jsonObject = JSON.parseObject(signal);
                // Publishes with no callback and no analytics, so the caller gets no result for
                // this send.
                homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), jsonObject, S_PRO_CAMERA_308_COMMAND);
            }
        }
    }

    /**
     * Behaves like the non-LAN branch of send302MessageThroughMqtt, publishing with protocol 302
     * and the same analytics keys.
     */
    public static void sendMessageThroughMqtt(final String devId, final String signal) {
        if (homeCamera != null) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                JSONObject jsonObject = JSON.parseObject(signal);
                Map<String, Object> map = new HashMap<>();
                map.put("p2p_3.0_mqtt_send", signal);
                Analytics.track(map);
                homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), jsonObject, S_PRO_CAMERA_P2P_3_COMMAND, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("p2p_3.0_mqtt_result", "failure");
                        map.put("signal", error);
                        Analytics.track(map);
                    }

                    @Override
                    public void onSuccess() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("p2p_3.0_mqtt_result", "ok");
                        map.put("signal", "");
                        Analytics.track(map);
                    }
                });
            }
        }
    }

    public static void unregisterMQTT308Listener() {
        if (homeCamera != null) {
            // Clears the 308 listener by registering null, then also calls the unregister method
            // with null. Both steps are skipped when there is no camera instance.
            homeCamera.registerCamera308Listener(null);
        }
        if (homeCamera != null) {
            homeCamera.unRegisterCamera308Listener(null);
        }
    }

    public static void unRegisterMQTT32Listener() {
        TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
        // Cleared after unregistering, so a later initMqttService registers the retain-channel
        // listener again.
        flag = false;
    }


    /**
     * Removes both 302 listeners and the retain-channel listener. The 308 listener is not touched
     * here and is left to unregisterMQTT308Listener.
     */
    public static void destroy() {
        if (homeCamera != null) {
            homeCamera.unRegisterCameraP2P302Listener(null);
            homeCamera.unregisterHardwareP2P302Listener(null);
        }
        unRegisterMQTT32Listener();


    }

}
