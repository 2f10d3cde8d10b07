package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class AnnotationWhitelist {
    @NotNull
    private static final Set<QualifiedName> annotations;
    @NotNull
    public static final AnnotationWhitelist instance;
    @NotNull
    public final Set<QualifiedName> getAnnotations() {
        return annotations;
    }

    private AnnotationWhitelist() {
    }

    static {
        AnnotationWhitelist whitelist = new AnnotationWhitelist();
        instance = whitelist;
        annotations = SetBuilder.setOf(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"),
                new QualifiedName("kotlin.internal.Exact")});
    }
}
