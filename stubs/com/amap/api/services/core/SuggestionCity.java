/*
 * Stand-in for the AMap search SDK: a city suggested when a search finds nothing. The search
 * stand-in suggests none. Not the vendor's code.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
