/*
 * Holds one public static action-name string, list_archive, for callers to share.
 */
package com.work.easyutil;

public class HttpAction {
	public static String LIST_ARCHIVE = "list_archive";
}
