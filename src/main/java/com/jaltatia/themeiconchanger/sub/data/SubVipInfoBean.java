/*
 * Response holder whose result is a list of SubVipDetailInfoBean entries, alongside ret and
 * serverTime.
 */
package com.jaltatia.themeiconchanger.sub.data;

import java.util.List;

public class SubVipInfoBean {

    /**
     * 响应码
     */
    public String ret;
    /**
     * 服务器时间
     */
    public String serverTime;

    public List<SubVipDetailInfoBean> result;

}
