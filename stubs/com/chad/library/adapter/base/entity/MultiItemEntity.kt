// Stands in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad, not served by Maven Central): an item of a
// multi-type list, giving its view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
