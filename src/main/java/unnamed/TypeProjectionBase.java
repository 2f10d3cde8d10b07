/*
 * Gives Kotlin type projections value semantics: two TypeProjection instances, of any
 * implementation, compare equal when their star flag, variance and type all match. hashCode and
 * toString are derived from the same three parts.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;

public abstract class TypeProjectionBase implements TypeProjection {
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeProjection)) {
            return false;
        }

        TypeProjection other = (TypeProjection) o;

        if (isStarProjection() != other.isStarProjection()) {
            return false;
        }

        if (getProjectionKind() != other.getProjectionKind()) {
            return false;
        }
        if (!getType().equals(other.getType())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = getProjectionKind().hashCode();
        // Types with no expected type hash to 19 and star projections to 17, ignoring the type;
        // otherwise the type's hash is used. For a kind hash h, a star projection gives 31 * h +
        // 17.
        result = 31 * result + (TypeUtils.noExpectedType(getType()) ? 19 : (isStarProjection() ? 17 : getType().hashCode()));
        return result;
    }

    @Override
    public String toString() {
        if (isStarProjection()) {
            return "*";
        }
        // Invariant projections print just the type; other variances print the kind, a space, then
        // the type.
        if (getProjectionKind() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getProjectionKind() + " " + getType();
    }
}
