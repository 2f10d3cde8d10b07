package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

interface MultiItem : MultiItemEntity
