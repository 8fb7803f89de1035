package com.jaltatia.themeiconchanger.wallpaper;

import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.List;

import jsontype.GenericType;

/**
 * The subclass keeps List<Category> as its generic supertype, which erasure would otherwise drop
 * at runtime.
 */
class CategoryListTypeToken extends GenericType<List<Category>> {
    public CategoryListTypeToken() {}
}
