/*
 * Parses yyyy-MM-dd strings into year-month-day text, and counts the days left until five days
 * after a given date. Both formatters write the shared static field and then return it, so
 * concurrent calls can overwrite each other's result. Parse failures are printed and swallowed
 * rather than thrown.
 */
package com.obvivio.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Data_Time {
    /**
     * Shared static result for both formatters; on a parse failure yeatdata1 returns null, while
     * yeatdata returns whatever the field last held, or null before any call.
     */
    public static String yearmouthdata;

    public static String yeatdata1(String data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date result = null;
        try {
            result = simpleDateFormat.parse(data); //将时间转换为Date

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(result);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so the +1 turns the first month into 1.
            yearmouthdata = year + "年" + (month + 1) + "月" + day + "日";
        } catch (ParseException e) {
            e.printStackTrace();
            yearmouthdata = null;
        }
        return yearmouthdata;
    }

    public static String yeatdata(String data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date result = null;
        try {
            result = simpleDateFormat.parse(data); //将时间转换为Date

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(result);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            yearmouthdata = year + "年" + month + "月" + day + "日";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yearmouthdata;
    }

    /*
     * 倒计时
     */
    public static int count_down(String time) {
        // Stays 0 if a parse throws, so an unreadable date reads as 0 days left.
        long between_days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date SJ = sdf.parse(time);//账单时间
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(SJ);
            calendar.add(Calendar.DATE, 5);//把日期往后增加5天
            Date SJH = calendar.getTime();//账单时间加5天
            // Formatting and reparsing both the deadline and today drops the time of day, so both
            // millisecond values fall on midnight.
            String aa = sdf.format(SJH);
            Date date = new Date();
            String datetime = sdf.format(date);

            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(aa));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(datetime));
            long time2 = cal.getTimeInMillis();
            // If today is two days after the bill date, the deadline is three days ahead, so 3
            // whole days plus 1 gives 4.
            between_days = (time1 - time2) / (1000 * 3600 * 24) + 1;//相差的天数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The long is narrowed through its decimal text, and a value outside int range throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));//转换成Int
    }
}
