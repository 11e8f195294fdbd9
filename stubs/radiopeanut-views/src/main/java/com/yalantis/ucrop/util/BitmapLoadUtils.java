// Stand-in for the uCrop fork's bitmap helper: closes a stream, ignoring failures.
package com.yalantis.ucrop.util;

import java.io.Closeable;
import java.io.IOException;

public class BitmapLoadUtils {
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
