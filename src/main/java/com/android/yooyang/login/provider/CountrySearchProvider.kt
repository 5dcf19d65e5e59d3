/*
 * Supplies the single search field of the area code list. The EditText is built in code, and its
 * text watcher is attached once, when the holder is created. Each edit then reports the whole
 * current text to onFilter. Binding does nothing, as the CountrySearch item carries no data.
 */
package com.android.yooyang.login.provider

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import com.android.yooyang.login.CountrySearch
import me.drakeet.multitype.ItemViewProvider

/**
 * The search row at the top of the area code list: every change of its text goes to onFilter.
 */
class CountrySearchProvider(private val onFilter: (String) -> Unit) :
        ItemViewProvider<CountrySearch, CountrySearchProvider.SearchViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchViewHolder {
        val view = EditText(parent.context)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, parent.resources.displayMetrics).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.setSingleLine(true)
        view.hint = "搜索"
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val holder = SearchViewHolder(view)
        // Attached here rather than in onBindViewHolder, so rebinding the same holder cannot stack
        // a second watcher on the field.
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable reaches onFilter as an empty string, the same as a cleared
                // field.
                onFilter(s?.toString() ?: "")
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: SearchViewHolder, item: CountrySearch) {
    }

    class SearchViewHolder(val edit: EditText) : RecyclerView.ViewHolder(edit)
}
