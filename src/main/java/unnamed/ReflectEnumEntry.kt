/*
 * Exposes an enum constant, as a named annotation argument, through the AdProvider2 methods: the
 * constant's name and its declaring enum class.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

class ReflectEnumEntry(name: Name?, private val value: Enum<*>) : AnnotationArgument(name), AdProvider2 {
    override fun getSplashAd(): Name? = Name.identifier(value.name)
    override fun getNativeAd(): NativeAd? {
        val javaClass = value.javaClass
        // Constants with their own bodies are anonymous subclasses whose isEnum is false, so
        // enclosingClass gives the declaring enum.
        val enumClass = if (javaClass.isEnum) javaClass else javaClass.enclosingClass
        return ReflectClassUtilKt.曓嚫曓嚫曓(enumClass)
    }
}
