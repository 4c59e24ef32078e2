/** Stand-in for the Facebook SDK's CallbackManager (sign-in service, not rebuilt here): nothing comes back through activity results. */
package com.facebook;

import android.content.Intent;

/**
 * Routes activity results to sign-in callbacks.
 */
public interface CallbackManager {

    /**
     * Returns whether the result belonged to a sign-in.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Makes {@link CallbackManager}s.
     */
    final class Factory {

        private Factory() {
        }

        /**
         * A manager that handles no result: local sign-in reports straight to the callback.
         */
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
