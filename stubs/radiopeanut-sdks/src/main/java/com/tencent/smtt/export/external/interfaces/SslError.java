// Stand-in for X5's SSL error: the failing URL and the primary error code of the platform's.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    String getUrl();

    int getPrimaryError();
}
