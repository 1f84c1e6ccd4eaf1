/*
 * A mutable pair of a printer font name and a size number, used as lookup values.
 */
package com.jd.clp.utils.print.printdevice

data class ORG_FONT_NAME_SIZE(var fontName: String, var fontSize:Int)
