package unnamed

interface HomeListView : ListUtils {
    fun showList(dataList: List<MultiItem>)
}
