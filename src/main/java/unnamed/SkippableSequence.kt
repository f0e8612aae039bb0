/*
 * Extends Sequence with a skip method that takes a count and returns another Sequence.
 */
package unnamed

interface SkippableSequence<T> : Sequence<T> {
    fun skip(count: Int): Sequence<T>
}
