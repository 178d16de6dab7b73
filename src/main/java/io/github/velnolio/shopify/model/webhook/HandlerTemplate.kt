/*
 * Base class for handlers, whose subclasses implement the no-argument, no-result handler() method.
 */
package io.github.velnolio.shopify.model.webhook

abstract class HandlerTemplate <T : Any> {
    abstract fun handler()

}
