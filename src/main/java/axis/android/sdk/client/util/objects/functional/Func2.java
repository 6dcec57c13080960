/*
 * Function that combines arguments of types T1 and T2 into R.
 */
package axis.android.sdk.client.util.objects.functional;

public interface Func2<T1, T2, R> {
    R call(final T1 t1, final T2 t2);
}
