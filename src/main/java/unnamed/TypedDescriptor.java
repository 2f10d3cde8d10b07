/*
 * Adds a non-null return type, a nullable dispatch receiver and a non-null default type to
 * TreeNode.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public interface TypedDescriptor extends TreeNode {
  @NotNull
  SimpleType getReturnType();

  @Nullable
  ClassDescriptor getDispatchReceiver();

  @NotNull
  SimpleType getDefaultType();
}
