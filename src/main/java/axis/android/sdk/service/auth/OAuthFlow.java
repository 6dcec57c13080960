/*
 * Names the four OAuth 2 flows; the OAuth constructor maps three of them to grant types.
 */
package axis.android.sdk.service.auth;

/**
 * The OAuth 2 flows a scheme can use.
 */
public enum OAuthFlow {
    accessCode, implicit, password, application
}
