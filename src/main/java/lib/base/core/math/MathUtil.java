package lib.base.core.math;

/** The rounding of a tolerance to a whole number of samples. */
public final class MathUtil {

	private MathUtil() {
	}

	/** @return the largest whole number not above x */
	public static int floor(double x) {
		return (int) Math.floor(x);
	}

	/** @return the nearest whole number, halves rounded up */
	public static int round(double x) {
		return (int) Math.round(x);
	}

	/** @return the smallest whole number not below x */
	public static int ceil(double x) {
		return (int) Math.ceil(x);
	}

	/** @return x without its fraction, rounded toward zero */
	public static int toInt(double x) {
		return (int) x;
	}
}
