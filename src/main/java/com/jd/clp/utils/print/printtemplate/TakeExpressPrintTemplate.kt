/*
 * Lays out and prints one express pickup label for each data item on a device that implements
 * IPrinterBaseDevice. print walks the stored list in order and calls printCell for each entry.
 * printCell opens a page with printReady, draws the fixed grid through printBorder, places each
 * field's text or barcode in its cell, and ends the page with printStart. The lines in printBorder
 * and the text boxes in printCell share one coordinate system, so moving a line means moving the
 * fields next to it.
 */
package com.jd.clp.utils.print.printtemplate

import com.jd.clp.utils.print.printdevice.IPrinterBaseDevice
import com.jd.clp.utils.print.printdevice.PrinterFontSize
import com.ralvedex.sdk.exception.BarFunctionNoSupportException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class TakeExpressPrintTemplate : IPrintTemplate {

    /**
     * The list to print, set by either constructor and not reassigned afterwards.
     */
    private var dataList: List<TakeExpressPrintData>
    /**
     * Formats the moment each label is laid out, so labels in one batch can show different print
     * times.
     */
    val formatTemp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Wraps a single item in a one-element list, so print handles both constructors the same way.
     */
    constructor(data: TakeExpressPrintData) {
        dataList = ArrayList<TakeExpressPrintData>().apply {
            this.add(data)
        }
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    constructor(dataList: List<TakeExpressPrintData>) {
        this.dataList = dataList
    }

    @Throws(BarFunctionNoSupportException::class, IOException::class, InterruptedException::class)
    override fun print(printer: IPrinterBaseDevice) {
        // With an empty list nothing is sent to the printer, not even printReady.
        if (dataList.isEmpty()) {
            return
        }
        dataList.forEach {
            printCell(printer, it)
        }
    }

    @Throws(BarFunctionNoSupportException::class, IOException::class, InterruptedException::class)
    private fun printCell(printer: IPrinterBaseDevice, data: TakeExpressPrintData) {
        // Must come first because it opens a page of 76 by 105. Every coordinate below falls
        // inside that range, with x up to 74 and y up to 101.
        printer.printReady(76, 105)

        // The grid is drawn before the text, so each field is placed into cells that are already
        // drawn.
        printBorder(printer)

        printer.printText(3, 10, 70, PrinterFontSize.m2m2, "打印时间:" + formatTemp.format(Date()))//第一行
        printer.printText(58, 7, 15, PrinterFontSize.m4m4, data.agingType)

        //条码
        printer.printBarcode(4, 13, 70, 21, 8, data.packageCode)
        //条码下面的数字
        printer.printText(3, 22, 42, PrinterFontSize.m3m3, data.packageCode)
        //重量跟类型
        printer.printText(52, 22, 18, PrinterFontSize.m3m3, data.weight + "，" + data.chargeType)

        //起始场地
        printer.printTextAutoZoom(3, 26, 35, PrinterFontSize.m6m6, data.startSortingCenterName)
        // The start column runs from x 3 with width 35 to x 38, and the destination column starts
        // at x 39. The vertical line at x 38 in printBorder splits them.
        printer.printTextAutoZoom(3, 32, 35, PrinterFontSize.m8m8, data.startSlideRailNumber)//起始轨道

        //目的地场地
        printer.printTextAutoZoom(39, 26, 35, PrinterFontSize.m6m6, data.destSortingCenterName)
        printer.printTextAutoZoom(39, 32, 35, PrinterFontSize.m8m8, data.destSlideRailNumber)//目的地轨道

        //前置取件名称
        printer.printTextAutoZoom(3, 41, 46, PrinterFontSize.m4m4, data.preTakeSiteName)
        // The site name, route area and package count sit in the three cells that the vertical
        // lines at x 48 and 58 cut between y 40 and 45.
        printer.printText(49, 40, 10, PrinterFontSize.m6m6, data.routerArea, bold = 1)//路区
        printer.printText(59, 40, 16, PrinterFontSize.m4m4, data.packageCount)//包裹件

        printer.printTextAutoZoom(3, 46, 70, PrinterFontSize.m3m3, data.tagText, bold = 1)
        //下面收件人信息
        printer.printText(3, 53, 10, PrinterFontSize.m9m9, "收")
        printer.printText(13, 51, 60, PrinterFontSize.m3m3, data.receiverName + " " + data.receiverTelephone)
        // The receiver address starts at x 13, to the right of the line at x 12 that sets it apart
        // from the large receiver glyph.
        printer.printTextAutoWrap(13, 55, 60, 10, PrinterFontSize.m4m4, data.receiverAddress)
        //下面寄件人信息
        printer.printText(3, 80, 5, PrinterFontSize.m3m3, "寄")
        printer.printText(8, 78, 48, PrinterFontSize.m2m2, data.senderName + " " + data.senderTelephone)
        // The sender block mirrors the receiver block, but its glyph column is narrower: the line
        // is at x 7 and the text starts at x 8.
        printer.printTextAutoWrap(8, 81, 45, 5, PrinterFontSize.m2m2, data.senderAddress)

        printer.printTextAutoWrap(3, 86, 50, 15, PrinterFontSize.m3m3, data.remark)
        // The remark at x 3 with width 50 and the QR notice at x 55 sit on either side of the
        // vertical line at x 54.
        printer.printText(55, 84, 16, PrinterFontSize.m3m3, data.qrNotice)

        printer.printText(64, 97, 10, PrinterFontSize.m3m3, "已验视")
        //签收知情同意
        printer.printText(3, 101, 70, PrinterFontSize.m2m2, "请您确认包裹完好,保留此面单时,代表您已经正常签收并确认包装完好")
        // Each item gets its own printReady and printStart pair, so a batch comes out as separate
        // labels.
        printer.printStart()
    }

    /**
     * Draws only the fixed grid. printCell calls it after printReady and before any field is
     * placed.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun printBorder(printer: IPrinterBaseDevice) {
        //运单号----第一根横线
        printer.printRect(3, 12, 70, 10, solid = 1)//圆圈条码（1-2行）

        //打印目的-----第二根横线
        printer.printLine(2, 25, 74, 25, solid = 1)
        printer.printLine(38, 25, 38, 40, solid = 1)//数字分长竖线（3-4行）

        //违禁品验视-----第三根横线
        printer.printLine(2, 40, 74, 40, solid = 1)

        printer.printLine(48, 40, 48, 45, solid = 1)//（4-5-6行）
        printer.printLine(58, 40, 58, 45, solid = 1)//（4-5-6行）

        //投揽方式----第四根横线
        printer.printLine(2, 45, 74, 45, solid = 1)

        //交寄方式 付款方式----第五根横线
        printer.printLine(2, 50, 74, 50, solid = 1)
        // Separates the receiver glyph at x 3 with width 10 from the receiver name and address,
        // which start at x 13.
        printer.printLine(12, 50, 12, 65, solid = 1)
        //寄收件人-----第六根横线
        printer.printLine(2, 65, 74, 65, solid = 1)

        // 竖线（7-16行）
        printer.printLine(54, 65, 54, 100, solid = 1)

        //竖线（右边 12-19行）----第七根横线
        printer.printLine(2, 77, 54, 77, solid = 1)
        printer.printLine(7, 77, 7, 85, solid = 1)
        //收件日期----第八根横线
        printer.printLine(2, 85, 54, 85, solid = 1)

        //包裹签收----第九根横线
        printer.printLine(2, 100, 74, 100, solid = 1)
    }

}
