/*
 * Stand-in for the chat SDK: keeps users, conversations, messages, contacts and groups in this
 * process; not the vendor's code.
 */
package com.hyphenate;

/**
 * Error codes given to callbacks and exceptions. The numbers are this stand-in's own.
 */
public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int USER_NOT_LOGIN = 2;
    public static final int USER_ALREADY_LOGIN = 3;
    public static final int USER_AUTHENTICATION_FAILED = 4;
    public static final int USER_REMOVED = 5;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 6;
    public static final int GROUP_INVALID_ID = 7;
    public static final int GROUP_PERMISSION_DENIED = 8;
    public static final int GROUP_MEMBERS_FULL = 9;
}
