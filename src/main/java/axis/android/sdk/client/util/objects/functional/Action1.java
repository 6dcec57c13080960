/*
 * Callback that consumes one value of type T and returns nothing.
 */
package axis.android.sdk.client.util.objects.functional;

public interface Action1<T> {
    void call(T t);
}
