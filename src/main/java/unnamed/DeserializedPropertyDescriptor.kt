/*
 * A property descriptor backed by a ProtoBuf.Property message and the name resolver, type table,
 * version requirement table and container source needed to read it. It passes the usual property
 * attributes to BasePropertyDescriptor, always with SourceRef.NO_SOURCE. Copies made through
 * copyWithOwner share the same proto and tables.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class DeserializedPropertyDescriptor(
    containingDeclaration: AdScope,
    original: OriginalDescriptor?,
    annotations: AnnotationSet,
    modality: Modality,
    visibility: DescriptorVisibility,
    isVar: Boolean,
    name: Name,
    kind: CallableMemberDescriptor.Kind,
    isLateInit: Boolean,
    isConst: Boolean,
    isExternal: Boolean,
    isExpect: Boolean,
    isDelegated: Boolean,
    override val proto: ProtoBuf.Property,
    override val nameResolver: NameResolver,
    override val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    override val containerSource: ContainerSource?
) : BasePropertyDescriptor(
    containingDeclaration, original, annotations, modality, visibility, isVar, name, kind,
    SourceRef.NO_SOURCE, isLateInit, isConst, isDelegated, false, isExternal, isExpect
), DeserializedCallable {

    /**
     * The answer comes from the IS_EXTERNAL_PROPERTY bit of proto.flags, so the isExternal
     * constructor argument does not change what this method returns.
     */
    override fun isExternal(): Boolean {
        val isExternalProperty: Boolean = PropertyFlags.IS_EXTERNAL_PROPERTY.get(proto.flags)
        return isExternalProperty
    }

    /**
     * Takes owner, modality, visibility, original, kind and name from the arguments and everything
     * else from this descriptor; the source argument is not forwarded because the constructor
     * always supplies NO_SOURCE.
     */
    override fun copyWithOwner(
        newOwner: AdScope,
        newModality: Modality,
        newVisibility: DescriptorVisibility,
        original: OriginalDescriptor?,
        kind: CallableMemberDescriptor.Kind,
        newName: Name,
        source: SourceRef
    ): BasePropertyDescriptor {
        // isExternal() here reads the proto flag, so the copy's external argument matches the
        // shared proto, not the value this instance was constructed with.
        return DeserializedPropertyDescriptor(
            newOwner, original, getAnnotations(), newModality, newVisibility, isVar(), newName, kind,
            isLateInit(), isConst(), isExternal(), isExpect(), isDelegated(), proto, nameResolver,
            typeTable, versionRequirementTable, containerSource
        )
    }
}
