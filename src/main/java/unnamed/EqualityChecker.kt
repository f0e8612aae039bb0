/*
 * Declares one check that decides whether two DiffItem values count as equal.
 */
package unnamed

interface EqualityChecker {
    fun isEqual(first: DiffItem, second: DiffItem): Boolean
}
