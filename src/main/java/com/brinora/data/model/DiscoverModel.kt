package com.brinora.data.model

/**
 * A discover card: icon and title are resources, count is the match count as the profile service
 * gives it (null when it gave none), landing is the page the card opens.
 */
data class DiscoverModel(val icon: Int, val title: Int, val count: String?, val landing: Int)
