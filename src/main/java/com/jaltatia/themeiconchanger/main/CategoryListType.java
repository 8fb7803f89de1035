/*
 * Gson TypeToken subclass that captures List<Category> as a generic Type, which
 * ThemeFragment.loadCategories hands to fastjson to parse the category list.
 */
package com.jaltatia.themeiconchanger.main;

import com.jaltatia.themeiconchanger.wallpaper.bean.Category;

import java.util.List;

class CategoryListType extends com.google.gson.reflect.TypeToken<List<Category>> {

}
