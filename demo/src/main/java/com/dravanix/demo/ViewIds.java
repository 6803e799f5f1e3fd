/*
 * Holds view id constants that MainActivity matches against clicked views and uses to find its
 * layout.
 */
package com.dravanix.demo;

public final class ViewIds {
    public static final int action_settings = 2131361817;
    public static final int banner = 2131361815;
    public static final int bannerView = 2131361816;
    public static final int fullad = 2131361814;
    public static final int mainLayout = 2131361818;
}
