// Stand-in for the analytics SDK's start-up fields.
package com.weltetia.jdma.minterface;

public class MaInitCommonInfo {
    public String site_id;
    public String appv;
    public String channel;
    public String guid;
}
