// Stand-in for the camera's native P2P library: parses P2P signals as JSON objects and keeps
// them, and keeps the set of devices marked online.
package com.tuya.smart.camera.camerasdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TuyaCameraSDK {
    public static final List<JSONObject> parsedMessages = new ArrayList<>();
    public static final Set<String> onlineDevices = new HashSet<>();

    private TuyaCameraSDK() {
    }

    /** Throws fastjson's JSONException when the signal is not a JSON object. */
    public static void parseMqttP2pMessage(String signal) {
        parsedMessages.add(JSON.parseObject(signal));
    }

    public static void setRemoteOnline(String devId) {
        onlineDevices.add(devId);
    }
}
