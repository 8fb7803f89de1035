/*
 * Captures the same List<Category> type for fastjson, declared exactly as CategoryListTypeToken
 * is.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.List;

import com.alibaba.fastjson.TypeReference;

class CategoryListTypeTokenAlt extends TypeReference<List<Category>> {
    public CategoryListTypeTokenAlt() {}
}
