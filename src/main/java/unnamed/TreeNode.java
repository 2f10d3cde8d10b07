package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TreeNode extends NodeBase, NodeMarker, NodeSortable, TreeItem<TreeNode> {
  boolean isInner();

  @NotNull
  List<TypeParameter2> getChildren();
}
