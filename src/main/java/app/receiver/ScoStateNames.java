/*
 * Maps SCO state codes 1 to 7 to names; any other code returns the string "null", not a null
 * reference.
 */
package app.receiver;

public final class ScoStateNames {

  public static String describeScoState(int sco) {
    switch (sco) {
       case 1: return "UNINITIALIZED";
       case 2: return "ERROR" ;
       case 3: return "HEADSET_UNAVAILABLE";
       case 4: return "HEADSET_AVAILABLE";
       case 5: return "SCO_DISCONNECTING";
       case 6: return "SCO_CONNECTING";
       case 7: return "SCO_CONNECTED";
    }

    return "null";
  }
}
