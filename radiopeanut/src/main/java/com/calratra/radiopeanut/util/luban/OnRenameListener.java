/*
 * A null or empty answer makes Luban name the file by the current time in milliseconds.
 */
package com.calratra.radiopeanut.util.luban;

/** Names the compressed file (without extension) after the original's path. */
public interface OnRenameListener {
    String rename(String filePath);
}
