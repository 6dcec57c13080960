/*
 * Callback that takes no arguments and returns nothing, run through call().
 */
package axis.android.sdk.client.util.objects.functional;

public interface Action {
    void call();
}
