// Stand-in for the Alibaba SDK's init callback (no registry serves the SDK).
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
