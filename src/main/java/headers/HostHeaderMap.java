package headers;

/** Collection of headers associated to specific host. */
public final class HostHeaderMap
    extends BaseHeaderMap
    implements HeaderLookup, HostValueHolder
{
    /**
     * Public and unset by default, so getHost() may return null.
     */
    public String host;

    @Override
    public final String getHost()
    {
        return this.host;
    }
}
