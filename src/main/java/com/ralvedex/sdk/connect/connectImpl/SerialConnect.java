/*
 * Wraps a serial device file and baud rate behind DeviceConnect. connect opens a SerialPort, and
 * read and write return 0 or do nothing until it has succeeded, because they check mSerialport
 * first. read starts a ReadInput thread that blocks on the port's input stream, then polls that
 * thread every 500 ms until bytes arrive or mTimeOut passes. readDataToString calls read
 * repeatedly and gathers text until a stop string appears. write(String) encodes with the charset
 * set by DecodeType (default GBK), and write(byte[]) sends the bytes in pieces of at most 4096.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.os.SystemClock;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * 串口连接
 */

public class SerialConnect implements DeviceConnect{

    protected InputStream mInputStream = null;              //InputStream流
    public SerialPort mSerialport;                          //串口变量名字
    private File device;
    private int baudrate;
    private String mDecode_type = null;                     //对数据进行编码
    /**
     * Set true by the reader thread while it runs; read starts and waits for a new reader only
     * while this is false, otherwise it skips straight to returning 0.
     */
    private boolean ThreadFlg = false;		                //线程运行标志位
    public static final int READBYTEMAX = 4096;				//读取最大字节
    public static final int WRITEBYTEMAX = 4096;			//写入最大字节
    protected int mTimeAfterRead = 100;		                //读取数据后延时
    protected int mTimeAfterWrite = 200;	                //写入线程延时休眠
    /**
     * Milliseconds read waits for the reader thread before giving up; default 3000.
     */
    protected int mTimeOut = 3000;							//超时计算时间
    /**
     * Upper bound in milliseconds on the whole readDataToString loop, not on each single read.
     */
    public static final int READTIMEOUT = 90000;			//读取超时
    private static final long WriteTimeOut = 90000;	        //写入超时

    public SerialConnect(File device , int baudrate) {
        this.device = device;
        this.baudrate = baudrate;
    }

    public void DecodeType(String detype) {
        mDecode_type = detype;
    }

    /**
     * 连接
     */
    @Override
    public void connect() throws IOException {
    	try {
    		// Both IOException and SecurityException from opening the port become a bare
    		// IOException, so callers handle only one failure type.
    		mSerialport = new SerialPort(device , baudrate , 0);
		}catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}catch (SecurityException e) {
			e.printStackTrace();
			throw new IOException();
		}
        if (mSerialport == null){
            throw new IOException();
        }
    }

    /**
     * 断开
     */
    @Override
    public void disconnect() throws IOException {
        try {
            if (mSerialport != null) {
                // Resetting to null makes later read and write calls take their early no-op return
                // instead of using a closed port.
                mSerialport.close();
                mSerialport = null;
            }
        }catch (Exception e) {
        	Log.i("Error", new String("com disconnect Io Error!" ));
        	throw new IOException();
		}
    }

    /**
     * 读取数据
     */
    @Override
    public int read(byte[] data) throws IOException, SocketTimeoutException, InterruptedException {
    	int read_size = 0;
    	ReadInput read_thread = new ReadInput();
    	// Not connected or null buffer yields 0 rather than an exception, so callers must treat 0
    	// as "nothing read".
    	if (mSerialport == null || data == null) {
			return 0;
		}
    	byte[] temp_buf = new byte[READBYTEMAX];
    	if (!ThreadFlg) {
    		read_thread.start();
    		long tick = System.currentTimeMillis();
    		// Deadline is now plus mTimeOut. With 3000 the loop checks after 500, 1000 … 3000 ms
    		// and breaks at 3500, because it exits only once the time is past the deadline. With 0
    		// it waits one 500 ms sleep.
    		long totulTick =  mTimeOut + tick;
    		while (read_thread.getlen() <= 0) {
    			SystemClock.sleep(500);
    			tick = System.currentTimeMillis();
    			if (totulTick < tick) {
					break;
				}
			}
    		// isread turns true only after the reader's loop ends with len > 0, so a deadline hit
    		// first returns 0.
    		if (!read_thread.isread()) {
    			ThreadFlg = false;
    			return 0;
    		}
    		read_size = read_thread.getlen();
    		// The thread's own 4096-byte buffer replaces temp_buf, so only its first read_size
    		// bytes are meaningful.
    		temp_buf = read_thread.gettemp();
    	}
    	read_thread.interrupt();
    	Log.d("Read len = ", "" + read_size);
    	if (read_size > 0) {
    		// data must be at least read_size long (up to 4096), or this copy throws
    		// ArrayIndexOutOfBoundsException.
    		for (int i = 0; i < read_size; i++) {
    			data[i] = temp_buf[i];
			}
			return read_size;
		}
		return 0;
    }

    /**
     *接收线程
     */
    private class ReadInput extends Thread{

    	private boolean isread = false;
    	private int len;
    	private byte[] temp = new byte[READBYTEMAX];

		@Override
    	public void run() {
    		super.run();
    		ThreadFlg = true;
    		// A read returning 0 or -1 keeps the loop going, and an IOException is logged and the
    		// read retried, so the thread ends only once some bytes arrive.
    		while (len <= 0) {
    			try {
    				len = mSerialport.getInputStream().read(temp);
    				if (len > 0) {
    					Log.d("ReadInput len = ", "" + len);
    				}
    		 	} catch (IOException e) {
						isread = false;
						e.printStackTrace();
				}
    		}
    		isread = true;
    		ThreadFlg = false;
    	}
    	public boolean isread() {
    		return isread;
    	}
    	public int getlen() {
    		return len;
    	}
    	public byte[] gettemp() {
    		return temp;
    	}
    }

    //读取某些字符
    @SuppressWarnings("null")
    @Override
    public int readDataToString(byte[] data, String stopStr) throws IOException, SocketTimeoutException, InterruptedException {
        String des_str = new String();
        byte[] receiveBuf = new byte[1024 * 10];
        // Only data lengths greater than the stop string's end position can hold a result, as
        // checked after the loop.
        int data_len = data.length;
        int readBytes;
        StringBuffer recieveBuffer = new StringBuffer();
        long tick = System.currentTimeMillis();
        long totulTick = READTIMEOUT + tick;
        while (System.currentTimeMillis() < totulTick) {
            Arrays.fill(receiveBuf, (byte)0);
            // Each read can itself wait up to mTimeOut, so the loop may run one read past
            // READTIMEOUT.
            readBytes = read(receiveBuf);
            if (readBytes <= 0) {
                continue;
            }
            // readBytes is used as a character count here, which equals the byte count only when
            // each byte decodes to exactly one character.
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
        // Example: text "OK\r\n" with stop "\r\n" gives read_idx 2 and idx 4, so data needs length
        // above 4, the first 4 bytes are copied, and 4 is returned. A stop string that is missing
        // or at index 0 returns 0.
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
     * 设置超时
     */
    @Override
    public void setTimeout(int timeout) throws IllegalArgumentException {
        // Zero is accepted and makes read wait a single 500 ms poll.
        if (timeout < 0) {
            throw new IllegalArgumentException();
        }
        mTimeOut = timeout;
    }

    /**
     * 读取数据后延时设置
     */
    @Override
    public void setWaitTimeAfterRead(int timeout) throws IllegalArgumentException {
        if (timeout < 0) {
            throw new IllegalArgumentException();
        }
        mTimeAfterRead = timeout;
    }

    /**
     * 写入数据后延时设置
     */
    @Override
    public void setWaitTimeAfterWrite(int timeout) throws IllegalArgumentException {
        if (timeout < 0) {
            throw new IllegalArgumentException();
        }
        mTimeAfterWrite = timeout;
    }

    /**
     * 写入字符串
     */
    @Override
    public void write(String data) throws IOException, SocketTimeoutException, InterruptedException {
        if (mDecode_type == null || mDecode_type.length() == 0) {
            // The default is stored in the field, so later string writes also use GBK unless
            // DecodeType changes it.
            mDecode_type = "GBK";
        }
        try {
        	// Any failure, including an unsupported charset name, becomes IOException. After a
        	// successful write the thread sleeps mTimeAfterWrite milliseconds.
        	write(data.getBytes(mDecode_type));
    		Thread.sleep(mTimeAfterWrite);
    		Log.i("write", data);
        }catch (Exception e) {
        	Log.i("Error", new String("COM write Io Error!" ));
        	throw new IOException();
		}
    }

    /**
     * 写入数据
     */
    @Override
    public void write(byte[] data) throws IOException, SocketTimeoutException, InterruptedException {
    	if (data == null || mSerialport == null) {
			return ;
		}
        long tick = System.currentTimeMillis();
        long totulTick = WriteTimeOut + tick;
    	byte[] des_buf = new byte[data.length];
    	Arrays.fill(des_buf, (byte)0);
    	System.arraycopy(data, 0, des_buf, 0, data.length);
    	if (des_buf.length > WRITEBYTEMAX) {
    		byte[] temp_buf = new byte[WRITEBYTEMAX];
    		Arrays.fill(temp_buf, (byte)0);
			// Example: 10000 bytes gives mode_len 2 and res_len 1808, so there are two 4096-byte
			// writes and then one 1808-byte write. Exactly 8192 bytes gives two writes and returns
			// at the res_len check.
			int mode_len = des_buf.length / WRITEBYTEMAX;
			int res_len = des_buf.length % WRITEBYTEMAX;
			for (int count = 0; count < mode_len; count++) {
				System.arraycopy(des_buf, count * WRITEBYTEMAX, temp_buf, 0, WRITEBYTEMAX);
				try {
					mSerialport.getOutputStream().write(temp_buf);
					Log.i("write", new String(temp_buf));
				} catch (IOException e) {
					e.printStackTrace();
					throw new IOException();
				}
			}
			if (res_len == 0) {
				return ;
			}
			byte[] res_buf = new byte[res_len];
			Arrays.fill(res_buf, (byte)0);
			for(int i = 0; i < res_len; i++){
				res_buf[i] = des_buf[(mode_len * WRITEBYTEMAX) + i];
			}
			try {
				mSerialport.getOutputStream().write(res_buf);
			} catch (IOException e) {
				e.printStackTrace();
				throw new IOException();
			}
			return ;
		}
		try {
			// Data of 4096 bytes or fewer goes out in one write call.
			mSerialport.getOutputStream().write(des_buf);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}
    }
}
