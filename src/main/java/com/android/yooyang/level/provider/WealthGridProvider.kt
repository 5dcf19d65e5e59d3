/*
 * Lays out all privileges of one level data bean as a grid of PopWealthSubView cells inside the
 * gl_wealth GridLayout. Each bind first runs initGrid, which clears the grid and sets it to 3
 * columns and 7 rows. updataGrid then adds one new cell per privilege. The order matters because
 * cells are only ever added, never reused, so without the clear a rebind would append a second
 * set. Cell width and margins come from the screen size in pixels and fixed dp paddings, not from
 * the grid's measured size.
 */
package com.android.yooyang.level.provider

import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout

import com.android.yooyang.R
import com.android.yooyang.level.model.UserLevelInfo
import com.android.yooyang.level.views.PopWealthSubView
import com.android.yooyang.util.CommonUtil

import me.drakeet.multitype.ItemViewProvider

class WealthGridProvider : ItemViewProvider<UserLevelInfo.DataBean, WealthGridProvider.ViewHoder>() {

    override fun onBindViewHolder(holder: ViewHoder, t: UserLevelInfo.DataBean) {
        holder.onBindView(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHoder {
        // Inflated with no parent, so the root's layout_ attributes in the XML have no parent to
        // build LayoutParams against.
        val view = inflater.inflate(R.layout.item_wealth_grid, null)
        return ViewHoder(view)
    }

    class ViewHoder(var view: View) : RecyclerView.ViewHolder(view) {
        /*网格布局排列列数*/
        val GRID_COLUMN_COUNT = 3
        /*网格布局排列的最大行数*/
        val GRID_ROW_COUNT = 7
        /*默认水平间距*/
        val DEFAULT_HORIZONTAL_PADDING = 30
        /*默认垂直间距*/
        val DEFAULT_VERTICAL_PADDING: Int = 30

        fun onBindView(t: UserLevelInfo.DataBean) {
            initGrid()
            updataGrid(t)
        }

        fun initGrid() {
            with(view) {
                findViewById<GridLayout>(R.id.gl_wealth).removeAllViews()
                findViewById<GridLayout>(R.id.gl_wealth).columnCount = GRID_COLUMN_COUNT
                findViewById<GridLayout>(R.id.gl_wealth).rowCount = GRID_ROW_COUNT
            }
        }

        fun updataGrid(t: UserLevelInfo.DataBean) {

            val horizontalPadding = CommonUtil.dpToPx(view.context, DEFAULT_HORIZONTAL_PADDING)
            val verticalPadding = CommonUtil.dpToPx(view.context, DEFAULT_VERTICAL_PADDING) / 2
            val screenWidth = view.context.resources.displayMetrics.widthPixels
            val screenHeight = view.context.resources.displayMetrics.heightPixels
            // For example, a 1080 px wide screen with 30 dp equal to 90 px gives (1080 - 4*90)/3 =
            // 240 px per cell, with verticalPadding of 45 px.
            val itemSize = (screenWidth - (GRID_COLUMN_COUNT + 1) * horizontalPadding) / GRID_COLUMN_COUNT
            val datas = t?.levelPrivilegeData
            datas?.let {
                // A null or empty list returns here, leaving the grid cleared and empty.
                if (it.isEmpty()) {
                    return
                }
                // Rounds up, so 7 items give 2 full rows plus 1, making 3, while 6 items give 2.
                val rowCount = if (it.size % GRID_COLUMN_COUNT == 0) it.size / GRID_COLUMN_COUNT else (it.size / GRID_COLUMN_COUNT + 1)//获取布局的总行数
                // Continuing the example on a 1920 px tall screen with 3 rows: (1920 - 3*285 +
                // 45)/3 = 370.
                val topMargin = (screenHeight - rowCount * (itemSize + verticalPadding) + verticalPadding) / 3
                for (index in it.indices) {//循环设置子布局的参数
                    val popWealthSubView = PopWealthSubView(view.context)
                    popWealthSubView.setPopMenuItem(it[index])
                    val layoutParams = GridLayout.LayoutParams()
                    layoutParams.setGravity(Gravity.LEFT)
                    layoutParams.width = itemSize
                    layoutParams.leftMargin = horizontalPadding
                    layoutParams.rightMargin = horizontalPadding / 4


                    // Indices 0 to 2 form the first row and get topMargin/6 (61 px in the
                    // example). Later rows are spaced by verticalPadding.
                    if (index / GRID_COLUMN_COUNT == 0) {
                        layoutParams.topMargin = topMargin / 6
                    } else {
                        layoutParams.topMargin = verticalPadding
                    }
                    view.findViewById<GridLayout>(R.id.gl_wealth).addView(popWealthSubView, layoutParams)

                }
            }
        }
    }
}
