/*
 * Holds one LAN search reply's fields as plain strings, each empty rather than null until its
 * setter runs; setters store whatever they are given, null included.
 */
package com.ralvedex.sdk.connect.connectImpl;

/** One printer's reply to the LAN search: the whole reply and its IP, name and MAC fields. */
public class SearchPortInfo {
    private String mAllInfo = "";
    private String mIPAddress = "";
    private String mPrtName = "";
    private String mMACAddress = "";

    public void SetAllinfo(String info) {
        mAllInfo = info;
    }

    public void SetIPAddress(String ip) {
        mIPAddress = ip;
    }

    public String GetIPAddress() {
        return mIPAddress;
    }

    public void SetPrtName(String name) {
        mPrtName = name;
    }

    public String GetPrtName() {
        return mPrtName;
    }

    public void SetMACAddress(String mac) {
        mMACAddress = mac;
    }

    public String GetMACAddress() {
        return mMACAddress;
    }
}
