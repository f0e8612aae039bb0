/*
 * Wraps a SimpleType, returning AnnotatedSimpleType wrappers for annotation changes and unwrapping
 * to the delegate for nullability changes.
 */
package unnamed

abstract class DelegatingSimpleType(override val delegate: SimpleType) : KotlinTypeBase() {

    override fun withAnnotationsUnwrapped(newAnnotations: Annotations): SimpleType = replaceAnnotations(newAnnotations)

    override fun replaceAnnotations(newAnnotations: Annotations): DelegatingSimpleType {
        // Compares by identity, so an equal but distinct annotations object still yields a new
        // wrapper.
        return if (newAnnotations !== annotations) AnnotatedSimpleType(this, newAnnotations) else this
    }

    override fun withNullability(nullable: Boolean): SimpleType =
        if (nullable == isMarkedNullable) this else delegate.withNullability(nullable).withAnnotationsUnwrapped(annotations)
}
