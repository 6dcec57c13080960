/*
 * Gathers device and CPU traits for the player. Several scores come straight from native calls. A
 * benchmark score and text are read natively from HWBenchmark.txt in the app's files directory and
 * cached in static fields. Core count and average maximum frequency are parsed from sysfs. Support
 * is decided only by a model blacklist. Nothing here needs a call order, but the two benchmark
 * caches are shared by every caller in the process.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

class VOPlatformAnalyzer {
    /**
     * A negative value means not loaded yet. If the native parse returns a negative number, the
     * cache stays negative and the file is read again on the next call.
     */
    private static int cachedBenchmarkScore;
    private static String cachedBenchmarkText;
    /**
     * Whole model names, compared case-insensitively against Build.MODEL.
     */
    private static final String[] excludedModels;
    /**
     * Name prefixes: any model that starts with one of these, ignoring case, is also excluded.
     */
    private static final String[] partialExcludedModels;

    private static native int MTRBMEU0NTFGRTc0NDAxMDkzMUQ1NDgzNUVDQzc3RTI(String path);
    private static native int MzZFODg3NTdBQjlGNEFBMTkwQUY2RkFERDI2OTc0NkU();
    private static native int NTZGQUE4OUY3NTdDNEE3NkJBNkQ0QjY2QUUwRTQzN0Y();
    private static native int ODVFQ0E4OTNCMjM1NDBCMjg0QUVEOTYwRkM2NkI5RjM();
    private static native boolean QTJGMUIwQkRGNThENDRCREIyNzU1QzkyNDRCRkRBMEU();
    private static native String QUQ3NEY3RUJFMjVCNEE3ODlDOEEyNkUxN0JCNkRFNTc(String path);
    private static native String QzI2NDNCRTgzMzIzNEZFMEJCRUZENzhBQTJBODkzNjc();

    VOPlatformAnalyzer() {
    }

    static {
        excludedModels = new String[]{"2710E", "X315", "Z710E"};
        partialExcludedModels = new String[]{"HTC Sensation"};
        cachedBenchmarkScore = -1;
        cachedBenchmarkText = null;
    }

    protected static int getCpuScoreA() {
        return ODVFQ0E4OTNCMjM1NDBCMjg0QUVEOTYwRkM2NkI5RjM();
    }

    /**
     * Loads lazily. With a null context or files directory it returns the current cache, -1 at
     * first, and stores nothing.
     */
    protected static int readBenchmarkScore(Context context) {
        if (cachedBenchmarkScore < 0 && context != null) {
            File f = context.getFilesDir();
            if (f != null) {
                cachedBenchmarkScore = parseBenchmarkScore(f.getAbsolutePath() + "/HWBenchmark.txt");
            }
        }
        return cachedBenchmarkScore;
    }

    private static int parseBenchmarkScore(String filePath) {
        return MTRBMEU0NTFGRTc0NDAxMDkzMUQ1NDgzNUVDQzc3RTI(filePath);
    }

    protected static int getCpuScoreB() {
        return NTZGQUE4OUY3NTdDNEE3NkJBNkQ0QjY2QUUwRTQzN0Y();
    }

    /**
     * Same lazy pattern as the score. A null result from the native read leaves the cache empty,
     * so each call retries.
     */
    protected static String readBenchmarkText(Context context) {
        if (cachedBenchmarkText == null && context != null) {
            File f = context.getFilesDir();
            if (f != null) {
                cachedBenchmarkText = parseBenchmarkText(f.getAbsolutePath() + "/HWBenchmark.txt");
            }
        }
        return cachedBenchmarkText;
    }

    private static String parseBenchmarkText(String filePath) {
        return QUQ3NEY3RUJFMjVCNEE3ODlDOEEyNkUxN0JCNkRFNTc(filePath);
    }

    protected static int getCpuScoreC() {
        return MzZFODg3NTdBQjlGNEFBMTkwQUY2RkFERDI2OTc0NkU();
    }

    /**
     * The sysfs file holds a range such as "0-7". The last dash-separated part plus one is the
     * core count. Any read or parse failure returns -1.
     */
    protected static int getCpuPresentCount() {
        int nbCore = -1;
        try {
            File file = new File("/sys/devices/system/cpu/present");
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader);
            String present = reader.readLine();
            if (present != null) {
                String[] data = present.split("-");
                if (data != null) {
                    // Non-digits are stripped before parsing. For example, "0-7" gives 7, so 8
                    // cores, and "0" alone gives 1 core.
                    int iMax = Integer.parseInt(data[data.length - 1].replaceAll("[^\\d.]", ""));
                    nbCore = iMax + 1;
                }
            }
            reader.close();
            fileReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (NumberFormatException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return nbCore;
    }

    /**
     * Averages cpuinfo_max_freq over the cores. Returns -1 when no core was read or the total is
     * zero. For example, cores at 1800000 and 1200000 give 1500000.
     */
    protected static int getAverageMaxCpuFrequency() {
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        int nbCore = 0;
        int totalFrequency = 0;
        try {
            class CpuDirectoryFilter implements FileFilter {
                CpuDirectoryFilter() {
                }

                @Override
                public boolean accept(File pathname) {
                    // Matches only "cpu" followed by exactly one digit, so cpu0 to cpu9 are
                    // counted.
                    String fileNamePattern = "cpu[0-9]";
                    if (Pattern.matches(fileNamePattern, pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            // Only the number of matches is used. Files are then read as cpu0, cpu1 and so on by
            // index, not by the listed names. A null listing ends in the catch below, giving -1.
            File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(new CpuDirectoryFilter());
            // nbCore is both the loop index and the number of cores added into totalFrequency,
            // which keeps the average consistent after a partial read.
            while (nbCore < listFiles.length) {
                reader = null;
                bufferedReader = null;
                File file = new File("/sys/devices/system/cpu/cpu" + nbCore + "/cpufreq/cpuinfo_max_freq");
                reader = new FileReader(file);
                bufferedReader = new BufferedReader(reader);
                String max = bufferedReader.readLine();
                if (max != null) {
                    totalFrequency += Integer.parseInt(max.trim().replaceAll("[^\\d.]", ""));
                }
                bufferedReader.close();
                reader.close();
                nbCore++;
            }
        } catch (Exception e) {
            // The cores read so far are kept; only the readers are released
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        } catch (Throwable th) {
            // Errors and other non-Exception throwables get the same cleanup but are rethrown, so
            // no average is returned.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
            throw th;
        }
        return nbCore > 0 && totalFrequency != 0 ? totalFrequency / nbCore : -1;
    }

    protected static String getCpuScoreF() {
        return QzI2NDNCRTgzMzIzNEZFMEJCRUZENzhBQTJBODkzNjc();
    }

    protected static boolean isSupportedDevice() {
        if (isExcludedModel()) {
            return false;
        }
        return true;
    }

    /**
     * For example, "x315" matches exactly, and "HTC Sensation XE" matches by prefix. Both sides
     * are lowercased with Locale.US so the result does not depend on the device locale.
     */
    private static boolean isExcludedModel() {
        String model = Build.MODEL;
        for (String excludedModel : excludedModels) {
            if (model.equalsIgnoreCase(excludedModel)) {
                return true;
            }
        }
        for (String excludedModel2 : partialExcludedModels) {
            if (model.toLowerCase(Locale.US).startsWith(excludedModel2.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    protected static boolean getCpuScoreI() {
        return QTJGMUIwQkRGNThENDRCREIyNzU1QzkyNDRCRkRBMEU();
    }
}
