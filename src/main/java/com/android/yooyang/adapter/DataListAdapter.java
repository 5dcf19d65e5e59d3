/*
 * Binds DataItem user entries to either list rows or grid cells, chosen once by the viewType given
 * to the constructor. A viewType of 1 gives list rows with name, distance, date, age, sign, counts
 * and an unread marker; any other value gives compact grid cells whose avatar is sized to a third
 * of the screen width. Both styles reuse inflated views through a holder kept in the view's tag.
 * The adapter reads and changes the list passed in, which it shares with ArrayAdapter. An
 * unreadBoundary set from outside decides which leading list rows show the unread marker.
 */
package com.android.yooyang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.view.DataItem;

import java.util.List;

public class DataListAdapter extends ArrayAdapter<DataItem> {
    private final Context context;
    /**
     * Public, and the same list handed to ArrayAdapter, so changes made through it or through add
     * and clear are what getView and getCount see.
     */
    public List<DataItem> items;
    /**
     * Fixed at construction: 1 selects list rows and anything else selects grid cells, so
     * switching style needs a new adapter.
     */
    private final int viewType;
    private final int imageSize;
    private final int itemWidth;
    private final int itemHeight;
    /**
     * Rows whose position is below this value show the unread marker; the default of 0 shows it on
     * none.
     */
    private int unreadBoundary;
    
    public DataListAdapter(Context context, int resource, int viewType, List<DataItem> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        this.viewType = viewType;

        // Cell width is a third of the screen less 7dp of spacing; for a 1080px screen at density
        // 3 this gives 1080/3 - 21 = 339px.
        itemWidth = CommonUtil.getScreenWidth(context) / 3 - CommonUtil.dpToPx(context, 7);
        // Height keeps a 5:4 ratio to the width and is truncated: 339 / 1.25 = 271.2, stored as
        // 271.
        itemHeight = (int) (itemWidth / 1.25);
        // 200dp converted to pixels and passed, with the cell width, to CommonUtil.loadCachedPic
        // when a grid avatar is chosen.
        imageSize = CommonUtil.dpToPx(context, 200);
    }

    /**
     * Builds the prefix for grid names. Codes 1 to 5 each map to their own label, any other code
     * falls back to the label for 1, and " . " is always appended, so code 2 gives "P . ".
     */
    private String getSexLabel(int sex) {
        StringBuilder builder = new StringBuilder();
        switch (sex) {
            case 1:
                builder.append("T");
                break;
            case 2:
                builder.append("P");
                break;
            case 3:
                builder.append("H");
                break;
            case 4:
                builder.append("Bi");
                break;
            case 5:
                builder.append("保密");
                break;
            default:
                builder.append("T");
                break;
        }
        builder.append(" . ");
        return builder.toString();
    }
    
    /**
     * Appends straight to the shared list without ArrayAdapter's change notification; call
     * notifyDataSetChanged afterwards to show the new entry.
     */
    @Override
    public void add(DataItem data) {
    	items.add(data);
    }
    
	/**
	 * Affects only rows bound after the call; rows already on screen change when they are redrawn.
	 */
	public void setUnreadBoundary(int unreadBoundary) {
		this.unreadBoundary = unreadBoundary;
	}

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layout and holder type both follow viewType, so a convertView always comes from the same
        // branch and the cast of its tag matches.
        if (this.viewType == 1) {// list style
            ListViewHolder listViewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.data_list_item, null);
                listViewHolder = new ListViewHolder(convertView);
                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            DataItem item = items.get(position);
            // mBaseInfo and mSocialInfo are read without checks, so every bound item needs both
            // set.
            listViewHolder.nameView.setText(item.mBaseInfo.name);

			String distance = item.mSocialInfo.distance;

			listViewHolder.distanceView.setText(distance);
            listViewHolder.dateView.setText(item.mSocialInfo.latestTime);
            // TextUtils.equals accepts null, so a missing sexual code falls through to the last
            // branch and shows the unselected icon.
            if (TextUtils.equals("1", item.mBaseInfo.sexual)) {
                listViewHolder.sexualView.setImageResource(R.drawable.sex_list_t);
            } else if (TextUtils.equals("2", item.mBaseInfo.sexual)) {
                listViewHolder.sexualView.setImageResource(R.drawable.sex_list_p);
            } else if (TextUtils.equals("3", item.mBaseInfo.sexual)) {
                listViewHolder.sexualView.setImageResource(R.drawable.sex_list_h);
            } else if (TextUtils.equals("4", item.mBaseInfo.sexual)) {
                listViewHolder.sexualView.setImageResource(R.drawable.sex_list_bi);
            } else if (TextUtils.equals("5", item.mBaseInfo.sexual)) {
                listViewHolder.sexualView.setImageResource(R.drawable.sex_list_ser);
            }else {
                listViewHolder.sexualView.setImageResource(R.drawable.sex_unselect);
            }
            listViewHolder.ageView.setText(item.mBaseInfo.age);

            // When the constellation is empty neither branch runs, and a recycled row keeps the
            // visibility and text of its previous item. "0" hides the field; any other value must
            // parse as an int, or parseInt throws NumberFormatException.
            if (!TextUtils.isEmpty(item.mBaseInfo.constellation)) {
                if ("0".equals(item.mBaseInfo.constellation)) {
                    listViewHolder.constellationView.setVisibility(View.GONE);
                } else {
                    listViewHolder.constellationView.setVisibility(View.VISIBLE);
                    listViewHolder.constellationView.setText(CommonUtil.getConstellationName(Integer
                            .parseInt(item.mBaseInfo.constellation)));
                }
            }
            listViewHolder.likeView.setText(item.mSocialInfo.focusNum);
            listViewHolder.flagView.setText(String.valueOf(item.mBaseInfo.followNum));
            listViewHolder.signView.setText(item.mBaseInfo.sign);
            String userID = item.mBaseInfo.userID;
            String avatarId = item.mBaseInfo.getUserPid();

            // The community flag shows in list rows only when the base info reports a community
            // count.
            if (item.mBaseInfo.isHasCommunityNum()) {
                listViewHolder.communityView.setVisibility(View.VISIBLE);
            } else {
                listViewHolder.communityView.setVisibility(View.GONE);
            }

            // Loads the avatar asynchronously through the shared ImageUtil loader with its avatar
            // options, using a URL built from the user's picture id.
            ImageUtil.getInstance(context).imageLoader.displayImage(
                    CommonUtil.getAvatarUrl(avatarId), listViewHolder.avatarView,
                    ImageUtil.getInstance(context).avatarOptions);

			// With unreadBoundary 3, positions 0, 1 and 2 show the marker and later rows hide it.
			if (position < unreadBoundary) {
				listViewHolder.unreadView.setVisibility(View.VISIBLE);
			} else {
				listViewHolder.unreadView.setVisibility(View.GONE);
			}

        } else { // grid style
            GridViewHolder gridViewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.data_grid_item, null);
                gridViewHolder = new GridViewHolder(convertView);
                convertView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) convertView.getTag();
            }

            DataItem item = items.get(position);

            // Integer.valueOf needs a numeric sexual code here; null or non-digit text throws
            // NumberFormatException, unlike the string comparisons in the list branch.
            String sexLabel = getSexLabel(Integer.valueOf(item.mBaseInfo.sexual));

            String subName = item.mSocialInfo.distance;
            String subConstellationName = CommonUtil.getConstellationName(Integer
                    .parseInt(item.mBaseInfo.constellation));

            String subAge = item.mBaseInfo.age;

            // The name line joins sex label and distance; code 2 with distance "1.2km" shows "P .
            // 1.2km".
            gridViewHolder.nameView.setText(sexLabel + subName);
            // The sex icon stays hidden, although its image is still chosen below.
            gridViewHolder.sexView.setVisibility(View.GONE);
            if (TextUtils.equals("1", item.mBaseInfo.sexual)) {
                gridViewHolder.sexView.setImageResource(R.drawable.sex_t);
            } else if (TextUtils.equals("2", item.mBaseInfo.sexual)) {
                gridViewHolder.sexView.setImageResource(R.drawable.sex_p);
            } else if (TextUtils.equals("3", item.mBaseInfo.sexual)) {
                gridViewHolder.sexView.setImageResource(R.drawable.sex_h);
            } else if (TextUtils.equals("4", item.mBaseInfo.sexual)) {
                gridViewHolder.sexView.setImageResource(R.drawable.sex_bi);
            } else if (TextUtils.equals("5", item.mBaseInfo.sexual)) {
                gridViewHolder.sexView.setImageResource(R.drawable.sex_ser);
            } else {
                gridViewHolder.sexView.setImageResource(R.drawable.sex_unselect);
            }

            String avatarId = item.mBaseInfo.getUserPid();
            // Returns a string that becomes part of the sized avatar URL built below, together
            // with the cell width.
            String loadCachedPic = CommonUtil.loadCachedPic(itemWidth, avatarId,
                    gridViewHolder.avatarView, imageSize);

            if (item.mBaseInfo.isHasCommunityNum()) {
                gridViewHolder.communityView.setVisibility(View.GONE);
            } else {
                gridViewHolder.communityView.setVisibility(View.GONE);
            }

            if (item.mBaseInfo.isHasResponse()) {
                gridViewHolder.responseView.setVisibility(View.GONE);
            } else {
                gridViewHolder.responseView.setVisibility(View.GONE);
            }
            
            // Only statuses 1, 2 and 3 set an image; any other value leaves whatever icon a
            // recycled cell last showed.
            if (item.mSocialInfo.getOnLineStatus() == 1) {
            	 gridViewHolder.onlineStatusView.setImageResource(R.drawable.online_day);
			} else if (item.mSocialInfo.getOnLineStatus() == 2) {
				 gridViewHolder.onlineStatusView.setImageResource(R.drawable.online_week);
			}else if (item.mSocialInfo.getOnLineStatus() == 3) {
				 gridViewHolder.onlineStatusView.setImageResource(R.drawable.ic_member_status_hide);
			}

            // The size suffix is "_" + cell width + "_" + the loadCachedPic result; a 339px cell
            // gives "_339_" followed by that value.
            String url = CommonUtil.getSizedAvatarUrl(avatarId, "_" + itemWidth + "_" + loadCachedPic);
            // Displays through the shared loader with options that ImageUtil.resourceOptions
            // builds from a color resource.
            ImageUtil.getInstance(context).imageLoader.displayImage(url,
                    gridViewHolder.avatarView, ImageUtil.resourceOptions(R.color.ffive));
        }
        return convertView;
    }

    public String buildFiller(int position) {
        StringBuilder builder = new StringBuilder();
        for (int i = 4; i < position * 1234 % 900; i++) {
            builder.append(position);
            builder.append(' ');
        }
        return builder.toString();
    }

    /**
     * Typed override that reads the shared list directly; a position outside it throws
     * IndexOutOfBoundsException.
     */
    @Override
    public DataItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Caches a grid cell's child views so that recycled cells skip findViewById.
     */
    public class GridViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final ImageView sexView;
        final ImageView communityView;
        final ImageView responseView;
        final ImageView onlineStatusView;

        public GridViewHolder(View convertView) {
            avatarView = (ImageView) convertView.findViewById(R.id.data_grid_avatar);
            nameView = (TextView) convertView.findViewById(R.id.data_grid_name);
            sexView = (ImageView) convertView.findViewById(R.id.data_grid_sex);

            communityView = (ImageView) convertView.findViewById(R.id.data_grid_community_flag);
            responseView = (ImageView) convertView.findViewById(R.id.data_grid_response_flag);
            onlineStatusView = (ImageView) convertView.findViewById(R.id.data_grid_online_status);
        }
    }

    /**
     * Caches a list row's child views, looked up once when the row layout is inflated.
     */
    public class ListViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView distanceView;
        final TextView dateView;
        final ImageView sexualView;
        final ImageView unreadView;
        final ImageView communityView;
        final TextView ageView;
        final TextView constellationView;
        final TextView likeView;
        final TextView flagView;
        final TextView signView;

        public ListViewHolder(View convertView) {
            avatarView = (ImageView) convertView.findViewById(R.id.data_list_avatar);
            nameView = (TextView) convertView.findViewById(R.id.data_list_name);
            distanceView = (TextView) convertView.findViewById(R.id.data_list_distance);
            dateView = (TextView) convertView.findViewById(R.id.data_list_date);
            sexualView = (ImageView) convertView.findViewById(R.id.data_list_sexual);
            unreadView =(ImageView) convertView.findViewById(R.id.iv_unread);
            communityView = (ImageView) convertView
                    .findViewById(R.id.data_grid_community_flag);
            ageView = (TextView) convertView.findViewById(R.id.data_list_age);
            constellationView = (TextView) convertView
                    .findViewById(R.id.data_list_constellation);
            likeView = (TextView) convertView.findViewById(R.id.data_list_likenumber);
            flagView = (TextView) convertView.findViewById(R.id.data_list_flagnumber);
            signView = (TextView) convertView.findViewById(R.id.data_list_sign);
        }
    }
}
