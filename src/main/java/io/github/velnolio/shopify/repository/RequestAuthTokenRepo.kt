/*
 * Exchanges an AuthTokenRequest for an AuthTokenResponse by POSTing it as JSON to the shop's OAuth
 * access-token endpoint.
 */
package io.github.velnolio.shopify.repository

import io.github.velnolio.shopify.model.payload.incoming.AuthTokenResponse
import io.github.velnolio.shopify.model.payload.outgoing.AuthTokenRequest
import io.github.velnolio.shopify.utils.RequestClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.utils.io.core.use

class RequestAuthTokenRepo() {
  suspend fun requestToken(
    shopName: String,
    payload: AuthTokenRequest
  ): AuthTokenResponse {

    // Builds a fresh client per call; use closes it after the response is read, even if the
    // request throws.
    return RequestClient.init().use { client ->
      client
        .post<AuthTokenResponse> {
          // shopName becomes the host, so it must be a bare domain with no scheme or path.
          url.takeFrom("https://${shopName}/admin/oauth/access_token")
          contentType(ContentType.Application.Json)
          body = payload
        }
    }
  }
}
