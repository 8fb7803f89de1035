/*
 * Keeps a view reference and forwards dialog show and hide requests to it. After onDestroy clears
 * the reference, those requests do nothing.
 */
package com.jaltatia.themeiconchanger.sub;

public class SubInfoManager {
    public static final String TAG = "google_billing";

    private ISubInfoView mView;

    public SubInfoManager(ISubInfoView view){
        this.mView = view;
    }

    private void showDialog(){
        if(mView != null)
            mView.onShowDialog();
    }

    private void dismissDialog(){
        if(mView != null)
            mView.onHideDialog();
    }

    public void onDestroy(){
        mView = null;
    }

    /**
     * Result callback in which onSuccess may throw to its caller.
     */
    public interface OnNetListener {
        void onSuccess(String productId) throws Exception;
        void onFail(Throwable e);
    }
}
