/*
 * Describes a classifier declaration that is also visibility-bearing, a member, and substitutable
 * into another TreeNode, adding whether it is inner and its TypeParameter2 children.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorWithVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Substitutable;

public interface TreeNode extends ClassifierDescriptor, DeclarationDescriptorWithVisibility, MemberDescriptor, Substitutable<TreeNode> {
  boolean isInner();

  /**
   * Never null, though it may be empty.
   */
  @NotNull
  List<TypeParameter2> getChildren();
}
