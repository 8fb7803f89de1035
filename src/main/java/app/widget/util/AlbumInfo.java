/*
 * Enum of collage material types, each with a string id. The constructor resolves its integer code
 * by scanning Collections2.MATERIAL_BY_ID, filling that map first if it is still null. isJigsaw is
 * true only for the three collage layouts.
 */
package app.widget.util;

import android.text.TextUtils;

import app.jigsaw.util.Collections2;

public enum AlbumInfo
{
    JIGSAW_SIMPLE("collage_simple"),

    JIGSAW_SIMPLE_1_1("collage_simple11"),

    JIGSAW_CLASSIC("collage_classic"),

    FONT("collage/font");

    public final String value;
    /** The type's key in Collections2.MATERIAL_BY_ID; -1 when value is not registered. */
    public int code = -1;

    AlbumInfo(String value)
    {
        this.value = value;
        if (!TextUtils.isEmpty(value)) {
            if (Collections2.MATERIAL_BY_ID == null) {
                Collections2.initMaterialIds();
            }

            // A linear scan where the first matching entry wins, so with duplicate ids the lowest
            // index's key is taken. With no match, code stays -1.
            for (int index = 0; index < Collections2.MATERIAL_BY_ID.size(); index++) {
                String materialId = (String) Collections2.MATERIAL_BY_ID.valueAt(index);
                if (materialId.equals(value)) {
                    this.code = Collections2.MATERIAL_BY_ID.keyAt(index);
                    return;
                }
            }
        }
    }

    public final boolean isJigsaw()
    {
        return (equals(JIGSAW_SIMPLE) || equals(JIGSAW_CLASSIC)) || equals(JIGSAW_SIMPLE_1_1);
    }
}
