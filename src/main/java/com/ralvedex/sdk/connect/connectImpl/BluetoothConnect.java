/*
 * Carries printer traffic over an RFCOMM socket to one MAC address. connect opens the socket and
 * keeps its two streams in fields that write, read and disconnect share, so those calls throw
 * IOException until connect has succeeded. Writes go out in flushed pieces of at most 4096 bytes,
 * reads poll until bytes arrive or the timeout passes, and readDataToString keeps reading until a
 * stop string shows up.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.jd.clp.jtms.util.print.BluetoothConstants;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** @class: BluetoothConnect
 *
 *  @descpt: use a Bluetooth serial port (RFCOMM) to connect the printer*/
public class BluetoothConnect implements DeviceConnect {

	protected BluetoothSocket mSocket = null;
	protected String mAddress = null;

	protected OutputStream mOutputStream = null;
	protected InputStream mInputStream = null;

	/**
	 * Largest piece handed to the output stream in one call; each piece is flushed before the
	 * next.
	 */
	public static final int WRITEBYTEMAX = 4096;  //write the data for once

	// read timeout
	protected int mTimeOut = 3000;
	// wait time after reading
	protected int mTimeAfterRead = 100;
	// wait time after writing: none unless set, the socket paces the writes (a label is some
	// hundred writes)
	protected int mTimeAfterWrite = 0;

	//encoder
	private String mDecode_type = null;

	/** constructor
	 *
	 *  @param{address}: the printer's Bluetooth MAC address
	 *  */
	public BluetoothConnect(String address) {
		this.mAddress = address;
	}

	/**
	 * connect over the serial port profile (BluetoothConstants.uuid)
	 */
	@Override
	public void connect() throws IOException {
		try {
			// Any failure here becomes an IOException that keeps its cause, including a null
			// default adapter on a device without Bluetooth or an invalid address.
			mSocket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mAddress)
					.createRfcommSocketToServiceRecord(BluetoothConstants.uuid);
			mSocket.connect();
			mOutputStream = mSocket.getOutputStream();
			mInputStream = mSocket.getInputStream();
		} catch (Exception e) {
			Log.i("Error", "bluetooth connect Io Error!");
			throw new IOException(e);
		}
	}

	/**
	 * write, in pieces of at most WRITEBYTEMAX bytes
	 */
	@Override
	public void write(byte[] data) throws IOException, InterruptedException {
		if (null == data) {
			return;
		}
		try {
			// Example: 10000 bytes go out as 4096, 4096 and 1808, each piece flushed before the
			// next.
			for (int off = 0; off < data.length; off += WRITEBYTEMAX) {
				mOutputStream.write(data, off, Math.min(WRITEBYTEMAX, data.length - off));
				mOutputStream.flush();
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/**
	 * string write, GBK unless DecodeType named another charset
	 */
	@Override
	public void write(String data) throws IOException, InterruptedException {
		if (null == data) {
			return;
		}
		// An unset or empty charset falls back to GBK, and the fallback is stored, so later writes
		// keep GBK until DecodeType changes it.
		if (mDecode_type == null || mDecode_type.length() == 0) {
			mDecode_type = "GBK";
		}
		write(data.getBytes(mDecode_type));
		// The pause comes once per string, after all its pieces; it is 0 unless
		// setWaitTimeAfterWrite was called, and the byte[] overload never pauses.
		Thread.sleep(this.mTimeAfterWrite);
		Log.i("write", data);
	}

	/**
	 * read what has arrived, waiting up to the timeout for the first byte
	 *
	 * @return int: the length of data read, 0 when nothing came
	 */
	@Override
	public int read(byte[] data) throws IOException, InterruptedException {
		if (null == data) {
			return 0;
		}
		try {
			// Polls available() every 10 ms until the deadline; with the default 3000 ms, three
			// seconds of silence returns 0 instead of blocking.
			long end = System.currentTimeMillis() + mTimeOut;
			while (mInputStream.available() <= 0) {
				if (System.currentTimeMillis() > end) {
					return 0;
				}
				Thread.sleep(10);
			}
			// Takes only the bytes already available, capped at data.length, so a longer reply
			// needs further calls.
			int readBytes = mInputStream.read(data, 0, Math.min(data.length, mInputStream.available()));
			// Each read that returns data costs at least mTimeAfterRead, 100 ms by default.
			Thread.sleep(this.mTimeAfterRead);
			return Math.max(readBytes, 0);
		} catch (InterruptedException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** 从打印机读取所需的文本数据返回成data: reads until stopStr or a read times out */
	@Override
	public int readDataToString(byte[] data, String stopStr) throws IOException, InterruptedException {
		StringBuilder received = new StringBuilder();
		byte[] receiveBuf = new byte[1024 * 10];
		int readBytes;
		// Ends as soon as the gathered text contains stopStr, or when a read times out and returns
		// 0.
		while (received.indexOf(stopStr) < 0 && (readBytes = read(receiveBuf)) > 0) {
			received.append(new String(receiveBuf, 0, readBytes));
		}
		int read_idx = received.indexOf(stopStr);
		byte[] text = received.toString().getBytes();
		// Example: text "OK\r\n" with stop "\r\n" gives read_idx 2 and read_len 4, and is copied
		// only if data holds more than 4 bytes; an absent stop string gives -1, so 0 is returned.
		int read_len = read_idx + stopStr.length();
		// Same rule as the other connections: the stop string must start after index 0, and the
		// text through it must be shorter than data.
		if (read_idx > 0 && read_len < data.length) {
			System.arraycopy(text, 0, data, 0, read_len);
			return read_len;
		}
		return 0;
	}

	/**
	 * disconnect
	 */
	@Override
	public void disconnect() throws IOException {
		try {
			// Closes output, then input, then the socket; the first failure skips the rest, and
			// calling this before connect also ends in IOException.
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		} catch (Exception e) {
			Log.i("Error", "bluetooth disconnect Io Error!");
			throw new IOException(e);
		}
	}

	@Override
	public void setTimeout(int timeout) throws IllegalArgumentException {
		// Negative values are rejected; 0 is allowed and makes read return 0 almost at once when
		// nothing is waiting.
		if (0 > timeout) {
			throw new IllegalArgumentException();
		}
		this.mTimeOut = timeout;
	}

	@Override
	public void setWaitTimeAfterRead(int timeout) throws IllegalArgumentException {
		if (0 > timeout) {
			throw new IllegalArgumentException();
		}
		this.mTimeAfterRead = timeout;
	}

	@Override
	public void setWaitTimeAfterWrite(int timeout) throws IllegalArgumentException {
		if (0 > timeout) {
			throw new IllegalArgumentException();
		}
		this.mTimeAfterWrite = timeout;
	}

	@Override
	public void DecodeType(String DT) {
		// A null or empty value brings back the GBK fallback at the next string write.
		this.mDecode_type = DT;
	}
}
