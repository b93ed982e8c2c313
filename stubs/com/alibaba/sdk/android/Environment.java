// Stand-in for the Alibaba SDK's environment choice (no registry serves the SDK).
package com.alibaba.sdk.android;

public enum Environment {
    ONLINE
}
