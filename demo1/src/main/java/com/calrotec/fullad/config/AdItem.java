package com.calrotec.fullad.config;

import com.calrotec.fullad.AdListener2;

/** One promotion ad entry of ltpromt.txt, its paths resolved. */
public final class AdItem {
	/**
	 * toString returns this unchanged, so an AdItem prints as its resolved entry.
	 */
	private final String value;
	private final AdListener2 listener;

	public AdItem(final String value, final AdListener2 listener) {
		this.value = value;
		this.listener = listener;
	}

	public final String toString() {
		return value;
	}
}
