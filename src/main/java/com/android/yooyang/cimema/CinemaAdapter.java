/*
 * Displays a cinema screen's movie list as rows with a header in the first position and a footer
 * in the last, so movie rows are offset by one. getItemCount and getItemViewType do the
 * RecyclerView row counting. getView builds each row in ListView style, reusing a convertView
 * through a MovieViewHolder stored in its tag. setCinemaInfo swaps in new data and refreshes, and
 * setHeaderView supplies the header view. Movie rows get a do-nothing click listener on the head
 * label and a MovieClickListener on the whole row.
 */
package com.android.yooyang.cimema;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.cimema.model.CinemaInfo;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageUtil;

@Deprecated
public class CinemaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "f";
    /**
     * View type codes returned by getItemViewType and switched on in getView.
     */
    static final int TYPE_MOVIE = 0;
    static final int TYPE_HEADER = 1;
    static final int TYPE_FOOTER = 2;
    /**
     * Returned as-is for the header row; stays null until setHeaderView is called.
     */
    private View headerView;//头布局
    final Context context;
    private CinemaInfo cinemaInfo;
    private final DisplayMetrics displayMetrics;

    public CinemaAdapter(Context context, CinemaInfo cinemaInfo) {
        super();
        this.context = context;
        this.cinemaInfo = cinemaInfo;
        // Filled from the default display of the hosting window, so the context passed in must be
        // an Activity or the cast throws ClassCastException.
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
    }

    /**
     * Maps an adapter position to a movie index by skipping the header, e.g. position 1 gives
     * movie 0; valid only for positions 1 through the list size.
     */
    public Object getItem(int position) {
        return cinemaInfo.getMovieList().get(position -1);
    }

    @Override
    public int getItemCount() {
        // With no data there are no rows at all, not even header or footer; once info is set, its
        // movie list must be non-null.
        if(cinemaInfo == null) return 0;
        // For example, 3 movies give 5 rows: header at 0, movies at 1 to 3, footer at 4; an empty
        // list still gives header 0 and footer 1.
        return cinemaInfo.getMovieList().size() + 2;//加头和尾
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first, so position 0 is always the header even when the count is 2
        // and it is also one before the last.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_MOVIE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * notifyDataSetChanged makes the list recount rows from the new info, which may be null to
     * show nothing.
     */
    public void setCinemaInfo(CinemaInfo result) {
        this.cinemaInfo = result;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                // The caller's convertView is ignored; the single stored header view is handed
                // back each time.
                rootView = headerView;
                break;
            }
            case TYPE_FOOTER: {
                // Inflated fresh on every call without reusing convertView, and no tag is set on
                // it.
                rootView = LayoutInflater.from(context).inflate(R.layout.item_lvb_foot_view, null);
                ImageView imageView = rootView.findViewById(R.id.icon);
                imageView.setImageResource(R.drawable.movie_footer);
                TextView textView = rootView.findViewById(R.id.content);
                textView.setPadding(10,10,0,0);
                textView.setText("更多作品，陆续登陆...");
                break;
            }
            default: {
                MovieViewHolder holder;

                // A recycled view is reused only if its tag holds a MovieViewHolder, so a header,
                // footer or untagged view is never rebound as a movie row.
                if (convertView == null
                        || convertView.getTag() == null
                        || !(convertView.getTag() instanceof MovieViewHolder)) {
                    rootView = LayoutInflater.from(context)
                            .inflate(R.layout.movie_item, null, false);
                    holder = new MovieViewHolder(rootView);
                    rootView.setTag(holder);
                } else {
                    holder = (MovieViewHolder) convertView.getTag();
                }

                // Position 1 is the first movie, so only the first movie row shows the head label.
                if (position - 1 == 0) {
                    holder.headName.setVisibility(View.VISIBLE);
                } else {
                    holder.headName.setVisibility(View.GONE);
                }
                holder.headName.setOnClickListener(new EmptyClickListener(this));
                final CinemaInfo.MovieListBean movie = (CinemaInfo.MovieListBean) getItem(position);

                // The cover image URL is built from the cover id and loaded into the poster
                // through the shared image loader.
                ImageUtil.getInstance(context).imageLoader.displayImage(CommonUtil.getImageUrl(movie.getCoverPicIdMD5()),
                        holder.posterImage,
                        ImageUtil.plainOptions());

                holder.introText.setText(movie.getIntroduction());
                holder.nameText.setText(movie.getFilmNameForList());

                // Only film types 1 to 4 set a tag drawable; any other value leaves whatever image
                // the recycled view last showed.
                switch (movie.getFilmType()) {
                    case 1://membership
                        holder.tagImage.setImageResource(R.drawable.movie_tag_member);
                        break;
                    case 2://recommend
                        holder.tagImage.setImageResource(R.drawable.movie_tag_rec);
                        break;
                    case 3://new
                        holder.tagImage.setImageResource(R.drawable.movie_tag_new);
                        break;
                    case 4://preShow
                        holder.tagImage.setImageResource(R.drawable.movie_tag_pre);
                        break;
                }

                // A new listener per bind captures this row's movie, so a reused view opens the
                // movie it now shows.
                rootView.setOnClickListener(new MovieClickListener(this, movie));
            }
        }


        return rootView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's child views after one lookup; stored as the row view's tag so getView can
     * reuse it.
     */
    static class MovieViewHolder {
        final ImageView posterImage;
        final ImageView tagImage;
        final ImageView topImage;
        final TextView introText;
        final TextView nameText;
        final TextView headName;

        public MovieViewHolder(View itemView) {
            posterImage = itemView.findViewById(R.id.movie_item_img_poster);
            tagImage = itemView.findViewById(R.id.movie_item_img_status);
            topImage = itemView.findViewById(R.id.iv_movie_top);
            nameText = itemView.findViewById(R.id.movie_item_txt_name);
            introText = itemView.findViewById(R.id.movie_item_txt_intro);
            headName = itemView.findViewById(R.id.head_name);
        }
    }

}
