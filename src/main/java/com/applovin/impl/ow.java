package com.applovin.impl;

import request.WallpaperHandler;

/**
 * Background follow-ups of a server answer that carry a target, a number and a result; the id
 * picks the owner and what runs.
 * <ul>
 * <li>4: WallpaperCallbackAdapter's successful wallpaper page: the page text goes to the
 * WallpaperHandler's onSuccess with the category id the request was made for.</li>
 * </ul>
 */
public final class ow implements Runnable {
    private final Object target;
    private final long value;
    private final Object arg;
    private final int id;

    public ow(Object target, long value, Object arg, int id) {
        this.target = target;
        this.value = value;
        this.arg = arg;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 4:
                ((WallpaperHandler) target).onSuccess(value, (String) arg);
                return;
            default:
                return;
        }
    }
}
