/*
 * Converts between epoch milliseconds, Date objects and strings, and renders millisecond durations
 * as hour-and-minute text. Each method builds its own Calendar and SimpleDateFormat on every call,
 * in the default time zone and locale, so callers share no formatter state. getHourBase12 relies
 * on isAM, and parseStrDateToLng goes through parseDefaultDate into parseDate. Missing input gives
 * "" from the millisecond formatters but null from the Date-to-string and string-to-Date methods.
 */
package com.jd.wly.android.common.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换
 * 负责做Date, long, String之间的互转
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {


    /**
     * 该函数是否是上午，12小时， 且0是上午，12是下午
     */
    public static boolean isAM(long lngTime) {

        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(lngTime);
        int hours = cld.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0 to 23 in the default time zone, so this is true for 00:00 through
        // 11:59 and false from 12:00 on.
        return (hours >= 0 && hours < 12);
    }


    /**
     * 将收入的Long型数据转换为日期格式
     * Long 毫秒数
     */
    public static String parseDateFromLong(Long lngTime) {
        // A null input gives an empty string, not null, unlike parseDate(Date, String).
        if (lngTime != null) {
            Calendar cld = Calendar.getInstance();
            cld.setTimeInMillis(lngTime);

			String formatterStr = "yyyy-MM-dd HH:mm:ss";

            SimpleDateFormat formatter = new SimpleDateFormat(formatterStr);
            return formatter.format(cld.getTime());
        }
        return "";
    }

    public static String parseDateFromLong_2(Long lngTime) {
        if (lngTime != null) {
            Calendar cld = Calendar.getInstance();
            cld.setTimeInMillis(lngTime);
            // Minute precision: seconds are dropped, so 08:05:59 prints as 08:05.
            String formatterStr = "yyyy-MM-dd HH:mm";
            SimpleDateFormat formatter = new SimpleDateFormat(formatterStr);
            return formatter.format(cld.getTime());
        }
        return "";
    }


    /**
     * 将收入的Long型数据转换为日期格式
     * Long 毫秒数
     */
    public static String parseDateFromLongOfDay(Long lngTime) {
        if (lngTime != null) {
            Calendar cld = Calendar.getInstance();
            cld.setTimeInMillis(lngTime);
            String formatterStr = "yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(formatterStr);
            return formatter.format(cld.getTime());
        }
        return "";
    }

    /**
     * 获取毫秒数对应的星期几
     * Long 毫秒数
     */
    public static int getTimeDay(long time) {
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(time);
        // Date.getDay counts 0 for Sunday through 6 for Saturday in the default time zone; the
        // Calendar only carries the millis into a Date.
        int day = cld.getTime().getDay();
        return day;
    }

    /**
     * 获取毫秒数对应的小时
     * Long 毫秒数
     */
    public static int getTimeHour(long time) {
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(time);
        // getHours gives the local hour, 0 to 23.
        int hour = cld.getTime().getHours();
        return hour;
    }

    /**
     * 格式化时间，将毫秒数转换为时分的形式
     */
    public static String getStandardTime(long timestamp) {
        StringBuffer sb = new StringBuffer();
        if (timestamp > 0) {
            // timestamp is a duration, not a clock time, so hours are not wrapped at 24:
            // 90,000,000 ms gives 25时.
            long hourNum = timestamp / 1000 / 60 / 60;//转换成小时数
            // Values 1 to 9 get a leading zero; with timestamp above 0 the else branch is reached
            // only for an hour count of 0.
            if (hourNum > 0 && hourNum < 10) {
                sb.append("0" + hourNum + "时");
            } else if (hourNum >= 10) {
                sb.append(hourNum + "时");
            } else {
                sb.append("00时");
            }
            // 返回相差的分钟数
            long minuteNum = (timestamp / 1000 / 60) % 60;
            // Minutes are what is left after whole hours: 5,400,000 ms is 90 minutes, 30 here, so
            // the result is 01时30分.
            if (minuteNum > 0 && minuteNum < 10) {
                sb.append("0" + minuteNum + "分");
            } else if (minuteNum >= 10) {
                sb.append(minuteNum + "分");
            } else {
                sb.append("00分");
            }
        } else {
            // Zero and negative durations both print 00时00分.
            sb.append("00时00分");
        }
        return sb.toString();
    }


    /**
     * 将收入的Long型数据转换为某指定日期格式的时间
     * Long 毫秒数
     * formatterStr 格式化字符串
     */
    public static String parseDateFromLong(Long lngTime, String formatterStr) {
        if (lngTime == null) {
            return "";
        }

        if (formatterStr == null || formatterStr.equals("")) {
            return "";
        }

        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(lngTime);
        SimpleDateFormat formatter = new SimpleDateFormat(formatterStr);
        return formatter.format(cld.getTime());
    }


    /**
     * 获取12小时制中的小时时间<br/>
     * (12小时 12:00-12：59 下午  00:00-11:59)
     */
    public static String getHourBase12(long lngTime) {
        // [0] and [1] are placeholders for hours and minutes, filled in by the two regex replaces
        // at the end.
        String source[] = {"上午[0]:[1]", "下午[0]:[1]"};
        String ret;
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis(lngTime);
        int hours = cld.get(Calendar.HOUR_OF_DAY);

        int minute = cld.get(Calendar.MINUTE);
        String strMin = String.valueOf(minute);
        if (minute < 10) {
            strMin = "0" + strMin;
        }
        // After the modulo, noon and midnight both become 0, so 12:05 prints 下午00:05 and 13:07
        // prints 下午01:07.
        hours = hours % 12;

        // isAM rebuilds its own Calendar from the same millis, so it sees the same hour in the
        // default time zone.
        if (isAM(lngTime)) {
            ret = source[0];
        } else {
            ret = source[1];
        }

        String strHours;
        if (hours < 10) {
            strHours = "0" + String.valueOf(hours);
        } else {
            strHours = String.valueOf(hours);
        }
        // The brackets are escaped because replaceAll takes a regex; the replacements are plain
        // digits, so they are inserted literally.
        return ret.replaceAll("\\[0\\]", strHours).replaceAll("\\[1\\]", strMin);
    }

    /**
     * 将原始字符串日期类型按默认格式yyyy-MM-dd HH:mm:ss解析为日期
     *
     * @param dateStr 原始字符串日期
     * @return 日期
     */
    public static Date parseDefaultDate(String dateStr) {
        String formatterStr = "yyyy-MM-dd HH:mm:ss";
        return parseDate(dateStr, formatterStr);
    }

    /**
     * 给出时间长度返回"xx小时xx分"形式的文字
     */
    public static String parseDateHHMM(long dataTime) {
        if (dataTime <= 0) {
            return "";
        }
        // Integer division: 3,720,000 ms gives hh 1 and mm 2, so "1小时2分"; under an hour, e.g.
        // 300,000 ms, only "5分" is returned. Neither part is zero-padded.
        int hh = (int) (dataTime / 3600000);
        int mm = (int) (dataTime / 60000 % 60);
        String dataHHMM = "";
        if (hh > 0) {
            dataHHMM += hh + "小时";
        }
        dataHHMM += mm + "分";
        return dataHHMM;
    }

    /**
     * 将原始字符串日期类型按formatterStr格式解析为日期 <br/>
     * <br/>
     * <b>Note:</b><br/>
     * 字符串日期类型应该与formatterStr参数符合
     *
     * @param dateStr      原始字符串日期
     * @param formatterStr 时间格式
     * @return 日期
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String dateStr, String formatterStr) {

        Date date = null;

        // A null or empty text or pattern returns null without parsing.
        if (dateStr == null || "".equals(dateStr)) {
            return date;
        }

        if (formatterStr == null || "".equals(formatterStr)) {
            return date;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(formatterStr);
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls into the next year instead of failing; any exception from parse leaves date
            // null.
            date = formatter.parse(dateStr);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 将日期按formatterStr格式转换为字符串
     *
     * @param date         要转化的日期
     * @param formatterStr 时间格式
     * @return 日期字符串
     */
    public static String parseDate(Date date, String formatterStr) {
        if (date == null) {
            // Returns null, not "", for a null date or an empty pattern.
            return null;
        }
        if (formatterStr == null || "".equals(formatterStr)) {
            return null;
        }
        DateFormat dateFormat = new SimpleDateFormat(formatterStr);
        String strDate = dateFormat.format(date);
        return strDate;
    }


    /**
     * 将字符串 转换为Lng类型
     */
    public static long parseStrDateToLng(String strDate) {
        // strDate must match yyyy-MM-dd HH:mm:ss; for null, empty or unparseable text
        // parseDefaultDate returns null, and getTime then throws NullPointerException.
        Date date = parseDefaultDate(strDate);
        return date.getTime();
    }

    /**
     * 转换日期格式
     *
     * @param beFormat  转换后的格式化形式
     * @param oldFormat 解析要转换格式
     * @param content   需要转换的内容
     */
    public static String parseFormatDate(SimpleDateFormat beFormat,
                                         SimpleDateFormat oldFormat, String content) {
        String sDate = "";
        try {
            // content must match oldFormat; on a ParseException the stack trace is printed and ""
            // is returned.
            Date date = oldFormat.parse(content);
            sDate = beFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sDate;
    }

    public static String parseDateForString(int year, int month, int day) {
        String formatterStr = "yyyy-MM-dd";
        // This Date constructor takes years since 1900 and a zero-based month, so month 0 formats
        // as "01", and a day past the month's end rolls into the next month.
        Date date = new Date(year - 1900, month, day);
        DateFormat dateFormat = new SimpleDateFormat(formatterStr);
        return dateFormat.format(date);
    }


}
