package unnamed

import com.chad.library.adapter.base.module.LoadMoreModule

interface LoadMoreAdapter : LoadMoreModule
