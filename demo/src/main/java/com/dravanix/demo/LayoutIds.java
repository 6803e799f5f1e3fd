/*
 * Holds layout id constants; MainActivity passes activity_main to setContentView.
 */
package com.dravanix.demo;

public final class LayoutIds {
    public static final int activity_main = 2130903040;
    public static final int activity_main2 = 2130903041;
}
