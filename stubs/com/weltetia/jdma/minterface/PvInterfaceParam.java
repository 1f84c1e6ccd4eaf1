// Stand-in for the analytics SDK's page-view fields.
package com.weltetia.jdma.minterface;

public class PvInterfaceParam {
    public String page_id;
    public String page_name;
    public String pin;
}
