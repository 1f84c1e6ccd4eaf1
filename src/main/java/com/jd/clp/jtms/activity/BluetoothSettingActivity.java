/*
 * Lets the user choose which bonded Bluetooth device acts as printer, ring or scale, and stores
 * its MAC in BlueToothSetting under bluetoothmac, bluetooth_ring or bluetooth_balance. The list
 * starts with the bonded devices and grows as mReceiver picks up discovery broadcasts; the
 * receiver is registered in onStart and unregistered in onStop. A tap goes through
 * returnToPreviousActivity, which either stores a bonded device according to the type read from
 * its name, or offers to bond a device that is not yet bonded. A long press on a bonded device
 * offers to clear any stored MAC equal to its address and to remove the bond. Delayed handler
 * messages refresh the description, re-enable scanning, or retry the selection once bonding has
 * had time to finish.
 */
package com.jd.clp.jtms.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jd.clp.jtms.R;
import com.jd.clp.jtms.module.BlueToothModule;
import com.jd.clp.jtms.util.print.BlueToothSetting;
import com.jd.clp.jtms.util.print.BluetoothConstants;
import com.jd.clp.jtms.util.print.DialogBuilder;
import com.jd.clp.jtms.util.print.MyBluetoothAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Activity lists any paired devices and devices detected in the area
 * after discovery. When a paired device is chosen by the user, its MAC address
 * is stored as the printer, ring or balance device; an unpaired device can be paired.
 */
public class BluetoothSettingActivity extends Activity {
	private TextView txt_desc = null;
	/**
	 * Backing list shared with the list adapter. It is filled with bonded devices at start, and
	 * ACTION_FOUND appends to it while skipping duplicates; the click handlers index it directly
	 * by list position.
	 */
	private List<BluetoothDevice> mDataList;
	private MyBluetoothAdapter adapter;
	/**
	 * The device last tapped or long-pressed. The dialog buttons, returnToPreviousActivity and the
	 * delayed retry all act on it, so it must be set before any of them runs.
	 */
	private BluetoothDevice mBluetoothDevice;
	private BluetoothAdapter mBtAdapter;
	private Button scanButton;
	private ListView listView;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					returnToPreviousActivity();
					adapter.notifyDataSetChanged();
					break;
				case 1:
					scanButton.setEnabled(true);
					break;
				case 2:
					String btmac = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetoothmac");
					String btmacRing = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_ring");
					String btmacBalance = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_balance");
					String showBluetoothTxt;
					// With no MAC stored, the text asks the user to pair and then tap a device.
					// Otherwise it lists each non-empty stored MAC in red; for example, with only
					// a printer stored, the ring and scale parts become empty strings.
					if(TextUtils.isEmpty(btmac) && TextUtils.isEmpty(btmacRing)  && TextUtils.isEmpty(btmacBalance) ){
						showBluetoothTxt = "先配对，再<font color=red>点击列表选择</font>要使用的蓝牙打印机，匹配PIN通常为0000或1234";
					}else{
						showBluetoothTxt = "当前使用的设备：" +
								"<font color=red>"+(TextUtils.isEmpty(btmac) ? "" : "蓝牙打印机" + btmac) +
								(TextUtils.isEmpty(btmacRing) ? "" : "蓝牙指环" + btmacRing)+
								(TextUtils.isEmpty(btmacBalance) ? "" : "蓝牙秤" + btmacBalance)+
								"</font>，长按列表可取消";
					}
					// Html.fromHtml makes the font tags show as red text instead of literal
					// markup.
					txt_desc.setText(Html.fromHtml(showBluetoothTxt));
					txt_desc.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	};


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blue_device_list);
		initViews();
		// When no adapter exists, initViews has already finished the activity without setting the
		// views, so initData, which writes to txt_desc, must be skipped.
		if (mBtAdapter == null) {
			return;
		}
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Discovery results update the list only between onStart and onStop, while the receiver is
		// registered.
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		// A scan still running when the screen is hidden is cancelled before the receiver goes
		// away.
		if (mBtAdapter != null && mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		unregisterReceiver(mReceiver);
	}

	public void recordToFinish() {
		Message msg = new Message();
		msg.what = 0;
		// The 3000 ms delay gives the bond requested in showMatchFragment time to complete before
		// message 0 retries storing the device.
		handler.sendMessageDelayed(msg, 3000);
	}

	public void recordToScan() {
		Message msg = new Message();
		msg.what = 1;
		// Re-enables the scan button after 4000 ms, even if ACTION_DISCOVERY_FINISHED has not
		// arrived yet.
		handler.sendMessageDelayed(msg, 4000);
	}

	private void initViews() {
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBtAdapter == null) {
			Toast.makeText(this, "找不到蓝牙设备", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		txt_desc = findViewById(R.id.txt_desc);
		scanButton = findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// enable() returns before the radio is on, so discovery started here may not run;
				// mReceiver starts it again when STATE_ON arrives.
				if (mBtAdapter != null && !mBtAdapter.isEnabled()) {
					mBtAdapter.enable();
				}
				doDiscovery();
				// Scanning stays disabled until discovery finishes or the 4000 ms timer from
				// recordToScan fires.
				scanButton.setEnabled(false);
				recordToScan();
			}
		});

		listView = findViewById(R.id.paired_devices);
		mDataList = new ArrayList<>();
		// Bonded devices are added first, so they occupy the first positions and discovered
		// devices follow them.
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				mDataList.add(device);
			}
		}

		adapter = new MyBluetoothAdapter(this);
		adapter.setDataList(mDataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mBluetoothDevice = mDataList.get(position);
				returnToPreviousActivity();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				mBluetoothDevice = mDataList.get(position);
				// Only bonded devices get the unpair dialog. Returning true consumes the long
				// press even for an unbonded device, so no tap selection follows it.
				if (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
					showButtonDialogFragment("取消配对", "是否取消配对" + mBluetoothDevice.getName());
				}
				return true;
			}
		});

		findViewById(R.id.btnBlueBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				destroyEvent();
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		destroyEvent();
	}

	private void destroyEvent() {
		// Sends code 119 through BlueToothModule.sendJSPrintResult before finishing; both the back
		// key and the back button come through here.
		BlueToothModule.getInstance().sendJSPrintResult(119);
		finish();
	}

	/**
	 * Shows the same description text as handler message 2, but does not refresh the list.
	 */
	private void initData() {
		String btmac = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetoothmac");
		String btmacRing = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_ring");
		String btmacBalance = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_balance");
		String showBluetoothTxt;
		if(TextUtils.isEmpty(btmac) && TextUtils.isEmpty(btmacRing)  && TextUtils.isEmpty(btmacBalance) ){
			showBluetoothTxt = "先配对，再<font color=red>点击列表选择</font>要使用的蓝牙打印机，匹配PIN通常为0000或1234";
		}else{
			showBluetoothTxt = "当前使用的设备：" +
					"<font color=red>"+(TextUtils.isEmpty(btmac) ? "" : "蓝牙打印机" + btmac) +
					(TextUtils.isEmpty(btmacRing) ? "" : "蓝牙指环" + btmacRing)+
					(TextUtils.isEmpty(btmacBalance) ? "" : "蓝牙秤" + btmacBalance)+
					"</font>，长按列表可取消";
		}
		txt_desc.setText(Html.fromHtml(showBluetoothTxt));
		txt_desc.setVisibility(View.VISIBLE);

	}

	/**
	 * Time of the last selection that was accepted. Because it starts at 0, the first call always
	 * proceeds.
	 */
	long firstTime = 0;

	/**
	 * Store the chosen paired device, or offer to pair an unpaired one
	 */
	private void returnToPreviousActivity() {
		long nowTime = System.currentTimeMillis();
		// Debounces repeated taps and the delayed retry. A tap at t=1000 after one accepted at t=0
		// is ignored; a call at t=3001 proceeds and resets firstTime.
		if ((nowTime - firstTime) > 3000) {
			firstTime = nowTime;
			if (mBtAdapter.isDiscovering()) {
				mBtAdapter.cancelDiscovery();
			}

			if (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
				setResult(Activity.RESULT_OK);

				// The type is decided from the device name alone. An unrecognised name gives type
				// 0, which stores nothing but still sets RESULT_OK and shows the mismatch toast.
				int type = getBlueToothType(mBluetoothDevice.getName());
				switch (type){
					case BluetoothConstants.TYPE_PRINT:
						BlueToothSetting.getInstance(this).set("bluetoothmac", mBluetoothDevice.getAddress());
						break;
					case BluetoothConstants.TYPE_RING:
						BlueToothSetting.getInstance(this).set("bluetooth_ring", mBluetoothDevice.getAddress());
						break;
					case BluetoothConstants.TYPE_BALANCE:
						BlueToothSetting.getInstance(this).set("bluetooth_balance", mBluetoothDevice.getAddress());
						break;
				}
				if(type != 0){
					Toast.makeText(BluetoothSettingActivity.this, "蓝牙匹配成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(BluetoothSettingActivity.this, "蓝牙匹配失败", Toast.LENGTH_SHORT).show();
				}
				// Runs the message-2 refresh at once on the current thread instead of queueing it.
				handler.handleMessage(handler.obtainMessage(2));
			} else {
				// A device with an empty or null name gets the pairing prompt without a name.
				if (TextUtils.isEmpty(mBluetoothDevice.getName())) {
					showMatchFragment("配对", "是否开始配对");
				} else {
					showMatchFragment("配对", "是否开始配对" + mBluetoothDevice.getName());
				}
			}
		}
	}

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	private void doDiscovery() {
		// If we're already discovering, stop it
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		// Results reach mReceiver as ACTION_FOUND broadcasts, and the scan ends with
		// ACTION_DISCOVERY_FINISHED.
		mBtAdapter.startDiscovery();
	}

	// The BroadcastReceiver that listens for discovered devices and
	// when discover has finished
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// If it's already listed, skip it
				if (!mDataList.contains(device)) {
					mDataList.add(device);
					adapter.notifyDataSetChanged();
				}
				// The description is rebuilt after every found device, using the same text rules
				// as handler message 2.
				String btmac = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetoothmac");
				String btmacRing = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_ring");
				String btmacBalance = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_balance");
				String showBluetoothTxt;
				if(TextUtils.isEmpty(btmac) && TextUtils.isEmpty(btmacRing)  && TextUtils.isEmpty(btmacBalance) ){
					showBluetoothTxt = "先配对，再<font color=red>点击列表选择</font>要使用的蓝牙打印机，匹配PIN通常为0000或1234";
				}else{
					showBluetoothTxt = "当前使用的设备：" +
							"<font color=red>"+(TextUtils.isEmpty(btmac) ? "" : "蓝牙打印机" + btmac) +
							(TextUtils.isEmpty(btmacRing) ? "" : "蓝牙指环" + btmacRing)+
							(TextUtils.isEmpty(btmacBalance) ? "" : "蓝牙秤" + btmacBalance)+
							"</font>，长按列表可取消";
				}

				txt_desc.setText(Html.fromHtml(showBluetoothTxt));
				txt_desc.setVisibility(View.VISIBLE);

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// When discovery is finished, show a hint if nothing was found and allow scanning again
				if (adapter.getCount() == 0) {
					txt_desc.setText("没有找到设备");
					txt_desc.setVisibility(View.VISIBLE);
				}
				scanButton.setEnabled(true);
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
					&& intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
				// enable() is asynchronous: a scan asked for while the adapter was off starts now
				doDiscovery();
			}
		}
	};

	public void showMatchFragment(String title, String content) {
		// Skips the dialog once the activity is finishing or destroyed, because this can also be
		// reached from the delayed message-0 retry.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		new DialogBuilder(BluetoothSettingActivity.this).title(title)
				.message(content == null ? "" : content)
				.cancelText("取消").setCancelOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				})
				.sureText("确定").setSureOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							// 匹配设备
							recordToFinish();
							// createBond is called by reflection. Any exception is only printed,
							// and the retry message has already been queued.
							Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
							createBondMethod.invoke(mBluetoothDevice);
							Toast.makeText(BluetoothSettingActivity.this, "正在配对...", Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).build()
				.show();
	}

	public void showButtonDialogFragment(String title, String content) {
		new DialogBuilder(BluetoothSettingActivity.this).title(title)
				.message(content == null ? "" : content)
				.cancelText("取消").setCancelOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				})
				.sureText("确定").setSureOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 取消标记蓝牙物理地址
						String btmac = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetoothmac");
						// A stored MAC is cleared only if it equals this device's address, so the
						// other roles keep their devices. Cleared keys are set to an empty string,
						// which the description treats as unset.
						if (!TextUtils.isEmpty(btmac) && mBluetoothDevice.getAddress().equals(btmac)) {
							BlueToothSetting.getInstance(BluetoothSettingActivity.this).set("bluetoothmac", "");
						}
						String btmacRing = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_ring");
						if (!TextUtils.isEmpty(btmacRing) && mBluetoothDevice.getAddress().equals(btmacRing)) {
							BlueToothSetting.getInstance(BluetoothSettingActivity.this).set("bluetooth_ring", "");
						}
						String btmacBalance = BlueToothSetting.getInstance(BluetoothSettingActivity.this).get("bluetooth_balance");
						if (!TextUtils.isEmpty(btmacBalance) && mBluetoothDevice.getAddress().equals(btmacBalance)) {
							BlueToothSetting.getInstance(BluetoothSettingActivity.this).set("bluetooth_balance", "");
						}
						// 清除配对
						Method removeBondMethod;
						try {
							// Scanning is disabled, the bond is removed, and a fresh scan starts;
							// recordToScan re-enables the button after 4000 ms.
							scanButton.setEnabled(false);
							removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
							removeBondMethod.invoke(mBluetoothDevice);

							Toast.makeText(BluetoothSettingActivity.this, "正在取消配对...", Toast.LENGTH_SHORT).show();
							if (mBtAdapter != null && !mBtAdapter.isEnabled()) {
								mBtAdapter.enable();
							}
							doDiscovery();
							recordToScan();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).build()
				.show();
	}

	/**
	 * 根据蓝牙设备名称判断设备类型
	 *
	 * @param blueToothName 蓝牙设备的名称
	 * @return 0 未知，1 蓝牙打印机，2 蓝牙指环，3 蓝牙秤
	 */
	public int getBlueToothType(String blueToothName) {
		int type = 0;
		// A null or empty name gives 0. Printer markers are checked first, so a name containing
		// BTP or SNBC is a printer even if it would also match a scale rule.
		if(TextUtils.isEmpty(blueToothName))return type;
		//蓝牙打印机
		if (blueToothName.contains("BTP")
				|| blueToothName.contains("SNBC")) {
			type =  BluetoothConstants.TYPE_PRINT;
		} else {
			//蓝牙指环
			//正则表达式，四个数字

			Pattern pattern = Pattern.compile("[0-9]{4}", Pattern.CASE_INSENSITIVE);
			// matches() requires the whole name to be exactly four digits: 1234 is a ring, but
			// A1234 or 12345 is not. CASE_INSENSITIVE makes no difference for digits.
			Matcher matcher = pattern.matcher(blueToothName);
			if (matcher.matches()) {
				type =  BluetoothConstants.TYPE_RING;
			}else if(blueToothName.equals("HC-06")){
				type = BluetoothConstants.TYPE_BALANCE;
			}else if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2 && (blueToothName.contains("蓝牙秤") || blueToothName.contains("B300"))) {
				type = BluetoothConstants.TYPE_BALANCE;
			}
		}

		return type;
	}

}
