/*
 * Abstract type holding annotations and a nullability flag; each replace- or with- method returns
 * another SimpleType.
 */
package unnamed

abstract class SimpleType {
    abstract val annotations: Annotations
    abstract val isMarkedNullable: Boolean

    abstract fun replaceAnnotations(newAnnotations: Annotations): SimpleType
    abstract fun withAnnotationsUnwrapped(newAnnotations: Annotations): SimpleType
    abstract fun withNullability(nullable: Boolean): SimpleType
}
