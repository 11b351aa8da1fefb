/*
 * Touch listener that never consumes events, so normal view handling continues.
 */
package app.menu

import android.view.MotionEvent
import android.view.View

class PassThroughTouchListener : View.OnTouchListener
{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean
    {
        return false
    }
}
