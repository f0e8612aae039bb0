/*
 * Passes a SimpleType to DelegatingSimpleType while overriding annotations with the given ones.
 */
package unnamed

class AnnotatedSimpleType(delegate: SimpleType, override val annotations: Annotations) : DelegatingSimpleType(delegate)
