/*
 * Opens a TCP socket to a stored host and port and implements DeviceConnect's byte and text
 * writes, reads and disconnect over that socket's streams. connect must run first, because the
 * streams stay null until then and every later call uses them. Static helpers check Wi-Fi state,
 * switch Wi-Fi on or off, and find devices by sending a UDP broadcast to port 3000 and parsing the
 * replies. searchDevice runs two such broadcasts with different probe payloads and merges their
 * results by MAC. readDataToString loops over read until a stop string appears, and read takes at
 * most 2048 bytes per call.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** @class: WifiConnect
 *
 *  @descpt: use wifi to connect the printer*/
public class WifiConnect implements DeviceConnect{
	
	/**
	 * Socket and streams are set together by connect and closed together by disconnect.
	 */
	protected Socket mSocket = null;
	protected int mPort = 9100;
	protected String mIP = null;
	
	protected OutputStream mOutputStream = null;
	protected InputStream mInputStream = null;
	
	/**
	 * Chunk size used by write(byte[]) to split large payloads.
	 */
	public static final int WRITEBYTEMAX = 4096;  //write the data for once
	
	// socket read timeout
	protected int mTimeOut = 3000;  
	// wait time after reading
	protected int mTimeAfterRead = 100;
	// wait time after writing
	protected int mTimeAfterWrite = 100;
	
	//the max time avoiding over reading
	public static final int READTIMEOUT = 1000 * 90;

	// The LAN search timeout
	public static final int SEARCHTIOMEOUT = 8000;
	
	// The maximum number of print searches
	public static final int printer_num_max = 20;
	
	//encoder
	private String mDecode_type = null;
	
	/**
	 * Set by ReadInput only while its blocking read is in progress.
	 */
	private boolean ThreadFlg = false;

	/**判断AndroidManifest.xml文件中是否添加如下权限

	 <uses-permission android:name="android.permission.INTERNET" />
	 <uses-permission android:name="android.permission.CHANGE_NETWORK_STATE" />
	 <uses-permission android:name="android.permission.CHANGE_WIFI_STATE" />
	 <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
	 <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>
	 */

	
	/** constructor
	 *  
	 *  @param{IP}: IP address
	 *  @param{port}: port
	 *  */
	public WifiConnect(String IP, int port){
		// Only stores the target; no connection is made until connect().
		this.mIP = IP;
		this.mPort = port;
	}
	
	/** 判断wifi是否已连接 **/
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] infos = connectivity.getAllNetworkInfo();
			if (infos != null) {
				for (NetworkInfo ni : infos) {
					// Matches networks by the type name "WIFI" and needs that network to be
					// currently connected.
					if (ni.getTypeName().equals("WIFI") && ni.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/** 打开或关闭wifi **/
	public static void toggleWiFi(Context context, boolean enable) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(enable);

	}


	/** 搜索同一网段的打印机 */
	public static Map<String, String> searchDevice() throws IOException,InterruptedException {
		Map<String, String> printerInfoMap = new HashMap<>();
		SearchPortInfo[] temp_port_info1 = new SearchPortInfo[printer_num_max];
		SearchPortInfo[] temp_port_info2 = new SearchPortInfo[printer_num_max];
		for (int i = 0; i < temp_port_info1.length; i++) {
			temp_port_info1[i] = new SearchPortInfo();
			temp_port_info2[i] = new SearchPortInfo();
		}
		int prt_num1 = 0;
		int prt_num2 = 0;
		int prt_num = 0;
		// Two broadcast rounds, each with its own array of up to printer_num_max entries; the
		// second round uses a different probe payload.
		prt_num1 = searchPort(temp_port_info1, printer_num_max, 1);
		prt_num2 = searchPort(temp_port_info2, printer_num_max, 2);
		// First-round results go in as they are; the map is keyed by IP, so two entries with the
		// same IP keep only the later name.
		prt_num = prt_num1;
		for(int i=0;i<prt_num;i++){
			printerInfoMap.put(temp_port_info1[i].GetIPAddress(), temp_port_info1[i].GetPrtName());
		}
		// If the first round already filled the limit, the second round's results are not used.
		if (prt_num >= printer_num_max) {
			return printerInfoMap;
		}
		// A second-round entry is added only when its MAC matches no first-round MAC, and prt_num
		// stops the merge at the limit.
		for (int i = 0; i < prt_num2; i++) {
			boolean flag = false;
			for (int k = 0; k < prt_num1; k++) {
				String temp_mac = temp_port_info1[k].GetMACAddress();
				flag = temp_mac.equals(temp_port_info2[i].GetMACAddress());
				if (flag) {
					break;
				}
			}
			if (!flag) {
				prt_num = prt_num + 1;
				printerInfoMap.put(temp_port_info2[i].GetIPAddress(), temp_port_info2[i].GetPrtName());
				if (prt_num >= printer_num_max) {
					break;
				}
			}
		}

		return printerInfoMap;
	}
	
	/** 搜索目的网段有多少台打印机 ***/
	public synchronized static int searchPort(SearchPortInfo[] port_info,
			int printer_num_max, int netSegmentSupp) {
		int prt_num = 0;
		boolean flag = false;
		DatagramSocket socket;
		try {
			socket = new DatagramSocket();
		} catch (SocketException e3) {
			e3.printStackTrace();
			return 0;
		}
		String mes = null;
		// The value of netSegmentSupp picks the probe payload (1 or 2); any other value returns 0
		// without sending anything.
		if (netSegmentSupp == 1) {
			mes = new String("BG");
		} else if (netSegmentSupp == 2) {
			mes = new String("B[]G");
		} else {
			return 0;
		}

		byte[] buf = mes.getBytes();
		int port = 3000;
		String sending_ip = "255.255.255.255";
		InetAddress ip = null;
		try {
			ip = InetAddress.getByName(sending_ip);
		} catch (UnknownHostException e2) {
			e2.printStackTrace();
		}
		DatagramPacket sendPacket = new DatagramPacket(buf, buf.length, ip,
				port);
		try {
			socket.send(sendPacket);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		byte[] getBuf = new byte[1024];
		DatagramPacket getPacket = null;
		getPacket = new DatagramPacket(getBuf, getBuf.length);
		// 设置超时时间
		try {
			// Each receive waits up to 3000 ms; a timeout throws an IOException, which is caught
			// below and is the normal way the loop ends once replies stop coming.
			socket.setSoTimeout(3000);
		} catch (SocketException e1) {
			e1.printStackTrace();
			return 0;
		}

		String temp_mac = null;

		do {
			try {
				socket.receive(getPacket);
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}

			String backMes = null;
			if (getPacket.getLength() == 0) {
				break;
			}
			backMes = new String(getBuf, 0, getPacket.getLength());
			char[] temp_mes = backMes.toCharArray();
			if (backMes.length() < 1) {
				break;
			}
			// The raw reply is stored first; the fields below are filled only if their key and a
			// closing ';' are found.
			port_info[prt_num].SetAllinfo(backMes);
			int Ipos_bg = backMes.indexOf("IP:");
			for (int i = Ipos_bg; Ipos_bg >= 0 && i < temp_mes.length; i++) {

				if (temp_mes[i] == ';') {
					port_info[prt_num].SetIPAddress(backMes.substring(
							Ipos_bg + 3, i));
					break;

				}
			}
			Ipos_bg = backMes.indexOf("DEVICENAME:");
			for (int i = Ipos_bg; Ipos_bg >= 0 && i < temp_mes.length; i++) {

				if (temp_mes[i] == ';') {
					port_info[prt_num].SetPrtName(backMes.substring(
							Ipos_bg + 11, i));
					break;

				}
			}
			Ipos_bg = backMes.indexOf("MAC:");
			for (int i = Ipos_bg; Ipos_bg >= 0 && i < temp_mes.length; i++) {

				if (temp_mes[i] == ';') {
					port_info[prt_num].SetMACAddress(backMes.substring(
							Ipos_bg + 4, i));
					break;

				}
			}
			// The count goes up for every reply, even one with missing fields.
			prt_num++;

			if (prt_num >= printer_num_max) {
				// 第一次搜索的一次最多只有20台，超过20台舍弃
				break;
			}

			// The newest MAC is compared with every earlier one. A repeat ends the do-while, but
			// the repeated reply has already been counted in prt_num.
			for (int i = 0; i < prt_num - 1; i++) {
				temp_mac = port_info[i].GetMACAddress();
				// 将本次得到的MAC与之前的比较
				flag = temp_mac.equals(port_info[prt_num - 1].GetMACAddress());
				if (flag) {
					break;
				}
			}

		} while (!flag);

		socket.close();
		return prt_num;
	}
	
	/**
	 * connect
	 * 
	 * @throws IOException
	 */
	@Override
	public void connect() throws IOException{
		try {
			// A blocking connect; any failure here becomes a plain IOException without its cause.
			mSocket = new Socket(this.mIP, this.mPort);
			// mTimeOut is read only at this point, so setTimeout affects the next connect, not an
			// open socket.
			mSocket.setSoTimeout(this.mTimeOut);
			mOutputStream = mSocket.getOutputStream();
			mInputStream = mSocket.getInputStream();
		} catch (Exception e) {
			Log.i("Error", new String("wifi connect Io Error!"));
			throw new IOException();
		}
	}

	/**
	 * write
	 * 
	 * @param data : the data will be send
	 */
	@Override
	public void write(byte[] data) throws IOException, SocketTimeoutException, SocketTimeoutException, InterruptedException{
		if (null == data) {
			return;
		}

			try {
				// Works on a copy of the caller's array.
				byte[] des_buf = new byte[data.length];
				Arrays.fill(des_buf,(byte) 0);
				System.arraycopy(data, 0, des_buf, 0, data.length);
				// Payloads of up to 4096 bytes go out in one write. Example: 10000 bytes gives
				// mode_len 2 and res_len 1808, so two 4096-byte chunks and then 1808 bytes.
				if(des_buf.length>WRITEBYTEMAX)
				{
						byte[] temp_buf = new byte[WRITEBYTEMAX];
						Arrays.fill(temp_buf,(byte) 0);
						int mode_len = des_buf.length/WRITEBYTEMAX;
						int res_len = des_buf.length%WRITEBYTEMAX;
						//循环写入指令
						for(int count=0;count<mode_len;count++)
						{
							System.arraycopy(des_buf, (count*WRITEBYTEMAX), temp_buf, 0, WRITEBYTEMAX);
							mOutputStream.write(temp_buf);
							mOutputStream.flush();
							Log.i("write", new String(temp_buf));
						}
						//写入剩余的指令
						if(res_len!=0)
						{
							byte[] res_buf = new byte[res_len];
							for(int i=0;i<res_len;i++)
							{
								res_buf[i]=des_buf[mode_len*WRITEBYTEMAX+i];
							}

							mOutputStream.write(res_buf);
							mOutputStream.flush();
							Log.i("write", new String(res_buf));
						}
				}
				else
				{
					// write to the output stream
					mOutputStream.write(des_buf);
					mOutputStream.flush();
					Log.i("write", new String(des_buf));
				}

			} catch (SocketTimeoutException e) {
				throw new SocketTimeoutException();
			}catch (Exception e) {
				throw new IOException();
			}
	}

	/**
	 * string write
	 * 
	 * @param data : the data will be send
	 */
	@Override
	public void write(String data) throws IOException, SocketTimeoutException, InterruptedException{
		if (null == data) {
			return;
		}
			try {
				// The charset name set through DecodeType is passed to getBytes, so DecodeType
				// must be called first; any encoding failure comes out as an IOException.
				mOutputStream.write(data.getBytes(mDecode_type));
				mOutputStream.flush();
				// Unlike write(byte[]), this waits mTimeAfterWrite ms after each flush.
				Thread.sleep(this.mTimeAfterWrite);
				Log.i("write", data);
			} catch (SocketTimeoutException e){
				throw new SocketTimeoutException();
			} catch (InterruptedException ex) {
				throw new IOException();
			} catch (Exception e) {
				throw new IOException();
			}
	}

	/**
	 * read
	 * 
	 * @param data
	 *            : store the data read
	 * @return int: the length of data read
	 */
	@Override
	public int read(byte[] data) throws IOException, SocketTimeoutException, InterruptedException{
		if (null == data) {
			return 0;
		}
		// Caps a single read at 2048 bytes, whatever the length of data. Bytes not taken stay in
		// the stream for the next call.
		byte[] mTempData = new byte[2048];
		int data_len = data.length;
			try {
				// Blocks until data arrives or mTimeOut expires. At end of stream read returns -1,
				// the arraycopy below then throws, and the caller sees an IOException.
				int readBytes = mInputStream.read(mTempData, 0, Math.min(data_len, mTempData.length));
				// Waits mTimeAfterRead ms after every read, even a short one.
				Thread.sleep(this.mTimeAfterRead);

				Log.i("read", new String(mTempData));
				Log.i("read", String.format("ReadBytes = %d", readBytes));
				// at most the parameter buffer length is read, and what is left stays for the next read
				System.arraycopy(mTempData, 0, data, 0, readBytes);
				return readBytes;
			} catch (SocketTimeoutException e){
			 	throw new SocketTimeoutException();
			} catch (InterruptedException ex) {
				throw new IOException();
			} catch (Exception e) {
				throw new IOException();
			}
	}

	/** 从打印机读取所需的文本数据返回成data */
	@Override
	public int readDataToString(byte[] data, String stopStr) throws IOException, SocketTimeoutException, InterruptedException{
		String des_str = new String();
		byte[] receiveBuf = new byte[1024 * 10];
		int data_len = data.length;
		StringBuffer recieveBuffer = new StringBuffer();

		//循环获取数据, 直到读取到正确的数据
		long tick = System.currentTimeMillis();
		// Sets an overall limit of 90 s. A SocketTimeoutException from read is not caught here, so
		// it ends this method at once instead of retrying.
		long totulTick = tick + READTIMEOUT;
		while (System.currentTimeMillis() < totulTick) {
			//如果超时, 则不用循环获取, 在该该循环进行等待读取中断返回错误
			Arrays.fill(receiveBuf, (byte) 0);

			int readBytes = read(receiveBuf);
			if(readBytes <= 0)
			{
				continue;
			}

			recieveBuffer.append(new String(receiveBuf).substring(0,readBytes));
			des_str = recieveBuffer.toString();

			// The stop string is searched for in all text gathered so far, so a stop string split
			// across two reads still matches.
			int read_idx =	des_str.indexOf(stopStr);
			if(read_idx >= 0){break;}

			SystemClock.sleep(200);
		}

		//提取文本数据
		int stop_num = stopStr.length();
		int read_idx = des_str.indexOf(stopStr);

		Arrays.fill(receiveBuf, (byte) 0);
		receiveBuf = des_str.getBytes();

		// Copies the text up to and including stopStr only if stopStr is not at index 0 and the
		// result is shorter than data. Example: "OK\r\nEND" with stop "END" gives read_idx 4 and
		// read_len 7, which needs data.length of at least 8. Otherwise it returns 0.
		if (read_idx > 0 && stop_num + read_idx < data_len) {
			int read_len = stop_num + read_idx;
			for (int i = 0; i < read_len; i++) {
				data[i] = receiveBuf[i];
			}

			return read_len;
		}

		return 0;
	}

	/**
	 * A one-shot thread that reads up to 1024 bytes into temp. isread turns true once the read
	 * returns or fails; len stays 0 if the read fails.
	 */
	private  class ReadInput extends Thread{
		private boolean isread=false;
		private int len;
		private byte[] temp=new byte[1024];
		@Override
		public void run() {
			super.run();
			ThreadFlg=true;
			try {
				 len=mInputStream.read(temp);
			} catch (IOException e) {
				e.printStackTrace();
			}
			isread=true;
			ThreadFlg=false;
		}

		public boolean isread(){
			return this.isread;
		}
		public int getlen(){
			return this.len;
		}
		public byte[] gettemp(){
			return  this.temp;
		}

	}

	/**
	 * disconnect
	 */
	@Override
	public void disconnect() throws IOException{
		// Closes the output stream, then the input stream, then the socket. If connect never
		// succeeded, the null fields make this throw an IOException.
		try {
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		} catch (Exception e) {
			Log.i("Error", new String("wifi disconnect Io Error!"));
			throw new IOException();
		}
	}
	
	/**
	 * setTimeout
	 * 
	 * @param timeout
	 *            : time out time
	 */
	@Override
	public void setTimeout(int timeout) throws IllegalArgumentException{
		// A negative value is rejected; 0 is accepted and is passed to setSoTimeout on the next
		// connect.
		if (0 >timeout) {
			throw new IllegalArgumentException();
		}
		this.mTimeOut = timeout;
	}
	
	/**
	 * setWaitTimeAfterRead
	 * 
	 * @param timeout
	 *            : time wait after reading
	 */
	@Override
	public void setWaitTimeAfterRead(int timeout) throws IllegalArgumentException{
		// 0 means read returns without waiting after it reads.
		if (0 >timeout) {
			throw new IllegalArgumentException();
		}
		this.mTimeAfterRead = timeout;
	}
	
	
	/**
	 * setWaitTimeAfterWrite
	 * 
	 * @param timeout
	 *            : time wait after writing
	 */
	@Override
	public void setWaitTimeAfterWrite(int timeout) throws IllegalArgumentException{
		// 0 means write(String) returns without waiting after it writes.
		if (0 > timeout) {
			throw new IllegalArgumentException();
		}
		this.mTimeAfterWrite = timeout;
	}


	/**
	 * Stores the charset name that write(String) uses to encode text.
	 */
	@Override
	public void DecodeType(String DT) {
		this.mDecode_type = DT;
	}
}
