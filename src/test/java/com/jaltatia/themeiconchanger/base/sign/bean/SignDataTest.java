package com.jaltatia.themeiconchanger.base.sign.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.themeiconchanger.sub.data.BaseRes;

import org.junit.Test;

/**
 * SignActivity reads the day sign-in info as BaseRes of SignData through Gson: the calendar days and
 * the rewarded theme come from "daySigns" and "themeInfo", and a missing theme stays null.
 */
public class SignDataTest {

    @Test
    public void gsonFillsDaysAndTheme() {
        // "ret" and "result" are the BaseRes wrapper; the statuses 1 and 0 must be read back as
        // given.
        String json = "{\"ret\":\"200\",\"result\":{\"daySigns\":[{\"day\":1,\"status\":1},{\"day\":2,\"status\":0}],"
                + "\"themeInfo\":{\"themeName\":\"Sea\"}}}";
        // getParameterized keeps SignData as the type argument; with a bare BaseRes.class, Gson
        // would not know result's type.
        BaseRes<SignData> res = new Gson().fromJson(json,
                TypeToken.getParameterized(BaseRes.class, SignData.class).getType());
        assertEquals(2, res.result.getDaySigns().size());
        assertEquals(1, res.result.getDaySigns().get(0).getStatus());
        assertEquals("Sea", res.result.getThemeInfo().getThemeName());
    }

    @Test
    public void missingThemeStaysNull() {
        SignData data = new Gson().fromJson("{\"daySigns\":[]}", SignData.class);
        // An empty array gives an empty list, not null.
        assertEquals(0, data.getDaySigns().size());
        assertNull(data.getThemeInfo());
    }
}
