package unnamed

/** A type that answers for the type it wraps. */
abstract class KotlinTypeBase : SimpleType() {
    abstract val delegate: SimpleType

    override val annotations: Annotations get() = delegate.annotations
    override val isMarkedNullable: Boolean get() = delegate.isMarkedNullable
}
