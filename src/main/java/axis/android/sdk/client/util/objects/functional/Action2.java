/*
 * Two-argument callback; the logger passes its tag-and-message log methods as one.
 */
package axis.android.sdk.client.util.objects.functional;

public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}
