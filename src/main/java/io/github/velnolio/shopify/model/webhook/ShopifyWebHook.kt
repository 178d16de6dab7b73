/*
 * Pairs a Webhook with a handler of any type argument; this class is not serializable.
 */
package io.github.velnolio.shopify.model.webhook

data class ShopifyWebHook(
    val webhook: Webhook,
    val handler: HandlerTemplate<out Any>
)
