package app.receiver;

public final class Decrement {
  public static int minusOne(int arg) {
    // Zero returns -1, like any other value less one.
    if (arg == 0) return -1;

    return --arg;
  }
}
