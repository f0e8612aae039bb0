/*
 * An interface with no members, used as the annotations type of AnnotatedSimpleType.
 */
package unnamed

interface Annotations
