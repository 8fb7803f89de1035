package model;

import android.net.Uri;

import com.jaltatia.themeiconchanger.diy.data.IconPattern;

import diymodel.ColorSpec;

/**
 * One background of a DIY icon and the settings drawn over it: a picked image (uri, with its
 * filter colour) or a colour, the icon pattern with its colour and light colour, the scale of the
 * inner icon and a text with its colour.
 */
public final class BackgroundImage {
    /** The picked image; null for a colour background. */
    public Uri uri;
    public ColorSpec bgColor;
    public IconPattern iconPattern;
    public ColorSpec iconPatternColor;
    public ColorSpec filterColor;
    public ColorSpec iconLightColor;
    public String text;
    public ColorSpec textColor;
    /** Share of the frame the inner icon is drawn at (0.83 unless the scale picker sets it). */
    public float sizeScale = 0.83f;
}
