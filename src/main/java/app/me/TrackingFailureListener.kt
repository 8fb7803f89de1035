package app.me

import adjust.init.AdjustCore
import android.util.Log
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnSessionTrackingFailedListener
import org.json.JSONObject

/**
 * Adjust's tracking-failure listener (AdjustCore registers it). The shrinker had merged copies of
 * Glide, Firebase and Material internals into this class under their obfuscated names; those are
 * the libraries' own code, served by the libraries themselves, and are not kept here.
 */
open class TrackingFailureListener(var type: Int) : OnSessionTrackingFailedListener,
    OnEventTrackingFailedListener {

    /**
     * Variants 25 to 29 keep their own value; any other variant becomes 24, and dummy is ignored.
     */
    constructor(variant: Int, dummy: Int) : this(
        when (variant) {
            25 -> 25
            26 -> 26
            27 -> 27
            28 -> 28
            29 -> 29
            else -> 24 // fallback
        }
    )

    /**
     * The no-argument form, which AdjustCore uses, gives type 20.
     */
    constructor() : this(20)

    /**
     * Looks up the callback waiting for the failed event by its event token.
     */
    override fun onFinishedEventTrackingFailed(informationPacket: AdjustEventFailure?) {
        Log.e("Adjust_Sdk", "adjust onFinishedEventTrackingFailed $informationPacket")
        try {
            val tokenCallbacks = AdjustCore.eventCallbacks
            // The non-null assertion throws on a null packet, and the catch below swallows that
            // error.
            if (tokenCallbacks.containsKey(informationPacket!!.eventToken)) {
                // The callback is removed so it runs at most once per event token.
                val callback = tokenCallbacks.remove(informationPacket.eventToken)
                com.applovin.impl.adview.t_2.p(callback)
                // The safe call below skips a null response.
                val json: JSONObject? = informationPacket.jsonResponse
                json?.optString("error")
            }
        } catch (e: Exception) {
        }
    }

    override fun onFinishedSessionTrackingFailed(informationPacket: AdjustSessionFailure?) {
        // Session failures are only logged.
        Log.e("Adjust_Sdk", "adjust onFinishedSessionTrackingFailed $informationPacket")
    }
}
