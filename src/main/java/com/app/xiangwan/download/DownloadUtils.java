/*
 * Declares an empty class with no members.
 */
package com.app.xiangwan.download;

public class DownloadUtils {
}
