package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {
   @NotNull
 private static final Described.TypeReference<Object> TYPE_TOKEN = new Described.TypeReference<Object>() {
   };

   @NotNull
   public static final Described.TypeReference<Object> getTypeToken() {
      return TYPE_TOKEN;
   }
}
