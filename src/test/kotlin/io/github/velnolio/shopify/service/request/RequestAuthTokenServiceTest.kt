package io.github.velnolio.shopify.service.request

import io.github.velnolio.shopify.repository.RequestAuthTokenRepo
import io.github.velnolio.shopify.stubs.ShopifyStub
import io.ktor.client.features.ClientRequestException
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class RequestAuthTokenServiceTest {
    private val stub = ShopifyStub("key", "secret", "write_orders")
    private val service = RequestAuthTokenService(RequestAuthTokenRepo())

    @AfterAll
    fun stop() = stub.stop()

    @Test
    fun `a code from the stub gives a token it issued`() = runBlocking {
        val code = stub.newCode()
        val response = service.requestToken(stub.shop, "key", "secret", code)
        assertEquals("write_orders", response.scope)
        assertTrue(stub.issued(response.access_token))
    }

    @Test
    fun `a used code and a wrong secret are refused with 400`() = runBlocking<Unit> {
        val code = stub.newCode()
        service.requestToken(stub.shop, "key", "secret", code)
        val reused = assertThrows<ClientRequestException> { runBlocking { service.requestToken(stub.shop, "key", "secret", code) } }
        assertEquals(400, reused.response.status.value)
        val wrong = assertThrows<ClientRequestException> { runBlocking { service.requestToken(stub.shop, "key", "wrong", stub.newCode()) } }
        assertEquals(400, wrong.response.status.value)
    }
}
