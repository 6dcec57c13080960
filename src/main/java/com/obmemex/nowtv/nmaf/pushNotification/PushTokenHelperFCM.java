/*
 * Fetches a push messaging registration token and implements the framework's push token helper
 * contract. It first checks whether FirebaseInstanceId is on the classpath and, if it is, returns
 * that class's synchronous token. Otherwise it looks up FirebaseMessaging.getToken by reflection,
 * invokes it and blocks the calling thread until the returned Task completes. Errors on that
 * fallback path are logged and become a null result.
 */
package com.obmemex.nowtv.nmaf.pushNotification;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obmemex.nowtv.nmaf.utilities.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;

public class PushTokenHelperFCM implements NMAFPushNotification.PushTokenHelperInterface
{
    @Override
    public String getPushToken( final Context context, final String senderID )
    {
        final String CLASS_NAME = this.getClass().getSimpleName();

        // Use FirebaseInstanceId when it is on the classpath, otherwise fall back to FirebaseMessaging
        try
        {
            // This is only a presence check: if the class is absent, ClassNotFoundException sends
            // control to the FirebaseMessaging branch.
            Class.forName( "com.google.firebase.iid.FirebaseInstanceId" );
            Log.i( CLASS_NAME, "getPushToken: Using FirebaseInstanceId" );
            return FirebaseInstanceId.getInstance().getToken();
        }
        catch ( ClassNotFoundException e )
        {
            Log.e( CLASS_NAME, "getPushToken: Using FirebaseMessaging" );
            final FirebaseMessaging firebaseMessaging     = FirebaseMessaging.getInstance();
            try
            {
                // getToken() is looked up by reflection
                final Method          getTokenMethod      = firebaseMessaging.getClass().getDeclaredMethod( "getToken" );
                @SuppressWarnings( "UnnecessaryLocalVariable" )
                final Task< String >  getTokenTask        = (Task< String >)getTokenMethod.invoke( firebaseMessaging );
                // Tasks.await blocks until the task finishes; a failed task surfaces as
                // ExecutionException and an interrupted wait as InterruptedException.
                final String          pushToken           = Tasks.await( getTokenTask );
                return pushToken;
            }
            catch ( NoSuchMethodException x )
            {
            	Log.e( CLASS_NAME, "No FirebaseInstanceId but FirebaseMessaging also no getToken()", x );
            }
            catch ( IllegalAccessException | InvocationTargetException x )
            {
        		Log.e( CLASS_NAME, "FirebaseMessaging.getToken", x );
            }
            catch ( InterruptedException | ExecutionException x )
            {
        		Log.e( CLASS_NAME, "getToken() task wait", x );
            }
        }
        // Reached only after a logged fallback failure, so callers must accept a null token.
        return null;
    }
}
