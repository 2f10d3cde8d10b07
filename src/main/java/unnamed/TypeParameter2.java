/*
 * Describes a type parameter in Kotlin reflection's descriptor model, extending
 * ClassifierDescriptor and TypeParameterMarker with declaration-site facts such as variance,
 * reification, upper bounds and position. getDefaultType overrides an inherited method and narrows
 * its return type to a non-null SimpleType.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public abstract interface TypeParameter2 extends ClassifierDescriptor, TypeParameterMarker {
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
  public abstract StorageManager getContainer();
}
