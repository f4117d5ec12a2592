/*
 * Holds one check that gives false for both null and "".
 */
package com.zaltaria.ads.util;

/**
 * String helpers.
 */
public class StringUtil
{
	public static boolean isNotNullOrEmpty(String s)
	{
		return s != null && s.length() > 0;
	}
}
