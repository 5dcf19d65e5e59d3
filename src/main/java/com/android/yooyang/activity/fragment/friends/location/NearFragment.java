package com.android.yooyang.activity.fragment.friends.location;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.android.yooyang.global.provider.SingleTitle;
import com.android.yooyang.global.provider.SingleTitleViewProvider;
import com.android.yooyang.live.provider.NearItemViewBinder;
import com.android.yooyang.live.provider.NearSocialItemViewBinder;
import com.android.yooyang.social.model.FindSocialForNearUserInfo;
import com.android.yooyang.view.DataItem;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Nearby page on a three-column recycler grid: a title row, the nearby socials, a second title
 * row, then the nearby users. Socials and users take one cell each, title rows a whole line.
 */
public class NearFragment extends LocationBaseFragment {

    private static final String TITLE_SOCIALS = "附近的动态";
    private static final String TITLE_USERS = "附近的人";

    /** Rows shown by the grid, rebuilt from socialItems and userItems. */
    final ArrayList<Object> items = new ArrayList<Object>();

    /** Nearby socials; row 1 of the grid is socialItems[0]. */
    final ArrayList<FindSocialForNearUserInfo.SocialDataBean> socialItems = new ArrayList<FindSocialForNearUserInfo.SocialDataBean>();

    private MultiTypeAdapter adapter;

    public static NearFragment newInstance() {
        return new NearFragment();
    }

    @Override
    String getFromList() {
        return "附近";
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new MultiTypeAdapter(items);
        adapter.register(SingleTitle.class, new SingleTitleViewProvider());
        adapter.register(DataItem.class, new NearItemViewBinder(new NearItemClickListener(this)));
        adapter.register(FindSocialForNearUserInfo.SocialDataBean.class, new NearSocialItemViewBinder(new NearSocialItemClickListener(this)));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new NearSpanSizeLookup(this));
        mRecyclerGridView.setLayoutManager(layoutManager);
        mRecyclerGridView.setAdapter(adapter);
    }

    /** Result 0 replaces the socials; other results leave them as they are. */
    @Override
    void loadData(FindSocialForNearUserInfo findSocialForNearUserInfo) {
        if (findSocialForNearUserInfo.getResult() == 0) {
            socialItems.clear();
            if (findSocialForNearUserInfo.getSocialData() != null) {
                socialItems.addAll(findSocialForNearUserInfo.getSocialData());
            }
            refreshAdapter();
        }
    }

    @Override
    void refreshAdapter() {
        items.clear();
        items.add(new SingleTitle(TITLE_SOCIALS));
        items.addAll(socialItems);
        items.add(new SingleTitle(TITLE_USERS));
        items.addAll(userItems);
        super.refreshAdapter();
    }

    /** Opens the profile of the user shown at the grid position; other rows do nothing. */
    void startActivityByPosition(int position) {
        Object item = items.get(position);
        if (!(item instanceof DataItem)) {
            return;
        }
        String userId = ((DataItem) item).mBaseInfo.userID;
        zhugeUserStatus(++zgnum, position, userId);
        Intent intent = createUserIntent(this, userId);
        startActivity(intent);
    }
}
