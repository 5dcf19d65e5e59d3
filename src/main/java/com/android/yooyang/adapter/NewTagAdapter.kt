/*
 * Lists tag groups in a RecyclerView, followed by one extra save row. Every group row and the
 * caller share the same mPickedTags list. A tap on a tag in any group adds or removes it from that
 * list and rebinds the save row. The save row's button is enabled only while at least one tag is
 * picked, and tapping it calls saveCallBack.
 */
package com.android.yooyang.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.activity.NewTagActivity
import kotlinx.android.synthetic.main.item_new_tag.view.*

class NewTagAdapter(val context: Context, val beans: ArrayList<NewTagActivity.TagBean>, val mPickedTags: ArrayList<String>, val saveCallBack : () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type that marks the trailing save row. The tag rows keep the default type.
         */
        const val VIEW_TYPE_END = 111
    }

    override fun getItemCount(): Int {
        // One row per bean plus the save row, so an empty beans list still shows the save button.
        return beans.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 beans, position 3 is the save row and positions 0 to 2 return the default type 0.
        if (position == beans.size) {
            return VIEW_TYPE_END
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_END) {
            (holder as? EndViewHolder)?.apply {
                bind(mPickedTags)
            }
        } else {
            (holder as? ViewHolder)?.apply {
                bind(beans[position], mPickedTags)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_END) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_new_tag_end, parent, false)
            EndViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_new_tag, parent, false)
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewHolder(view)
        }
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Runs on every rebind, so the visibility of the decoration is set in both branches to
         * undo the state of a recycled view.
         */
        fun bind(tagBean: NewTagActivity.TagBean, mPickedTags: ArrayList<String>) {

            if (tagBean.isShowDecoration) {
                view.fl_decoration.visibility = View.VISIBLE
            } else {
                view.fl_decoration.visibility = View.GONE
            }

            view.tv_title.text = tagBean.title

            view.tv_title.setCompoundDrawablesWithIntrinsicBounds(tagBean.icon, 0, 0, 0)
            view.flowLayout.setPitchedTexts(mPickedTags)
            // Each tap toggles the tag in the shared list, so picking the same tag twice removes
            // it again. The !! throws if the layout ever reports a null tag.
            view.flowLayout.setFlowLayout(tagBean.tags) {
                if (mPickedTags.contains(it!!)) {
                    mPickedTags.remove(it)
                } else {
                    mPickedTags.add(it)
                }
                // refresh the trailing save item so its enabled state follows the selection
                notifyItemChanged(beans.size)
            }
        }
    }

    inner class EndViewHolder(var view : View): RecyclerView.ViewHolder(view) {
        init {
            // The listener is attached once per holder because it only calls saveCallBack, which
            // reads no position or bind state.
            view.findViewById<TextView>(R.id.tv_save).setOnClickListener {
                saveCallBack()
            }
        }

        fun bind(mPickedTags: ArrayList<String>) {
            // An empty list disables the button and one picked tag enables it. This runs again
            // each time notifyItemChanged(beans.size) follows a toggle.
            view.findViewById<TextView>(R.id.tv_save).isEnabled = mPickedTags.size > 0
        }
    }

}
