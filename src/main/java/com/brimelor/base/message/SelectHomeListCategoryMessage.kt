/*
 * Mirrors SelectHomeListCategory4MainMessage's categoryCode field, but as a separate type.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategoryMessage(var categoryCode: String)
