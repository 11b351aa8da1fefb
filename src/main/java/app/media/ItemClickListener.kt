/*
 * Callback the gallery adapter uses to report the tapped position.
 */
package app.media

interface ItemClickListener {
    fun onItemClick(position: Int)
}
