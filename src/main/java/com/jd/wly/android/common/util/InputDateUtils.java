package com.jd.wly.android.common.util;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 验证生产日期
 */
public class InputDateUtils {

    /**
     * YYYYMMDD
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);


    /**
     * Only shape and coarse ranges are checked: 8 or more characters, year 2000–2100, month at
     * most 12, day at most 31. Characters after the eighth are ignored; a first eight that are not
     * all digits 0-9 (a sign included) are refused as not an 8-digit date.
     */
    public static boolean checkDate(Context context, String date) {

        if (date != null && date.length() >= 8 && date.substring(0, 8).matches("[0-9]{8}")) {
            String year = date.substring(0, 4);
            String month = date.substring(4, 6);
            String day = date.substring(6, 8);
            if (Integer.parseInt(year) < 2000 || Integer.parseInt(year) > 2100) {
                Toast.makeText(context, "请输入正确的年份", Toast.LENGTH_SHORT).show();
                return false;
            } else if (Integer.parseInt(month) > 12) {
                Toast.makeText(context, "请输入正确的月份", Toast.LENGTH_SHORT).show();
                return false;
            } else if (Integer.parseInt(day) > 31) {
                Toast.makeText(context, "请输入正确的天", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        Toast.makeText(context, "请输入8位日期", Toast.LENGTH_SHORT).show();
        return false;
    }


    /**
     * Moves the yyyyMMdd date forward by goodsDays when isStart is true, otherwise back. The
     * lenient Calendar rolls overflow into the next month, so day 30 plus 5 lands on day 4 or 5 of
     * the following month. Returns "" if the input does not parse.
     */
    public static String formDateSet(String date, boolean isStart, int goodsDays) {
        Calendar calendar = Calendar.getInstance();
        Date productDate;
        try {
            productDate = sdf.parse(date);
            calendar.setTime(productDate);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (isStart) {
                calendar.set(Calendar.DAY_OF_MONTH, day + goodsDays);
            } else {
                calendar.set(Calendar.DAY_OF_MONTH, day - goodsDays);
            }
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
