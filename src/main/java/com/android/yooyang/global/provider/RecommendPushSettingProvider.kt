/*
 * Renders one push tag row with its name and an open or closed icon, and lets the user switch it.
 * Binding attaches a toggle listener to the icon. Switching on goes straight to toggleFlag, while
 * switching off first shows a dialog whose listener calls back into the companion functions.
 * toggleFlag changes the PushTag in place, updates the icon and posts the new flag to the
 * push-control API on an IO thread.
 */
package com.android.yooyang.global.provider

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.data.chat.PushControlRequest
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.response.PushTag
import com.android.yooyang.view.CommentDialog

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import me.drakeet.multitype.ItemViewProvider

class RecommendPushSettingProvider: ItemViewProvider<PushTag, RecommendPushSettingProvider.RecommendPushViewHolder>() {
    override fun onBindViewHolder(holder: RecommendPushViewHolder, pushTag: PushTag) {
        holder.bind(pushTag)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendPushViewHolder {
        val view = inflater.inflate(R.layout.item_recommend_push, null)
        return RecommendPushViewHolder(view)
    }


    class RecommendPushViewHolder(private val itemView:View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The companion functions let the outside listeners reach the private toggleFlag and
         * showCloseDialog methods.
         */
        companion object {
            fun onToggleClick(holder: RecommendPushViewHolder,tag:PushTag){
                holder.toggleFlag(tag)
            }
            fun onCloseClick(holder: RecommendPushViewHolder,tag: PushTag){
                holder.showCloseDialog(tag)
            }
        }

        fun getView():View{
            return itemView
        }


        private fun toggleFlag(tag: PushTag) {
            // Flag 2 means open for the icon. A flag of 2 becomes 1, and any other value becomes
            // 2, so 0 becomes 2.
            tag.flag = if (tag.flag == 2) 1 else 2
            val open = tag.flag == 2
            val tvOpen = itemView.findViewById<ImageView>(R.id.iv_open)
            setOpenIcon(open, tvOpen)
            pushControl(tag)
        }

        private fun showCloseDialog(tag: PushTag) {
            CommentDialog(itemView.context, R.layout.dialog_close_push, R.style.social_dialog, CloseDialogListener(this,tag)).show()
        }

        private fun pushControl(tag: PushTag) {
            // Results are delivered on the main thread so ShowErrorReasonAction can show a failure
            // reason as a toast. Errors are only printed, and the icon and flag are not changed
            // back.
            RetrofitService.getInstance().api.pushControl(PushControlRequest(tag.pushTagId.toString(), tag.flag))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(ShowErrorReasonAction,
                            PrintStackTraceAction,
                            EmptyAction)
        }

        /**
         * A new listener is attached on each bind and captures this tag, so a recycled row acts on
         * the item it now shows.
         */
        fun bind(t: PushTag) {
            val tagView = itemView.findViewById<TextView>(R.id.tv_push_tag)
            tagView.text = t.pushName
            val open = t.flag == 2
            setOpenIcon(open, itemView.findViewById(R.id.iv_open))
            itemView.findViewById<ImageView>(R.id.iv_open)
                    .setOnClickListener(PushTagToggleListener(this,t))
        }

        private fun setOpenIcon(isOpen: Boolean, view: ImageView) {
            if (isOpen) {
                view.setImageResource(R.drawable.message_open)
            } else {
                view.setImageResource(R.drawable.message_close)
            }
        }
    }
}
