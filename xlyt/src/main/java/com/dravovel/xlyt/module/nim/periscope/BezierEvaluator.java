/*
 * Computes points along a cubic Bezier curve for an Android property animation. The two inner
 * control points are fixed when the evaluator is built, and each evaluate call blends them with
 * the animation's start and end points using the animation fraction.
 */
package com.dravovel.xlyt.module.nim.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线点迭代计算
 */

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        final float minusTime = 1.0f - time;
        PointF point = new PointF();
        // Standard cubic Bezier weights. Example: at time 0.5 the four weights are 0.125, 0.375,
        // 0.375 and 0.125, so the midpoint is pulled toward the control points.
        point.x = minusTime * minusTime * minusTime * startValue.x
                + 3 * minusTime * minusTime * time * pointF1.x
                + 3 * minusTime * time * time * pointF2.x
                + time * time * time * endValue.x;
        point.y = minusTime * minusTime * minusTime * startValue.y
                + 3 * minusTime * minusTime * time * pointF1.y
                + 3 * minusTime * time * time * pointF2.y
                + time * time * time * endValue.y;

        return point;
    }

}
