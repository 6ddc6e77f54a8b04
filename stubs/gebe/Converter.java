/*
 * Stand-in for the toolbox host's number-to-text converter.
 */
package gebe;

public class Converter {

	/** 8 hex digits. */
	public static String int2hex(int value) {
		return String.format("%08X", value);
	}

	/** 2 hex digits. */
	public static String byte2hex(byte value) {
		return String.format("%02X", value & 0xFF);
	}

	/** The byte as a one-character string. */
	public static String byte2String(byte value) {
		return String.valueOf((char) (value & 0xFF));
	}
}
