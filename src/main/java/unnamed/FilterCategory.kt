package unnamed

// A tab of the art filter list; id is the item type of its filters
class FilterCategory(val title: String, val id: Int)
