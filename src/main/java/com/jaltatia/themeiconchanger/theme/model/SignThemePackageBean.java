/*
 * Holds one page of SignThemeInfo results together with paging counters and a server time, filled
 * through its setters. fastjson's @JSONField sends a JSON key named data into setThemeInfoList.
 * The list starts as an empty ArrayList, so the add methods work before any setter has run.
 */
package com.jaltatia.themeiconchanger.theme.model;

import com.jaltatia.themeiconchanger.base.sign.bean.SignThemeInfo;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class SignThemePackageBean
{
    private int curPage;
    private int pageSize;
    private long serverTime;
    private int totalSize;
    private List<SignThemeInfo> themeInfoList = new ArrayList<>();

    public void addAllThemeInfo(List<SignThemeInfo> list)
    {
        this.themeInfoList.addAll(list);
    }

    public void addThemeInfo(SignThemeInfo info)
    {
        this.themeInfoList.add(info);
    }

    public int getCurPage()
    {
        return this.curPage;
    }

    public int getPageSize()
    {
        return this.pageSize;
    }

    public long getServerTime()
    {
        return this.serverTime;
    }

    public List<SignThemeInfo> getThemeInfoList()
    {
        return this.themeInfoList;
    }

    public int getTotalSize()
    {
        return this.totalSize;
    }

    public void setCurPage(int curPage)
    {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setServerTime(long serverTime)
    {
        this.serverTime = serverTime;
    }

    /**
     * Replaces the list object itself rather than copying into it. Later add calls therefore
     * change the list passed in here, and passing null makes them throw NullPointerException.
     */
    @JSONField(name = "data")
    public void setThemeInfoList(List<SignThemeInfo> themeInfoList)
    {
        this.themeInfoList = themeInfoList;
    }

    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }
}
