/*
 * Corner radius passed through DeviceUtil.dp2px when rounding suit previews.
 */
package com.jaltatia.themeiconchanger.main.me

val suit_item_radius = 10
