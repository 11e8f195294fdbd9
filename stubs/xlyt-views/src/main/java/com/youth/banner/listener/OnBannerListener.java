// Stand-in for banner 1.4 OnBannerListener: a tap on the banner's image at a position of the list given to setImages.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
