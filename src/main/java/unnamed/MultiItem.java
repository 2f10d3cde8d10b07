package unnamed;

/**
 * 列表多类型条目
 */
public interface MultiItem {

    int getItemType();
}
