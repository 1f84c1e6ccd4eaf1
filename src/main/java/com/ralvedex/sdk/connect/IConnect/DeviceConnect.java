/*
 * Declares the byte transport every printer command goes through: connect first, then write
 * commands and read replies, then disconnect. The setters tune the read timeout and the pauses
 * after reads and writes, and DecodeType picks the charset for string writes.
 */
package com.ralvedex.sdk.connect.IConnect;

import java.io.IOException;

/** A connection to a printer: Wi-Fi, USB, serial or Bluetooth. */
public interface DeviceConnect {
    void connect() throws IOException;

    void disconnect() throws IOException;

    /** Reads what the printer sent into data; returns the byte count, 0 when none. */
    int read(byte[] data) throws IOException, InterruptedException;

    /** Reads until stopStr arrives; copies the text through it into data and returns its length. */
    int readDataToString(byte[] data, String stopStr) throws IOException, InterruptedException;

    void write(byte[] data) throws IOException, InterruptedException;

    /** Writes the text in the charset set by DecodeType. */
    void write(String data) throws IOException, InterruptedException;

    void setTimeout(int timeout);

    void setWaitTimeAfterRead(int timeout);

    void setWaitTimeAfterWrite(int timeout);

    void DecodeType(String decodeType);
}
