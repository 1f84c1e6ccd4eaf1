/*
 * Holds the printer's host status reply as public int fields, grouped by the reply's first and
 * second lines, for status queries to fill in and read back.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

/**
 * The fields of the printer's host status reply, filled by the status queries.
 */
public class BarPrintQuery {
    // first line
    public int InterfaceSettings;
    public int PaperOutFlag;
    public int PauseFlag;
    public int LabelLength;
    public int NumberOfFormats;
    public int BufferFull;
    public int ComDiagnosticModeFlag;
    public int PartialFormatFlag;
    public int Unused;
    public int CorruptRAMFlag;
    public int UnderTemperatureRange;
    public int OverTemperatureRange;
    // second line
    public int FunctionSetting;
    public int Unused1;
    public int PrintHeadPutUp;
    public int RibbonFlag;
    public int PrintModeFlag;
    public int PrintMode;
    public int PrintWidth;
    public int LabelWaitFlag;
    public int AvailableLabelLength;
    public int PrintWhilePrinting;
    public int NumOfRAMImage;
    public int CutterError;

    /**
     * Zeroes every field so that a reused instance carries no value from an earlier reply; call it
     * before filling the fields from a new reply.
     */
    public void init() {
        InterfaceSettings = PaperOutFlag = PauseFlag = LabelLength = NumberOfFormats = BufferFull = 0;
        ComDiagnosticModeFlag = PartialFormatFlag = Unused = CorruptRAMFlag = 0;
        UnderTemperatureRange = OverTemperatureRange = 0;
        FunctionSetting = Unused1 = PrintHeadPutUp = RibbonFlag = PrintModeFlag = PrintMode = 0;
        PrintWidth = LabelWaitFlag = AvailableLabelLength = PrintWhilePrinting = 0;
        NumOfRAMImage = CutterError = 0;
    }
}
