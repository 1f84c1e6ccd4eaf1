/*
 * Talks to a USB device through the Android USB host API behind DeviceConnect. A constructor picks
 * a device from the attached list. connect registers a permission broadcast receiver, asks for
 * permission on its first call, fixes that device in des_dev and opens a UsbDeviceConnection. read
 * does bulk transfers on an endpoint of interface 0, write sends to endpoint 0 in pieces of at
 * most 4096 bytes, and readDataToString loops over read until a stop string appears. request_flag,
 * des_dev and connection carry state from connect to read, write and disconnect, which closes the
 * connection and unregisters the receiver.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.util.Log;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * USB连接
 */
public class USBConnect implements DeviceConnect{

    private UsbDevice device = null;
    public UsbAccessory mAccessory;
    public UsbManager mUsbManager;
    private PendingIntent mPermissionIntent;
    private boolean mPermissionRequestPending;
    private String mDecode_type = null;                             //打印数据编码
    protected int mTimeOut = 3000;							        //超时时间
    public static final int READTIMEOUT = 90000;			        //读取数据超时
    protected int mTimeAfterRead = 100;		                        //读取数据后延时
    protected int mTimeAfterWrite = 200;	                        //写数据后延时
    private UsbDevice des_dev = null;                               //目的设备
    private Context mActivity;                                      //上下文
    private static final int WRITEBYTEMAX = 4096;			        //写入数据最大字节

    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private UsbDeviceConnection connection = null;

    /**
     * True until the first permission request. After that, connect reuses des_dev without
     * rescanning or asking again.
     */
    private boolean request_flag = true;                                //未授权标志位
    public static final int POS_SUCCESS = 1000;                         //POS机返回成功
    public static final int ERR_PROCESSING = 1001;                      //POS机正在处理

    public USBConnect(Context activity) {
        mActivity = activity;
        mUsbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // Stops at the first device with either fixed vendor ID. If none matches, device keeps the
        // last one iterated, or null for an empty list, and connect then rejects a non-matching
        // one.
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();
            if (device.getVendorId() == 5455 || device.getVendorId() == 1008) {
                break;
            }
        }
    }

    public USBConnect(Context activity, int Vid, int Pid) {
        mActivity = activity;
        mUsbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // Matches on both IDs. If nothing matches, device holds the last listed device, and
        // connect still refuses it unless its vendor ID is one of the two fixed values.
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();
            if (device.getVendorId() == Vid && device.getProductId() == Pid) {
                break;
            }
        }
    }

    @Override
    public void connect() throws IOException {
        // The vendor check applies even to a device chosen by VID and PID, so only the two fixed
        // vendor IDs can connect.
        if(device != null && device.getVendorId() != 5455 && device.getVendorId() != 1008)
        {
            Log.i("Error", new String("no usb device found" ));
            throw new IOException();
        }

        // Rescans only when construction found no device and no permission request has yet been
        // made.
        if(device == null && request_flag && des_dev == null) {

            mUsbManager = (UsbManager) mActivity.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();

            while (deviceIterator.hasNext()) {
                device = deviceIterator.next();
                if (device.getVendorId() == 5455 || device.getVendorId() == 1008) {
                    break;
                }
            }

            if (device == null) {
                Log.i("Error", new String("no usb device found"));
                throw new IOException();
            }
        }

        mPermissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // The receiver is registered on every connect call, including ones that then throw.
        mActivity.registerReceiver(mUsbReceiver, filter);
        // Permission is requested only once. des_dev is set here and is the device every later
        // read, write and reconnect uses.
        if(request_flag && device != null){
            des_dev = device;
            mUsbManager.requestPermission(device,mPermissionIntent);
            request_flag = false;
        }
        if(des_dev == null) {
            Log.i("Error", new String("usbdevice is null") );
            throw new IOException();
        }
        connection = mUsbManager.openDevice(des_dev);
        if(connection == null) {
            Log.i("Error", new String("usb connection is null" ));
            throw new IOException();
        }
    }

    @Override
    public void DecodeType(String detype) {
        mDecode_type = detype;
    }

    @Override
    public int read(byte[] data) throws IOException, SocketTimeoutException, InterruptedException {
        return read(data, 1);
    }

    /**
     * 读取数据(端口)
     * @param data 接收数据
     * @param PortNum 端口 默认为1
     */
    public int read(byte[] data , int PortNum) throws IOException, SocketTimeoutException, InterruptedException {
        // Returns 0 for a null buffer, no chosen device, or no open connection when PortNum is 1
        // or 2.
        if (data == null || des_dev == null || (connection == null && PortNum > 0 && PortNum < 3)) {
            return 0;
        }
        UsbInterface intf = des_dev.getInterface(0);
        UsbEndpoint endpoint = intf.getEndpoint(PortNum);
        // The true flag forces the claim, detaching any kernel driver bound to interface 0.
        connection.claimInterface(intf, true);
        byte[] temp_buf = new byte[data.length];
        int read_size;
        if (PortNum == 1) {
            // bulkTransfer waits up to mTimeOut milliseconds and returns the byte count, or a
            // negative value on failure, which ends as 0 below.
            read_size = connection.bulkTransfer(endpoint , temp_buf , data.length, mTimeOut);
            Log.i("read", new String(temp_buf));
        } else {
            // Ports other than 1 do two transfers into the same buffer and keep only the second's
            // count and data.
            read_size = connection.bulkTransfer(endpoint , temp_buf , data.length, mTimeOut);
            read_size = connection.bulkTransfer(endpoint , temp_buf , data.length, mTimeOut);
            Log.i("read", new String(temp_buf));
        }
        if (read_size > 0) {
            System.arraycopy(temp_buf, 0, data, 0, read_size);
            return read_size;
        } else {
            Log.i("read", new String("read fail"));
            return 0;
        }
    }

    /**
     * 读取字符串数据
     * @param data 接收数据
     * @param stopStr 结束字符串
     */
    @SuppressWarnings("null")
    @Override
    public int readDataToString(byte[] data, String stopStr) throws IOException, SocketTimeoutException, InterruptedException {
        String des_str = new String();
        byte[] receiveBuf = new byte[1024 * 10];
        // A result is copied only when data is longer than the stop string's end position.
        int data_len = data.length;
        int readBytes;
        StringBuffer recieveBuffer = new StringBuffer();
        long tick = System.currentTimeMillis();
        long totulTick = READTIMEOUT + tick;
        while (System.currentTimeMillis() < totulTick) {
            Arrays.fill(receiveBuf, (byte)0);
            // Each read may wait up to mTimeOut, so the overall loop can exceed READTIMEOUT by one
            // read.
            readBytes = read(receiveBuf);
            if (readBytes <= 0) {
                continue;
            }
            // readBytes is taken as a character count, matching the byte count only when each byte
            // decodes to one character.
            recieveBuffer.append(new String(receiveBuf).substring(0, readBytes));
            des_str = recieveBuffer.toString();
            int read_idx = des_str.indexOf(stopStr);
            if(read_idx >= 0){
                break;
            }
            SystemClock.sleep(200);
        }
        int stop_num = stopStr.length();
        int read_idx = des_str.indexOf(stopStr);
        Arrays.fill(receiveBuf , (byte)0);
        receiveBuf = des_str.getBytes();
        // Example: "AB>" with stop ">" gives read_idx 2 and idx 3, so data must be longer than 3,
        // three bytes are copied and 3 is returned. A missing stop string or one at index 0 gives
        // 0.
        if (read_idx > 0 && (stop_num + read_idx) < data_len) {
            int idx = stop_num + read_idx;
            for (int i = 0; i < idx; i++) {
                data[i] = receiveBuf[i];
            }
        } else {
            return 0;
        }
        return read_idx + stop_num;
    }

    /**
     * 写入数据
     * @param data 打印数据
     */
    @Override
    public void write(byte[] data) throws IOException, SocketTimeoutException, InterruptedException {
        // Not connected means the call returns without sending anything or signalling an error.
        if (des_dev == null || connection == null || data == null) {
            return ;
        }
        UsbInterface intf = des_dev.getInterface(0);
        // Endpoint 0 of interface 0 is the outgoing side, while read uses endpoint 1 by default.
        UsbEndpoint endpoint = intf.getEndpoint(0);
        connection.claimInterface(intf, true);
        byte[] des_buf = new byte[data.length];
        Arrays.fill(des_buf, (byte)0);
        System.arraycopy(data, 0, des_buf, 0, data.length);
        if (des_buf.length > WRITEBYTEMAX) {
            byte[] temp_buf = new byte[WRITEBYTEMAX];
            Arrays.fill(temp_buf, (byte)0);
            // Example: 9000 bytes gives two full 4096-byte transfers and a remainder of 808.
            // Exactly 8192 bytes gives two transfers and returns.
            int mode_len = des_buf.length / WRITEBYTEMAX;
            int res_len = des_buf.length % WRITEBYTEMAX;
            for (int count = 0; count < mode_len; count++) {
                System.arraycopy(des_buf, count * WRITEBYTEMAX, temp_buf, 0, WRITEBYTEMAX);
                connection.bulkTransfer(endpoint, temp_buf, WRITEBYTEMAX, mTimeOut);
                Log.d("write", new String(temp_buf));
            }
            if (res_len == 0) {
                return ;
            }
            // The remainder is copied over the front of the reused chunk buffer. Only res_len
            // bytes are transferred, so the older bytes after it are not sent.
            for(int i = 0; i < res_len; i++){
                temp_buf[i] = des_buf[(mode_len * WRITEBYTEMAX) + i];
            }
            connection.bulkTransfer(endpoint, temp_buf , res_len, mTimeOut);
            Log.d("write", new String(temp_buf));
        } else {
            connection.bulkTransfer(endpoint, des_buf, des_buf.length, mTimeOut);
            Log.d("write", new String(des_buf));
        }
    }

    /**
     * 字符串以编码写入
     * @param data 字符串数据
     */
    @Override
    public void write(String data) throws IOException, SocketTimeoutException, InterruptedException {
        if(mDecode_type == null || mDecode_type.length() ==0 )
            mDecode_type = "GBK";
        try {
            write(data.getBytes(mDecode_type));
            // The pause is characters divided by 5 in milliseconds, with a minimum of 1 and no use
            // of mTimeAfterWrite. For example, 23 characters pause 4 ms, and 3 characters give 0,
            // raised to 1 ms.
            int delay=data.length()/5;
            if(delay==0)
                delay=1;	//保证延时时间不为0
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
            }
            Log.i("write", data);
        }catch (Exception e) {
            Log.i("Error", new String("USB write Io Error!" ));
            throw new IOException();
        }
    }

    /**
     * USB广播接收
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On the permission broadcast, the parcelable extra replaces device and the pending
            // flag is cleared. The granted flag is read but not stored.
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                    intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    mPermissionRequestPending = false;
                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
                UsbAccessory accessory = (UsbAccessory)intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                if (accessory != null) {
                    accessory.equals(mAccessory);
                }
            }
        }
    };

    /**
     * 断开连接
     */
    @Override
    public void disconnect() throws IOException {
        try {
            final Context activity = mActivity;
            // Closing and unregistering happen together, so the receiver is unregistered only when
            // a connection was open. Any failure, including an unregister error, becomes
            // IOException.
            if(connection!=null) {
                connection.close();
                connection = null;
                activity.unregisterReceiver(mUsbReceiver);
            }
        }catch (Exception e) {
            Log.i("Error", new String("usb disconnect Io Error!" ));
            throw new IOException();
        }
    }

    @Override
    public void setTimeout(int timeout) throws IllegalArgumentException {
        if (timeout < 0) {
            throw new IllegalArgumentException();
        }
        // Used as the bulkTransfer timeout in milliseconds for both read and write. Negative
        // values are rejected.
        mTimeOut = timeout;
    }

    @Override
    public void setWaitTimeAfterRead(int timeout) throws IllegalArgumentException {
        if (timeout < 0) {
            throw new IllegalArgumentException();
        }
        mTimeAfterRead = timeout;
    }

    @Override
    public void setWaitTimeAfterWrite(int timeout) throws IllegalArgumentException {
        if (timeout < 0) {
            throw new IllegalArgumentException();
        }
        mTimeAfterWrite = timeout;
    }
}
