/*
 * Static string helpers that keep no state apart from a fixed digit table. They cover Base64
 * encoding and decoding through Android's Base64, random digit strings, lowercase MD5 hex digests,
 * checks for blank values, emails and mobile numbers, readable byte sizes and clock strings, and a
 * colour span over part of a text. Each method works only on its arguments, so calls can be made
 * in any order. Calls between methods: formatFileSize(long) hands off to the two-argument overload
 * with isspecial false, and isEquals runs isEmpty on each argument.
 */
package com.teldetor.sdk.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String UTF_8 = "utf-8";
    /**
     * Digit pool for createCode. It holds nine digits and leaves out '1', so a generated code
     * never contains that digit.
     */
    private static final char[] CHARS = {'2', '3', '4', '5', '6', '7', '8', '9', '0'};

    /**
     * Puts the lexicographically larger string first, so the order of the arguments does not
     * matter: ("a","b") and ("b","a") both give "b,a". Equal strings take the first branch, so
     * ("x","x") gives "x,x".
     */
    public static String compareTo(String str1, String str2) {
        if (str1.compareTo(str2) >= 0) {
            return str1 + "," + str2;
        } else {
            return str2 + "," + str1;
        }
    }

    /**
     * Each of the three characters is drawn uniformly from CHARS with a new Random, giving codes
     * such as "708". Nothing stops the same code from coming back on a later call.
     */
    public static String createCode() {
        Random random = new Random();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 3; i++)
            key.append(CHARS[random.nextInt(CHARS.length)]);
        return key.toString();
    }

    /**
     * Each step appends one digit from 0 to 9, so length 4 can give "0379" with its leading zero
     * kept. A length of zero or less skips the loop and returns "".
     */
    public static String createRandom(int length) {
        String result = "";
        for (int i = 0; i < length; i++) {
            result += (int) (Math.random() * 10);
        }
        return result;
    }

    /*
     * Base64 解码
     */
    public static String decode(String str) {
        // The Base64 text and the decoded bytes both go through the platform default charset.
        return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
    }

    /**
     * Writes the list through Java serialization into memory and reads it back, so the returned
     * list and its elements are new objects built from the bytes. Every element must be
     * Serializable, or writeObject throws an IOException.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src)
            throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(
                byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    /*
     * Base64 编码
     */
    public static String encode(String str) {
        // Base64.DEFAULT wraps lines and ends the output with a newline, so the result carries
        // line breaks that decode() accepts.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public static String formatFileSize(long fileS) {// 转换文件大小
        return formatFileSize(fileS, false);
    }

    /**
     * clear() resets the calendar to the epoch in the default zone before msec is added, and the
     * formatted clock fields then show the elapsed time. For example, 125,000 ms gives "02:05".
     */
    public static CharSequence formatMills(long msec) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.add(Calendar.MILLISECOND, (int) msec);
        // Any msec of at least one full hour switches to the pattern with hours. For example,
        // 3,725,000 ms gives "01:02:05" through "kk".
        String pattern = (msec / (60 * 60 * 1000)) > 0 ? "kk:mm:ss" : "mm:ss";
        return DateFormat.format(pattern, cal.getTime());
    }

    /**
     * 高亮显示某一区域字符串
     *
     * @param text     文本内容
     * @param color    高亮区域颜色
     * @param startPos 高亮区域开始位置
     * @param endPos   高亮区域结束位置
     * @return 高亮处理后的文本
     */
    public static CharSequence getHighLightText(String text, int color, int startPos, int endPos) {
        // Null or empty text returns "" with no span attached.
        if (TextUtils.isEmpty(text))
            return "";

        // Out-of-range positions are clamped to the text. With "Hello", 1 and 99, endPos becomes 5
        // and "ello" is coloured.
        if (startPos < 0) startPos = 0;
        if (endPos > text.length()) endPos = text.length();

        SpannableString spStr = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spStr.setSpan(span, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }


    /**
     * Lines are joined without any separator, so "a\nb" becomes "ab". The reader uses the default
     * charset, and an IOException prints its trace and returns "".
     */
    public static String inputStream2String(InputStream in) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in));
            StringBuffer out = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String intToString(int time) {
        // Pads to at least two digits: 5 gives "05" and 123 stays "123".
        return String.format(Locale.ENGLISH, "%02d", time);
    }

    /**
     * 判断字符串是空
     **/
    public static boolean isBlank(String str) {
        // A string made only of whitespace counts as blank.
        return ((str == null) || (str.trim().length() == 0));
    }

    /**
     * 判断是否为Email
     */
    public static boolean isEmail(String strEmail) {
        if (strEmail == null || "".equals(strEmail)) {
            return false;
        } else {
            String strPattern = "^(\\w)+(\\.\\w+)*@([a-zA-Z0-9_-])+((\\.\\w{2,3}){1,3})$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            return m.matches();
        }
    }

    /**
     * 判断字符串是空
     **/
    public static boolean isEmpty(String str) {
        // After trimming, the literal text "null" in any case also counts as empty, so " NULL "
        // gives true.
        if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim()))
            return true;
        return false;
    }

    /**
     * Each argument must pass isEmpty as non-empty and equal the one before it, ignoring case.
     * ("A","a") gives true, ("A","") gives false, and calling with no arguments gives true.
     */
    public static boolean isEquals(String... agrs) {
        String last = null;
        for (int i = 0; i < agrs.length; i++) {
            String str = agrs[i];
            if (isEmpty(str))
                return false;
            if (last != null && !str.equalsIgnoreCase(last)) {
                return false;
            }
            last = str;
        }
        return true;
    }

    /**
     * 验证手机号码
     *
     * @param mobileNO
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobileNO) {
        if (TextUtils.isEmpty(mobileNO))
            return false;
        // The number must be exactly 11 digits that start with 1 followed by 3, 5 or 8.
        // "13812345678" passes and "12812345678" fails.
        return mobileNO.matches("[1][358]\\d{9}");
    }

    public static int limitChange(String limit) {
        int limitCode = -1;
        if (TextUtils.isEmpty(limit)) return limitCode;
        // Exact "G" and "PG" are checked first, then substrings in the order 13, 16, 18, 21, and
        // the first hit wins. "PG-13" gives 2, and text matching none of these gives -1.
        if (limit.equalsIgnoreCase("G"))
            limitCode = 0;
        else if (limit.equalsIgnoreCase("PG"))
            limitCode = 1;
        else if (limit.contains("13"))
            limitCode = 2;
        else if (limit.contains("16"))
            limitCode = 3;
        else if (limit.contains("18"))
            limitCode = 4;
        else if (limit.contains("21")) limitCode = 5;
        return limitCode;
    }

    /**
     * MD5 摘要，返回小写十六进制字符串
     */
    public static String md5(String plainText) {
        // Empty input returns "" and is not hashed.
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(plainText.getBytes());
            String preStr = "";
            for (byte aByte : bytes) {
                // Masking with 0xff turns a negative byte into a value from 0 to 255, and a single
                // hex digit gets a '0' in front. Byte 0x0A becomes "0a", so each byte adds two
                // characters and the digest is 32 characters long.
                String hv = Integer.toHexString(aByte & 0xff);
                if (hv.length() == 1) hv = 0 + hv;
                preStr = preStr + hv;
            }
            return preStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String parseLanuage(String lan) {
        // Only the four listed codes are mapped, and any other value is returned unchanged. A null
        // argument throws NullPointerException because the switch is on a String.
        switch (lan) {
            case "CN":
                lan = "cn";
                break;
            case "ENG":
                lan = "en";
                break;
            case "CHI":
                lan = "zh";
                break;
            case "MA":
                lan = "ma";
                break;
        }
        return lan;
    }

    public static int random(int number) {
        String result = "";
        // Builds number random digits and then parses them, so leading zeros disappear: "042"
        // becomes 42.
        for (int i = 0; i < number; i++) {
            result += (int) (Math.random() * 10);
        }
        return Integer.parseInt(result);
    }

    /**
     * isspecial 为 true 时，MB 数值用 DecimalFormat 格式化
     */
    public static String formatFileSize(long fileS, boolean isspecial) {// 转换文件大小

        DecimalFormat df_2 = new DecimalFormat("#.00");
        DecimalFormat df_1 = new DecimalFormat("#.0");
        String fileSizeString;
        // Integer division truncates before the float division. For example, 1536 B gives
        // 153600/1024 = 150, so "1.5KB". Sizes from 100 KB up to 1 MB show whole KB: 150,000 B
        // gives "146KB".
        if (fileS < 1024) {
            fileSizeString = fileS + "B";
        } else if (fileS < 10 * 1024) {
            fileSizeString = ((fileS * 100 / 1024) / 100.0f) + "KB";
        } else if (fileS < 100 * 1024) {
            fileSizeString = ((fileS * 10 / 1024) / 10.0f) + "KB";
        } else if (fileS < 1024 * 1024) {
            fileSizeString = (fileS / 1024) + "KB";
        } else if (fileS < 10 * 1024 * 1024) {
            // When isspecial is true, "#.00" keeps two decimals. For example, 2,621,440 B gives
            // "2.50MB" instead of "2.5MB".
            if (isspecial)
                fileSizeString = df_2.format((fileS * 100 / 1024 / 1024) / 100.0f)
                        + "MB";
            else
                fileSizeString = ((fileS * 100 / 1024 / 1024) / 100.0f) + "MB";
        } else if (fileS < 100 * 1024 * 1024) {
            if (isspecial)
                fileSizeString = df_1.format((fileS * 10 / 1024 / 1024) / 10.0f)
                        + "MB";
            else
                fileSizeString = ((fileS * 10 / 1024 / 1024) / 10.0f) + "MB";
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = (fileS / 1024 / 1024) + "MB";
        } else {
            // Sizes from 1 GB upward use the float quotient directly, so 1,610,612,736 B gives
            // "1.5GB".
            fileSizeString = (fileS * 100 / 1024 / 1024 / 1024 / 100.0f) + "GB";
        }

        return fileSizeString;
    }


}
