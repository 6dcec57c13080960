/*
 * Maps each access-token scope constant to its display string and back. The static block fills the
 * lookup map once, after all constants exist. fromString("Commerce") returns commerce, while
 * unknown text, null or a different letter case returns null.
 */
package axis.android.sdk.client.account.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Scopes of an access token
 */
public enum  AccessTokenScope {
    catalog("Catalog"),
    commerce("Commerce"),
    settings("Settings");

    private String value;
    private static final Map<String, AccessTokenScope> lookup = new HashMap<>();

    static {
        for (AccessTokenScope accessTokenScope : AccessTokenScope.values()) {
            lookup.put(accessTokenScope.getTemplateValue(), accessTokenScope);
        }
    }

    AccessTokenScope(String value) {
        this.value = value;
    }

    public static AccessTokenScope fromString(String templateValue) {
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
