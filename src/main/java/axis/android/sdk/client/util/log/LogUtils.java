package axis.android.sdk.client.util.log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Util class holding common methods for logging
 */
public final class LogUtils {

    /**
     * Matches trailing anonymous-class suffixes, such as "$1$2" in "a.b.Foo$1$2".
     */
    private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

    private LogUtils() {
    }

    /**
     * Gets the source link compatable for Android Studio to enable user click on link and jumpt to file/location
     * <p>
     * Enables clicking on the hyperlink in log and have Android Studio jump to the log code.
     *
     * @param stackIndex Index within the stack of the method you wish to be directed to when pressing to the link
     */
    public static String getAndroidStudioSourceLink(int stackIndex) {
        // Index 0 is this method's own frame, so stackIndex counts outward from here.
        final StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // Throws instead of indexing past the end when the stack is shorter than expected.
        if (stackTraceElements.length <= stackIndex) {
            throw new IllegalStateException("Stacktrace didn't have enough elements: are you using proguard?");
        }

        // Gives a string such as ".(Foo.java:42)", a form the IDE log console turns into a link.
        return ".(" + extractClassName(stackTraceElements[stackIndex]) + ".java:" + stackTraceElements[stackIndex]
                .getLineNumber() + ")";
    }

    /**
     * @return The simple name of the class that called the log line, without anonymous class suffixes.
     */
    private static String extractClassName(StackTraceElement element) {
        String tag = element.getClassName();
        final Matcher m = ANONYMOUS_CLASS.matcher(tag);
        if (m.find()) {
            tag = m.replaceAll("");
        }
        // Keeps only the part after the last dot. With no dot, lastIndexOf returns -1 and the
        // whole name is kept.
        return tag.substring(tag.lastIndexOf('.') + 1);
    }
}
