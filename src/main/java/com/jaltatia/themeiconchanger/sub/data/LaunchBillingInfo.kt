package com.jaltatia.themeiconchanger.sub.data

import r3.p_2

/**
 * The offerToken is paired here with its product details, ready for one launch.
 */
data class LaunchBillingInfo (
                                @JvmField val productDetails: p_2,
                                @JvmField val offerToken:String)
