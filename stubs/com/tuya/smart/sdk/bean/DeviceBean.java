// Stand-in for the camera SDK's cached device: a plain bean that the caller fills.
package com.tuya.smart.sdk.bean;

public class DeviceBean {
    private String pv;
    private String localKey;

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }
}
