/*
 * Header map carrying a wildcard value, "*" by default, held in a public field that callers may
 * reassign.
 */
package headers;

/** Collection of headers associated to wildcard mode. */
public final class WildcardHeaderMap
    extends BaseHeaderMap
    implements HeaderLookup, WildcardValueHolder
{
    public String wildcard;

    public WildcardHeaderMap()
    {
        super();

        this.wildcard = "*";
    }

    @Override
    public final String getWildcard()
    {
        return this.wildcard;
    }
}
