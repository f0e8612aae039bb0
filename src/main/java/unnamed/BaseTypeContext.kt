/*
 * An interface declaring no members, so implementing it adds no methods.
 */
package unnamed

interface BaseTypeContext
