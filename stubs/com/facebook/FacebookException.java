/** Stand-in for the Facebook SDK's FacebookException (sign-in service, not rebuilt here): a sign-in or request failure. */
package com.facebook;

/**
 * A failed sign-in or request.
 */
public class FacebookException extends RuntimeException {
}
