package headers;

/** Bearer of wildcard values not specific to a domain. */
public interface WildcardValueHolder extends HeaderLookup
{
    /** Return the wildcard value. */
    String getWildcard();
}
