/*
 * Callback asking to show pinned resources for a position.
 */
package com.cytetor.coworks.util.listeners

interface OnShowPinnedResourecsListener {
    fun showPinnedResources(position: Int)
}
