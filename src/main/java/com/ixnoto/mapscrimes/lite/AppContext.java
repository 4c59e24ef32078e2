/*
 * Returns an application Context for code that has no activity at hand. It takes MainActivity's
 * context when that is non-null and otherwise returns LoginActivity's value without checking it.
 */
package com.ixnoto.mapscrimes.lite;

import android.content.Context;

public final class AppContext {

    public static Context getAppContext() {
        if (MainActivity.getAppContext() != null) {
            return MainActivity.getAppContext();
        }
        return LoginActivity.getAppContext();
    }

}
