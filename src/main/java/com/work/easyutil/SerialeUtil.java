/*
 * Holds four public string constants, each equal to its own name, to serve as fixed keys.
 */
package com.work.easyutil;

/**
 * 
 * 类名称：SerialeUtil
 */
public class SerialeUtil {
	public static final String SERIALE_CHARTSTRING="SERIALE_CHARTSTRING";
	public static final String SERIALE_HOMECHARTSTRING="SERIALE_HOMECHARTSTRING";
	public static final String SERIALE_CITYBEAN="SERIALE_CITYBEAN";
	public static final String DEFAULT_CITY="DEFAULT_CITY";
}
