package app.receiver;

public final class Decrement {
  public static int minusOne(int arg) {
    // Zero throws a NullPointerException instead of returning -1.
    if (arg == 0) throw null;

    return --arg;
  }
}
