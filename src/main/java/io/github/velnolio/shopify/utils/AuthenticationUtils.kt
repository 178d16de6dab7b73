package io.github.velnolio.shopify.utils

object AuthenticationUtils {

    fun String.md5(): String {
        TODO("Not yet implemented");
    }

    fun String.sha256(): String {
        TODO("Not yet implemented");
    }

    fun String.hmac256(): String {
        TODO("Not yet implemented");
    }

}
