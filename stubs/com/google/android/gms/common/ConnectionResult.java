/** Stand-in for Play services' ConnectionResult (device services, not rebuilt here): the outcome of a failed connection. */
package com.google.android.gms.common;

/**
 * Why a connection failed. Connections never fail here, so none is ever handed out.
 */
public class ConnectionResult {
}
