/*
 * Numbers the single sign-on error cases from 6000 to 6004 and maps a raw int code back to its
 * constant through a map filled once in the static block. fromInt(6003) gives
 * ACCOUNT_LINKED_ALREADY, and an unlisted number gives null.
 */
package axis.android.sdk.client.account.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Sso specific error codes
 */
public enum SsoErrorCode {
    UNKNOWN(6000),
    ACCOUNT_NOT_LINKED(6001),
    INVALID_PROVIDER_TOKEN(6002),
    ACCOUNT_LINKED_ALREADY(6003),
    EMAIL_ADDRESS_NOT_FOUND(6004);

    private final int value;
    private static final Map<Integer, SsoErrorCode> lookup = new HashMap<>();

    static {
        for (SsoErrorCode ssoError : SsoErrorCode.values()) {
            lookup.put(ssoError.getValue(), ssoError);
        }
    }

    SsoErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SsoErrorCode fromInt(int value) {
        return lookup.get(value);
    }

    @Override
    public String toString() {
        // Yields the number as text, e.g. "6001" for ACCOUNT_NOT_LINKED.
        return String.valueOf(value);
    }
}
