// Stand-in for the analytics SDK's click fields.
package com.weltetia.jdma.minterface;

public class ClickInterfaceParam {
    public String event_id;
    public String pin;
}
