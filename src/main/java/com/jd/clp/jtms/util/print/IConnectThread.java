/*
 * Declares the two calls of a connection: connect starts it and cancel ends it.
 */
package com.jd.clp.jtms.util.print;

/**
 * A connection to a Bluetooth device that runs on its own thread and reports to a Handler.
 */
public interface IConnectThread {
    void connect();

    void cancel();
}
