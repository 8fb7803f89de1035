/*
 * Extends the base application's initialization with the base library setup and the registration
 * of data switch pipes. It runs the parent's onInit first, so the attribution, ad SDK and
 * lifecycle setup happen before these steps.
 */
package com.jaltatia.themeiconchanger;

import android.content.Context;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.DomesticDataPipeHelper;

import baselib.io.BaseLibrary;

public class MyIconApplication extends MyIconBaseApplication {


    private void initBugly(Context context) {

    }

    private void initBaseLibrary() {
        BaseLibrary.InitParams initParams = new BaseLibrary.InitParams();
        // Production settings: debug off and the "prod" environment, with both switch flags off.
        initParams.debug = false;
        initParams.env = "prod";
        initParams.context = getApplicationContext();
        initParams.swUReturn = false;
        initParams.swAppList = false;
        initParams.rUrl = "https://rec.example";
        BaseLibrary.init(initParams);
    }

    @Override
    public void onInit() {
        super.onInit();
        initBugly(getApplicationContext());
        initBaseLibrary();
        // Pipes are registered after BaseLibrary.init, using the application context.
        DomesticDataPipeHelper.registerSwitchPipes(getApplicationContext());
    }
}
