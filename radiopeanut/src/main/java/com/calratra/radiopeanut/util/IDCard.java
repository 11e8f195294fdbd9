/*
 * Validates an 18-character identity number in three steps. It checks the shape (17 digits, then a
 * digit or X), then a strictly parsed birth date at positions 6 to 13, then the check character
 * derived from a weighted sum of the first 17 digits.
 */
package com.calratra.radiopeanut.util;

/** Checks a mainland resident identity card number (18 characters, with its check digit). */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** true when the number is well formed, its birth date is a real past date and the check digit fits. */
    public static boolean IDCardValidate(String id) throws java.text.ParseException {
        if (id == null) {
            return false;
        }
        id = id.trim().toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        String birth = id.substring(6, 14);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA);
        // Non-lenient parsing rejects impossible dates, such as month 13 or day 32, instead of
        // rolling them over.
        f.setLenient(false);
        try {
            java.util.Date date = f.parse(birth);
            if (date.after(new java.util.Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (java.text.ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum modulo 11 picks the expected last character. For example, a sum of 200 gives 2,
        // so the number must end in X.
        return CHECK[sum % 11] == id.charAt(17);
    }
}
