package com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert;

import android.graphics.Color;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a colour value into an int color. A number is taken as the color itself; a string such
 * as "#FF8800" or "FF8800" is parsed with Color.parseColor. A null leaves the field unset; an
 * unparsable value gives white, the default text color of the widgets. Colors are written back
 * as "#AARRGGBB".
 */
public class ColorTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // %08X prints all eight hex digits of the int, so -1 comes out as #FFFFFFFF.
            out.value(String.format("#%08X", value));
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            // Read as a long and narrowed, so 4294967295 (0xFFFFFFFF) becomes -1, opaque white.
            return (int) in.nextLong();
        }
        String text = in.nextString().trim();
        // Color.parseColor needs the leading #.
        if (!text.startsWith("#")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }
}
