/*
 * Each test builds beans in code and checks them through one path: a Parcel written and read back
 * through CREATOR, Gson filling a WallPaper from a JSON page, and List.lastIndexOf, which matches
 * by equals. Robolectric supplies a working Parcel on the JVM, which is why the runner is needed.
 */
package com.jaltatia.themeiconchanger.wallpaper.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A wallpaper travels to the detail screen as a parcel (nested image sets included, the hidden
 * flag of an ad slot left behind); a server page reads into WallPaper; ad slots are told apart
 * from wallpapers by type only.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperBeanTest {

    @Test
    public void parcelKeepsTheWallpaperAndItsImageSet() {
        WallpaperBean inner = new WallpaperBean();
        inner.setId(7);
        inner.setPreUrl("https://example.org/pre/7.jpg");
        WallpaperBean bean = new WallpaperBean();
        bean.setId(42);
        bean.setType("static");
        bean.setImageUrl("https://example.org/img/42.jpg");
        bean.setVip(true);
        // The two setImageSet overloads are distinct: this one sets the boolean flag and the next
        // sets the list, and the round trip checks each of them on its own.
        bean.setImageSet(true);
        List<WallpaperBean> set = new ArrayList<>();
        set.add(inner);
        bean.setImageSet(set);
        // The hidden flag is set to true before writing, yet the copy must read false, so the flag
        // is not carried in the parcel.
        bean.isHide = true;

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to zero or
        // createFromParcel would read nothing.
        parcel.setDataPosition(0);
        WallpaperBean copy = WallpaperBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(42, copy.getId());
        assertEquals("static", copy.getType());
        assertEquals("https://example.org/img/42.jpg", copy.getImageUrl());
        assertTrue(copy.isVip());
        assertTrue(copy.isImageSet());
        assertEquals(1, copy.getImageSet().size());
        assertEquals(7, copy.getImageSet().get(0).getId());
        assertFalse(copy.isHide);
    }

    @Test
    public void serverPageReadsIntoWallPaper() {
        String json = "{\"curPage\":2,\"pageSize\":10,\"totalSize\":25,\"seed\":9,"
                + "\"data\":[{\"id\":3,\"type\":\"dynamic\",\"preUrl\":\"p\",\"imageUrl\":\"i\"}]}";
        WallPaper page = new Gson().fromJson(json, WallPaper.class);
        assertEquals(2, page.getCurPage());
        assertEquals(1, page.getData().size());
        assertEquals("dynamic", page.getData().get(0).getType());
        // The bean came from JSON with type "dynamic", and it must not count as an ad.
        assertFalse(page.getData().get(0).isAd());
    }

    @Test
    public void adSlotsAreEqualAndMarkedAsAds() {
        WallpaperBean ad = new WallpaperBean.AdWallpaper();
        List<WallpaperBean> list = new ArrayList<>();
        list.add(new WallpaperBean());
        list.add(ad);
        list.add(new WallpaperBean());
        assertTrue(ad.isAd());
        // lastIndexOf compares with equals, so a fresh AdWallpaper found at index 1 shows that two
        // ad slots are equal; getting 1 rather than 2 also shows the plain bean at index 2 does
        // not equal it.
        assertEquals(1, list.lastIndexOf(new WallpaperBean.AdWallpaper()));
    }
}
