/*
 * Assembles a BarPrinter that exposes six label-command interfaces (config, control, edit, format,
 * image/font and query) for one printer command language. BarPrinterBuilder takes a DeviceConnect
 * and an InstructionType. buildInstruction then creates a command-set object from the connection,
 * builds all six interface implementations as inner instances of it, and stores them in the
 * printer through its protected setters. getBarPrinter hands out the assembled printer after
 * checking that both a connection and an instruction were supplied. The connection must be given
 * before the instruction, because it is read at the moment the command set is built.
 */
package com.ralvedex.sdk.barcode.BarInstructionImpl;

import com.ralvedex.sdk.barcode.IBarInstruction.ILabelConfig;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelControl;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelEdit;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelFormat;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelImageAndFont;
import com.ralvedex.sdk.barcode.IBarInstruction.ILabelQuery;
import com.ralvedex.sdk.barcode.enumeration.InstructionType;
import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

/**
 * Holds one implementation per interface. Each accessor returns null until buildInstruction has
 * run, and also after a build with an instruction type the switch does not handle.
 */
public class BarPrinter {
    private ILabelConfig mLabelConfig = null;
    private ILabelControl mLabelControl = null;
    private ILabelEdit mLabelEdit = null;
    private ILabelFormat mLabelFormat = null;
    private ILabelImageAndFont mLabelImageAndFont = null;
    private ILabelQuery mLabelQuery = null;
    /**
     * Private, so instances come only from BarPrinterBuilder.
     */
    private BarPrinter() {
    }


    @Override
    protected void finalize() {

    }

    public static class BarPrinterBuilder{
        private DeviceConnect mConnect;
        private InstructionType mInstruction = null;
        /**
         * The builder creates its printer once and returns that same object from every
         * getBarPrinter call. Calling buildInstruction again replaces all six parts of it.
         */
        private BarPrinter mBarPrinter = null;
        public BarPrinterBuilder(){
            mBarPrinter = new BarPrinter();
        }
        /**
         * Only stores the connection, so it affects the command set only if called before
         * buildInstruction.
         */
        public void buildDeviceConnenct(DeviceConnect connect){
            mConnect = connect;
        }

        public void buildInstruction(InstructionType instruction){
            mInstruction = instruction;
            ILabelConfig labelConfig = null;
            ILabelControl labelControl = null;
            ILabelEdit labelEdit = null;
            ILabelFormat labelFormat = null;
            ILabelImageAndFont labelImageAndFont = null;
            ILabelQuery labelQurey = null;

                // A null instruction makes this enum switch throw NullPointerException, even
                // though mInstruction has already been assigned.
                switch (instruction){
                case BPLZ:
                {
                    // The six objects below are inner instances bound to this one command-set
                    // object, which is built from whatever connection is stored at this moment.
                    CommondMethedBPLZ commond = CommondMethedBPLZ.builder(mConnect);
                    labelConfig = commond.new LabelConfigBPLZ();
                    labelControl = commond.new LabelControlBPLZ();
                    labelEdit = commond.new LabelEditBPLZ();
                    labelFormat = commond.new LabelFormatBPLZ();
                    labelImageAndFont = commond.new LabelImageAndFontBPLZ();
                    labelQurey = commond.new LabelQueryBPLZ();
                }
                    break;
                case BPLE:
                {
                    CommondMethedBPLE commond = CommondMethedBPLE.builder(mConnect);
                    labelConfig = commond.new LabelConfigBPLE();
                    labelControl = commond.new LabelControlBPLE();
                    labelEdit = commond.new LabelEditBPLE();
                    labelFormat = commond.new LabelFormatBPLE();
                    labelImageAndFont = commond.new LabelImageAndFontBPLE();
                    labelQurey = commond.new LabelQueryBPLE();
                }
                    break;
                case BPLT:
                {
                    CommondMethedBPLT commond = CommondMethedBPLT.builder(mConnect);
                    labelConfig = commond.new LabelConfigBPLT();
                    labelControl = commond.new LabelControlBPLT();
                    labelEdit = commond.new LabelEditBPLT();
                    labelFormat = commond.new LabelFormatBPLT();
                    labelImageAndFont = commond.new LabelImageAndFontBPLT();
                    labelQurey = commond.new LabelQueryBPLT();
                }
                    break;
                case BPLC:{
                    CommondMethedBPLC commondMethedBPLC = CommondMethedBPLC.builder(mConnect);
                    labelConfig = commondMethedBPLC.new LabelConfigBPLC();
                    labelControl = commondMethedBPLC.new LabelContolBPLC();
                    labelEdit = commondMethedBPLC.new LabelEditBPLC();
                    labelFormat = commondMethedBPLC.new LabelFormatBPLC();
                    labelImageAndFont = commondMethedBPLC.new LabelImageAndFontBPLC();
                    labelQurey = commondMethedBPLC.new LabelQueryBPLC();
                }
                    break;
                case BPLA: {
                    CommandMethodBPLA commandMethodBPLA = CommandMethodBPLA.builder(mConnect);
                    labelConfig = commandMethodBPLA.new LabelConfigBPLA();
                    labelControl = commandMethodBPLA.new LabelControlBPLA();
                    labelEdit = commandMethodBPLA.new LabelEditBPLA();
                    labelFormat = commandMethodBPLA.new LabelFormatBPLA();
                    labelImageAndFont = commandMethodBPLA.new LabelImageAndFontBPLA();
                    labelQurey = commandMethodBPLA.new LabelQueryBPLA();
                }
                    break;
                // Unhandled instruction types leave every part null. getBarPrinter does not detect
                // this, since it checks only that an instruction was given.
                default:
                    labelConfig = null;
                    labelControl = null;
                    labelEdit = null;
                    labelFormat = null;
                    labelImageAndFont = null;
                    labelQurey = null;
                    break;
            }

            mBarPrinter.setLabelConfig(labelConfig);
            mBarPrinter.setLabelControl(labelControl);
            mBarPrinter.setLabelEdit(labelEdit);
            mBarPrinter.setLabelFormat(labelFormat);
            mBarPrinter.setLabelImageAndFont(labelImageAndFont);
            mBarPrinter.setLabelQuery(labelQurey);
        }

        /**
         * Throws IllegalArgumentException with no message when either the connection or the
         * instruction has not been set. It does not check the order in which the two were
         * supplied.
         */
        public BarPrinter getBarPrinter(){
            if (mConnect == null)
                throw new IllegalArgumentException();
            if (mInstruction == null)
                throw new IllegalArgumentException();
            return mBarPrinter;
        }
    }

    /**
     * These protected setters let same-package code swap a single part without rebuilding the
     * rest.
     */
    protected void setLabelConfig(ILabelConfig labelConfig) {
        mLabelConfig = labelConfig;
    }

    protected void setLabelControl(ILabelControl labelControl) {
        mLabelControl = labelControl;
    }

    protected void setLabelEdit(ILabelEdit labelEdit) {
        mLabelEdit = labelEdit;
    }

    protected void setLabelFormat(ILabelFormat labelFormat) {
        mLabelFormat = labelFormat;
    }

    protected void setLabelImageAndFont(ILabelImageAndFont labelImageAndFont) {
        mLabelImageAndFont = labelImageAndFont;
    }

    protected void setLabelQuery(ILabelQuery labelQurey) {
        mLabelQuery = labelQurey;
    }

    public ILabelConfig labelConfig(){
        return mLabelConfig;
    }
    public ILabelControl labelControl(){
        return mLabelControl;
    }
    public ILabelEdit labelEdit(){
        return mLabelEdit;
    }
    public ILabelFormat labelFormat(){
        return mLabelFormat;
    }
    public ILabelImageAndFont labelImageAndFont(){
        return mLabelImageAndFont;
    }

    public ILabelQuery labelQuery(){
        return mLabelQuery;
    }

}
