/*
 * Pins pages to the right of the current one in place, so the current page slides away over them.
 */
package com.cyletia.menphotoeditor.Transformers;

import android.view.View;

public class StackTransformer extends ABaseTransformer {
    @Override
    protected void applyPageEffect(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
