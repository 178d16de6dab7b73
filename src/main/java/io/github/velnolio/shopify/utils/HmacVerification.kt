/*
 * Computes HMAC-SHA256 signatures and plain digests of strings, rendering the bytes as hex or
 * Base64 text. Every call builds its own Mac or MessageDigest, so no state is shared between
 * calls.
 */
package io.github.velnolio.shopify.utils

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.apache.commons.codec.binary.Base64
import org.apache.commons.codec.binary.Hex

object HmacVerification {


    fun String.hmacSha256(secretKey: String): String {
        val sha256_HMAC =  Mac.getInstance("HmacSHA256")
        val secret_key = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256")

        sha256_HMAC.init(secret_key)
        return Hex.encodeHexString(sha256_HMAC.doFinal(this.toByteArray(Charsets.UTF_8)))
    }

    /**
     * The same HMAC bytes as hmacSha256 for the same key and message, only Base64-encoded.
     */
    fun String.hmacSh256Base64(secretKey: String): String {
        val sha256_HMAC =  Mac.getInstance("HmacSHA256")
        val secret_key = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256")
        sha256_HMAC.init(secret_key)
        return Base64.encodeBase64String(sha256_HMAC.doFinal(this.encodeToByteArray()))
    }

    fun hashString(input: String, algorithm: String): String {
        // Each byte becomes two lowercase hex digits, and %02x treats a signed byte as unsigned,
        // so -1 gives ff.
        return MessageDigest
            .getInstance(algorithm)
            .digest(input.toByteArray())
            .fold("", { str, it -> str + "%02x".format(it) })
    }

}
