/*
 * Builder holding a context and a layout resource, which defaults to the user plan layout. show
 * passes both to UserPlanActivity.jumpIntoMe.
 */
package com.jaltatia.themeiconchanger.gdpr.ui;

import android.content.Context;

import com.jaltatia.themeiconchanger.R;

/**
 * 用户计划页面
 */
public class UserPlanPageRouter {

    private Context mContext;
    private int mLayoutID = R.layout.gdpr_activity_user_plan;

    public UserPlanPageRouter(Context context) {
        mContext = context;
    }

    public UserPlanPageRouter layoutID(int layoutID) {
        mLayoutID = layoutID;
        return this;
    }

    public void show() {
        UserPlanActivity.jumpIntoMe(mContext, mLayoutID);
    }

}
