package com.jaltatia.themeiconchanger.base.picker.data.loader;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.ArrayList;

/**
 *
 * 实现该接口的类，继承了 cursorLoader（提供后台加载数据），如果相关数据需要解析，则整合在一起，便于处理。
 *
 */
public interface ICursorLoader {


    /**
     *   初始化 加载器参数
     */
    void createParameter(@Nullable Bundle bundle);

    /**
     *  解析 cursor 数据，获取到目标数据的 pickerInfo封装类
     */
    ArrayList<PickerInfo> parseCursor(@Nullable Cursor cursor);

    /**
     *  解析 cursor 数据，获取单个数据的 pickerInfo封装类
     */
    PickerInfo parseUri(Uri uri);


    /**
     *  外部调用方，获取到的当前实例，就是封装好的各项参数的 cursorLoader 加载器。
     */
    CursorLoader getCursorLoader();

}
