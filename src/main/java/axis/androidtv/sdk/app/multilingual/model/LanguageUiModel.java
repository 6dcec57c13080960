/*
 * Immutable pair of a language's display name and code. Two instances are equal only when both
 * fields match, so it works as a key in sets and maps.
 */
package axis.androidtv.sdk.app.multilingual.model;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * One language of the language picker: the name shown and the code kept in the session.
 */
public class LanguageUiModel {

    private final String name;
    private final String code;

    public LanguageUiModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LanguageUiModel)) {
            return false;
        }
        LanguageUiModel that = (LanguageUiModel) o;
        // Objects.equals also matches nulls. Example: ("English", "en") and ("English", "en-GB")
        // are not equal.
        return Objects.equals(name, that.name) && Objects.equals(code, that.code);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields as equals, so equal entries always hash
        // alike.
        return Objects.hash(name, code);
    }

    @NonNull
    @Override
    public String toString() {
        // Example: name English with code en prints as English (en); a null part prints as null.
        return name + " (" + code + ")";
    }
}
