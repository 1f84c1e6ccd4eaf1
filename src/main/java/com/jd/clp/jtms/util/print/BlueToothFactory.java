/*
 * Lazily created singleton that builds the connection thread for a device type; only the print
 * type is handled.
 */
package com.jd.clp.jtms.util.print;

import android.os.Handler;

class BlueToothFactory {

    private static BlueToothFactory instance;

    public static BlueToothFactory getInstance(){
        if(instance == null){
            synchronized (BlueToothFactory.class){
                if(instance == null){
                    instance = new BlueToothFactory();
                }
            }
        }
        return instance;
    }

    private BlueToothFactory(){};

    /**
     * Returns null for any type other than TYPE_PRINT, such as TYPE_RING or TYPE_BALANCE, so
     * callers must check the result.
     */
    public IConnectThread getBlueToothConnect(int type, String btDeviceSn, Handler bluetoothHandler){
        IConnectThread blueToothConnect = null;
        if(type == BluetoothConstants.TYPE_PRINT){
            blueToothConnect = new ConnectPrinterThread(btDeviceSn, bluetoothHandler);
        }
        return blueToothConnect;
    }

}
