/*
 * Pins the digest helpers in HmacVerification and AuthenticationUtils to fixed expected strings:
 * HMAC-SHA256 as lowercase hex and as Base64, and MD5 and SHA-256 of "abc" as lowercase hex. The
 * last test checks that the AuthenticationUtils extensions give the same strings as
 * HmacVerification.
 */
package io.github.velnolio.shopify.utils

import io.github.velnolio.shopify.utils.AuthenticationUtils.hmac256
import io.github.velnolio.shopify.utils.AuthenticationUtils.md5
import io.github.velnolio.shopify.utils.AuthenticationUtils.sha256
import io.github.velnolio.shopify.utils.HmacVerification.hmacSh256Base64
import io.github.velnolio.shopify.utils.HmacVerification.hmacSha256
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.security.NoSuchAlgorithmException

class HmacVerificationTest {
    private val data = "what do ya want for nothing?"
    private val hmacHex = "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843"
    private val md5Abc = "900150983cd24fb0d6963f7d28e17f72"
    private val sha256Abc = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"

    @Test
    fun `hmac matches RFC 4231 case 2 in hex and Base64`() {
        assertEquals(hmacHex, data.hmacSha256("Jefe"))
        // This is the same 32-byte MAC as hmacHex, so 44 Base64 characters with one "=" of
        // padding.
        assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=", data.hmacSh256Base64("Jefe"))
    }

    @Test
    fun `hashString digests and refuses an unknown algorithm`() {
        assertEquals(md5Abc, HmacVerification.hashString("abc", "MD5"))
        assertEquals(sha256Abc, HmacVerification.hashString("abc", "SHA-256"))
        // An unknown algorithm name is expected to surface as an exception, not as null or a
        // fallback digest.
        assertThrows<NoSuchAlgorithmException> { HmacVerification.hashString("abc", "NO-SUCH") }
    }

    @Test
    fun `AuthenticationUtils gives the same values`() {
        assertEquals(md5Abc, "abc".md5())
        assertEquals(sha256Abc, "abc".sha256())
        assertEquals(hmacHex, data.hmac256("Jefe"))
    }
}
