package ks.cm.antivirus.main.settings.util;

/**
 * A null text comes back as null, and the same object is returned, not a copy.
 */
public final class StringDecoder {
	/**
	 * Returns the text as it is given.
	 */
	public static String decode(String text) {
		return text;
	}
}
