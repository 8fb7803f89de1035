/*
 * Declares NOTIFY_MINE_THEME_CHANGE, a top-level integer code with value 1.
 */
package com.jaltatia.themeiconchanger.event

const val NOTIFY_MINE_THEME_CHANGE = 1
