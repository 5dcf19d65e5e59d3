/*
 * Lets the user pick profile tags from UserSession.userTags, a flat list split into seven
 * consecutive groups whose sizes are given by ITEM_SIZE. The pending item stores picks as index
 * strings, while this screen keeps them as tag texts in mPickedTags. initData converts stored
 * indices to texts when the screen opens. setTags and getPickedTagsIndex convert the texts back to
 * indices.
 */
package com.android.yooyang.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.yooyang.R
import com.android.yooyang.adapter.NewTagAdapter
import com.android.yooyang.util.UserSession
import kotlinx.android.synthetic.main.activity_new_tag.*

public open class NewTagActivity : WhiteStatusBaseActivity() {
    internal lateinit var mTagAdapter: NewTagAdapter
    internal val mList: ArrayList<TagBean> = arrayListOf()

    private var mPickedTags :ArrayList<String> = arrayListOf()

    data class TagBean(
            var title: String,
            var icon: Int,
            var tags: ArrayList<String>,
            val isShowDecoration: Boolean
    )

    public companion object {
        private val ITEM_TITLE = arrayOf("对症入座","恋爱观","性格","兴趣爱好","饮食习惯","审美风格","上网习惯")
        private val ITEM_TITLE_ICON = arrayOf(
                R.drawable.ic_tag_title_1,
                R.drawable.ic_tag_title_2,
                R.drawable.ic_tag_title_3,
                R.drawable.ic_tag_title_4,
                R.drawable.ic_tag_title_5,
                R.drawable.ic_tag_title_6,
                R.drawable.ic_tag_title_7)

        private val ITEM_SIZE = arrayOf(8,4,11,14,9,8,7)
        fun getItemTitle():Array<String> = ITEM_TITLE
        fun getItemTitleIcon() = ITEM_TITLE_ICON
        fun getItemSize() = ITEM_SIZE
        // The context must be an Activity, because it is cast to apply the open animation.
        fun createIntent(context : Context) :Intent {
            return Intent(context,NewTagActivity::class.java).apply {
                (context as Activity).overridePendingTransition(R.anim.activity_open, 0)
            }
        }
    }

    // Sums the sizes of the earlier groups: position 2 gives 8 + 4 = 12.
    private fun getItemTagStartIndex(position:Int):Int{
        var startIndex = 0
        (0 until position).forEach {
            startIndex+= ITEM_SIZE[it]
        }
        return startIndex
    }

    internal fun getPickedTagsIndex():ArrayList<Int>{
        val addTag = arrayListOf<Int>()
        (0 until (UserSession.userTags.size)).forEachIndexed { i, s ->
            if (mPickedTags.contains(UserSession.userTags[i])) addTag.add(i)
        }
        return addTag
    }

    private fun initData(){
        val allServerTags = UserSession.userTags

        val itemPending = UserSession.getInstance(this).pendingItem
        if (itemPending!=null && itemPending.mTagInfo!=null){
            itemPending.mTagInfo.allTags.forEach {
                // Stored entries must parse as integers; indices past the end of userTags are
                // skipped.
                if(it.toInt()<allServerTags.size){
                    mPickedTags.add(allServerTags[it.toInt()])
                }
            }
        }

        (0 until ITEM_TITLE.size).forEachIndexed{ index, s ->
            val tagList = arrayListOf<String>()
            val start = getItemTagStartIndex(index)
            val size = ITEM_SIZE[index]
            (0 until(size)).forEach {
                tagList.add(allServerTags[start + it])
            }
            mList.add(TagBean(ITEM_TITLE[index],ITEM_TITLE_ICON[index],tagList,index!=0))
        }

        mTagAdapter.notifyDataSetChanged()
    }

    internal fun setTags(){
        val tags = arrayListOf<String>()
        // A tag text that occurs at several indices is saved under each of them.
        UserSession.userTags.forEachIndexed{ i, s ->
            if (mPickedTags.contains(UserSession.userTags[i]))
                tags.add(i.toString())
        }
        UserSession.getInstance(null).pendingItem.mTagInfo.allTags = tags.toTypedArray()
    }

    override fun finish(){
        super.finish()
        overridePendingTransition(0, R.anim.activity_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_tag)
        // initView must run first, because initData calls notifyDataSetChanged on the lateinit
        // adapter that initView creates.
        initView()
        initData()
    }

    fun initView(){
        iv_close.setOnClickListener(NewTagBackListener(this))
        // The adapter receives the same mList and mPickedTags instances that initData fills
        // afterwards.
        mTagAdapter = NewTagAdapter(this, mList, mPickedTags, NewTagSubmitFunction(this))
        rv_tags.setAdapter(mTagAdapter)
    }

}
