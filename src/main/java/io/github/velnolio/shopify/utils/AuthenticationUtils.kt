/*
 * String extensions that hash or HMAC-sign the receiver by delegating to HmacVerification,
 * returning lowercase hex text.
 */
package io.github.velnolio.shopify.utils

import io.github.velnolio.shopify.utils.HmacVerification.hmacSha256

object AuthenticationUtils {

    fun String.md5(): String {
        return HmacVerification.hashString(this, "MD5")
    }

    fun String.sha256(): String {
        return HmacVerification.hashString(this, "SHA-256")
    }

    /**
     * The receiver is the signed message and secretKey is the HMAC key.
     */
    fun String.hmac256(secretKey: String): String {
        return hmacSha256(secretKey)
    }

}
