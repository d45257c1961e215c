package com.torrafen.moho.utils.image.blur;

import android.animation.TypeEvaluator;

/**
 * Integer evaluator for a scale divisor animated from 1 upwards: the value moves linearly and is
 * rounded to whole steps, and never falls below 1 so it is always safe to divide by.
 */
public class ScaleEvaluator implements TypeEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int value = Math.round(startValue + fraction * (endValue - startValue));
        return Math.max(1, value);
    }
}
