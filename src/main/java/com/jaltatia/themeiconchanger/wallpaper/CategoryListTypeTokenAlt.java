package com.jaltatia.themeiconchanger.wallpaper;

import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.List;

import jsontype.GenericType;

/**
 * Captures the same List<Category> supertype as CategoryListTypeToken, for use as a type token.
 */
class CategoryListTypeTokenAlt extends GenericType<List<Category>> {
    public CategoryListTypeTokenAlt() {}
}
