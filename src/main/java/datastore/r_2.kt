@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
package datastore

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumSerializer

/**
 * Builder block of a serial descriptor; [kind] picks whose elements it adds and [owner] is the
 * serializer that describes them.
 */
class r_2(private val owner: Any, private val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        // Other kinds add no elements.
        when (kind) {
            // A polymorphic value is written as its type name and then the value itself.
            11 -> {
                // Kind 11 needs a PolymorphicSerializer as owner, or the cast throws.
                val serializer = owner as PolymorphicSerializer<*>
                builder.element("type", String.serializer().descriptor)
                // The value's descriptor is contextual and named after the base class. A base
                // class Shape gives "kotlinx.serialization.Polymorphic<Shape>".
                builder.element("value", buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>", SerialKind.CONTEXTUAL))
            }
            // Each constant of an enum is one element, an object named after the constant.
            13 -> {
                val serializer = owner as EnumSerializer<*>
                for (value in serializer.values) {
                    // Each element's serial name is the constant's class name, a dot and the
                    // constant's name.
                    builder.element(value.name, buildSerialDescriptor("${value.javaClass.name}.${value.name}", StructureKind.OBJECT))
                }
            }
        }
    }
}
