package io.github.velnolio.shopify.utils

/**
 * Private, so only this file can see it.
 */
private const val HMAC = "hmac"
