/*
 * Distinct integer constants from 0 to 5, naming the module view types from an empty type through
 * list and banner layouts.
 */
package com.app.xiangwan.ui.home.viewholder;

public class ViewHolderType {
    public static final int TYPE_NULL = 0;
    public static final int TYPE_ONE_BANNER = 1;
    public static final int TYPE_PURE_LIST = 2;
    public static final int TYPE_HORIZONTAL_LIST = 3;
    public static final int TYPE_TWO_BANNER = 4;
    public static final int TYPE_CUSTOM_BANNER = 5;
}
