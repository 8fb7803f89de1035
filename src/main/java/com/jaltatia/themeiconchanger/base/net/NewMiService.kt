package com.jaltatia.themeiconchanger.base.net

import com.jaltatia.themeiconchanger.theme.model.SignThemePackageBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Calls that answer with a typed result instead of a raw body.
 */
interface NewMiService {
    /**
     * The themes a user owns, a page at a time: by device id for a user who is not signed in,
     * by openId otherwise.
     */
    @GET("api/icon/user/theme")
    suspend fun getBoughtThemes(
        @Query("deviceId") deviceId: String,
        @Query("openId") openId: String?,
        @Query("curPage") curPage: Int,
        @Query("pageSize") pageSize: Int,
    ): BoughtThemesResult
}

/**
 * Answer to getBoughtThemes: resultCode says how the call went (see ServerConfigManager), and a
 * refreshed accessToken may come with it.
 */
class BoughtThemesResult(
    val resultCode: Int,
    val resultMsg: String?,
    val accessToken: String?,
    val themePackage: SignThemePackageBean,
)
