/*
 * Stand-in for the UMeng share SDK: a platform on the share board. Not the vendor's code.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
