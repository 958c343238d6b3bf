/*
 * Stand-in for Google Play services' Api (Play services are not served by any registry).
 */
package com.google.android.gms.common.api;

public final class Api {
}
