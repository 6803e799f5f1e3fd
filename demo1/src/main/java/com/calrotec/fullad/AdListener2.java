package com.calrotec.fullad;

/** Listener of the promotion ads; PromtConfig hands it to each AdItem. */
public interface AdListener2 {
}
