package headers;

/** Bearer of header values specific to a host. */
public interface HostValueHolder extends HeaderLookup
{
    /** Return the host name for which values are created. */
    String getHost();
}
