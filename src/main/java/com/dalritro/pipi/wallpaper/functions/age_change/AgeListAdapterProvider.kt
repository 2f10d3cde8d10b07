/*
 * Factory object returning a new AgeListAdapter on every invoke.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

object AgeListAdapterProvider: () -> AgeListAdapter {
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
