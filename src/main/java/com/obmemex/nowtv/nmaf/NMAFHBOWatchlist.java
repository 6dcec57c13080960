/*
 * Framework module that lists NMAFOTT as its dependency and returns its single instance through
 * NMAFFramework.getModuleInstance. It also declares a plain call hook and a generic
 * success/failure callback that carries an error code.
 */
package com.obmemex.nowtv.nmaf;

import com.obmemex.nowtv.nmaf.core.NMAFBaseModule;
import com.obmemex.nowtv.nmaf.core.NMAFFramework;
import com.obmemex.nowtv.nmaf.ott.NMAFOTT;

public class NMAFHBOWatchlist extends NMAFBaseModule
{
    public static Class [] _frameworkGetDependencies ()
    {
        return new Class [] {
                NMAFOTT.class
        };
    }

    public static NMAFHBOWatchlist getSharedInstance ()
    {
        return NMAFFramework.getModuleInstance ( NMAFHBOWatchlist.class );
    }

    public interface HBOAPICaller
    {
        void call ();
    }

    public interface OTTAPICallback<T>
    {
        void onRequestSuccessful ( T aData );
        void onRequestFailed ( int aErrorCode );
    }//OTTAPICallback()

}
