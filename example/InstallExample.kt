/*
 * What an app's back end does when a shop installs it, run against the stand-in in stubs/.
 */
package io.github.velnolio.shopify.example

import io.github.velnolio.shopify.model.webhook.RegisterHook
import io.github.velnolio.shopify.model.webhook.Webhook
import io.github.velnolio.shopify.repository.RegisterWebhookRepo
import io.github.velnolio.shopify.repository.RequestAuthTokenRepo
import io.github.velnolio.shopify.service.cahcing.SimpleCachingService
import io.github.velnolio.shopify.service.request.RequestAuthTokenService
import io.github.velnolio.shopify.stubs.ShopifyStub
import kotlinx.coroutines.runBlocking

/**
 * The stub starts its HTTPS server on a free loopback port as soon as it is built, so shop is
 * "localhost:" plus that port, and it keeps running until stop is called at the end.
 */
fun main() = runBlocking {
    val stub = ShopifyStub("api-key", "api-secret", "write_orders")
    val shop = stub.shop
    // newCode registers a one-time code with the stub, and requestToken trades it, with the key
    // and secret the stub was built with, for a token the stub then accepts.
    val token = RequestAuthTokenService(RequestAuthTokenRepo()).requestToken(shop, "api-key", "api-secret", stub.newCode())
    println("token for $shop: $token")
    SimpleCachingService.mapTokenKeys[shop] = token.access_token

    // getValue throws NoSuchElementException if no token was cached for this shop, so the cache
    // entry above must be written first.
    val accessToken = SimpleCachingService.mapTokenKeys.getValue(shop)
    val repo = RegisterWebhookRepo()
    val hooks = listOf("orders/create", "app/uninstalled").map { RegisterHook(Webhook(it, "https://app.example/webhooks/$it")) }
    repo.registerWebHooks(hooks, accessToken, shop) { println("registered: $it") }
    // This topic and address pair is new; sending the same pair again would be refused with 422.
    println("registered: " + repo.registerWebHook(Webhook("orders/paid", "https://app.example/webhooks/orders/paid"), accessToken, shop))
    stub.stop()
}
