package com.ralvedex.sdk.barcode.IBarInstruction;

import android.graphics.Bitmap;

import com.ralvedex.sdk.barcode.enumeration.Area;
import com.ralvedex.sdk.barcode.enumeration.BarCodeType;
import com.ralvedex.sdk.barcode.enumeration.HRIPosition;
import com.ralvedex.sdk.barcode.enumeration.Rotation;
import com.ralvedex.sdk.exception.BarFunctionNoSupportException;
import com.ralvedex.sdk.unit.PrnUnit;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface ILabelEdit {
    /**
     * 设置打印单位
     *
     * @param unit PrnUnit枚举
     */
    void setMeasuringUnit(PrnUnit unit) throws IOException;

    /**
     * 清除打印缓存
     */
    void clearPrintBuffer() throws IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 设置英文字体
     *
     * @param englishFont 打印英文字体
     * @param yAdjust     Y轴调整值
     * @return 设置结果
     */
    int setEnglishFont(String englishFont, int yAdjust) throws IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 获取每行字符数
     *
     * @return 字符数
     * <note>可以根据setEnglishFont(String englishFont, int cpi)修改</note>
     */
    int getColumn();

    /**
     * 设置每行字符数和行间距
     *
     * @param column 每行字符数
     * @param gap    行间距,单位和上面方法中设置的单位相同
     */
    void setColumn(int column, int gap) throws IOException;

    /**
     * 获取行间距
     *
     * @return 行间距
     */
    int getGap();

    /**
     * 设置指定区域
     *
     * @param x               指定区域X轴起始坐标
     * @param y               指定区域Y轴起始坐标
     * @param xEnd            指定区域X轴结束坐标
     * @param yEnd            指定区域Y轴结束坐标
     * @param alignment       对齐方式
     * @param code            条形码类型
     * @param rotation        条形码打印角度（0、90、180、270）
     * @param data            条形码数据
     * @param height          条形码高度
     * @param hriPosition     HRI位置（在指定区域内对齐）
     * @param narrowBarWidth  窄条宽度
     * @param wideBarWidth    粗条宽度
     */
    void setBarcode1DArea(int x, int y, int xEnd, int yEnd, Area alignment, BarCodeType code, Rotation rotation, String data, int height, HRIPosition hriPosition, int narrowBarWidth, int wideBarWidth) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 打印文本
     *
     * @param x         文本X轴起始坐标
     * @param y         文本Y轴起始坐标
     * @param font      文本字体名称（TSS24.BF2）
     * @param data      字符集
     * @param rotation  文本旋转角度
     * @param xMul      X轴放大倍数
     * @param yMul      Y轴放大倍数
     * @param reverse   是否反显
     */
    void printText(int x, int y, String font, String data, Rotation rotation, int xMul, int yMul, int reverse) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 打印文本，可加粗、反显
     */
    void printText(int x, int y, String font, String data, Rotation rotation, int xMul, int yMul, int bold, int reverse) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 设置多行自动换行打印
     *
     * @param x         文本区域X轴起始坐标
     * @param y         文本区域Y轴起始坐标
     * @param data      文本
     * @param width     文本区域宽度
     * @param height    文本区域高度
     * @param fontSize  字体大小
     * @param isBold    是否加粗
     * @param isReverse 是否反显
     * @param lineSpace 行间距系数
     */
    void textMulti(int x, int y, String data, int width, int height, int fontSize, boolean isBold, boolean isReverse, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * Same as the textMulti above but without height.
     */
    void textMulti(int x, int y, String data, int width, int fontSize, boolean isBold, boolean isReverse, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 设置标签尺寸（标签宽度和高度）
     *
     * @param width  标签宽度
     * @param height 标签高度
     */
    void setLabelSize(int width, int height) throws IOException, InterruptedException;

    /**
     * 驱动加热点数
     */
    int getLabelWidth();

    /**
     * 打印水印
     *
     * @param x           水印起始坐标X轴
     * @param y           水印起始坐标Y轴
     * @param fontName    字体名称
     * @param fontSize    字体大小
     * @param text        水印文字
     * @param xMul        X轴放大倍数
     * @param yMul        Y轴放大倍数
     * @param blackness   灰度
     */
    void printWaterMark(int x, int y, String fontName, int fontSize, String text, int xMul, int yMul, int blackness) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 打印一维码
     *
     * @param x              一维码起始坐标X轴
     * @param y              一维码起始坐标Y轴
     * @param code           条形码类型
     * @param rotation       旋转角度
     * @param data           文本
     * @param height         条码高度
     * @param hriPosition    HRI打印位置
     * @param narrowBarWidth 窄条宽度
     * @param wideBarWidth   粗条宽度
     */
    void printBarcode1D(int x, int y, BarCodeType code, Rotation rotation, byte[] data, int height, HRIPosition hriPosition, int narrowBarWidth, int wideBarWidth) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 打印QR码
     *
     * @param startX          二维码起始坐标X轴
     * @param startY          二维码起始坐标Y轴
     * @param rotation        旋转角度
     * @param content         二维码内容
     * @param eccLevel        纠错能力 ("L", "M", "Q", "H")
     * @param cellWidth       模块大小
     * @param model           QR码模型
     */
    void printBarcodeQR(int startX, int startY, Rotation rotation, String content, String eccLevel, int cellWidth, int model) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 打印PDF417二维码
     *
     * @param startX             二维码起始坐标X轴
     * @param startY             二维码起始坐标Y轴
     * @param rotation           旋转角度
     * @param content            二维码内容
     * @param eccLevel           纠错能力
     * @param width              模块宽度
     * @param height             模块高度
     * @param rows               行数
     * @param columns            列数
     */
    void printBarcodePDF417(int startX, int startY, Rotation rotation, String content, int eccLevel, int width, int height, int rows, int columns) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 打印DataMatrix码
     *
     * @param startX         二维码起始坐标X轴
     * @param startY         二维码起始坐标Y轴
     * @param rotation       旋转角度
     * @param content        二维码内容
     * @param rows           行数
     * @param columns        列数
     * @param moduleSize     模块大小
     */
    void printBarcodeDataMatrix(int startX, int startY, Rotation rotation, String content, int rows, int columns, int moduleSize) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 打印UPS二维码
     *
     * @param startX              二维码起始坐标X轴
     * @param startY              二维码起始坐标Y轴
     * @param content             二维码内容
     * @param mode                模式
     */
    void printBarcodeMaxiCode(int startX, int startY, String content, int mode) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 打印文本行
     *
     * @param startX    文本行起始坐标X轴
     * @param startY    文本行起始坐标Y轴
     * @param content   文本内容
     * @param width     宽度
     * @param height    高度
     * @param fontSize  字体大小
     * @param isBold    是否加粗
     * @param isReverse 是否反显
     * @param lineSpace 行间距
     */
    void printTextLineWrap(int startX, int startY, String content, int width, int height, int fontSize, boolean isBold, boolean isReverse, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 选择打印机内码页
     *
     * @param codePage 内码页（437，850，1252）
     */
    void selectPrinterCodepage(int codePage) throws IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 打印图片
     *
     * @param x      图片起始坐标X轴
     * @param y      图片起始坐标Y轴
     * @param bitmap 图片缓存
     */
    void printImage(int x, int y, Bitmap bitmap) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 打印图片
     *
     * @param x        图片起始坐标X轴
     * @param y        图片起始坐标Y轴
     * @param filePath 图片路径
     */
    void printImage(int x, int y, String filePath) throws FileNotFoundException, IOException, InterruptedException;

    /**
     * 打印打印机内置图片
     *
     * @param x         图片起始坐标X轴
     * @param y         图片起始坐标Y轴
     * @param imageName 图片名称
     */
    void printStoredImage(int x, int y, String imageName) throws IllegalArgumentException, IOException, InterruptedException;

    /**
     * 打印矩形
     *
     * @param x         矩形起始坐标X轴
     * @param y         矩形起始坐标Y轴
     * @param width     矩形宽度
     * @param height    矩形高度
     * @param thickness 线条粗细
     */
    void printRectangle(int x, int y, int width, int height, int thickness) throws IOException, InterruptedException;

    /**
     * 打印直线
     *
     * @param x         直线起始坐标X轴
     * @param y         直线起始坐标Y轴
     * @param xEnd      直线终点坐标X轴
     * @param yEnd      直线终点坐标Y轴
     * @param thickness 直线粗细
     */
    void printLine(int x, int y, int xEnd, int yEnd, int thickness) throws IOException, InterruptedException;

    /**
     * 绘制圆/椭圆
     *
     *
     * @param xLeft     外边框左边界X轴
     * @param yTop      外边框上边界Y轴
     * @param xRight    外边框右边界X轴
     * @param yBottom   外边框下边界Y轴
     * @param thickness 线条粗细
     */
    void printEllipse(int xLeft, int yTop, int xRight, int yBottom, int thickness) throws IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 绘制三角形
     *
     * @param x1        第一点X轴坐标
     * @param y1        第一点Y轴坐标
     * @param x2        第二点X轴坐标
     * @param y2        第二点Y轴坐标
     * @param x3        第三点X轴坐标
     * @param y3        第三点Y轴坐标
     * @param thickness 线条粗细
     */
    void printTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int thickness) throws IOException, InterruptedException;

    /**
     * 设置纯文本打印区域
     *
     * @param xStart        纯文本区域X轴起始坐标
     * @param yStart        纯文本区域Y轴起始坐标
     * @param xEnd          纯文本区域X轴结束坐标
     * @param yEnd          纯文本区域Y轴结束坐标
     * @param alignment     对齐方式
     * @param fontSize      字体大小
     * @param data          字符串
     * @param bold          是否加粗
     * @param reverse       是否反显
     */
    void setTextArea(int xStart, int yStart, int xEnd, int yEnd, Area alignment, int fontSize, String data, int bold, int reverse) throws IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 纯文本区域打印
     * <note>可重复调用，多行打印，所有行均以左上角为坐标起点</note>
     *
     * @param xStart           纯文本区域X轴起始坐标
     * @param yStart           纯文本区域Y轴起始坐标
     * @param xEnd             纯文本区域X轴结束坐标
     * @param yEnd             纯文本区域Y轴结束坐标
     * @param alignment        对齐方式
     * @param data             字符串
     * @param width            换行宽度
     * @param height           文本高度
     * @param fontSize         字体大小
     * @param isBold           是否加粗
     * @param isReverse        是否反显
     * @param lineSpace        行间隔
     * @param isVerticalCenter 是否垂直居中
     */
    void printTextAreaAlign(int xStart, int yStart, int xEnd, int yEnd, Area alignment, String data, int width, int height, int fontSize, boolean isBold, boolean isReverse, int lineSpace, boolean isVerticalCenter) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 一维码区域打印
     * <note>可重复调用，多行打印，所有行均以左上角为坐标起点</note>
     *
     * @param x                一维码区域X轴起始坐标
     * @param y                一维码区域Y轴起始坐标
     * @param xEnd             一维码区域X轴结束坐标
     * @param yEnd             一维码区域Y轴结束坐标
     * @param alignment        区域内对齐方式
     * @param code             一维码类型
     * @param rotation         一维码角度
     * @param data             字符串
     * @param height           一维码高度
     * @param hriPosition      HRI位置
     * @param narrowBarWidth   窄条宽度
     * @param wideBarWidth     粗条宽度
     * @param isVerticalCenter 是否垂直居中
     */
    void printBarcode1DAreaAlign(int x, int y, int xEnd, int yEnd, Area alignment, BarCodeType code, Rotation rotation, String data, int height, HRIPosition hriPosition, int narrowBarWidth, int wideBarWidth, boolean isVerticalCenter) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;

    /**
     * 多区域打印
     *
     * @param xLeft     打印区域X轴起始坐标
     * @param yTop      打印区域Y轴起始坐标
     * @param xRight    打印区域X轴结束坐标
     * @param yBottom   打印区域Y轴结束坐标
     * @param alignment 对齐方式
     * @param data      字符串
     * @param width     换行宽度
     * @param height    文本高度
     * @param fontSize  字体大小
     * @param isBold    是否加粗（默认加粗，设置为true为不加粗）
     * @param isReverse 是否反显
     * @param lineSpace 行间隔
     */
    void setMultiArea(int xLeft, int yTop, int xRight, int yBottom, Area alignment, String data, int width, int height, int fontSize, boolean isBold, boolean isReverse, int lineSpace) throws IllegalArgumentException, IOException, InterruptedException, BarFunctionNoSupportException;
}
