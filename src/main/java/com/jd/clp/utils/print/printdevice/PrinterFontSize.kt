/*
 * Text sizes given as character width and height in mm; layout code uses them to estimate line
 * width and line spacing.
 */
package com.jd.clp.utils.print.printdevice

enum class PrinterFontSize(val width: Int, val height: Int) {
    m2m2(2, 2),
    m2m4(2, 4),
    m3m3(3, 3),
    m3m6(3, 6),
    m4m4(4, 4),
    m4m8(4, 8),
    m6m6(6, 6),
    m6m9(6, 9),
    m8m8(8, 8),
    m9m9(9, 9),
    m9m12(9, 12),
    m12m12(12, 12),
}
