/*
 * Blinds-style reveal that clips drawing to six vertical strips, each growing leftward from its
 * right edge as time rises.
 */
package com.jaltatia.themeiconchanger.sign;

import android.graphics.Canvas;
import android.graphics.Path;

public class AnimWindow extends Anim {
    float lines = 6;
    Path path = new Path();

    public AnimWindow(EnterAnimLayout view) {
        super(view);
    }

    @Override
    public void handleCanvas(Canvas canvas, float time) {
        path.reset();
        for (int i = 0; i < lines; i++) {
            // Strip i spans from w/6*(i+1) - w/6*time to w/6*(i+1). For example, with w=600 and
            // time 0.5, strip 0 covers 50 to 100.
            path.addRect((w / lines * (i + 1) - w / lines * time), 0,
                    w / lines * (i + 1),
                    h, Path.Direction.CW);
        }
        canvas.clipPath(path);
        canvas.save();
    }
}
