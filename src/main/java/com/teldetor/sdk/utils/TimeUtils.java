/*
 * Static date and time helpers. They parse timestamps in yyyy-MM-dd'T'HH:mm:ss, format epoch
 * millis or seconds as dd/MM/yyyy in UTC, build date strings offset from today, turn HH:MM:SS
 * durations into seconds or short labels, and check whether a profile birth date under parental
 * control is below 21 years. isToday, isTomorrow and isDayAfterTomorrow test their input against
 * strings from getDate, and the private ageIsBelow21 goes through millisecondToCalendar. No state
 * is shared, and each call builds its own formatter. A parse failure prints its trace and returns
 * a fallback value that differs by method: 0, -1, "", or true in isThisMonth.
 */
package com.teldetor.sdk.utils;

import android.text.TextUtils;

import com.teldetor.sdk.bean.response.ProfileResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static boolean ageIsBelow21(ProfileResp mProfileResp) {
        // The age check runs only when a contact message exists and parental control is exactly
        // the string "true"; otherwise the result is false. A missing birth date counts as below
        // 21. The birth date is read as an epoch-millisecond string, and any other text throws
        // NumberFormatException.
        if (mProfileResp.getContactMessage() != null
                && "true".equals(mProfileResp.getContactMessage().getParentalControl())) {//家长验证
            final String s = mProfileResp.getContactMessage().getDateOfBirth();
            if (TextUtils.isEmpty(s)) {
                return true;
            }

            return ageIsBelow21(s);
        }
        return false;
    }

    public static String dateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Formatting in UTC means a date near local midnight can come out as the neighbouring day.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    public static long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    @SuppressWarnings("SameParameterValue")
    private static String getDate(int offset) {
        // Adds offset days to the current local date, and month and year roll over. On the last
        // day of a year, offset 1 gives January 1 of the next year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        Date date = calendar.getTime();
        // Locale.ENGLISH is set, so the output uses ASCII digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return format.format(date);
    }

    public static String getDayAfterTomorrowDate() {
        return getDate(2);
    }

    @SuppressWarnings("SameParameterValue")
    private static String getFormatDate(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        Date date = calendar.getTime();
        // No locale is given, so the month abbreviations follow the device's default locale.
        // getFormatTomorrowDate upper-cases the result and getFormatDayAfterTomorrowDate does not.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        return format.format(date);
    }


    public static String getFormatDayAfterTomorrowDate() {
        return getFormatDate(2);
    }

    public static String getFormatTomorrowDate() {
        return getFormatDate(1).toUpperCase();
    }

    public static long getStartLong(String startTime) {
        // Reads the text in the default time zone and default locale. On failure it returns 0,
        // whereas getTime returns -1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long startLong = 0;
        try {
            Date startDate = format.parse(startTime);

            startLong = startDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startLong;
    }

    public static long getTime(String time) {
        long startTime = -1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = format.parse(time);
            startTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime;
    }

    public static String getTodayDate() {
        return getDate(0);
    }

    public static String getTomorrowDate() {
        return getDate(1);
    }

    public static String getYesterdayDate() {
        return getDate(-1);
    }

    public static boolean isDayAfterTomorrow(String time) {
        // Compares the input against the local date in yyyy-MM-dd by substring. A timestamp such
        // as "…T08:00:00" matches when its date part is two days ahead, and isToday and isTomorrow
        // work the same way.
        if (time.contains(getDayAfterTomorrowDate())) {
            return true;
        }
        return false;
    }

    public static boolean isThisMonth(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        // Despite the name, this tests for the last 30 days rather than the calendar month. The
        // result is false only when the parsed time is earlier than now minus 30 days, so future
        // dates and unparsable text both give true.
        boolean isThisMonth = true;
        try {
            Date startDate = format.parse(date);
            Calendar c = Calendar.getInstance(Locale.ENGLISH);
            c.setTime(startDate);
            long dateL = c.getTimeInMillis();
            Calendar now = Calendar.getInstance(Locale.ENGLISH);
            now.add(Calendar.DATE, -30);
            long nowL = now.getTimeInMillis();
            if (dateL < nowL) isThisMonth = false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isThisMonth;
    }

    public static boolean isToday(String time) {
        if (time.contains(getTodayDate())) {
            return true;
        }
        return false;
    }

    public static boolean isTomorrow(String time) {
        if (time.contains(getTomorrowDate())) {
            return true;
        }
        return false;
    }

    public static Calendar millisecondToCalendar(long millisecond) {
        Calendar calendar = Calendar.getInstance();
        // The calendar uses the default time zone, so the date fields read from it are local
        // dates.
        calendar.setTimeInMillis(millisecond);
        return calendar;
    }

    public static String millisecondToDate(long millisecond) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Epoch 0 gives "01/01/1970" because the date is formatted in UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(calendar.getTime());
    }

    //参数date，格式为：yyyy-MM-dd'T'HH:mm:ss
    //返回date，格式为：yyyy-MM-dd HH:mm:ss
    public static String parseDayTime(String date) {
        String returnTime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date startDate = format.parse(date);
            // Changes only the separator: "…T08:30:00" becomes "… 08:30:00". Unparsable input
            // gives "".
            returnTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(startDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnTime;
    }

    //参数date，格式为：yyyy-MM-dd'T'HH:mm:ss
    //返回date，格式为：11:00 am
    public static String parseMintueTime(String date) {
        String pm = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date startDate = format.parse(date);
            // "KK" gives hours 0 to 11, so noon and midnight come out as "00". Replacing that with
            // "12" makes T12:05:00 into "12:05 pm" and T00:05:00 into "12:05 am", while T13:05:00
            // gives "01:05 pm".
            pm = new SimpleDateFormat("KK:mm a", Locale.ENGLISH).format(startDate).toLowerCase();
            if (pm.startsWith("00")) {
                pm = pm.replaceFirst("00", "12");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return pm;
    }

    //参数time:格式是:HH:MM:SS
    //返回值:格式是:1D,day单位,如果小于1天就是xH,hour,如果小于1hour就是xM,minute
    public static String parseToDHM(String time) {
        // Seconds are ignored. Hours of 24 or more give whole days ("49:00:00" gives "2D"), 1 to
        // 23 hours give "5H"-style labels, and zero hours give minutes with a minimum of 1
        // ("00:00:40" gives "1M"). Empty or malformed text also gives "1M", and non-numeric parts
        // throw NumberFormatException.
        int t = 1;
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] times = time.split(":");
            if (times.length == 3) {
                int hour = Integer.parseInt(times[0]);
                int min = Integer.parseInt(times[1]);
                if (hour > 0) {
                    int daily = hour / 24;
                    if (daily > 0) {
                        return daily + "D";
                    } else {
                        return hour + "H";
                    }
                } else {
                    t = min > 0 ? min : 1;
                }
            }
        }
        return t + "M";
    }

    //参数time:格式是:HH:MM:SS
    //返回值:单位秒
    public static long parseToLongSecond(String time) {
        long t = 0;
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String times[] = time.split(":");
            if (times.length == 3) {
                int hour = Integer.parseInt(times[0]);
                int min = Integer.parseInt(times[1]);
                int sec = Integer.parseInt(times[2]);
                // The arithmetic is int and is widened when assigned: "01:02:05" gives 3725. Input
                // without three parts returns 0.
                t = hour * 60 * 60 + min * 60 + sec;
            }
        }
        return t;
    }

    public static String parseToResumeTime(long millis) {
        // 3,725,000 ms gives "01:02:05".
        int time = (int) (millis / 1000);
        String timeS = "";
        int hour;
        int minute;
        int second_s;
        // Dividing by 60 twice peels off seconds, then minutes, and the rest is hours. Hours are
        // not wrapped at 24.
        second_s = time % 60;
        time = time / 60;
        minute = time % 60;
        hour = time / 60;
        timeS = addZero(String.valueOf(hour)) + ":" + addZero(String.valueOf(minute)) + ":" + addZero(String.valueOf(second_s));
        return timeS;
    }

    //参数time:格式是:HH:MM:SS
    public static int parseToSecond(String time) {
        // Same arithmetic as parseToLongSecond, but it returns an int and falls back to 1 instead
        // of 0.
        int t = 1;
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] times = time.split(":");
            if (times.length == 3) {
                int hour = Integer.parseInt(times[0]);
                int min = Integer.parseInt(times[1]);
                int sec = Integer.parseInt(times[2]);
                t = hour * 60 * 60 + min * 60 + sec;
            }
        }
        return t;
    }

    public static String secondToDate(long second) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are scaled to milliseconds and the date is formatted in UTC, so 86400 gives
        // "02/01/1970".
        calendar.setTimeInMillis(second * 1000);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    public static long stringToMin(String date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long minute = 0;
        try {
            // Returns epoch seconds of midnight UTC on the given day, so "02/01/1970" gives 86400.
            // A parse failure gives 0.
            calendar.setTime(format.parse(date));
            minute = calendar.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minute;
    }

    private static String addZero(String time) {
        // Prepends '0' and keeps the last two characters: "5" becomes "05" and "12" stays "12".
        time = "0" + time;
        return time.substring(time.length() - 2);
    }

    private static boolean ageIsBelow21(String millisecond) {
        // Works with calendar fields in the default time zone. The age is the difference in years,
        // reduced by one if this year's birthday is still ahead.
        Calendar birthDay = millisecondToCalendar(Long.parseLong(millisecond));

        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        int birthDayYear = birthDay.get(Calendar.YEAR);
        int birthDayMonth = birthDay.get(Calendar.MONTH) + 1;
        int birthDayDay = birthDay.get(Calendar.DAY_OF_MONTH);

        int real = todayYear - birthDayYear;
        // 今年生日未到则减一岁
        if (todayMonth < birthDayMonth || (todayMonth == birthDayMonth && todayDay < birthDayDay)) {
            real -= 1;
        }
        return real < 21;
    }

    public static String parseToDHM(int number) {
        // Takes seconds. Under 3600 it returns minutes with a minimum of 1: 59 gives "1M" and 125
        // gives "2M". From 3600 up it returns hours, and days only when h exceeds 1, so 86400
        // gives "24H" and 172800 gives "2D", unlike the String overload where 24 hours gives "1D".
        int m = number / 60;
        if (m < 60) {
            if (m <= 0) {
                m = 1;
            }
            return m + "M";
        } else {
            m = m / 60;
            int h = m / 24;
            if (h > 1) {
                return h + "D";
            } else {
                return m + "H";
            }
        }
    }
}
