/*
 * Fits an image size into a maximum width and height and returns the resulting size as a Point.
 * The branches split on how each side compares with its bound: one over and one under, both under,
 * both equal, both over, and one side equal. Each branch keeps one bound and scales the other by
 * the image ratio, with int casts truncating the result.
 */
package com.cyletia.menphotoeditor;

import android.graphics.Point;

public final class AspectRatio {

    // Computes the size that a width x height image takes inside the given maximum bounds.
    public static Point checkAspectRatio(float width, float height, int maxWidth, int maxHeight) {
        float maxWidthF = maxWidth;
        // Exactly one side is over its bound. For example, 200x100 into 100x200 takes the next
        // return and gives 100x50.
        if (width > maxWidthF && height < maxHeight || width < maxWidthF && height > maxHeight) {
            float ratio = width / height;
            if (width > height && width > maxWidthF) {
                return new Point(maxWidth, (int) (maxWidthF * (height / width)));
            }
            // Reached only when the image is at least as tall as it is wide. For example, 150x180
            // into 100x200 gives 100x120, and 50x300 into 100x200 takes the else and gives 33x200.
            if (width > maxWidthF) {
                maxHeight = (int) (maxWidthF * (height > width ? height / width : ratio));
            } else {
                maxWidth = (int) (maxHeight * ratio);
            }
            return new Point(maxWidth, maxHeight);
        }
        // Both sides are under their bounds, so the image is scaled up until the side with the
        // larger fraction of its bound fills it. For example, 50x100 into 200x300 gives fractions
        // 0.25 and 0.33, so the result is 150x300. Equal fractions yield a square of the smaller
        // bound.
        if (width < maxWidthF) {
            float maxHeightF = maxHeight;
            if (height < maxHeightF) {
                float widthScale = width / maxWidthF;
                float heightScale = height / maxHeightF;
                if (widthScale > heightScale) {
                    maxHeight = (int) (maxWidthF * (height / width));
                } else if (heightScale > widthScale) {
                    maxWidth = (int) (maxHeightF * (width / height));
                } else if (maxWidth < maxHeight) {
                    maxHeight = maxWidth;
                } else {
                    maxWidth = maxHeight;
                }
                return new Point(maxWidth, maxHeight);
            }
        }
        if (width == maxWidthF && height == maxHeight) {
            return new Point(maxWidth, maxHeight);
        }
        if (width != maxWidthF) {
            float maxHeightF = maxHeight;
            if (height != maxHeightF) {
                // Both sides are over their bounds, so the image shrinks by the smaller factor.
                // For example, 400x200 into 100x100 gives factors 0.25 and 0.5, so the result is
                // 100x50.
                if (width > maxWidthF && height > maxHeightF) {
                    float widthScale = maxWidthF / width;
                    float heightScale = maxHeightF / height;
                    if (widthScale < heightScale) {
                        maxHeight = (int) (maxWidthF * (height / width));
                    } else if (heightScale < widthScale) {
                        maxWidth = (int) (maxHeightF * (width / height));
                    } else if (maxWidth < maxHeight) {
                        maxHeight = maxWidth;
                    } else {
                        maxWidth = maxHeight;
                    }
                    return new Point(maxWidth, maxHeight);
                }
                if (width < height) {
                    float inverseRatio = height / width;
                    if (maxWidth < maxHeight) {
                        maxHeight = (int) (maxWidthF * inverseRatio);
                    } else {
                        maxWidth = (int) (maxHeightF * inverseRatio);
                    }
                    return new Point(maxWidth, maxHeight);
                }
                if (width > height) {
                    float inverseRatio = height / width;
                    if (maxWidth < maxHeight) {
                        maxHeight = (int) (maxWidthF * inverseRatio);
                    } else {
                        maxWidth = (int) (maxHeightF * inverseRatio);
                    }
                    return new Point(maxWidth, maxHeight);
                }
                if (maxWidth >= maxHeight) {
                    maxWidth = maxHeight;
                }
                return new Point(maxWidth, maxWidth);
            }
        }
        // Width matches its bound and height differs. A shorter image keeps its height, and a
        // taller one is scaled to the height bound, so 100x400 into 100x200 gives 50x200.
        if (width == maxWidthF) {
            float maxHeightF = maxHeight;
            if (height < maxHeightF) {
                maxHeight = (int) height;
            } else {
                maxWidth = (int) (maxHeightF * (width / height));
            }
            return new Point(maxWidth, maxHeight);
        }
        // Here height equals its bound and width does not. A narrower image keeps its width, and a
        // wider one is scaled to the width bound, so 400x200 into 100x200 gives 100x50.
        float inverseRatio = height / width;
        if (width < maxWidthF) {
            maxWidth = (int) width;
        } else {
            maxHeight = (int) (maxWidthF * inverseRatio);
        }
        return new Point(maxWidth, maxHeight);
    }
}
