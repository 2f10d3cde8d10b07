/*
 * Receives filter categories and filter items to display, and the filter selection that was made.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

interface ArtFilterView {
    fun showCategories(list: List<FilterCategory>)

    fun showFilters(list: List<ArtFilterItem>)

    fun onFilterSelected(selection: ArtFilterPresenter.FilterSelection)
}
