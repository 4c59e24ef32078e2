/** Stand-in for Play services' Api (device services, not rebuilt here): the token naming one API. */
package com.google.android.gms.common.api;

/**
 * Names an API that a {@link GoogleApiClient} is built with.
 */
public class Api {
}
