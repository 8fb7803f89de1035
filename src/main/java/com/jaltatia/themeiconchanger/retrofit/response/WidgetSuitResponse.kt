/*
 * Integer codes for the widget suit styles, the frame shapes and the content styles. The suit
 * styles run from 1 to 14 with no gaps. The shape codes and the content style codes both start
 * again at 1, so a bare value does not show which of the three groups it belongs to.
 */
package com.jaltatia.themeiconchanger.retrofit.response

const val SUIT_STYLE_IOS_A = 1

const val SUIT_STYLE_IOS_B = 2

const val SUIT_STYLE_IOS_C = 3

/**
 * The fixed styles continue after the three iOS ones, so FIXED_n has the value n + 3; for example,
 * FIXED_11 is 14.
 */
const val SUIT_STYLE_FIXED_1 = 4

const val SUIT_STYLE_FIXED_2 = 5

const val SUIT_STYLE_FIXED_3 = 6

const val SUIT_STYLE_FIXED_4 = 7

const val SUIT_STYLE_FIXED_5 = 8

const val SUIT_STYLE_FIXED_6 = 9

const val SUIT_STYLE_FIXED_7 = 10

const val SUIT_STYLE_FIXED_8 = 11

const val SUIT_STYLE_FIXED_9 = 12

const val SUIT_STYLE_FIXED_10 = 13

const val SUIT_STYLE_FIXED_11 = 14

////////////////////////////////////////////////////////////////////////////////

//外框形状1代表正方形

const val SHAPE_SQUARE = 1

//外框形状2代表圆形或正圆角矩形
const val SHAPE_TIME = 2

//外框形状3代表长条形
const val SHAPE_BAR = 3

//外框形状4代表长方形
const val SHAPE_RECTANGLE = 4

////////////////////////////////////////////////////////////////////////////////

//日历-图片
const val SHAPE_STYLE_PIC = 1

//日历-文案
const val SHAPE_STYLE_TEXT = 2

//动图
const val SHAPE_STYLE_GIF = 3

//时间-文案
const val SHAPE_STYLE_TIME = 4

//电量-文案
const val SHAPE_STYLE_POWER = 5
