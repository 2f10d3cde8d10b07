package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public abstract interface TypeParameter2 extends Annotated, DeclarationDescriptor {
  @NotNull
  public abstract TypeParameter2 getOriginal();
  
  public abstract boolean isReified();
  
  @NotNull
  public abstract Variance getVariance();
  
  @NotNull
  public abstract List<KotlinType> getUpperBounds();
  
  public abstract int getIndex();
  
  @Override
  @NotNull
  public abstract SimpleType getDefaultType();
  
  public abstract boolean isSpecial();
  
  @NotNull
  public abstract Container getContainer();
}
