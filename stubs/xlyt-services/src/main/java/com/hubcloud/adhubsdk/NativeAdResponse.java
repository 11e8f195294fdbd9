// Stand-in for AdHub NativeAdResponse: a loaded native ad (its picture urls). The stand-in never loads one.
package com.hubcloud.adhubsdk;

import java.util.List;

public interface NativeAdResponse {
    List<String> getImageUrls();
}
