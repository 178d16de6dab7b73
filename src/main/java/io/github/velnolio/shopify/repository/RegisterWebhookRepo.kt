/*
 * Registers webhooks on a shop by posting each one as a JSON body to its admin webhooks endpoint,
 * authorised by the access-token header. Each method builds its own client from RequestClient and
 * closes it when done, so calls share no client state.
 */
package io.github.velnolio.shopify.repository

import io.github.velnolio.shopify.model.payload.incoming.RegisterWebhookResponse
import io.github.velnolio.shopify.model.webhook.RegisterHook
import io.github.velnolio.shopify.model.webhook.Webhook
import io.github.velnolio.shopify.utils.RequestClient
import io.ktor.client.request.headers
import io.ktor.client.request.post
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect

class RegisterWebhookRepo {

    /**
     * Hooks go out one at a time in list order, and each response reaches the callback before the
     * next request starts. An empty list sends nothing.
     */
    suspend fun registerWebHooks(
        hooks: List<RegisterHook>,
        accessToken: String,
        shopDomain: String,
        callback: (RegisterWebhookResponse) -> Unit
    ) {
        val client = RequestClient.init()
        try {
            hooks.asFlow()
                .collect { hook ->
                    client.post<RegisterWebhookResponse>("https://$shopDomain/admin/api/2021-01/webhooks.json") {
                        headers {
                            append("Content-Type", "application/json")
                            append("X-Shopify-Access-Token", accessToken)
                        }
                        body = hook
                    }.let {
                        callback(it)
                    }
                }
        } finally {
            // The one client is shared by every request above, so it is closed only after the last
            // hook is sent, or once a request or the callback throws.
            client.close()
        }
    }

    /**
     * Wraps the single Webhook in a RegisterHook body and returns the decoded response.
     */
    suspend fun registerWebHook(
        hook: Webhook,
        accessToken: String,
        shop: String
    ): RegisterWebhookResponse {
        return RequestClient.init()
            .use { client ->
                return client.post<RegisterWebhookResponse>("https://$shop/admin/api/2021-01/webhooks.json") {
                    headers {
                        append("Content-Type", "application/json")
                        append("X-Shopify-Access-Token", accessToken)
                    }
                    body = RegisterHook(hook)
                }

            }
    }
}
