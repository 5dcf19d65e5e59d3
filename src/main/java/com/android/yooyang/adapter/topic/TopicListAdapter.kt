/*
 * Lists Topic items in a RecyclerView, and each row shows the topic's name, a recommended marker
 * and its browse, post and social counts. Tapping a row opens HotTopicActivity. At bind time each
 * row gets a TopicItemClickListener, which calls the companion openTopic. openTopic then runs the
 * private startTopicCardListActivity, so outside classes reach the screen start only through the
 * companion. The context must be an Activity, both for reading the display metrics and for
 * starting the next screen. getView binds rows the same way for ListView-style callers and reuses
 * a row through its view tag.
 */
package com.android.yooyang.adapter.topic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.HotTopicActivity
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.util.BitmapUtil
import com.android.yooyang.util.ImageUtil

class TopicListAdapter : RecyclerView.Adapter<TopicListAdapter.TopicViewHolder> {

    constructor(context: Context, hotTopics: ArrayList<Topic>, from: Int) : super() {
        this.context = context
        this.hotTopics = hotTopics
        this.from = from

        // Casting context to Activity means any other Context, such as the application context,
        // throws ClassCastException here.
        val windowManager = (context as Activity).windowManager
        val display = windowManager.defaultDisplay
        display.getMetrics(dm)
    }

    /**
     * Property initializers run before the secondary constructor body, so dm already exists when
     * the constructor fills it from the default display.
     */
    private val dm: DisplayMetrics = DisplayMetrics()

    private val hotTopics: ArrayList<Topic>

    /**
     * The from value is passed unchanged as the "from" extra to HotTopicActivity.
     */
    private val from: Int

    companion object {
        private val TAG = TopicListAdapter::class.java.getSimpleName()

        /**
         * Entry point that lets TopicItemClickListener reach the private
         * startTopicCardListActivity of a given adapter.
         */
        fun openTopic(adapter: TopicListAdapter, topic: Topic) {
            adapter.startTopicCardListActivity(topic)
        }
    }

    private val context: Context

    /**
     * 获取条目数量
     */
    fun getCount(): Int {
        return hotTopics.size
    }

    /**
     * 获取条目元素
     */
    fun getItem(position: Int): Any {
        return hotTopics[position]
    }

    /**
     * 获取条目id
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getItemCount(): Int {
        return hotTopics.size
    }

    override fun onBindViewHolder(viewHolder: TopicViewHolder, position: Int) {
        val item = hotTopics[position]

        // The image loader gets the cover URL built from picId and loads it into the cover view
        // with the plain display options.
        ImageUtil.getInstance(context).imageLoader
                .displayImage(BitmapUtil.picUrl(item.picId), viewHolder.cover, ImageUtil.plainOptions())
        //对viewHolder中控件的赋值
        viewHolder.nameText.text = getTopicName(item.topicName)
        // The cover is then set to GONE, so rows from this path show no image, whatever the loader
        // does.
        viewHolder.cover.visibility = View.GONE
        // The else branch is needed because a recycled holder may still show the marker from an
        // earlier, recommended topic.
        if (item.isRecommd) {
            viewHolder.topIcon.visibility = View.VISIBLE
        } else {
            viewHolder.topIcon.visibility = View.GONE
        }

        // The count texts are built from pieces. For example, browseCount 12, postedCount 3 and
        // socialCount 5 give "12 <bower string> · ", "3 " and " · 5 条动态".
        viewHolder.browseCountText.text = item.browseCount.toString() + " " + context.getString(R.string.topiclist_card_bower) + " · "
        viewHolder.postedCountText.text = item.postedCount.toString() + " "
        viewHolder.socialCountText.text = " · " + item.socialCount+ " 条动态"

        // A new listener per bind keeps the tap tied to the topic this recycled row shows now.
        viewHolder.itemView.setOnClickListener(TopicItemClickListener(this,item))
    }

    /**
     * 自定义类继承Android的ViewHolder
     */
    class TopicViewHolder( convertView: View) : RecyclerView.ViewHolder(convertView) {
        val cover: ImageView
        val topIcon: ImageView
        val nameText: TextView
        val postedCountText: TextView
        val socialCountText: TextView
        val browseCountText:TextView
        init {
            cover=itemView.findViewById<View>(R.id.iv_topic_img) as ImageView
            topIcon=itemView.findViewById<View>(R.id.iv_topic_top) as ImageView
            nameText=itemView.findViewById<View>(R.id.tv_topic_name) as TextView
            postedCountText=itemView.findViewById<View>(R.id.tv_topic_added_count) as TextView
            socialCountText=itemView.findViewById<View>(R.id.tv_topic_social_count) as TextView
            browseCountText=itemView.findViewById<View>(R.id.tv_topic_bower_count) as TextView
        }

    }

    /**
     * Every view type gets the same topic_item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        return TopicViewHolder(View.inflate(context, R.layout.topic_item, null))
    }


    private fun startTopicCardListActivity(topic: Topic) {
        val intent = Intent(context, HotTopicActivity::class.java)
        // HotTopicActivity receives "from" and "topic". This putExtra overload compiles only
        // because Topic can be stored as an Intent extra.
        intent.putExtra("from", from)
        intent.putExtra("topic", topic)
        // Starting from the Activity context puts the new screen on the current task without extra
        // flags.
        context.startActivity(intent)
    }

    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder: TopicViewHolder?
        var rowView = convertView
        // A row is reused only when its tag is a TopicViewHolder. Otherwise a new row is inflated
        // and tagged so that later calls can reuse it.
        if (rowView != null && rowView.getTag() != null
                && rowView.getTag() is TopicViewHolder) {
            holder = rowView.getTag() as TopicViewHolder
        } else {
            // no rowView or no tag in rowView, then new one
            rowView = LayoutInflater.from(context).inflate(R.layout.topic_item, null, false)
            holder = TopicViewHolder(rowView)
            rowView.setTag(holder)
        }

        val item = hotTopics[position]

        ImageUtil.getInstance(context).imageLoader
                .displayImage(BitmapUtil.picUrl(item.picId), holder.cover, ImageUtil.plainOptions())

        holder.nameText.text = getTopicName(item.topicName)
        if (item.isRecommd) {
            holder.topIcon.visibility = View.VISIBLE
        } else {
            holder.topIcon.visibility = View.GONE
        }

        holder.browseCountText.text=item.browseCount.toString()+" "+context.getString(R.string.topiclist_card_bower)+" · "
        holder.postedCountText.text = item.postedCount.toString()+" "
        // Unlike onBindViewHolder, this path leaves the cover visible, adds no suffix to the
        // social count and sets no click listener.
        holder.socialCountText.text = " · "+item.socialCount

        // rowView is non-null here because both branches give it a value.
        return rowView!!
    }

    /**
     * 按话题的颜色配置设置数量与名称的文字颜色
     */
    private fun setTextColor(topicViewHolder: TopicListAdapter.TopicViewHolder, topic: Topic) {

        setTextColor(topicViewHolder.postedCountText, topic.addCountColor)
        setTextColor(topicViewHolder.nameText, topic.topicNameColor)
    }

    /**
     * Color code 2 selects black and any other value selects white. For example, a topicNameColor
     * of 2 gives a black name, and 0 or 1 gives a white one.
     */
    private fun setTextColor(textView: TextView, color: Int) {
        if (color != 2)
            textView.setTextColor(context.resources.getColor(R.color.white))
        else
            textView.setTextColor(context.resources.getColor(R.color.black))
    }

    private fun getTopicName(name: String): String {
        val sp = StringBuilder()
        return name
    }

}
