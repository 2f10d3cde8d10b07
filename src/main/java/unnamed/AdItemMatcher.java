package unnamed;

import org.jetbrains.annotations.NotNull;

// 定义一个接口，用于判断两个对象是否匹配
public interface AdItemMatcher {
    /**
     * 判断是否匹配
     *
     * @param oldItem 旧对象
     * @param newItem 新对象
     * @return 如果匹配返回 true，否则返回 false
     */
    boolean matches(@NotNull AdItem oldItem, @NotNull AdItem newItem);
}
