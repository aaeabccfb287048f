// Stand-in for the camera SDK's result callback; only the member that this library calls.
package com.tuya.smart.sdk.api;

public interface ITuyaGetBeanCallback<T> {
    void onResult(T result);
}
