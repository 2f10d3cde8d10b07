/*
 * Holds one CallableDescriptor.UserDataKey created when the class loads. Every getTypeToken call
 * returns that same instance, so it can serve as a shared lookup key.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class TypeTokenHolder {
   @NotNull
 private static final CallableDescriptor.UserDataKey<Object> TYPE_TOKEN = new CallableDescriptor.UserDataKey<Object>() {
   };

   @NotNull
   public static final CallableDescriptor.UserDataKey<Object> getTypeToken() {
      return TYPE_TOKEN;
   }
}
