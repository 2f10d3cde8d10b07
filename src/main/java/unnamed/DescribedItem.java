/*
 * Base for items that show a name plus an optional description taken from a Describable
 * descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 描述项基类
 */
public abstract class DescribedItem {
    /**
     * 名称
     */
    @NotNull
    private String name;

    /**
     * 描述器
     */
    @NotNull
    private Describable descriptor;

    @NotNull
    public String getDescription4(){
        return getDescriptor().getDescription();
    }
    @Override
    @NotNull
    public String toString() {
        String description = getDescription4();
        // An empty description leaves just the name; otherwise name "x" with description "y"
        // renders as "x (y)".
        return description.length()>0? name+" ("+description+")":name;
    }

    @NotNull
    public Describable getDescriptor() {
        return descriptor;
    }

}
