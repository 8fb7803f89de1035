package com.jaltatia.themeiconchanger.widget.module.images;

import com.jaltatia.themeiconchanger.widget.BaseWidget;

/**
 * @Description: 相册小部件
 */
public class ImageWidget extends BaseWidget {
}
