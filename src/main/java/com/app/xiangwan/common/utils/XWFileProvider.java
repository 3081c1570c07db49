/*
 * Subclasses the androidx FileProvider with no changes, so it behaves exactly like it.
 */
package com.app.xiangwan.common.utils;

import androidx.core.content.FileProvider;

public class XWFileProvider extends FileProvider {

}
