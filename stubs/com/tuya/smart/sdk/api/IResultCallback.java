// Stand-in for the camera SDK's success/failure callback; only the members that this library calls.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
