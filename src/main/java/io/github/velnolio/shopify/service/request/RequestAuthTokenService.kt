package io.github.velnolio.shopify.service.request

import io.github.velnolio.shopify.model.payload.incoming.AuthTokenResponse
import io.github.velnolio.shopify.model.payload.outgoing.AuthTokenRequest
import io.github.velnolio.shopify.repository.RequestAuthTokenRepo

/**
 * RequestAuthTokenService
 *
 * @property repo
 */
class RequestAuthTokenService(
    private val repo: RequestAuthTokenRepo,
) {

    /**
     * requestToken
     *
     * @param shopName
     * @param apiKey
     * @param apiSecretKey
     * @param code
     */
    suspend fun requestToken(
        shopName: String,
        apiKey: String,
        apiSecretKey: String,
        code: String
    ): AuthTokenResponse = repo.requestToken(
        shopName,
        AuthTokenRequest(
            apiKey,
            apiSecretKey,
            code
        )
    )

}
