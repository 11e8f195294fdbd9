/*
 * Luban asks this before its size check, so false skips that check entirely.
 */
package com.calratra.radiopeanut.util.luban;

/** Says whether a picture should be compressed at all (false hands the original back). */
public interface CompressionPredicate {
    boolean apply(String path);
}
