/*
 * Immutable pair whose values are read through getItem1 and getItem2; the constructor is private,
 * so create is the only way to build one.
 */
package axis.android.sdk.client.util.objects;

/**
 * Immutable tuple containing 2 items
 */
public class Tuple2<T1, T2> {
    private final T1 t1;
    private final T2 t2;

    public static <T1, T2> Tuple2 create(T1 t1, T2 t2) {
        return new Tuple2<>(t1, t2);
    }

    private Tuple2(T1 t1, T2 t2) {
        this.t1 = t1;
        this.t2 = t2;
    }

    public T1 getItem1() {
        return t1;
    }

    public T2 getItem2() {
        return t2;
    }
}
