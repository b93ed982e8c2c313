// Stand-in for the Alibaba push SDK's register callback (no registry serves the SDK).
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess();

    void onFailed(String errorCode, String errorMessage);
}
