/*
 * On click, writes -4 into the shared rate holder and then calls showRate with that same value.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.view.View
import kotlin.jvm.internal.Ref

internal class RateMinus4Click (private val rate: Ref.IntRef, private val showRate: (Int) -> Unit) : View.OnClickListener{
    override fun onClick(view: View) {
        rate.element=-4
        showRate.invoke(rate.element)
    }
}
