/*
 * A generic interface with one type parameter and no declared members.
 */
package unnamed

interface Callback<T>
