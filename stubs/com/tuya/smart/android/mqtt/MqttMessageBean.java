// Stand-in for the camera SDK's MQTT message: a plain bean that the caller fills.
package com.tuya.smart.android.mqtt;

public class MqttMessageBean {
    private int protocol;
    private String dataId;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
}
