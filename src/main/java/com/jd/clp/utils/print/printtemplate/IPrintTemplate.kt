/*
 * Contract for a label layout that draws itself onto a given printer device, passing on device
 * errors.
 */
package com.jd.clp.utils.print.printtemplate

import com.jd.clp.utils.print.printdevice.IPrinterBaseDevice
import com.ralvedex.sdk.exception.BarFunctionNoSupportException
import java.io.IOException

interface IPrintTemplate {

    @Throws(BarFunctionNoSupportException::class, IOException::class, InterruptedException::class)
    fun print(printer: IPrinterBaseDevice)
}
