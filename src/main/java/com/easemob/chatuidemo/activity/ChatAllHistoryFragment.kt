package com.easemob.chatuidemo.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.im.IMMessageReceive
import com.android.yooyang.im.IMResultCallback
import com.android.yooyang.im.db.IMDBManager
import com.android.yooyang.im.message.ChatPushMessage
import com.android.yooyang.im.message.ChatTextMessage
import com.android.yooyang.im.utils.IMUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * The list of the user's private conversations, newest first, each with the other user's name,
 * the latest message and the unread count; a tap opens the chat. The list is reloaded on resume
 * and whenever a message is received.
 */
class ChatAllHistoryFragment : Fragment(), IMMessageReceive.OnReceiveMessageListener {

    companion object {
        /** The preference key (file "young") telling whether the ask guide is still to be shown. */
        @JvmStatic
        val GUIDE_ASK = "chat_all_history_guide_ask"
    }

    private val conversations = ArrayList<Conversation>()
    private var adapter: ConversationAdapter? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_conversation_history, container, false)
        val listView = view.findViewById<ListView>(R.id.conversation_list)
        emptyView = view.findViewById(R.id.conversation_empty)
        adapter = ConversationAdapter()
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val conversation = conversations[position]
            startActivity(ChatActivity.getLaunchIntent(activity, conversation.targetId, "会话列表"))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        IMMessageReceive.setOnReceiveMessageListener(this)
        refresh()
    }

    override fun onPause() {
        super.onPause()
        IMMessageReceive.removeOnReceiveMessageListener(this)
    }

    override fun onReceived(message: Message) {
        refresh()
    }

    private fun refresh() {
        IMUtils.getConversationList(object : IMResultCallback<List<Conversation>>() {
            override fun onSuccess(t: List<Conversation>) {
                conversations.clear()
                // Only private chats with a target are listed (the helper answers a null list with one empty Conversation).
                conversations.addAll(t.filter { it.conversationType == Conversation.ConversationType.PRIVATE && !it.targetId.isNullOrEmpty() })
                adapter?.notifyDataSetChanged()
                emptyView?.visibility = if (conversations.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private inner class ConversationAdapter : BaseAdapter() {
        override fun getCount() = conversations.size

        override fun getItem(position: Int) = conversations[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false)
            val conversation = conversations[position]
            val user = IMDBManager.instance.queryUserById(conversation.targetId)
            view.findViewById<TextView>(R.id.conversation_name).text =
                if (user?.userName.isNullOrEmpty()) conversation.targetId else user?.userName
            view.findViewById<TextView>(R.id.conversation_last_message).text = describe(conversation.latestMessage)
            val unread = view.findViewById<TextView>(R.id.conversation_unread)
            if (conversation.unreadMessageCount > 0) {
                unread.visibility = View.VISIBLE
                unread.text = if (conversation.unreadMessageCount > 99) "99+" else conversation.unreadMessageCount.toString()
            } else {
                unread.visibility = View.GONE
            }
            return view
        }
    }
}

/** The text a chat shows for a message: a text message's text, a push's text, else a placeholder. */
fun describe(message: Message?): String {
    val content = message?.content ?: return ""
    return when (content) {
        is ChatTextMessage -> content.content ?: ""
        is ChatPushMessage -> content.pushText ?: ""
        else -> "[消息]"
    }
}
