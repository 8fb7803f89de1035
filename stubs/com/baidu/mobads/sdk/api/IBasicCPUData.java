/*
 * Stand-in: the Baidu ad SDK (com.baidu.mobads.sdk) is not served to this build.
 * One item of Baidu's self-rendered content feed.
 */
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
}
