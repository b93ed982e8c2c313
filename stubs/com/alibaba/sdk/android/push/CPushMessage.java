// Stand-in for the Alibaba push SDK's message (no registry serves the SDK): the content of one
// push message, as MessageReceiver hands it to onMessage.
package com.alibaba.sdk.android.push;

public class CPushMessage {
    private final String content;

    public CPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
