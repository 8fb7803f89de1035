package com.jaltatia.themeiconchanger.tools

/**
 * Two permission lists joined into one array, [first]'s entries before [second]'s, so they can be
 * checked or requested together.
 */
fun plusStr(first: Array<String>, second: Array<String>): Array<String> = first + second
