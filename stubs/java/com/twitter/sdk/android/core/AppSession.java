/*
 * Stand-in for the Twitter Kit's guest AppSession (not served by any registry; sign-in is not
 * rebuilt): a session that carries no token.
 */
package com.twitter.sdk.android.core;

public class AppSession {
}
