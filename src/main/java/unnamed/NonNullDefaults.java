/*
 * A member-less marker interface carrying Retrofit's EverythingIsNonNull annotation.
 */
package unnamed;

import retrofit2.internal.EverythingIsNonNull;

@EverythingIsNonNull
public interface NonNullDefaults {
}
