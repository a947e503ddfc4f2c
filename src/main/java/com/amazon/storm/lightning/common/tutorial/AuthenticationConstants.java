/*
 * Holds the intent action strings for a completed or cancelled authentication, and the permission
 * name required for those broadcasts.
 */
package com.amazon.storm.lightning.common.tutorial;

public class AuthenticationConstants {
    public static final String ACTION_AUTHENTICATION_COMPLETED = "com.amazon.storm.lightning.AUTHENTICATION_COMPLETED";
    public static final String ACTION_AUTHENTICATION_CANCELLED = "com.amazon.storm.lightning.AUTHENTICATION_CANCELLED";
    /** permission required for authentication broadcast **/
    public static final String BROADCAST_PERMISSION = "com.amazon.storm.lightning.permission.ALLOW_AUTHENTICATION";

}
