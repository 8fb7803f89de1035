/*
 * Describes one subscription offer by its base plan and offer ids, the offer token, its pricing
 * phases and its tags.
 */
package com.jaltatia.themeiconchanger.sub.data

data class SubsOfferDetails (@JvmField val basePlanId: String,
             	             @JvmField val offerId: String,
	                         @JvmField val offerToken: String,
	                         @JvmField val offerList: List<PricingPhaseDetail>,
                             @JvmField val offerTags: List<String>
)
