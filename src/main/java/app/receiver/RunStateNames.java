/*
 * Maps run-state codes 1 to 3 to names; any other code yields the text "null".
 */
package app.receiver;

public final class RunStateNames {

  public static String describeState(int state) {
    switch (state) {
       case 1: return "UNINITIALIZED";
       case 2: return "PREINITIALIZED";
       case 3: return "RUNNING";
    }

    return "null";
  } 
}
