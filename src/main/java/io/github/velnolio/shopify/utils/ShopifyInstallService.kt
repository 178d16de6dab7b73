/*
 * Requires a shop parameter naming a NAME.myshopify.com host; a missing shop throws instead of
 * returning false.
 */
package io.github.velnolio.shopify.utils

object ShopifyInstallService {

    fun validateShopAndDomain(uri: String, mappedParams: Map<String, String>): Boolean {

        when(true) {
            else -> {

                val shopName = mappedParams["shop"]
                    ?: throw IllegalStateException("Shopify Shop Error")

                return validateShopName(shopName);
            }
        }
    }



}
