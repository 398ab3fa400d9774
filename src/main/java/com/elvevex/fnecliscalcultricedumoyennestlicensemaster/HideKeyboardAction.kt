/*
 * Asks the InputMethodManager to hide the soft keyboard for the window of the page's focused view,
 * and reports whether a focused view existed.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.inputmethod.InputMethodManager

internal class HideKeyboardAction(private val page: CalculatingPage, private val imm: InputMethodManager) : () -> Boolean {
    /**
     * Returns true only when a view has focus and hiding the keyboard was requested for its
     * window.
     */
    override fun invoke(): Boolean {
        val view = page.currentFocus
        if (view != null) {
            // Flags 0 requests a plain hide.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            return true
        } else return false
    }
}
