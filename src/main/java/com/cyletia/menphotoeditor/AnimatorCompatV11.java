/*
 * Wraps a ValueAnimator that runs from one float to another and forwards each animated value to
 * the given listener. Start, cancel, duration and running state all pass straight through to that
 * animator.
 */
package com.cyletia.menphotoeditor;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;

@TargetApi(11)
public class AnimatorCompatV11 extends AnimatorCompat {
    private ValueAnimator animator;

    public AnimatorCompatV11(float from, float to, final AnimatorCompat.AnimationFrameUpdateListener listener) {
        this.animator = ValueAnimator.ofFloat(from, to);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat produces boxed Float values, so this cast and the unboxing hold on every
                // update.
                float val = (Float) animation.getAnimatedValue();
                listener.onAnimationFrame(val);
            }
        });
    }


    @Override
    public void start() {
        this.animator.start();
    }

    @Override
    public void setDuration(int duration) {
        this.animator.setDuration(duration);
    }

    @Override
    public void cancel() {
        this.animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }
}
