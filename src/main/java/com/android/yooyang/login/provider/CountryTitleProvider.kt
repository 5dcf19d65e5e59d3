/*
 * Builds the heading rows of the area code list in code: a full-width TextView with grey text on a
 * light grey background. Binding only sets the title text of the CountryIndexTitle item.
 */
package com.android.yooyang.login.provider

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.android.yooyang.login.CountryIndexTitle
import me.drakeet.multitype.ItemViewProvider

/**
 * A heading row of the area code list (group name or first letter).
 */
class CountryTitleProvider : ItemViewProvider<CountryIndexTitle, CountryTitleProvider.TitleViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        val view = TextView(parent.context)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, parent.resources.displayMetrics).toInt()
        // Vertical padding is a third of the 15dp side padding, for example 45px at the sides and
        // 15px top and bottom at density 3. This keeps headings thinner than country rows.
        view.setPadding(padding, padding / 3, padding, padding / 3)
        view.setBackgroundColor(Color.parseColor("#F2F2F2"))
        view.setTextColor(Color.parseColor("#999999"))
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, item: CountryIndexTitle) {
        holder.text.text = item.title
    }

    class TitleViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
