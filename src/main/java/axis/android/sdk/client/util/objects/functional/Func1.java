/*
 * Function that maps one value of type T to a result R.
 */
package axis.android.sdk.client.util.objects.functional;

public interface Func1<T, R> {
    R call(final T t);
}
