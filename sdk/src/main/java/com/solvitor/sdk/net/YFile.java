/*
 * Holds one file for YRequest.postFile, which reads these fields directly and guesses the part's
 * content type from fileName.
 */
package com.solvitor.sdk.net;

import java.io.File;

/**
 * A file sent as one multipart field: key is the form field name, fileName the name the server
 * sees.
 */
public class YFile {

    final String key;
    final String fileName;
    final File file;

    public YFile(String key, String fileName, File file) {
        this.key = key;
        this.fileName = fileName;
        this.file = file;
    }
}
