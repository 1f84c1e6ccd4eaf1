package com.jd.clp.utils.print.printdevice

import android.graphics.Bitmap

/**
 * Draws one label in millimetre coordinates. In SNBC_BPLC_BTP32, printReady sets the label size,
 * the print* calls add items, and printStart sends the label to the printer.
 */
interface IPrinterBaseDevice {
    /**
     * width and height are the label size in mm. SNBC_BPLC_BTP32 converts them to printer dots.
     */
    fun printReady(width: Int, height: Int)
    /**
     * Sends the label built by the earlier calls. Items added after this call are not part of that
     * print.
     */
    fun printStart()
    /**
     * 打印文字
     * @param x x坐标 单位mm
     * @param y y坐标 单位mm
     * @param width 区域宽度 单位mm
     * @param fontSize 字体尺寸
     * @param text 文字内容
     * @param bold 加粗
     */
    fun printText(x: Int, y: Int, width: Int, fontSize: PrinterFontSize, text: String, bold: Int = 0)

    /**
     * 自动选择合适字体打印文字，会根据实际内容调整字体
     * @param x x坐标 单位mm
     * @param y y坐标 单位mm
     * @param width 区域宽度 单位mm
     * @param fontSize 字体尺寸
     * @param text 文字内容
     * @param bold 加粗
     */
    fun printTextAutoZoom(x: Int, y: Int, width: Int, fontSize: PrinterFontSize, text: String, bold: Int = 0)

    /**
     * 自动调整字体和换行
     * @param x x坐标 单位mm
     * @param y y坐标 单位mm
     * @param width 区域宽度 单位mm
     * @param height 区域高度 单位mm
     * @param fontSize 字体尺寸
     * @param text 文字内容
     * @param bold 加粗
     */
    fun printTextAutoWrap(x: Int, y: Int, width: Int, height: Int, fontSize: PrinterFontSize, text: String, bold: Int = 0)

    /**
     * 打印直线
     * @param startX 起点x坐标 单位mm
     * @param startY 起点y坐标 单位mm
     * @param endX 终点x坐标 单位mm
     * @param endY 终点y坐标 单位mm
     * @param solid 直线宽度
     */
    fun printLine(startX: Int, startY: Int, endX: Int, endY: Int, solid: Int)

    /**
     * 打印矩形
     * @param x x坐标 单位mm
     * @param y y坐标 单位mm
     * @param width 矩形宽度 单位mm
     * @param height 矩形高度 单位mm
     * @param solid 直线宽度
     */
    fun printRect(x: Int, y: Int, width: Int, height: Int, solid: Int)

    /**
     * 打印条码
     * @param x1 起点x坐标 单位mm
     * @param y1 起点y坐标 单位mm
     * @param x2 终点x坐标 单位mm
     * @param y2 终点y坐标 单位mm
     * @param height 条码高度 单位mm
     * @param code 条码内容
     */
    fun printBarcode(x1: Int, y1: Int, x2: Int, y2: Int, height: Int, code: String)

    /**
     * 打印图片
     * @param x x坐标 单位mm
     * @param y y坐标 单位mm
     * @param width 区域宽度 单位mm
     * @param height 区域高度 单位mm
     * @param bmp bitmap
     */
    fun printImage(x: Int, y: Int, width: Int, height: Int, bmp: Bitmap)
}
