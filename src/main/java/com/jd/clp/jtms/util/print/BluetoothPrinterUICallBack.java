/*
 * Receives the final print outcome, 0 success or 1 cancelled, with the waybill code.
 */
package com.jd.clp.jtms.util.print;

public interface BluetoothPrinterUICallBack {
   void onPrintResult(int result, String billCode);
}
