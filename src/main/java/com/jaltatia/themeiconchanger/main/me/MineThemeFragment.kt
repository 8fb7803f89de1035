/*
 * Shows the themes that getBoughtThemes returns for the current user or device in a two-column
 * grid, fetched in pages of PAGE_SIZE with a load-more footer. The flag mIsFirst decides whether
 * onResume refetches from page 1; favourite changes, logout, voucher success and view destruction
 * set it. getThemesAPI cancels any running request, launches a coroutine in lifecycleScope, and
 * passes a good response to parsePageData. Four panels (loading, content, empty, network error)
 * are switched so one is visible at a time. Failures on page 1 change the panel, while failures on
 * later pages only show a toast.
 */
package com.jaltatia.themeiconchanger.main.me

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.themeiconchanger.MyICONConfig
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.R
import app.themeicon.DebugFlags
import com.jaltatia.themeiconchanger.base.net.NewMiService
import com.jaltatia.themeiconchanger.base.net.RetrofitClient
import com.jaltatia.themeiconchanger.base.net.ServerConfigManager
import com.jaltatia.themeiconchanger.base.sign.bean.SignThemeInfo
import com.jaltatia.themeiconchanger.base.ui.MILoadFooter
import com.jaltatia.themeiconchanger.base.ui.MIToast
import com.jaltatia.themeiconchanger.observer.FavDataObserver
import com.jaltatia.themeiconchanger.observer.IFavDataListener
import com.jaltatia.themeiconchanger.sign.manager.MiLoginExitManager
import com.jaltatia.themeiconchanger.sign.manager.MiVoucherSucManager
import com.jaltatia.themeiconchanger.sign.report.SignReport
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity
import com.jaltatia.themeiconchanger.theme.model.SignThemePackageBean
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo
import com.jaltatia.themeiconchanger.tools.DeviceUtil
import com.jaltatia.themeiconchanger.tools.NetworkHelper
import com.jaltatia.themeiconchanger.tools.SPHelper
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MineThemeFragment : Fragment() {

    /**
     * Root view kept between onCreateView and onDestroyView, which sets it back to null.
     */
    private var mView: View? = null

    private var mIsFirst = true//是否刷新资源,登录退出时g改为true
    private val iFavDataListener: IFavDataListener = object : IFavDataListener {
        override fun cancelFav(themeIds: List<String>?) {
            // A non-empty list marks the list for reload on the next resume, and a null or empty
            // list clears the flag.
            mIsFirst = !(themeIds == null || themeIds.isEmpty())
        }

        override fun fav(themeIds: List<String>?) {
            mIsFirst = !(themeIds == null || themeIds.isEmpty())
        }
    }

    private var mRecyclerView: RecyclerView? = null

    companion object {
        const val TAG = "MineThemeFragment"

        @JvmStatic
        fun newInstance(): MineThemeFragment {
            return MineThemeFragment()
        }

        const val SPAN_COUNT = 2
        const val PAGE_SIZE = 10
    }

    private var mAdapter: MyThemeAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only when no view is held; because onDestroyView clears mView, each new view
        // lifecycle gets a fresh layout.
        val view = mView
        if (view == null) {
            mView = inflater.inflate(R.layout.frag_mine_layout, container, false)
        }
        return mView!!
    }

    override fun onDestroyView() {
        // Removes the three listeners that onViewCreated registers, so the pairs stay balanced
        // across view recreation.
        MiLoginExitManager.getInstance().removeListener(MiLoginExitManager.TAG_IMMEDIATE, mOnLoginExitListener)
        MiVoucherSucManager.getInstance().removeListener(mVoucherSucListener)
        FavDataObserver.getInstance().removeFetchDataListener(iFavDataListener)
        mView = null
        // Set so that the recreated view, which starts in its loading state, loads again.
        mIsFirst = true
        super.onDestroyView()
    }

    override fun onResume() {
        LogHelper.w(TAG, "onResume")
        super.onResume()
        SignReport.reportMeThemeShow()
        // Runs on every resume, but parseData fetches only when mIsFirst is set.
        parseData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FavDataObserver.getInstance().addFetchDataListener(iFavDataListener)
        MiLoginExitManager.getInstance().addListener(MiLoginExitManager.TAG_IMMEDIATE, mOnLoginExitListener)
        MiVoucherSucManager.getInstance().addListener(mVoucherSucListener)
        mRefreshLayout = mView?.findViewById(R.id.refresh_layout)
        mRecyclerView = mView?.findViewById(R.id.recycler_view)
        mLoadView = mView?.findViewById(R.id.load_root)
        mNetErrView = mView?.findViewById(R.id.net_err_root)
        mView?.findViewById<TextView>(R.id.tv_msg)?.setOnClickListener {
            // Retries from page 1 with the loading panel shown.
            getThemesAPI(true)
        }
        mEmptyView = mView?.findViewById(R.id.empty_root)
        val tvGotoStore: TextView? = mEmptyView?.findViewById(R.id.tv_msg)
        val imageView: ImageView? = mEmptyView?.findViewById(R.id.image)
        imageView?.setImageResource(R.drawable.mi_icon_not_ava_theme)
        tvGotoStore?.setOnClickListener {
            getThemesAPI(true)
        }
        tvGotoStore?.setText(R.string.mi_str_not_ava_theme)
        initRefresh()
        initRecyclerView()
    }

    /**
     * Clears the flag before fetching, so repeated resumes fetch once per reload request. With
     * mCurPage just set to 1, isLoad() holds: offline shows the network error panel, and online
     * starts a reset fetch that shows the loading panel.
     */
    fun parseData() {
        if (mIsFirst) {
            mIsFirst = false
            mCurPage = 1
            if (isLoad()) {
                if (NetworkHelper.isNetworkConnected(context)) {
                    getThemesAPI(true)
                } else {
                    showNetError()
                }
            } else {
                getThemesAPI(false)
            }
        }
    }

    /**
     * Forces a reload from page 1 on the next parseData call, for example the next onResume.
     */
    fun reset() {
        mIsFirst = true
    }

    /**
     * 1-based page number of the next request, advanced only after a non-empty page.
     */
    private var mCurPage = 1
    /**
     * Most recent request, cancelled before a new one is launched.
     */
    private var mNetJob: Job? = null

    /**
     * With isNeedReset true, restarts at page 1 and shows the loading panel; with false, requests
     * mCurPage, the page after the last loaded one.
     */
    private fun getThemesAPI(isNeedReset: Boolean) {
        if (isNeedReset) {
            mCurPage = 1
        }
        val userInfo =
            MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).userInfo
        mNetJob?.cancel()
        if (isNeedReset) {
            showLoading()
        }
        // The device id is sent only when there is no user or the openId is empty. A logged-in
        // user with an openId sends "" as the device id and their openId.
        val uniqueDeviceId: String =
            if (userInfo == null || TextUtils.isEmpty(userInfo.openId))
                DeviceUtil.getUniqueDeviceId() else ""
        val openId: String? = if (userInfo == null) "" else userInfo.openId
        mNetJob = lifecycleScope.launch {
            kotlin.runCatching {
                val response = RetrofitClient.getInstance().getService(NewMiService::class.java)
                    .getBoughtThemes(uniqueDeviceId, openId, mCurPage, PAGE_SIZE)
                if (0 == response.resultCode) {
                    val themePackage = response.themePackage
                    parsePageData(themePackage)
                } else {
                    if (ServerConfigManager.SUCCESS_201 == response.resultCode) {
                        val accessToken = response.accessToken
                        // Stores the token returned with this code, then repeats the request with
                        // the same reset flag.
                        SPHelper.getInstance(requireContext()).accessToken = accessToken
                        getThemesAPI(isNeedReset)
                    } else if (ServerConfigManager.SUCCESS_0 == response.resultCode && isLoad()) {
                        showEmptyView()
                    } else if (ServerConfigManager.SUCCESS_207 == response.resultCode) {
                        if (DebugFlags.enabled) {
                            MIToast.showShortToast("deviceId=" + uniqueDeviceId + "\n" + "resultMsg=" + response.resultMsg)
                        }
                    } else {
                        // Any code not matched above is raised so the getOrElse block below
                        // handles it.
                        throw Exception(
                            MyIconBaseApplication.getInstance()
                                .getString(R.string.mi_err_data_parse)
                        )
                    }
                    if (isLoad()) {
                        showNetError()
                    } else {
                        MIToast.showShortToast(R.string.mi_loading_error)
                    }
                }
            }.getOrElse {
                // A cancelled request (a newer one, or the screen closing) shows no error.
                if (it is CancellationException) throw it
                // For page 1 the error panel replaces the list; for later pages the loaded items
                // stay and only a toast appears.
                it.printStackTrace()
                if (isLoad()) {
                    showNetError()
                    return@launch
                }
                MIToast.showShortToast(R.string.mi_loading_error)
            }
        }
    }

    private var mLoadView: View? = null
    private var mNetErrView: View? = null
    private var mEmptyView: View? = null

    /**
     * True when the next request is page 1, meaning the list is being loaded from the start rather
     * than extended.
     */
    private fun isLoad(): Boolean {
        return mCurPage == 1
    }

    /**
     * Page 1 replaces the adapter list, and later pages append to it. For example, page 1 with 10
     * items moves mCurPage to 2, a page 2 with 3 items appends them and moves it to 3, and an
     * empty page 3 shows "no more data" and leaves it at 3.
     */
    private fun parsePageData(themePackage: SignThemePackageBean) {
        val themeInfoList: List<SignThemeInfo> = themePackage.themeInfoList
        if (isLoad()) {
            if (themeInfoList.isEmpty()) {
                showEmptyView()
                return
            }
            showContentView()
            val parseThemeInfoList = parseThemeInfoList(themeInfoList)
            mAdapter?.updateDataList(parseThemeInfoList)
        } else {
            if (themeInfoList.isEmpty()) {
                MIToast.showShortToast(
                    MyIconBaseApplication.getInstance().getString(R.string.mi_no_more_data)
                )
                return
            }
            val parseThemeInfoList = parseThemeInfoList(themeInfoList)
            mAdapter?.addDataList(parseThemeInfoList)
        }
        if (themeInfoList.isNotEmpty()) {
            mCurPage++
        }
    }

    /**
     * Converts the server items into ThemeInfo objects. Items that signThemeToInfo maps to null
     * are dropped, which happens only for null entries.
     */
    private fun parseThemeInfoList(themeInfoList: List<SignThemeInfo>): List<ThemeInfo> {
        val themeInfoList2: MutableList<ThemeInfo> = ArrayList()
        for (signThemeInfo in themeInfoList) {
            val themeInfo: ThemeInfo? = signThemeToInfo(signThemeInfo)
            if (themeInfo == null) continue
            themeInfoList2.add(themeInfo)
        }
        return themeInfoList2
    }

    /**
     * Each of the four panel methods hides the other three views, so exactly one panel is visible.
     */
    private fun showContentView() {
        mNetErrView?.visibility = View.GONE
        mLoadView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
        mRefreshLayout?.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        LogHelper.e(TAG, "showEmptyView")
        mRefreshLayout?.visibility = View.GONE
        mNetErrView?.visibility = View.GONE
        mLoadView?.visibility = View.GONE
        mEmptyView?.visibility = View.VISIBLE
    }

    private fun showLoading() {
        mRefreshLayout?.visibility = View.GONE
        mNetErrView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
        mLoadView?.visibility = View.VISIBLE
    }

    private fun showNetError() {
        mRefreshLayout?.visibility = View.GONE
        mLoadView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
        mNetErrView?.visibility = View.VISIBLE
    }

    /**
     * Copies the server fields into a new ThemeInfo, turning the id into a string by
     * concatenation.
     */
    private fun signThemeToInfo(signThemeInfo: SignThemeInfo?): ThemeInfo? {
        if (signThemeInfo == null) {
            return null
        }
        val themeInfo = ThemeInfo()
        themeInfo.id = "" + signThemeInfo.id
        themeInfo.name = signThemeInfo.themeName
        themeInfo.iconCount = signThemeInfo.iconCountAndroid
        themeInfo.lockScreenWallpaper = signThemeInfo.lockScreenWallpaper
        themeInfo.setPreview(
            signThemeInfo.previewLauncherEnAndroid,
            signThemeInfo.previewLauncherZhAndroid
        )
        themeInfo.previewZh = signThemeInfo.previewLauncherZhAndroid
        themeInfo.wallpaperPreview = signThemeInfo.wallpaper
        themeInfo.zipUrl = signThemeInfo.zipUrlAndroid
        themeInfo.isCharge = 0
        themeInfo.widgetUrls = signThemeInfo.widgetUrls
        themeInfo.actTime = signThemeInfo.actTime
        themeInfo.actYear = signThemeInfo.actYear
        themeInfo.actMonth = signThemeInfo.actMonth
        themeInfo.isCollected = signThemeInfo.isCollected
        themeInfo.productCode = signThemeInfo.productCode
        themeInfo.isCharge = signThemeInfo.isCharge
        themeInfo.isSign = signThemeInfo.isSign
        themeInfo.isReceive = signThemeInfo.isReceive
        // Any exception from the conversion gives 0.
        themeInfo.isLimited = try {
            signThemeInfo.isLimited.toInt()
        } catch (e: Exception) {
            0
        }
        return themeInfo
    }

    /**
     * The adapter is created once and survives view recreation, so a recreated RecyclerView gets
     * the same adapter and data back. A tapped item opens the detail screen with the whole current
     * list and the tapped position, then reports the view.
     */
    private fun initRecyclerView() {
        mRecyclerView?.run {
            layoutManager = GridLayoutManager(this@MineThemeFragment.context, SPAN_COUNT, RecyclerView.VERTICAL, false)
            if (mAdapter == null) {
                mAdapter = MyThemeAdapter(requireActivity(), "") { themeInfo: ThemeInfo, position: Int ->
                    if (mAdapter != null) {
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("extra_data", mAdapter!!.dataList)
                        bundle.putInt("extra_position", position)
                        MIFenroLioActivity.start(this@MineThemeFragment.context, bundle)
                        SignReport.reportThemeDetail("me", themeInfo.id)
                    }
                };
            }
            adapter = mAdapter
        }
    }

    /**
     * Logout marks the list for reload on the next resume.
     */
    private val mOnLoginExitListener: MiLoginExitManager.IOnLoginExitListener =
        MiLoginExitManager.IOnLoginExitListener {
            LogHelper.e(TAG, "exit-login - listener")
            mIsFirst = true
        }

    /**
     * A successful voucher marks the list for reload on the next resume.
     */
    private val mVoucherSucListener: MiVoucherSucManager.IOnVoucherSucListener =
        MiVoucherSucManager.IOnVoucherSucListener {
            mIsFirst = true
        }

    private var mRefreshLayout: SmartRefreshLayout? = null

    /**
     * Pull-to-refresh is disabled and only load-more is used. Each load-more fetches the next page
     * without reset, and invokeOnCompletion stops the footer animation whether that job finishes
     * or is cancelled.
     */
    private fun initRefresh() {
        mRefreshLayout?.run {
            setRefreshFooter(MILoadFooter(this@MineThemeFragment.context))
            setEnableRefresh(false)
            setOnLoadMoreListener {
                getThemesAPI(false)
                mNetJob?.invokeOnCompletion { mRefreshLayout?.finishLoadMore() }
            }
        }
    }
}
