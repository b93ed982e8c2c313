// Stand-in for the Umeng share SDK's entity (no registry serves the SDK): names the share service
// that reported a result.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
