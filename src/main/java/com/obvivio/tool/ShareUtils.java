/*
 * Stores single user settings in Android SharedPreferences, one private preferences file per
 * setting, and offers two date helpers. Each setter opens its named file, writes one key and calls
 * commit. The matching getter reads the same file and key and returns a fixed default when nothing
 * is stored. The key, pin and pay files also have clear methods that wipe the whole file, after
 * which the getters yield their defaults again. A setter and its getter must spell the file name
 * and key identically, since each literal is repeated rather than shared.
 */
package com.obvivio.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareUtils {
    /**
     * 设置中用于存放用户id的sharedPreferences
     *
     * @param mContext
     * @param value
     */
    public static void isSetUserId(Context mContext, String value) {
        // Files are split by setting, so the user id and the user name live in separate files even
        // though each holds one key.
        SharedPreferences preferences = mContext.getSharedPreferences(
                "userid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userid", value);
        // commit writes synchronously and returns a success flag that is ignored here. Once it
        // returns, isGetUserId sees the new value.
        editor.commit();
    }
    /**
     * 设置中获取存放用户id的sharedPreferences
     *
     * @return
     */
    public static String isGetUserId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "userid", Context.MODE_PRIVATE);
        // When no id was ever stored, the empty string comes back, not null.
        String name = preferences.getString("userid", "");
        return name;
    }
    /**
     * 设置中用于存放用户名字
     *
     * @param mContext
     * @param value
     */
    public static void isSetUserName(Context mContext, String value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "username", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This writes to the username file, which no clear method in this class touches.
        editor.putString("username", value);
        editor.commit();
    }
    /**
     * 设置中获取存放用户名字的sharedPreferences
     *
     * @return
     */
    public static String isGetUserName(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "username", Context.MODE_PRIVATE);
        // Falls back to the empty string when no name has been saved.
        String name = preferences.getString("username", "");
        return name;
    }


    /**
     * 设置中用于存放 钥匙
     * @param mContext
     * @param value
     */
    public static void isSetKey(Context mContext, int value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as an int under keyId in the key file, and isGetKey and isClearKey work on this
        // same file.
        editor.putInt("keyId", value);
        editor.commit();
    }
    /**
     * 设置中获取存放钥匙的sharedPreferences
     * @return
     */
    public static Integer isGetKey(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "key", Context.MODE_PRIVATE);
        // Gives 0 when unset or after isClearKey. The int is boxed into the Integer return, so the
        // result is never null.
        int name = preferences.getInt("keyId", 0);
        return name;
    }

    //重置清除key
    public static void isClearKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // clear removes every entry in the key file, not just keyId, and takes effect on the
        // commit below.
        editor.clear();
        editor.commit();
    }


    /**
     * 设置中用于存放用户的手机号码
     * @param mContext
     * @param value
     */
    public static void isSetPhone(Context mContext, String value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "phone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The phone number is kept as a string under phoneId, so any formatting the caller passes
        // is stored as is.
        editor.putString("phoneId", value);
        editor.commit();
    }
    /**
     * 设置中获取存用户的手机号码
     * @return
     */
    public static String isGetPhone(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "phone", Context.MODE_PRIVATE);
        // Gives the empty string when no number has been saved.
        String name = preferences.getString("phoneId", "");
        return name;
    }

/*
 * 超载
 */
    public static void isSetChaoZai(Context mContext, Boolean value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "chaozai", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // putBoolean takes a primitive, so passing a null Boolean here throws NullPointerException
        // on unboxing.
        editor.putBoolean("chaozaiId", value);
        editor.commit();
    }

    /**
     * 设置中获取超载的sharedPreferences
     *
     * @return
     */
    public static Boolean isGetChaoZaiId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "chaozai", Context.MODE_PRIVATE);
        // Gives false when the flag was never set.
        Boolean name = preferences.getBoolean("chaozaiId", false);
        return name;
    }

    /*
   * 结右
   */
    public static void isSetJieYou(Context mContext, Boolean value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "jieyou", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Like the other flag setters, this writes one boolean to its own file, so the flags
        // change independently.
        editor.putBoolean("jieyouId", value);
        editor.commit();
    }

    /**
     * 设置中获取 结右的sharedPreferences
     *
     * @return
     */
    public static Boolean isGetJieYouId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "jieyou", Context.MODE_PRIVATE);
        // Gives false when the flag was never set.
        Boolean name = preferences.getBoolean("jieyouId", false);
        return name;
    }


    /*
    * 运动员
    */
    public static void isSetYunDong(Context mContext, Boolean value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "yundong", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null argument fails on unboxing, as with the other flag setters.
        editor.putBoolean("yundongId", value);
        editor.commit();
    }

    /**
     * 设置中获取 运动员的sharedPreferences
     *
     * @return
     */
    public static Boolean isGetYunDongId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "yundong", Context.MODE_PRIVATE);
        // Gives false when the flag was never set.
        Boolean name = preferences.getBoolean("yundongId", false);
        return name;
    }





    /*
    * 吸火
    */
    public static void isSetXiHuo(Context mContext, Boolean value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "xihuo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Written to the xihuo file under xihuoId, a pair the getter below must match.
        editor.putBoolean("xihuoId", value);
        editor.commit();
    }

    /**
     * 设置中获取 吸火的sharedPreferences
     *
     * @return
     */
    public static Boolean isGetXiHuoId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "xihuo", Context.MODE_PRIVATE);
        // Gives false when the flag was never set.
        Boolean name = preferences.getBoolean("xihuoId", false);
        return name;
    }



  /*
    * 限速
    */
    public static void isSetXianSu(Context mContext, Boolean value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "xiansu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Written to the xiansu file under xiansuId, a pair the getter below must match.
        editor.putBoolean("xiansuId", value);
        editor.commit();
    }

    /**
     * 设置中获取 限速的sharedPreferences
     *
     * @return
     */
    public static Boolean isGetXianSuId(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "xiansu", Context.MODE_PRIVATE);
        // Gives false when the flag was never set.
        Boolean name = preferences.getBoolean("xiansuId", false);
        return name;
    }










    /**
     * 设置中用于存放密码
     * @param mContext
     * @param value
     */
    public static void isSetPin(Context mContext, String value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "pin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as a plain string under pinId, and isClearPin removes it with the rest of the pin
        // file.
        editor.putString("pinId", value);
        editor.commit();
    }
    /**
     * 设置中获取存放密码的sharedPreferences
     * @return
     */
    public static String isGetPin(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "pin", Context.MODE_PRIVATE);
        // Gives the empty string when unset or after isClearPin.
        String name = preferences.getString("pinId", "");
        return name;
    }

    //重置清除 密码
    public static void isClearPin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clears the whole pin file, and the commit makes the removal visible to isGetPin at once.
        editor.clear();
        editor.commit();
    }
    /**
     * 设置中用于付款
     * @param mContext
     * @param value
     */
    public static void isSetPay(Context mContext, String value) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "pay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under payId in the pay file, which isClearPay empties.
        editor.putString("payId", value);
        editor.commit();
    }
    /**
     * 设置中获取付款
     * @return
     */
    public static String isGetPay(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "pay", Context.MODE_PRIVATE);
        // Gives the empty string when unset or after isClearPay.
        String name = preferences.getString("payId", "");
        return name;
    }

    //重置清除 付款
    public static void isClearPay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pay", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clears the whole pay file, not just payId.
        editor.clear();
        editor.commit();
    }

    /*
    * 求开始时间和结束时间相差几天
    * */
    public static long timeDiff(String endtime, String starttime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            // If either parse fails, 0 is returned, as Data_Time.count_down does.
            d1 = df.parse(endtime);
            d2 = df.parse(starttime);

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // Both strings parse to midnight in the default time zone, so the difference is counted
        // from midnight to midnight.
        long diff = d1.getTime() - d2.getTime();//毫秒

        // Integer division truncates toward zero. An end three days after the start gives
        // 259,200,000 / 86,400,000 = 3, and an end before the start gives a negative count.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                / (1000 * 60);

        // Only the whole-day count is returned.
        return days;
    }

    /**
     * 得到当前时间
     *
     * @return 当前时间的字符串
     */
    public static String gainstrTime() {
        // This uses the same yyyy-MM-dd pattern as the parsers here, so the result can be passed
        // to timeDiff or Data_Time.count_down.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String strTime = formatter.format(curDate);
        return strTime;
    }
}
