/*
 * Base ViewPager page transformer: transformPage first resets the page's transform, then applies
 * the subclass effect, then an optional extra effect, so each later step overrides the earlier
 * ones.
 */
package com.cyletia.menphotoeditor.Transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void applyPageEffect(View page, float position);

    @Override
    public void transformPage(View page, float position) {

        applyBaseTransform(page, position);
        applyPageEffect(page, position);
        applyExtraEffect(page, position);
    }

    protected boolean isAlphaFadeEnabled() {
        return true;
    }

    protected boolean isTranslationSkipped() {
        return false;
    }

    protected void applyExtraEffect(View page, float position) {
    }

    protected void applyBaseTransform(View page, float position) {
        final float width = page.getWidth();
        final float alpha = (position <= -1f || position >= 1f) ? 0f : 1f;
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0f);
        // Cancels ViewPager's own sliding: for a width of 1000 at position 0.5 this gives -500, so
        // every page sits in place.
        page.setTranslationX(isTranslationSkipped() ? 0 : -width * position);

        // With fading on, pages at least one full page away become invisible.
        if (isAlphaFadeEnabled()) {
            page.setAlpha(alpha);
            page.setEnabled(false);
        }
        else {
            page.setEnabled(true);
            page.setAlpha(1);
        }
    }
}
