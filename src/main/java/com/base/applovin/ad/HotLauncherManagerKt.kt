/*
 * Defines the log tag that HotLauncherManager writes its lifecycle messages under.
 */
@file:JvmName("HotLauncherManagerKt")

package com.base.applovin.ad

const val TAG_HOT = "HotLauncherManager"
