/*
 * Runs a float animation between two values and hands each frame value to an
 * AnimationFrameUpdateListener. create picks the implementation by platform level: from API 11 an
 * animated version, below that a fallback that jumps to the end value. Callers get an instance
 * from create, may set a duration, and then call start.
 */
package com.cyletia.menphotoeditor;

import android.os.Build;

public abstract class AnimatorCompat {
    AnimatorCompat() {
    }

    public static final AnimatorCompat create(float from, float to, AnimationFrameUpdateListener listener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            return new AnimatorCompatV11(from, to, listener);
        }
        return new AnimatorCompatBase(from, to, listener);
    }

    public abstract void cancel();

    public abstract boolean isRunning();

    public abstract void setDuration(int duration);

    public abstract void start();

    public interface AnimationFrameUpdateListener {
        void onAnimationFrame(float value);
    }

    /**
     * Fallback for platforms below API 11. It keeps only the end value, so the start value and the
     * duration have no effect.
     */
    private static class AnimatorCompatBase extends AnimatorCompat {
        private final AnimationFrameUpdateListener mListener;
        private final float mEndValue;

        public AnimatorCompatBase(float from, float to, AnimationFrameUpdateListener listener) {
            this.mListener = listener;
            this.mEndValue = to;
        }

        @Override
        public void start() {
            // Delivers the end value once, synchronously, with no frames in between. That is why
            // isRunning can always report false.
            this.mListener.onAnimationFrame(mEndValue);
        }

        @Override
        public void setDuration(int duration) {
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isRunning() {
            return false;
        }
    }
}
