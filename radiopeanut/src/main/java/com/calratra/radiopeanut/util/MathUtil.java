/*
 * Builds BigDecimal values from the strings so decimal values add up exactly. For example, "0.1"
 * plus "0.2" at scale 2 gives "0.30".
 */
package com.calratra.radiopeanut.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal arithmetic on number strings, rounded half-up to the given scale. */
public class MathUtil {

    public static String add(String v1, String v2, int scale) {
        return new BigDecimal(v1.trim()).add(new BigDecimal(v2.trim())).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String multiply(String v1, String v2, int scale) {
        return new BigDecimal(v1.trim()).multiply(new BigDecimal(v2.trim())).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String divide(String v1, String v2, int scale) {
        // Throws ArithmeticException when v2 is zero; in every method, text that isn't a number
        // throws NumberFormatException.
        return new BigDecimal(v1.trim()).divide(new BigDecimal(v2.trim()), scale, RoundingMode.HALF_UP).toPlainString();
    }
}
