/*
 * Checks RequestAuthTokenService's exchange of an install code for a token against a ShopifyStub
 * started for each test instance and stopped after each test. Refusals are read as the HTTP status
 * of the ClientRequestException that requestToken throws.
 */
package io.github.velnolio.shopify.service.request

import io.github.velnolio.shopify.repository.RequestAuthTokenRepo
import io.github.velnolio.shopify.stubs.ShopifyStub
import io.ktor.client.features.ClientRequestException
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RequestAuthTokenServiceTest {
    private val stub = ShopifyStub("key", "secret", "write_orders")
    private val service = RequestAuthTokenService(RequestAuthTokenRepo())

    @AfterEach
    fun stop() = stub.stop()

    private fun status(secret: String, code: String) = assertThrows<ClientRequestException> {
        runBlocking { service.requestToken(stub.shop, "key", secret, code) }
    }.response.status.value

    @Test
    fun `a code from the stub gives a token once`() = runBlocking {
        val code = stub.newCode()
        val response = service.requestToken(stub.shop, "key", "secret", code)
        assertEquals("write_orders", response.scope)
        assertTrue(stub.issued(response.access_token))
        // The stub removes a code once it is used, so the same code a second time gives 400.
        assertEquals(400, status("secret", code))
    }

    @Test
    fun `a wrong secret is refused`() {
        // The stub answers a bad secret with 400, the same status as a bad code, not 401.
        assertEquals(400, status("wrong", stub.newCode()))
    }
}
