package com.tuya.smart.camera.ipccamerasdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Analytics;

@RunWith(RobolectricTestRunner.class)
public class MqttServiceUtilsTest {

    /**
     * A JSON object with one key, so a parsed or published copy reads back "offer" under sdp.
     */
    private static final String SIGNAL = "{\"sdp\":\"offer\"}";

    private final TuyaHomeSdk.Camera camera = TuyaHomeSdk.getCameraInstance();
    /**
     * The channel's live list, so size checks after init or destroy see registrations directly.
     */
    private final List<?> retainListeners = TuyaHomeSdk.getMqttChannelInstance().listeners;

    /**
     * Unregisters first so each test's initMqttService registers afresh; devices is not cleared,
     * but put replaces "dev" with the pv and key the publish tests expect back.
     */
    @Before
    public void reset() {
        MqttServiceUtils.destroy();
        MqttServiceUtils.unregisterMQTT308Listener();
        camera.connected = false;
        camera.published.clear();
        Analytics.events.clear();
        TuyaCameraSDK.parsedMessages.clear();
        TuyaCameraSDK.onlineDevices.clear();
        DeviceBean device = new DeviceBean();
        device.setPv("2.2");
        device.setLocalKey("key");
        TuyaHomeSdk.getDataInstance().devices.put("dev", device);
    }

    @Test
    public void initRegistersListenersThatParseAndRecordSignals() {
        MqttServiceUtils.initMqttService();
        // The second call adds no retain listener, so init registers only once until destroy.
        MqttServiceUtils.initMqttService();
        assertEquals(1, retainListeners.size());

        camera.cloud302Listener.onResult(SIGNAL);
        camera.lan302Listener.onResult(SIGNAL);

        // Both listeners parse the signal, and index 1 is the LAN one; the cloud event key uses
        // "3.0" while the LAN key uses "3_0".
        assertEquals(2, TuyaCameraSDK.parsedMessages.size());
        assertEquals("offer", TuyaCameraSDK.parsedMessages.get(1).getString("sdp"));
        assertEquals(Map.of("p2p_3.0_mqtt_msg_recv", "ok", "signal", SIGNAL), Analytics.events.get(0));
        assertEquals(Map.of("p2p_3_0_lan_mode_msg_recv", "ok", "signal", SIGNAL), Analytics.events.get(1));
    }

    @Test
    public void badSignalSkipsTheCloudEventButNotTheLanEvent() {
        MqttServiceUtils.initMqttService();

        // Bad JSON throws out of the cloud listener before its event is tracked; the LAN listener
        // tracks its event first and then throws, leaving one event holding the raw text.
        assertThrows(JSONException.class, () -> camera.cloud302Listener.onResult("{bad"));
        assertTrue(Analytics.events.isEmpty());
        assertThrows(JSONException.class, () -> camera.lan302Listener.onResult("{bad"));
        assertEquals("{bad", Analytics.events.get(0).get("signal"));
    }

    @Test
    public void retainMessagesWithProtocol1Or303MarkTheDeviceOnline() {
        MqttServiceUtils.initMqttService();

        // Only protocols 1 and 303 mark a device online; the 302 and 308 messages leave c and d
        // out.
        receive(1, "a");
        receive(303, "b");
        receive(302, "c");
        receive(308, "d");

        assertEquals(Set.of("a", "b"), TuyaCameraSDK.onlineDevices);
    }

    @Test
    public void lan302PublishRecordsSendAndResult() {
        // The stub answers the callback at once from connected, so flipping it between sends gives
        // one success and one failure.
        camera.connected = true;
        MqttServiceUtils.send302MessageThroughMqtt(true, "dev", SIGNAL);
        camera.connected = false;
        MqttServiceUtils.send302MessageThroughMqtt(true, "dev", SIGNAL);

        // Each send tracks a send event then a result event, so four events, index 3 being the
        // second send's failure with the stub's error text as errCode; a LAN publish carries no
        // pv.
        assertEquals(2, camera.published.size());
        assertNull(camera.published.get(0).pv);
        assertEquals("offer", camera.published.get(0).data.getString("sdp"));
        assertEquals(SIGNAL, Analytics.events.get(0).get("p2p_3_0_lan_mode_send"));
        assertEquals(Map.of("p2p_3_0_lan_mode_send_result", "ok", "signal", SIGNAL), Analytics.events.get(1));
        assertEquals(Map.of("p2p_3_0_lan_mode_send_result", "failure", "signal", SIGNAL,
                "errCode", "MQTT is not connected"), Analytics.events.get(3));
    }

    @Test
    public void cloud302PublishUsesTheDeviceAndRecordsSendAndResult() {
        camera.connected = true;
        MqttServiceUtils.send302MessageThroughMqtt(false, "dev", SIGNAL);

        assertCloud302Published();
        assertEquals(Map.of("p2p_3.0_mqtt_send", SIGNAL), Analytics.events.get(0));
        // Unlike the LAN path, the cloud success event carries an empty signal.
        assertEquals(Map.of("p2p_3.0_mqtt_result", "ok", "signal", ""), Analytics.events.get(1));
    }

    @Test
    public void sendMessageThroughMqttPublishes302AndRecordsTheFailure() {
        // reset left the camera disconnected, so the stub fails this publish; the failure puts the
        // error text under the signal key.
        MqttServiceUtils.sendMessageThroughMqtt("dev", SIGNAL);

        assertCloud302Published();
        assertEquals(Map.of("p2p_3.0_mqtt_send", SIGNAL), Analytics.events.get(0));
        assertEquals(Map.of("p2p_3.0_mqtt_result", "failure", "signal", "MQTT is not connected"),
                Analytics.events.get(1));
    }

    @Test
    public void unknownDeviceSendsAndRecordsNothing() {
        // No device bean exists for "nobody", so each of the four send methods publishes and
        // tracks nothing.
        MqttServiceUtils.send302MessageThroughMqtt(true, "nobody", SIGNAL);
        MqttServiceUtils.send302MessageThroughMqtt(false, "nobody", SIGNAL);
        MqttServiceUtils.sendMessageThroughMqtt("nobody", SIGNAL);
        MqttServiceUtils.sendMQTT308Message("nobody", SIGNAL);

        assertTrue(camera.published.isEmpty());
        assertTrue(Analytics.events.isEmpty());
    }

    @Test
    public void mqtt308ListenerAndMessage() {
        ITuyaGetBeanCallback<String> listener = signal -> { };
        MqttServiceUtils.registerMQTT308Listener(listener);
        assertSame(listener, camera.camera308Listener);

        // The 308 publish uses the device's local key and, unlike the 302 paths, tracks no event.
        MqttServiceUtils.sendMQTT308Message("dev", SIGNAL);
        assertEquals(308, camera.published.get(0).protocol);
        assertEquals("key", camera.published.get(0).localKey);
        assertTrue(Analytics.events.isEmpty());

        MqttServiceUtils.unregisterMQTT308Listener();
        assertNull(camera.camera308Listener);
    }

    @Test
    public void isMqttConnectedFollowsTheChannel() {
        assertFalse(MqttServiceUtils.isMqttConnected());
        camera.connected = true;
        assertTrue(MqttServiceUtils.isMqttConnected());
    }

    @Test
    public void destroyClearsThe302AndRetainListenersButKeeps308() {
        MqttServiceUtils.initMqttService();
        MqttServiceUtils.registerMQTT308Listener(signal -> { });

        // destroy drops both 302 listeners and the retain listener and clears flag, but the 308
        // listener stays until unregisterMQTT308Listener; init afterwards registers the retain
        // listener again.
        MqttServiceUtils.destroy();

        assertNull(camera.cloud302Listener);
        assertNull(camera.lan302Listener);
        assertTrue(retainListeners.isEmpty());
        assertFalse(MqttServiceUtils.flag);
        assertNotNull(camera.camera308Listener);
        MqttServiceUtils.initMqttService();
        assertEquals(1, retainListeners.size());
    }

    private void assertCloud302Published() {
        TuyaHomeSdk.Publish publish = camera.published.get(0);
        assertEquals("dev", publish.devId);
        assertEquals("2.2", publish.pv);
        assertEquals("key", publish.localKey);
        assertEquals(302, publish.protocol);
        assertEquals("offer", publish.data.getString("sdp"));
    }

    /**
     * Feeds a retain message straight into MqttServiceUtils.mqttListener instead of through the
     * channel's listener list.
     */
    private static void receive(int protocol, String devId) {
        MqttMessageBean bean = new MqttMessageBean();
        bean.setProtocol(protocol);
        bean.setDataId(devId);
        MqttServiceUtils.mqttListener.onMessageReceived(bean);
    }
}
