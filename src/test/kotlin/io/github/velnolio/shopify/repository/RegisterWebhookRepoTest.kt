/*
 * Checks RegisterWebhookRepo against its own ShopifyStub: each test instance starts a stub, gets a
 * real token from it through RequestAuthTokenService, and stops the stub after the test.
 * Successful calls are checked by what the repo hands back and what the stub stored, and refusals
 * by the HTTP status inside the ClientRequestException the repo lets through.
 */
package io.github.velnolio.shopify.repository

import io.github.velnolio.shopify.model.webhook.RegisterHook
import io.github.velnolio.shopify.model.webhook.Webhook
import io.github.velnolio.shopify.service.request.RequestAuthTokenService
import io.github.velnolio.shopify.stubs.ShopifyStub
import io.ktor.client.features.ClientRequestException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RegisterWebhookRepoTest {
    private val stub = ShopifyStub("key", "secret", "write_orders")
    private val token = runBlocking {
        RequestAuthTokenService(RequestAuthTokenRepo()).requestToken(stub.shop, "key", "secret", stub.newCode()).access_token
    }
    private val repo = RegisterWebhookRepo()
    private val orders = Webhook("orders/create", "https://app.test/orders")

    @AfterEach
    fun stop() = stub.stop()

    /**
     * Runs the suspend block and returns the status code of the ClientRequestException it throws;
     * the test fails if nothing is thrown.
     */
    private fun status(block: suspend () -> Unit) =
        assertThrows<ClientRequestException> { runBlocking { block() } }.response.status.value

    @Test
    fun `registerWebHooks posts each hook in order`() = runBlocking {
        val hooks = listOf(orders, Webhook("app/uninstalled", "https://app.test/uninstalled"))
        val seen = mutableListOf<Webhook>()
        repo.registerWebHooks(hooks.map(::RegisterHook), token, stub.shop) { seen.add(it.webhook) }
        assertEquals(hooks, seen)
        assertEquals(hooks.map { it.address }, stub.webhooks.map { it["address"]?.jsonPrimitive?.content })
        // The stub never issued "wrong" as a token, so the first POST already gets 401.
        assertEquals(401, status { repo.registerWebHooks(hooks.map(::RegisterHook), "wrong", stub.shop) {} })
    }

    @Test
    fun `registerWebHook registers one hook once`() = runBlocking {
        assertEquals(orders, repo.registerWebHook(orders, token, stub.shop).webhook)
        // The same topic and address a second time hits the stub's duplicate check, so 422.
        assertEquals(422, status { repo.registerWebHook(orders, token, stub.shop) })
    }
}
