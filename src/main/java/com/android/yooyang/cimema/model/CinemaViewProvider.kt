/*
 * Shows one movie list entry as a row in a multi-type list. The provider inflates the row layout
 * and passes each entry to its holder. The holder loads the cover picture, fills in the name and
 * introduction, picks a tag image from the film type and makes a tap on the row open the entry's
 * url. The holder keeps only the row view and looks up each child by id on every bind.
 */
package com.android.yooyang.cimema.model

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.view.RoundImageView
import me.drakeet.multitype.ItemViewProvider

class CinemaViewProvider : ItemViewProvider<CinemaInfo.MovieListBean, CinemaViewProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, t: CinemaInfo.MovieListBean) {
        holder.onBindView(t)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        var view = inflater.inflate(R.layout.movie_item, null)
        return ViewHolder(view)
    }

    /**
     * The child views are not cached, so every bind finds them again with findViewById.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(movieListBean: CinemaInfo.MovieListBean) {
            // The cover url is built from coverPicIdMD5 and handed to the shared image loader,
            // with the round icon view as the target.
            ImageUtil.getInstance(view.context).imageLoader.displayImage(CommonUtil.getPicUrl(movieListBean.coverPicIdMD5), view.findViewById(R.id.iv_movie_icon) as RoundImageView, ImageUtil.plainOptions())
            val tvMovieName: TextView = view.findViewById(R.id.tv_movie_name) as TextView
            tvMovieName.setText(movieListBean.filmNameForList)
            val tvMovieDes: TextView = view.findViewById(R.id.iv_movie_des) as TextView
            tvMovieDes.setText(movieListBean.introduction)
            // filmType 1 to 4 pick the member, recommended, new and preview tags; any other value
            // clears the tag, so a recycled row never keeps an old tag.
            when (movieListBean.filmType) {
                1 -> (view.findViewById(R.id.iv_movie_tag) as ImageView)
                        .setImageResource(R.drawable.movie_tag_member)
                2 -> (view.findViewById(R.id.iv_movie_tag) as ImageView).setImageResource(R.drawable.movie_tag_rec)
                3 -> (view.findViewById(R.id.iv_movie_tag) as ImageView).setImageResource(R.drawable.movie_tag_new)
                4 -> (view.findViewById(R.id.iv_movie_tag) as ImageView).setImageResource(R.drawable.movie_tag_pre)
                else ->  {
                    (view.findViewById(R.id.iv_movie_tag) as ImageView)
                            .setImageDrawable(null)
                }
            }
            // A new listener replaces the old one on every bind, so a recycled row opens the url
            // of the entry it last showed.
            view.setOnClickListener({ _-> ApiClient.openUrl(view.context, movieListBean.url)
        })
        }
    }
}
