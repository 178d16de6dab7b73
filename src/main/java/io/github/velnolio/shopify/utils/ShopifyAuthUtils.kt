package io.github.velnolio.shopify.utils

/**
 * Private, so only this file can see it.
 */
private const val HMAC = "hmac"

/**
 * True when shopName is a shop host name, NAME.myshopify.com, where NAME begins with a letter or
 * a digit and holds only letters, digits and hyphens.
 */
fun validateShopName(shopName: String): Boolean =
    Regex("[a-zA-Z0-9][a-zA-Z0-9-]*\\.myshopify\\.com").matches(shopName)
