package diymodel;

import ui.gradient.GradientAngle;

/**
 * A DIY colour: one colour, or several forming a gradient. gradientType 1 is linear, along
 * orientation; 2 is radial, with radialMode choosing the centre and radius (0 means none).
 * borderColor 0 means no border colour of its own.
 */
public final class ColorSpec {
    public int[] colors;
    public GradientAngle orientation;
    public int gradientType;
    public int radialMode;
    public int borderColor;
}
