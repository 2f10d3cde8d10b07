/*
 * Callback for visited class descriptors, with a shared implementation that ignores every call.
 */
package unnamed

interface ClassVisitor {
    fun visitClass(classDescriptor: ClassDescriptor)

    object NoOpClassVisitor : ClassVisitor {
        override fun visitClass(classDescriptor: ClassDescriptor) {}
    }
}
