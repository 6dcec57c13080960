/*
 * Outcome of a sign-in attempt, which stays DEFAULT until SignInViewModel records success or
 * classifies an error.
 */
package axis.androidtv.sdk.app.template.page.signin;

public enum SignInState {
    DEFAULT,
    SUCCESS,
    BAD_CREDENTIALS,
    UNKNOWN;
}
