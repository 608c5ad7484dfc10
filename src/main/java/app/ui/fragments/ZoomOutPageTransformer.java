/*
 * Animates ViewPager pages during a swipe. A page at or left of centre stays fully shown, pages
 * more than one width away are hidden, and the page on the right fades and shrinks.
 */
package app.ui.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageWidth  = view.getWidth();

        if (position < -1f) { // [-Infinity,-1)
            view.setAlpha(0f);
        } else if (position <= 0f) { // [-1,0]
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1f) { // (0,1]
            view.setAlpha(1f - position);
            view.setTranslationX(pageWidth * -position);
            // At position 0.5 the scale is 0.75 + 0.5 × 0.25 = 0.875 and alpha is 0.5. The
            // negative translation cancels the pager's slide, so the page stays in place.
            float scaleFactor = 0.75f + (1 - Math.abs(position)) * (1 - 0.75f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            view.setAlpha(0f);
        }
    }
}
