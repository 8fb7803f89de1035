/*
 * Holds a fixed catalogue of preset fills and hands it out through one shared instance. Either
 * getter calls init on first use. init builds the full preset list in display order and then
 * derives the solid list by keeping only entries that have exactly one color. Both getters return
 * the stored ArrayList itself, so any change a caller makes to it is seen by every later caller.
 */
package com.jaltatia.themeiconchanger.diy;

import static com.jaltatia.themeiconchanger.diy.data.GradientDirection.ANGLE_0;
import static com.jaltatia.themeiconchanger.diy.data.GradientDirection.ANGLE_180;
import static com.jaltatia.themeiconchanger.diy.data.GradientDirection.ANGLE_323;
import static com.jaltatia.themeiconchanger.diy.data.GradientDirection.NONE;
import static com.jaltatia.themeiconchanger.diy.data.RadialGradientDirection.BOTTOM_MIDDLE;
import static com.jaltatia.themeiconchanger.diy.data.RadialGradientDirection.CENTER;
import static com.jaltatia.themeiconchanger.diy.data.RadialGradientDirection.RIGHT_TOP;
import static com.jaltatia.themeiconchanger.diy.data.RadialGradientDirection.TOP_MIDDLE;

import com.jaltatia.themeiconchanger.diy.data.GradientColor;

import java.util.ArrayList;
import java.util.List;

public class GradientColorHelper {

    private static GradientColorHelper sInstance;
    private List<GradientColor> gradientColorList;
    private List<GradientColor> solidColorList;

    /**
     * Lazily creates the single helper; the lists themselves are not built here but on the first
     * getter call.
     */
    public static GradientColorHelper getsInstance() {
        if (sInstance == null) {
            synchronized (GradientColorHelper.class) {
                if (sInstance == null) {
                    sInstance = new GradientColorHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The first call pays the cost of building both lists; later calls return the same list
     * object.
     */
    public List<GradientColor> getGradientColorList() {
        if (gradientColorList == null) {
            init();
        }
        return gradientColorList;
    }

    /**
     * 获取纯色
     */
    public List<GradientColor> getSolidColorList() {
        // The check is on the gradient list because init fills both lists in one call, so once
        // init has returned, a non-null gradient list means the solid list exists too.
        if (gradientColorList == null) {
            init();
        }
        return solidColorList;
    }

    /**
     * Each call rebuilds both lists as new objects, so a caller holding a list from an earlier
     * call keeps the old one. The capacity of 89 matches the entries added below: 40 in the first
     * block and 49 flat swatches after it.
     */
    public void init() {
        gradientColorList = new ArrayList<>(89);
        // The first three entries use NONE with a single color each. One of them passes its color
        // as an array followed by one more string, and the other two pass a bare color.
        gradientColorList.add(new GradientColor(NONE, new String[]{"#FFFFFF"}, "#979797"));
        gradientColorList.add(new GradientColor(NONE, "#A1A1A1"));
        gradientColorList.add(new GradientColor(NONE, "#000000"));

        // Radial presets take RadialGradientDirection constants and an array of two to four stops,
        // sometimes followed by one more string after the array.
        gradientColorList.add(new GradientColor(CENTER,
                new String[]{"#B2D9FA", "#D5F1F7", "#F6FFF5"}, "#EAFCEC"));
        gradientColorList.add(new GradientColor(CENTER,
                new String[]{"#FDD0A6", "#FAEECF", "#F8FFF5"}, "#EAFCEC"));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#D9DFF9", "#FDF8F2"}));
        gradientColorList.add(new GradientColor(TOP_MIDDLE,
                new String[]{"#F4F7FE", "#FDECD8", "#EBE5F3"}));
        gradientColorList.add(new GradientColor(RIGHT_TOP,
                new String[]{"#F1DACB", "#D2DAFF", "#FCCFD6", "#E2E9E4"}));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#F4F7B3", "#FFFFE3"}, "#FAFDB7"));

        gradientColorList.add(new GradientColor(RIGHT_TOP, new String[]{"#F4CCA8", "#F7F6F1"}));
        gradientColorList.add(new GradientColor(RIGHT_TOP, new String[]{"#E1C2FD", "#F7F4FD"}));
        gradientColorList.add(new GradientColor(BOTTOM_MIDDLE, new String[]{"#E9A195", "#FCF4E9"}));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#EBB3CC", "#EBC78D", "#D0C3A1"}));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#F0B9D9", "#ECADC2", "#E4E2D6"}));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#BBDCF4", "#F6F4A1", "#FAE1D7", "#ABD8FF"}));
        // Linear presets take GradientDirection angles and pass their stops as varargs, from two
        // stops up to seven in the ANGLE_0 rainbow entry further down.
        gradientColorList.add(new GradientColor(ANGLE_0, "#FDDDC1", "#CCD8F5", "#FE9DE1"));
        gradientColorList.add(new GradientColor(ANGLE_0, "#B0D7FF", "#FFFFFF", "#B0D7FF"));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#B47EB2", "#F7ABB0", "#F7ABB0"}));
        gradientColorList.add(new GradientColor(ANGLE_323, "#AEB2F4", "#F5B4B0", "#FFFFFF"));
        gradientColorList.add(new GradientColor(BOTTOM_MIDDLE, new String[]{"#B1B5F7", "#EAD0F0", "#F7E9D8"}));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#68BAFA", "#DDECE0", "#EFB3D7"}));
        gradientColorList.add(new GradientColor(CENTER, new String[]{"#61A9E1", "#000000"}));
        gradientColorList.add(new GradientColor(ANGLE_323, "#F3F3CA", "#2BB1F4"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#AFE9DE", "#F6B5B6"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#D2AEF7", "#2DA999"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#C7E0A1", "#F48EAC"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#BCFCFC", "#FAABED"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#FAF727", "#37FEF7"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#A5DE72", "#1AB5AB"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#FFA300", "#FF2CB2"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#00CFE0", "#EE0EF4"));
        gradientColorList.add(new GradientColor(ANGLE_180, "#096EFD", "#FF525A", "#FF6A00"));
        gradientColorList.add(new GradientColor(ANGLE_0, "#E0ACE3", "#6ADDFF", "#00E364"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#409899", "#C03162"));
        gradientColorList.add(new GradientColor(ANGLE_0, "#E02020", "#FA6400", "#F7B500", "#6DD400", "#0091FF", "#6236FF", "#B620E0"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#FDD83B", "#FEA400"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#0BCBFC", "#3F5AFF"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#8BA3FF", "#6734FF"));
        // This entry mixes forms, with a linear angle plus a two-stop array and a trailing string,
        // so the array form is not limited to radial directions.
        gradientColorList.add(new GradientColor(ANGLE_323, new String[]{"#FAFAFA", "#F0F0F0"}, "#C5C5C5"));
        gradientColorList.add(new GradientColor(ANGLE_323, "#6B6B6B", "#000000"));


        // A block of 49 single-color NONE swatches; together with the three single-color entries
        // at the top they are the candidates for the solid list.
        gradientColorList.add(new GradientColor(NONE, "#FBEDBE"));
        gradientColorList.add(new GradientColor(NONE, "#EED38D"));
        gradientColorList.add(new GradientColor(NONE, "#FFC7A6"));
        gradientColorList.add(new GradientColor(NONE, "#F3856F"));
        gradientColorList.add(new GradientColor(NONE, "#FEEDE6"));
        gradientColorList.add(new GradientColor(NONE, "#FECCCD"));
        gradientColorList.add(new GradientColor(NONE, "#F39DBC"));
        gradientColorList.add(new GradientColor(NONE, "#996784"));
        gradientColorList.add(new GradientColor(NONE, "#DCEAEA"));
        gradientColorList.add(new GradientColor(NONE, "#B1E2E1"));
        gradientColorList.add(new GradientColor(NONE, "#A0CEDB"));
        gradientColorList.add(new GradientColor(NONE, "#63BFCF"));
        gradientColorList.add(new GradientColor(NONE, "#D6EAFF"));
        gradientColorList.add(new GradientColor(NONE, "#B7DFFF"));
        gradientColorList.add(new GradientColor(NONE, "#84D0FF"));
        gradientColorList.add(new GradientColor(NONE, "#EFEDB5"));
        gradientColorList.add(new GradientColor(NONE, "#D8C87D"));
        gradientColorList.add(new GradientColor(NONE, "#B9E9A7"));
        gradientColorList.add(new GradientColor(NONE, "#DDECB4"));
        gradientColorList.add(new GradientColor(NONE, "#BCC99E"));
        gradientColorList.add(new GradientColor(NONE, "#F3EBDF"));
        gradientColorList.add(new GradientColor(NONE, "#DAD7D0"));
        gradientColorList.add(new GradientColor(NONE, "#A48E83"));
        gradientColorList.add(new GradientColor(NONE, "#755546"));
        gradientColorList.add(new GradientColor(NONE, "#FFDC09"));
        gradientColorList.add(new GradientColor(NONE, "#F9C400"));
        gradientColorList.add(new GradientColor(NONE, "#D78100"));
        gradientColorList.add(new GradientColor(NONE, "#FFAB73"));
        gradientColorList.add(new GradientColor(NONE, "#FB7023"));
        gradientColorList.add(new GradientColor(NONE, "#DA3D00"));
        gradientColorList.add(new GradientColor(NONE, "#FF9494"));
        gradientColorList.add(new GradientColor(NONE, "#FF5858"));
        gradientColorList.add(new GradientColor(NONE, "#ED8EFB"));
        gradientColorList.add(new GradientColor(NONE, "#BE38F6"));
        gradientColorList.add(new GradientColor(NONE, "#5D23B7"));
        gradientColorList.add(new GradientColor(NONE, "#D9C7F9"));
        gradientColorList.add(new GradientColor(NONE, "#9D7AF7"));
        gradientColorList.add(new GradientColor(NONE, "#6734FF"));
        gradientColorList.add(new GradientColor(NONE, "#2CAEFF"));
        gradientColorList.add(new GradientColor(NONE, "#106EFF"));
        gradientColorList.add(new GradientColor(NONE, "#0644CA"));
        gradientColorList.add(new GradientColor(NONE, "#81E9EB"));
        gradientColorList.add(new GradientColor(NONE, "#35EFF2"));
        gradientColorList.add(new GradientColor(NONE, "#047784"));
        gradientColorList.add(new GradientColor(NONE, "#59D973"));
        gradientColorList.add(new GradientColor(NONE, "#17873F"));
        gradientColorList.add(new GradientColor(NONE, "#F3FE84"));
        gradientColorList.add(new GradientColor(NONE, "#C7F700"));
        gradientColorList.add(new GradientColor(NONE, "#708F07"));

        // Sized to the full list as an upper bound, since the filter can only drop entries.
        solidColorList = new ArrayList<>(gradientColorList.size());
        // Filtering keeps the original order and stores the same GradientColor objects, not
        // copies. For example, an entry whose colors are {"#FBEDBE"} has length 1 and is added,
        // while one with three stops is skipped. An entry whose getColors returns null is also
        // skipped.
        for (GradientColor gradientColor : gradientColorList) {
            if (gradientColor.getColors() != null
                    && gradientColor.getColors().length == 1) {
                solidColorList.add(gradientColor);
            }
        }
    }
}
