/*
 * Maps each token type constant to its display string and back, filling the lookup map once in the
 * static block after every constant is built. fromString("UserProfile") gives userProfile, and
 * text with another case or spelling gives null.
 */
package axis.android.sdk.client.account.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Token types
 */
public enum  AccessTokenType {
    userAccount("UserAccount"),
    userProfile("UserProfile");

    private String value;
    private static final Map<String, AccessTokenType> lookup = new HashMap<>();

    static {
        for (AccessTokenType accessTokenType : AccessTokenType.values()) {
            lookup.put(accessTokenType.getTemplateValue(), accessTokenType);
        }
    }

    AccessTokenType(String value) {
        this.value = value;
    }

    public static AccessTokenType fromString(String templateValue) {
        return lookup.get(templateValue);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public String getTemplateValue() {
        return value;
    }
}
