package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypedDescriptor extends TreeNode {
  @NotNull
  DefaultTypeQualifier getReturnType();

  /**
   * May be null. The return type and default type are declared never null.
   */
  @Nullable
  ClassDescriptor getDispatchReceiver();

  @NotNull
  DefaultTypeQualifier getDefaultType();
}
