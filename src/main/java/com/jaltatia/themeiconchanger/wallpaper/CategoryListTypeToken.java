/*
 * Carries the generic type List<Category> at runtime so fastjson can parse JSON into that list
 * type.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.List;

import com.alibaba.fastjson.TypeReference;

class CategoryListTypeToken extends TypeReference<List<Category>> {
    public CategoryListTypeToken() {}
}
