/*
 * Abstract CAS session whose subclasses handle each incoming message and set the ready flag that
 * isReady reports.
 */
package com.telvanex.mediacas;

public abstract class MediaCasSession {
    protected boolean ready = false;

    public MediaCasSession(){

    }

    public boolean isReady(){
       return  ready;
    }

    public void reset() {

    }

    public abstract void processMessage(byte[] mMessage);
}
