/*
 * Builds the country rows of the area code list in code, with no layout file: each row is a
 * full-width TextView sized in dp and sp. Binding fills the text and sets the click listener, so a
 * reused row always reports the country it shows now.
 */
package com.android.yooyang.login.provider

import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.login.CountryPhoneCode
import me.drakeet.multitype.ItemViewProvider

/**
 * A country row of the area code list: its name and "+code"; a tap passes the country to onSelect.
 */
class CountryProvider(private val onSelect: (CountryPhoneCode) -> Unit) :
        ItemViewProvider<CountryPhoneCode, CountryProvider.CountryViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CountryViewHolder {
        val view = TextView(parent.context)
        // 15dp is converted to pixels for the screen density (for example 30px at density 2) and
        // used on all four sides.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, parent.resources.displayMetrics).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // RecyclerView.LayoutParams is set by hand because the view is created without being
        // inflated into the parent.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, item: CountryPhoneCode) {
        holder.text.text = "${item.name}  +${item.code}"
        holder.text.setOnClickListener { onSelect(item) }
    }

    class CountryViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
