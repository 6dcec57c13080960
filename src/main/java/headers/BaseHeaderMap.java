/*
 * Header store whose name lookups ignore case; lookups go through the HeaderLookup methods while
 * the map stays public for filling.
 */
package headers;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class BaseHeaderMap implements HeaderLookup
{
    public TreeMap< String, String > headers;

    public BaseHeaderMap()
    {
        // Case-insensitive order makes "Content-Type" and "content-type" the same key.
        headers = new TreeMap< String, String >( String.CASE_INSENSITIVE_ORDER );
    }

    @Override
    public final String get( final String headerName )
    {
        String value = this.headers.get( headerName );
        // A missing header reads as "", so use contains to tell absent from empty.
        return null == value ? "" : value;
    }

    @Override
    public final Iterator< String > keys()
    {
        // The wrapper rejects remove() through the iterator.
        return Collections.unmodifiableSet( this.headers.keySet() ).iterator();
    }

    @Override
    public final boolean contains( final String headerName )
    {
        return this.headers.containsKey( headerName );
    }
}
