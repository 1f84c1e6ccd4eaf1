/*
 * Lays out one label on an SNBC printer. printReady sets the label size, and the draw methods add
 * text, lines, rectangles, Code128 barcodes and images to the shared labelEdit. printStart then
 * writes a raw gap-sense and form command to the connection and asks the printer to print. Text
 * width is estimated in mm: CJK ideographs count the full font width and every other character
 * counts half, rounded up. The auto methods shrink the font step by step through getLessFontSize
 * until the text fits, and printTextAutoWrap also breaks the text into lines with splitText.
 */
package com.jd.clp.utils.print.printdevice

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.jd.clp.jtms.util.print.ConnectPrinterThread
import com.ralvedex.sdk.barcode.enumeration.Area
import com.ralvedex.sdk.barcode.enumeration.BarCodeType
import com.ralvedex.sdk.barcode.enumeration.HRIPosition
import com.ralvedex.sdk.barcode.enumeration.Rotation
import java.nio.charset.Charset

/**
 * Prints on an SNBC label printer through the printer held by printerThread. Every mm value is
 * turned into dots at 8 dots per mm.
 */
open class SNBC_BPLC_BTP32(var printerThread: ConnectPrinterThread) :
    IPrinterBaseDevice {
    /**
     * printer and labelEdit are read once from printerThread when the object is built, so
     * assigning a new printerThread later leaves them pointing at the old printer.
     */
    var printer = printerThread.printer
    var labelEdit = printerThread.printer.labelEdit()
    val ppmm = 8 //像素/mm
    /**
     * The offsets shift positions only, not lengths: calX(10) gives 8 * (10 - 2) = 64 dots,
     * calY(10) gives 8 * (10 - 6) = 32 dots, and calL(10) gives 80.
     */
    val offsetX = -2 // mm
    val offsetY = -6 // mm

    fun calX(x: Int): Int = ppmm * (x + offsetX) // 单位 mm
    fun calY(y: Int): Int = ppmm * (y + offsetY)
    fun calL(l: Int): Int = ppmm * l

    /**
     * Each size maps to a font name and a scale that printText passes as both its horizontal and
     * vertical factor. Every PrinterFontSize constant has an entry, and a size missing from the
     * map makes printText log an error and draw nothing.
     */
    val fontMap = mutableMapOf<PrinterFontSize, ORG_FONT_NAME_SIZE>(
        PrinterFontSize.m2m2 to ORG_FONT_NAME_SIZE("55", 0),
        PrinterFontSize.m2m4 to ORG_FONT_NAME_SIZE("55", 2),
        PrinterFontSize.m3m3 to ORG_FONT_NAME_SIZE("8", 0),
        PrinterFontSize.m3m6 to ORG_FONT_NAME_SIZE("8", 1),

        PrinterFontSize.m4m4 to ORG_FONT_NAME_SIZE("55", 3),
        PrinterFontSize.m4m8 to ORG_FONT_NAME_SIZE("55", 5),

        PrinterFontSize.m6m6 to ORG_FONT_NAME_SIZE("8", 3),
        PrinterFontSize.m6m9 to ORG_FONT_NAME_SIZE("8", 4),

        PrinterFontSize.m8m8 to ORG_FONT_NAME_SIZE("55", 6),
        PrinterFontSize.m9m9 to ORG_FONT_NAME_SIZE("8", 6),
        PrinterFontSize.m9m12 to ORG_FONT_NAME_SIZE("8", 7),
        PrinterFontSize.m12m12 to ORG_FONT_NAME_SIZE("8", 8),
    )

    override fun printReady(width: Int, height: Int) {
        // Label size is given in dots, so a 100 by 60 mm label becomes 800 by 480.
        labelEdit.setColumn(1, 0)
        labelEdit.setLabelSize(calL(width), calL(height))
    }

    override fun printStart() {
        // The command text goes straight to the connection before the print call; if the write
        // throws, the stack trace is printed and printing still goes ahead.
        try {
            val to_send = "GAP-SENSE\r\nFORM\r\n"
            printerThread.connect.write(to_send.toByteArray(Charset.forName("GB18030")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        printer.labelControl().print(1, 1)
    }

    override fun printText(
        x: Int,
        y: Int,
        width: Int,
        fontSize: PrinterFontSize,
        text: String,
        bold: Int
    ) {
        val font = fontMap[fontSize]
        if (font != null) {
            labelEdit.printText(
                calX(x),
                calY(y),
                font.fontName,
                text,
                Rotation.Rotation0,
                font.fontSize,
                font.fontSize,
                bold,
                0
            )
            Log.d(
                "BTP32",
                "printText:$text x:$x y:$y fontSize:$fontSize bold:$bold fontName:${font.fontName} fontSize:${font.fontSize}"
            )
        } else {
            Log.e(
                "BTP32",
                "printText:$text x:$x y:$y fontSize:$fontSize bold:$bold 没找到对应字体"
            )
        }
    }

    override fun printTextAutoZoom(
        x: Int,
        y: Int,
        width: Int,
        fontSize: PrinterFontSize,
        text: String,
        bold: Int
    ) {
        // The smaller size is chosen against width only; the height of the chosen font is not
        // checked.
        val font = chooseFontSize(text, fontSize, width)
        printText(x, y, width, font, text, bold)
    }

    override fun printTextAutoWrap(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        fontSize: PrinterFontSize,
        text: String,
        bold: Int
    ) {
        // Lines are drawn from y downward, each font.height mm below the last, so with m4m8 and y
        // = 10 they start at 10, 18 and 26. Empty text yields no lines and draws nothing.
        val font = chooseFontSize(text, fontSize, width, height)
        val list = splitText(text, font.width, width)
        var lineY = y
        list.forEach {
            printText(x, lineY, width, font, it, bold)
            lineY += font.height
        }
    }

    override fun printLine(startX: Int, startY: Int, endX: Int, endY: Int, weight: Int) {
        // Both endpoints get the position offset; weight is passed on unchanged, not converted
        // from mm.
        labelEdit.printLine(calX(startX), calY(startY), calX(endX), calY(endY), weight)
    }

    override fun printRect(x: Int, y: Int, width: Int, height: Int, weight: Int) {
        // Only the corner gets the offset; width and height are plain lengths converted to dots.
        labelEdit.printRectangle(
            calX(x),
            calY(y),
            calL(width),
            calL(height),
            weight
        )
    }

    override fun printBarcode(x1: Int, y1: Int, x2: Int, y2: Int, height: Int, code: String) {
        // The Code128 symbol is fitted into the box between the two converted corners using
        // Area.Middle, with no human-readable line; height is converted from mm like any length.
        labelEdit.printBarcode1DAreaAlign(
            calX(x1),
            calY(y1),
            calX(x2),
            calY(y2),
            Area.Middle,
            BarCodeType.Code128,
            Rotation.Rotation0,
            code,
            calL(height),
            HRIPosition.None,
            1,
            2,
            true
        )
    }

    override fun printImage(x: Int, y: Int, width: Int, height: Int, bmp: Bitmap) {
        // The bitmap is stretched to fill the box exactly, without keeping its aspect ratio: a 200
        // by 100 bitmap in a 25 by 10 mm box becomes 200 by 80 dots.
        val newbmp = scaleBitmap(bmp, calL(width), calL(height))
        if (newbmp != null) {
            labelEdit.printImage(calX(x), calY(y), newbmp)
        }
    }

    /**
     * Scales origin by separate x and y factors so the result is exactly width by height, then
     * recycles origin, so the caller's bitmap can't be drawn again after printImage.
     */
    private fun scaleBitmap(origin: Bitmap?, width: Int, height: Int): Bitmap? {
        if (origin == null) {
            return null
        }
        val matrix = Matrix()
        matrix.preScale(
            width.toFloat() / origin.width.toFloat(),
            height.toFloat() / origin.height.toFloat()
        ) //长和宽放大缩小的比例
        val newBM = Bitmap.createBitmap(
            origin,
            0,
            0,
            origin.width,
            origin.height,
            matrix,
            false
        )
        // createBitmap can return origin itself when no change is needed; recycling it in that
        // case would destroy the result.
        if (newBM == origin) {
            return newBM
        }
        origin.recycle() //释放资源
        return newBM
    }

    // 选择合适的字体大小显示
    fun chooseFontSize(
        text: String,
        fontSize: PrinterFontSize,
        width: Int
    ): PrinterFontSize {
        // Steps down through getLessFontSize until the estimated width is strictly below width or
        // m2m2 is reached, and m2m2 is returned even if the text still doesn't fit. For
        // "ABCDEFGHIJ" in 20 mm from m4m4, ten half-width characters take 20, which is not below
        // 20. m3m3 also gives 20, so m2m2 at 10 is returned.
        val totalLength = getTotalLength(text, fontSize.width)

        if (width > totalLength) {
            return fontSize
        } else {
            val lessFont = getLessFontSize(fontSize)
            if (lessFont == fontSize) {
                return fontSize
            }
            return chooseFontSize(text, lessFont, width)
        }
    }

    // 选择合适的字体大小显示
    fun chooseFontSize(
        text: String,
        fontSize: PrinterFontSize,
        width: Int,
        height: Int
    ): PrinterFontSize {
        val totalLength = getTotalLength(text, fontSize.width)

        // The line count is totalLength divided by width, rounded up, times the font height. For
        // example, 20 mm of text in a 15 mm wide area needs 2 lines, so m4m8 fits if height is at
        // least 16.
        if ((totalLength/width+(if (totalLength%width>0) 1 else 0))*fontSize.height <= height) {
            return fontSize
        } else {
            val lessFont = getLessFontSize(fontSize)
            if (lessFont == fontSize) {
                return fontSize
            }
            return chooseFontSize(text, lessFont, width, height)
        }
    }


    fun getTotalLength(text: String, fontWidth: Int): Int {
        val chWidth = fontWidth
        // Non-CJK characters count half the font width rounded up, so fontWidth 3 gives 2 and
        // fontWidth 4 also gives 2.
        val engWidth = fontWidth / 2 + (fontWidth % 2)
        var totalWidth = 0
        for (i in 0 until text.length) {
            val ch = text[i]
            totalWidth += if (isChineseChar(ch)) {
                chWidth
            } else {
                engWidth
            }
        }
        return totalWidth
    }

    fun splitText(
        text: String, fontWidth: Int, width: Int
    ): List<String> {
        val chWidth = fontWidth
        val engWidth = fontWidth / 2 + (fontWidth % 2)
        // oneLineLength holds the mm left on the current line and is reset to width whenever a
        // line is closed.
        var oneLineLength = width
        var oneLineString = ""
        val list = mutableListOf<String>()
        for (i in 0 until text.length) {
            val ch = text[i]

            oneLineLength -= if (isChineseChar(ch)) {
                chWidth
            } else {
                engWidth
            }
            oneLineString += ch

            // A line closes once the next character no longer fits (the last one counts as half
            // width). At width 10 with fontWidth 4, five ASCII characters fill one line.
            val nextWidth = if (i + 1 < text.length && isChineseChar(text[i + 1])) chWidth else engWidth
            if (oneLineLength - nextWidth < 0) {
                oneLineLength = width
                list.add(oneLineString)
                oneLineString = ""
            }
        }
        // The last, partly filled line is kept. A character wider than width still goes on a line
        // of its own, since a line only closes after a character has been added.
        if (oneLineString.isNotEmpty()) {
            list.add(oneLineString)
        }
        return list
    }

    fun isChineseChar(c: Char): Boolean {
        // Only the CJK ideograph block U+4E00 to U+9FA5 counts as full width; full-width
        // punctuation and other scripts are measured at half width.
        val reg = "[\\u4e00-\\u9fa5]"
        return c.toString().matches(reg.toRegex())
    }

    fun getLessFontSize(fontSize: PrinterFontSize): PrinterFontSize {
        // Sizes step down along two chains that meet at m2m2. One runs m12m12, m9m12, m9m9, m8m8,
        // m6m9, m4m8, m3m6, m2m4; the other runs m6m6, m4m4, m3m3. m2m2 maps to itself, which
        // stops the recursion in both chooseFontSize versions.
        return when (fontSize) {
            PrinterFontSize.m12m12 -> PrinterFontSize.m9m12
            PrinterFontSize.m9m12 -> PrinterFontSize.m9m9
            PrinterFontSize.m9m9 -> PrinterFontSize.m8m8
            PrinterFontSize.m8m8 -> PrinterFontSize.m6m9
            PrinterFontSize.m6m9 -> PrinterFontSize.m4m8
            PrinterFontSize.m6m6 -> PrinterFontSize.m4m4
            PrinterFontSize.m4m8 -> PrinterFontSize.m3m6
            PrinterFontSize.m4m4 -> PrinterFontSize.m3m3
            PrinterFontSize.m3m6 -> PrinterFontSize.m2m4
            PrinterFontSize.m3m3 -> PrinterFontSize.m2m2
            PrinterFontSize.m2m4 -> PrinterFontSize.m2m2
            PrinterFontSize.m2m2 -> PrinterFontSize.m2m2
        }
    }


    /**
     * Cuts str into pieces of len characters with a shorter last piece, so "abcdefg" with len 3
     * gives abc, def and g. A non-positive len or an empty str gives an empty list.
     */
    fun splitStrByLen(str: String, len: Int): List<String> {
        val list = mutableListOf<String>()
        if (len <= 0) {
            return list
        }
        if (str.isEmpty()) {
            return list
        }
        var index = 0
        while (index < str.length) {
            val s = str.substring(index, minOf(index + len, str.length))
            list.add(s)
            index += len
        }
        return list
    }
}
