package com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a template date from the server. A number, or a string of digits, is taken as epoch
 * milliseconds; any other string is parsed as "yyyy-MM-dd HH:mm:ss", then as "yyyy-MM-dd". A
 * null or unparsable value gives null. Dates are written back as epoch milliseconds.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    /**
     * Tried in order, the longer pattern first: parse stops at the end of a match, so "yyyy-MM-dd"
     * would accept a full timestamp and drop its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            return new Date(in.nextLong());
        }
        String text = in.nextString().trim();
        if (text.isEmpty()) {
            return null;
        }
        // A string of digits is epoch milliseconds; Long.parseLong rejects anything else,
        // including both patterns.
        try {
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException ignored) {
        }
        for (String pattern : PATTERNS) {
            try {
                // A new format for every parse, as SimpleDateFormat keeps state; Locale.US keeps
                // the digits ASCII. The default time zone applies.
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
