package com.jaltatia.themeiconchanger.widget.retrofit.response.templates.convert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a flag and inverts it. The flag may come as a boolean, a number (non-zero is true) or a
 * string of either form; a null flag counts as false, so it reads as true. Writing inverts again,
 * so a value written and read back is unchanged.
 */
public class ReverseBooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(!value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        boolean flag;
        if (token == JsonToken.NULL) {
            in.nextNull();
            flag = false;
        } else if (token == JsonToken.BOOLEAN) {
            flag = in.nextBoolean();
        } else if (token == JsonToken.NUMBER) {
            // Any non-zero number, such as 0.5 or -1, counts as true.
            flag = in.nextDouble() != 0;
        } else {
            String text = in.nextString().trim();
            try {
                // A numeric string follows the number rule. Otherwise only "true", in any case, is
                // true, so "yes" reads as false and comes back inverted to true.
                flag = Double.parseDouble(text) != 0;
            } catch (NumberFormatException e) {
                flag = Boolean.parseBoolean(text);
            }
        }
        return !flag;
    }
}
