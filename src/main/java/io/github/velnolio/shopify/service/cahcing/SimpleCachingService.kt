package io.github.velnolio.shopify.service.cahcing

/**
 * SimpleCachingService made to store shopName to keys
 *
 * @property mapTokenKeys
 */
object SimpleCachingService {

    /**
     * Process-wide map from shop name to key, shared by every caller; it has no locking of its
     * own.
     */
    val mapTokenKeys = mutableMapOf<String, String>()

}
