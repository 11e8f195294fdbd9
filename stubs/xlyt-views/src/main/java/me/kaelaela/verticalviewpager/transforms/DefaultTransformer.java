// Stand-in for me.kaelaela DefaultTransformer: undoes the ViewPager's sideways shift of each page and moves it
// vertically instead, so the pages follow one another from top to bottom.
package me.kaelaela.verticalviewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);
        view.setAlpha(position < -1 || position > 1 ? 0 : 1);
    }
}
