package com.evberio.common.view.dateview;

import java.util.Formatter;
import java.util.Locale;

/**
 * Pads to two digits, so 5 becomes "05". Locale.US keeps ASCII digits.
 */
final class TwoDigitFormatter implements NumberPicker.Formatter {

	final StringBuilder builder = new StringBuilder();

	// Single formatter writing into the builder above
	final Formatter formatter = new Formatter(builder, Locale.US);

	// Reused argument array for format calls
	final Object[] formatArgs = new Object[1];

	@Override
	public final String format(int value) {
		formatArgs[0] = value;
		// The Formatter appends to the shared builder, so it is emptied before each call; one call
		// must finish before the next.
		builder.delete(0, builder.length());
		formatter.format("%02d", formatArgs);
		return formatter.toString();
	}
}
