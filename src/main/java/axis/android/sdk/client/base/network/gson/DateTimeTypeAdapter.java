/*
 * A Gson type adapter that writes Joda DateTime values as formatted strings and reads them back,
 * mapping JSON null to a null DateTime in both directions.
 */
package axis.android.sdk.client.base.network.gson;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    /**
     * formatter is used for writing and for the first parse attempt; altFormatter is used only for
     * the second parse attempt.
     */
    private final DateTimeFormatter formatter, altFormatter;

    public DateTimeTypeAdapter() {
        // By default, output has no milliseconds (yyyy-MM-dd'T'HH:mm:ssZZ), while input may also
        // carry them, matched by the full ISO form with .SSS.
        formatter = ISODateTimeFormat.dateTimeNoMillis();
        altFormatter = ISODateTimeFormat.dateTime();
    }

    public DateTimeTypeAdapter(String pattern) {
        formatter = DateTimeFormat.forPattern(pattern);
        // With a custom pattern, both fields share one formatter, so the fallback retries the same
        // pattern and fails the same way; its IllegalArgumentException then reaches the caller.
        altFormatter = formatter;
    }

    @Override
    public void write(@NonNull JsonWriter out, @Nullable DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(formatter.print(value));
    }

    @Nullable
    @Override
    public DateTime read(@NonNull JsonReader in) throws IOException {
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            default:
                String raw = in.nextString();
                DateTime result;
                try {
                    result = formatter.parseDateTime(raw);
                } catch (IllegalArgumentException ignore) {
                    // Fall back to the alternative format (e.g. with milliseconds)
                    result = altFormatter.parseDateTime(raw);
                }
                return result;
        }
    }
}
