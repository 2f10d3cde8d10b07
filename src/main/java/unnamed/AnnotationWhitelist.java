/*
 * Singleton holding a fixed, read-only set of two fully qualified annotation names,
 * kotlin.internal.NoInfer and kotlin.internal.Exact, built once in the static initializer.
 */
package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.collections.SetsKt;

public final class AnnotationWhitelist {
    @NotNull
    private static final Set<FqName> annotations;
    @NotNull
    public static final AnnotationWhitelist instance;
    @NotNull
    public final Set<FqName> getAnnotations() {
        return annotations;
    }

    private AnnotationWhitelist() {
    }

    static {
        AnnotationWhitelist whitelist = new AnnotationWhitelist();
        instance = whitelist;
        annotations = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"),
                new FqName("kotlin.internal.Exact")});
    }
}
