package com.jaltatia.themeiconchanger.base.net

/**
 * Result codes of the typed server calls (NewMiService).
 */
object ServerConfigManager {
    /**
     * The call went through and the answer holds its data.
     */
    const val SUCCESS_0 = 0

    /** The access token was renewed: the answer carries the new one and the call is repeated. */
    const val SUCCESS_201 = 201

    /** The device is not recognised; debug builds show the server's message. */
    const val SUCCESS_207 = 207
}
