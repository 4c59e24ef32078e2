/** Stand-in for the Facebook SDK's GraphResponse (sign-in service, not rebuilt here): a successful answer. */
package com.facebook;

/**
 * The answer to a {@link GraphRequest}; requests are answered locally and never fail.
 */
public final class GraphResponse {

    GraphResponse() {
    }

    /**
     * Always null: the request succeeded.
     */
    public FacebookException getError() {
        return null;
    }
}
