// Stand-in for the camera SDK's listener on the MQTT retain channel.
package com.tuya.smart.android.mqtt;

public interface ITuyaMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean bean);
}
