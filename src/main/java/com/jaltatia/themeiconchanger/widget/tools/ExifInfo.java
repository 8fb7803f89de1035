/*
 * Serializable holder that keeps each EXIF image detail as a String. The fixed serialVersionUID
 * lets Java serialization read stored instances back while the fields stay compatible.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import java.io.Serializable;

public class ExifInfo implements Serializable {

    private static final long serialVersionUID = 7445923159249560122L;

    public String imageWidth;
    public String imageLength;
    public String orientation;
    public String latitudeRef;
    public String latitude;
    public String longitudeRef;
    public String longitude;
    public String make;
    public String model;
    public String exposureTime;
    public String apertrue;
    public String iso;
    public String datetime;
    public String whiteBalance;
    public String flash;

}
