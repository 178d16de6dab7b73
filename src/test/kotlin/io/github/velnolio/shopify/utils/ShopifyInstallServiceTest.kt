/*
 * Checks ShopifyInstallService.validateShopAndDomain on the shop parameter: a myshopify.com host
 * passes, another domain or a name starting with a hyphen fails, and a map with no shop key throws
 * IllegalStateException rather than returning false.
 */
package io.github.velnolio.shopify.utils

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ShopifyInstallServiceTest {

    @Test
    fun `accepts a myshopify host and refuses others`() {
        assertTrue(ShopifyInstallService.validateShopAndDomain("/install", mapOf("shop" to "my-shop.myshopify.com")))
        assertFalse(ShopifyInstallService.validateShopAndDomain("/install", mapOf("shop" to "my-shop.example.com")))
        assertFalse(ShopifyInstallService.validateShopAndDomain("/install", mapOf("shop" to "-shop.myshopify.com")))
    }

    @Test
    fun `a request without shop throws`() {
        assertThrows<IllegalStateException> { ShopifyInstallService.validateShopAndDomain("/install", mapOf()) }
    }
}
