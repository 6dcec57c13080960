/*
 * Function that takes no arguments and produces a value of type T.
 */
package axis.android.sdk.client.util.objects.functional;

public interface Func<T> {
    T call();
}
