/*
 * A Gson type adapter that converts Joda LocalDate values to and from ISO calendar date strings of
 * the form yyyy-MM-dd, with JSON null mapped to null in both directions.
 */
package axis.android.sdk.client.base.network.gson;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    private final DateTimeFormatter formatter;

    public LocalDateTypeAdapter() {
        formatter = ISODateTimeFormat.date();
    }

    @Override
    public void write(@NonNull JsonWriter out, @Nullable LocalDate value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(formatter.print(value));
    }

    @Nullable
    @Override
    public LocalDate read(@NonNull JsonReader in) throws IOException {
        switch (in.peek()) {
            case NULL:
                in.nextNull();
                return null;
            default:
                String raw = in.nextString();
                // There is no fallback format: a string that is not a plain yyyy-MM-dd date makes
                // parseLocalDate throw IllegalArgumentException, which propagates out of read.
                return formatter.parseLocalDate(raw);
        }
    }
}
