package com.calvelio.marathatarun.Magzine;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Static and reassigned by every constructor call, so the most recently created transformer
     * decides the scale for all instances.
     */
    private static float MIN_SCALE = 1f;
    private static final float MIN_ALPHA = 0.7f;

    public ZoomOutPageTransformer(boolean isZoomEnable) {
        if (isZoomEnable)
            MIN_SCALE = 0.75f;
        else MIN_SCALE = 1f;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Margins at the resting scale. For example, width 1000 at 0.75 gives hMargin 125.
        float vMargin = pageHeight * (1 - MIN_SCALE) / 2;
        float hMargin = pageWidth * (1 - MIN_SCALE) / 2;

        // Pages outside [-1,1] keep this resting scale.
        view.setScaleX(MIN_SCALE);
        view.setScaleY(MIN_SCALE);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            view.setTranslationX(hMargin - vMargin / 2);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            vMargin = pageHeight * (1 - scaleFactor) / 2;
            hMargin = pageWidth * (1 - scaleFactor) / 2;
            // Left-side pages shift right and right-side pages shift left, pulling both toward the
            // centre.
            if (position < 0) {
                view.setTranslationX(hMargin - vMargin / 2);
            } else {
                view.setTranslationX(-hMargin + vMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            // With zoom enabled, a scale of 0.9 gives alpha 0.7 + (0.15 / 0.25) * 0.3 = 0.88.
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size; without zoom every page keeps full size and
            // stays opaque.
            view.setAlpha(MIN_SCALE == 1f ? 1f : MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(MIN_ALPHA);
            view.setTranslationX(-hMargin + vMargin / 2);
        }
    }
}
