/*
 * Stores the app's language choice as an integer code and applies it to a Context. attach reads
 * the code, choosing and saving a default if none is stored, and applies the locale through
 * createConfigurationContext on Android N and above or through updateConfiguration before that.
 * The caller must use the returned Context to get the new resources. getAppLanguageString maps the
 * same stored code to short language tags.
 */
package com.teldetor.sdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * 切换语言
 */
public class ChangeLanguageHelper {

    /**
     * Codes are stored under the key "language"; 0 means nothing has been chosen yet.
     */
    public static final int CHANGE_LANGUAGE_CHINA = 1;
    public static final int CHANGE_LANGUAGE_ENGLISH = 2;
    public static final int CHANGE_LANGUAGE_MALAY = 3;
    public static final int CHANGE_LANGUAGE_INDONESIA = 4;
    public static final int CHANGE_LANGUAGE_TRADITIONAL_CHINESE = 5;

    public static Context attach(@NonNull Context context) {
        int language = getAppLanguage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        } else {
            return updateResourcesLegacy(context, language);
        }
    }

    /**
     * 获取HBO语言代码
     */
    public static int getAppLanguage() {
        // With no stored code, the default locale's language is read, but each branch picks
        // English, so English is saved and later calls return it without checking the locale
        // again.
        int language = (int) HboSpUtils.get("language", 0);
        if (language == 0) {
            String lastLanaguageStr = Locale.getDefault().getLanguage();
            if (lastLanaguageStr.equals("en")) {
                language = CHANGE_LANGUAGE_ENGLISH;
            } else if (lastLanaguageStr.equals("ms")) {
                language = CHANGE_LANGUAGE_ENGLISH;
            } else {
                language = CHANGE_LANGUAGE_ENGLISH;
            }
            saveAppLanguage(language);
        }
        return language;
    }

    /**
     * hbo语言对应的字符串
     */
    public static String getAppLanguageString() {
        // Reads the stored value directly, without the defaulting above, so an unset 0 and English
        // both map to "en", while 4 gives "idn".
        int language = (int) HboSpUtils.get("language", 0);
        String appLanguage;
        switch (language) {
            case CHANGE_LANGUAGE_CHINA:
                appLanguage = "zh-Hans";
                break;
            case CHANGE_LANGUAGE_TRADITIONAL_CHINESE:
                appLanguage = "zh-Hant";
                break;
            case CHANGE_LANGUAGE_INDONESIA:
                appLanguage = "idn";
                break;
            case CHANGE_LANGUAGE_MALAY:
                appLanguage = "mys";
                break;
            default:
                appLanguage = "en";
                break;
        }
        return appLanguage;
    }

    private static Locale getLocale(int language) {
        Locale locale;
        switch (language) {
            case CHANGE_LANGUAGE_CHINA:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case CHANGE_LANGUAGE_ENGLISH:
                locale = Locale.ENGLISH;
                break;
            case CHANGE_LANGUAGE_MALAY:
                locale = new Locale("ms", "MY");
                break;
            case CHANGE_LANGUAGE_INDONESIA:
                locale = new Locale("in", "ID");
                break;
            case CHANGE_LANGUAGE_TRADITIONAL_CHINESE:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            // Unknown codes, including an unset 0, fall back to English.
            default:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }

    /**
     * 保存语言选择
     */
    public static void saveAppLanguage(int language) {
        HboSpUtils.put("language", language);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, int language) {
        Locale locale = getLocale(language);
        // The process-wide default locale also changes, so locale-dependent formatting follows the
        // choice.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        // The legacy update is applied too, so the existing context's Resources reflect the
        // locale, and then a new context built from the configuration is returned.
        updateResourcesLegacy(context, language);

        return context.createConfigurationContext(configuration);
    }

    private static Context updateResourcesLegacy(Context context, int language) {
        Locale locale = getLocale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // updateConfiguration changes this context's Resources in place, which is why the same
        // context is returned.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
