package sk.minotra.spf;

/**
 * 16.16 fixed-point helpers.
 */
public class Fixed {

	private static final int FIXED_SHIFT = 16;

	public static int intToFixed(int iValue) {
		// Only -32768..32767 fit. 32768 << 16 wraps to Integer.MIN_VALUE.
		return iValue << FIXED_SHIFT;
	}

	/**
	 * Drops the fraction by an arithmetic shift, so negative values round towards minus infinity.
	 */
	public static int fixedToInt(int iFixed) {
		return iFixed >> FIXED_SHIFT;
	}
}
