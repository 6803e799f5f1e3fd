package com.facebook.ads;

/** Stand-in for the Facebook ad SDK: an ad, as its listener's callbacks name it. */
public interface Ad {
}
