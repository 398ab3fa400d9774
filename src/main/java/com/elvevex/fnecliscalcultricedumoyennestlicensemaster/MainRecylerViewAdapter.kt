/*
 * Binds each MODULE to a row of three mark fields and writes typed text straight back into that
 * module, so CalculateAction later reads the marks from the same objects. Which fields show
 * follows the module's part flags, and a stored 25.0 appears as an empty field.
 */
package com.elvevex.fnecliscalcultricedumoyennestlicensemaster

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the modules of mData (the list handed in), each with an input for each part it has.
 * A typed mark is stored in its MODULE; an empty or unreadable field stores 25.0, "not entered", again.
 */
class MainRecylerViewAdapter(private val page: CalculatingPage, val mData: List<MODULE>) :
    RecyclerView.Adapter<MainRecylerViewAdapter.ModuleHolder>() {

    /**
     * Declared inner so the watchers can reach mData and the holder's current position.
     */
    inner class ModuleHolder(row: View) : RecyclerView.ViewHolder(row) {
        val name: TextView = row.findViewById(R.id.moduleName)
        val course = markField(row, R.id.courseMark) { module, mark -> module.courseMARK = mark }
        val td = markField(row, R.id.tdMark) { module, mark -> module.tdMARK = mark }
        val tp = markField(row, R.id.tpMark) { module, mark -> module.tpMARK = mark }

        /**
         * Each field gets one watcher when the holder is created. The watcher writes into
         * whichever module the holder is bound to at the moment the text changes.
         */
        private fun markField(row: View, id: Int, store: (MODULE, Double) -> Unit): EditText {
            val field = row.findViewById<EditText>(id)
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // NO_POSITION means the holder is bound to no item, and then no module is
                    // written.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                        // Example: "14" stores 14.0, while "", "abc" or "14,5" store 25.0.
                        store(mData[bindingAdapterPosition], s.toString().toDoubleOrNull() ?: 25.0)
                }
            })
            return field
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ModuleHolder(LayoutInflater.from(page).inflate(R.layout.module_item, parent, false))

    override fun onBindViewHolder(holder: ModuleHolder, position: Int) {
        val module = mData[position]
        holder.name.text = module.getmoduleName()
        show(holder.course, module.getexistCOURS(), module.courseMARK)
        show(holder.td, module.getexistTD(), module.tdMARK)
        show(holder.tp, module.getexistTP(), module.tpMARK)
    }

    private fun show(field: EditText, exists: Boolean, mark: Double) {
        field.visibility = if (exists) View.VISIBLE else View.GONE
        // setText fires the row's watcher, which stores the parsed text back, so a mark of 12.0
        // shown as "12.0" stays 12.0.
        field.setText(if (mark == 25.0) "" else mark.toString())
    }

    override fun getItemCount() = mData.size
}
