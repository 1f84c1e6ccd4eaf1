/*
 * Lets the user pick a nearby Bluetooth printer and connect to it, handing the result back to the
 * caller through the activity result and app broadcasts. onCreate checks for an adapter, then
 * wires the views, registers the receiver and starts a scan, in that order, because all three use
 * mBluetoothAdapter. Found devices pass through the list adapter's filter. A tap either connects a
 * bonded device or starts pairing, and a later bond-state change triggers the connect. Status
 * messages on hd update mConnectStatus, which back presses read. On success mPrinterIsConnected is
 * set, so onDestroy sends no cancel broadcast.
 */
package com.jd.mrd.printlib.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.mrd.printlib.R;
import com.jd.mrd.printlib.printer.PrintHelper;
import com.jd.mrd.printlib.printer.snbc.ISNBCPrinter;
import com.jd.mrd.printlib.util.BroadCastUtils;
import com.jd.mrd.printlib.util.DialogTips;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PrintConnectionActivity extends Activity {
    /**
     * Request code for the system prompt raised by enabledBluetooth; the scan resumes when the
     * receiver sees STATE_ON.
     */
    public final static int REQUEST_ENABLE_BT = 1;
    /**
     * Created with the activity but only registered in registerReceiver, and unregistered in
     * onDestroy under the same adapter check.
     */
    private BluetoothBroadcast bluetoothBroadcast = new BluetoothBroadcast();
    private ListView blue_list_view;
    private BlueListAdapter adapter = null;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter = null;
    ISNBCPrinter mSNBCPrinter;
    Button mBtnRediscovery;
    /**
     * Set to true only in performPrinterConnect. While it is false, a back press reports
     * RESULT_CANCELED and onDestroy sends the cancel broadcast.
     */
    boolean mPrinterIsConnected;
    ProgressBar mProgressBar;
    // 连接状态
    volatile int  mConnectStatus = -1;
    //信息提示
    private TextView print_scan_status_tip;

    /**
     * Runs when hd gets status 0. The flag must be set before finish(), otherwise onDestroy would
     * also send the cancel broadcast.
     */
    void performPrinterConnect(String bluetoothAddress){
        mPrinterIsConnected = true;
        sendConnectedBroadcast(bluetoothAddress);
        setResult(Activity.RESULT_OK);
        finish();
    }
    /**
     * Listeners of "action.snbcprinter.connected" get the printer type under "type" and the device
     * address under "address".
     */
    void sendConnectedBroadcast(String bluetoothDeviceAddress){
        Bundle extras = new Bundle();
        extras.putString("type","snbc");
        extras.putString("address",bluetoothDeviceAddress);
        BroadCastUtils.send("action.snbcprinter.connected",extras);
    }
    /**
     * Sent with no extras from onDestroy whenever no printer was connected, whether the user
     * backed out or Bluetooth was unsupported.
     */
    void sendConnectCancelBroadcast(){
        BroadCastUtils.send("action.snbcprinter.cancel_connect",null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here, before either broadcast helper can run.
        BroadCastUtils.init(this);
        setContentView(R.layout.activity_print_connection);
        // Fetched once and shared by the item-click and bond-state paths.
        mSNBCPrinter = PrintHelper.getSNBCPrinter();
        blue_list_view = (ListView) findViewById(R.id.blue_list_view);
        print_scan_status_tip = (TextView) findViewById(R.id.print_scan_status_tip);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBtnRediscovery = (Button) findViewById(R.id.btn_discovery);
        ((TextView) findViewById(R.id.tv_bar_title_title)).setText("请选择打印设备");
        // With no adapter, only the tip is shown. Listeners, receiver and scan are never set up,
        // and mBluetoothAdapter stays null for onDestroy to test.
        if(!checkBluetooth()){
            DialogTips.tip(this,"该设备不支持蓝牙功能");
        }else {
            initView();
            registerReceiver();
            startDiscovery();
        }
    }

    /**
     * When Bluetooth is off, this only asks to enable it and shows no progress. A scan already
     * running is not restarted, but the progress UI is still shown.
     */
    void startDiscovery(){
       if(!mBluetoothAdapter.isEnabled()){
           enabledBluetooth();
       }else {
           if(!mBluetoothAdapter.isDiscovering()){
                mBluetoothAdapter.startDiscovery();
           }
           mProgressBar.setVisibility(View.VISIBLE);
           mBtnRediscovery.setVisibility(View.GONE);
       }
    }
    void fillBondDevices(){

    }
    @Override
    public void onBackPressed() {
        // A value of 1 in mConnectStatus means hd last reported "connecting", so the back press is
        // ignored with a tip. Once connected, finish() keeps the RESULT_OK set earlier.
        if(!mPrinterIsConnected){
            if(mConnectStatus == 1) {
                DialogTips.tip(this, "正在连接中请稍等...");
                return;
            }
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }


    /**
     * Needs mBluetoothAdapter and mSNBCPrinter set first, since the click handlers call both.
     */
    void initView(){
        mBtnRediscovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiscovery();
            }
        });
        findViewById(R.id.lv_bar_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new BlueListAdapter();
        blue_list_view.setAdapter(adapter);
        blue_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The scan is cancelled before any connect or pairing attempt.
                if(mBluetoothAdapter.isDiscovering()){
                    mBluetoothAdapter.cancelDiscovery();
                }
                BluetoothDevice device = (BluetoothDevice) adapterView.getItemAtPosition(i);
                // A bonded device connects at once, with status sent to hd. An unbonded one only
                // starts pairing, and the connect waits for ACTION_BOND_STATE_CHANGED in the
                // receiver. A device still in BOND_BONDING gets no action.
                if( device.getBondState() == BluetoothDevice.BOND_BONDED){
                    mSNBCPrinter.connect(device.getAddress(),hd);
                }
                else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    boolean isError = true;
                    try {
                        // createBond is called by reflection. Any of the three caught exceptions
                        // leaves isError true, and the tip asks the user to pair by hand.
                        Method createBondMethod = BluetoothDevice.class
                                .getMethod("createBond");
                        createBondMethod.invoke(device);

                        isError = false;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                    if (isError) {
                        DialogTips.tip(PrintConnectionActivity.this,"请手动配对后，再进行连接");
                    }
                }
            }
        });
    }

    boolean checkBluetooth(){
        // Above API 17, both the BLUETOOTH_SERVICE and a default adapter must exist for this to
        // return true; below, the default adapter alone.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
            // The manager is only checked for presence; the adapter itself still comes from
            // getDefaultAdapter.
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager != null){
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(mBluetoothAdapter != null){
                    return true;
                }
            }
        }else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            return mBluetoothAdapter != null;
        }
        return false;
    }

    void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothBroadcast, filter);
    }

    /**
     * Re-checks the state because the receiver calls this on STATE_OFF too. The request opens the
     * system enable prompt.
     */
    void enabledBluetooth(){
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Reverses the UI state set by startDiscovery: the progress bar hides and the rediscovery
     * button shows.
     */
    void showRediscoveryView(){
        mProgressBar.setVisibility(View.GONE);
        mBtnRediscovery.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onDestroy() {
        // the receiver is only registered when a Bluetooth adapter was found
        if(mBluetoothAdapter != null){
            unregisterReceiver(bluetoothBroadcast);
            // Cancelling here stops a scan that would otherwise keep running after the activity is
            // gone.
            mBluetoothAdapter.cancelDiscovery();
        }
        if(!mPrinterIsConnected){
            sendConnectCancelBroadcast();
        }
        super.onDestroy();
    }

    /**
     * The object passed to mSNBCPrinter.connect. msg.what is stored in mConnectStatus before the
     * switch, so onBackPressed sees the latest status. For status 0, msg.obj becomes the address
     * through String.valueOf, so a null obj yields "null".
     */
    private Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mConnectStatus = msg.what;
             switch (msg.what) {
                 // connected
                 case 0:
                     DialogTips.tip(PrintConnectionActivity.this, "打印设备连接成功");
                     performPrinterConnect(String.valueOf(msg.obj));
                     break;
                 // connecting
                 case 1:
                     DialogTips.tip(PrintConnectionActivity.this, "正在连接");
                     break;
                 // connection failed
                 case 2:
                     DialogTips.tip(PrintConnectionActivity.this, "连接打印设备失败,请检查设备状态");
                     break;
                 default:
                     break;
             }
        }
    };

    class BluetoothBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Read for every action, but only the found and bond-changed branches use it.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                adapter.addDevice(device);
                adapter.notifyDataSetChanged();
            }else if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
                // Any device that reaches BOND_BONDED while the receiver is registered triggers a
                // connect, not just the one tapped.
                if(device.getBondState() == BluetoothDevice.BOND_BONDED){
                    mSNBCPrinter.connect(device.getAddress(),hd);
                }
            } else if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
                // The default of 0 matches neither case, so a missing extra is ignored. STATE_ON
                // resumes scanning, and STATE_OFF prompts to enable again.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,0);
                switch (blueState){
                    case BluetoothAdapter.STATE_ON:
                        startDiscovery();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        enabledBluetooth();
                        break;
                    default:
                        break;
                }
            }else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
                print_scan_status_tip.setText("正在扫描...");
            }else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
                print_scan_status_tip.setText("扫描完毕");
                // Both checks are needed. The list stays null if nothing was found, and it is
                // non-null but empty if every found device was filtered out. The rediscovery
                // button shows either way.
                if(adapter.getListData()== null || adapter.getListData().size()<=0){
                    DialogTips.tip(PrintConnectionActivity.this,"未找到相关打印机");
                }
                showRediscoveryView();
            }
        }
    }

    class BlueListAdapter extends BaseAdapter {
        /**
         * Null until the first addDevice; getCount and getItem treat null as an empty list.
         */
        private ArrayList<BluetoothDevice> listData = null;
        public ArrayList<BluetoothDevice> getListData() {
            return listData;
        }
        public void setListData(ArrayList<BluetoothDevice> listData) {
            this.listData = listData;
        }
        /**
         * The list is created even when the device is then rejected. Devices with no name are
         * dropped. A linear address scan drops repeats, so several ACTION_FOUND broadcasts for one
         * device (say, two) still leave one row.
         */
        public void addDevice(BluetoothDevice device){
            if(listData == null)
                listData = new ArrayList<BluetoothDevice>();
            String name = device.getName();
            if(!TextUtils.isEmpty(name)){
                boolean isfind = false;
                for(BluetoothDevice b : listData){
                    if(device.getAddress().equals(b.getAddress())){
                        isfind = true;
                        break;
                    }
                }
                // only keep imaging-class devices (printers)
                if(!isfind){
                    if(device.getBluetoothClass().getDeviceClass() == 1664){
                        listData.add(device);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return listData != null ? listData.size() :0;
        }

        @Override
        public Object getItem(int i) {
            return listData != null ? listData.get(i) :null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * A recycled row view is reused; only a missing one is inflated, with no parent.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(view == null){
                view = getLayoutInflater().inflate(R.layout.item_bluetooth_devices,null);
            }
            BluetoothDevice bluetoothDevice = listData.get(i);
            TextView tv = (TextView) view.findViewById(R.id.bluetooth_device_name);
            TextView tvAddress = (TextView) view.findViewById(R.id.tv_device_address);
            String name = bluetoothDevice.getName();
            String address = bluetoothDevice.getAddress();
            tvAddress.setText(address);
            tv.setText(name);
            return view;
        }
    }
}
