/*
 * Shows one user's detail fields as a single list row. setUserInfo only stores the value, so the
 * caller must notify the adapter for a change to appear. Until then, or with null info, the row
 * shows the labels without values.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.data.UserDetailInfo;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Every position reports this type, so onCreateViewHolder only ever takes its case 0 branch.
     * Any other type would yield a null holder.
     */
    public final int viewType = 0;

    public UserInfoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                // Inflated without a parent, so the parent's layout parameters are not applied to
                // the row.
                view = inflater.inflate(R.layout.item_user_info, null);
                return new UserInfoViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserInfoViewHolder) {
            bindUserInfo((UserInfoViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    private UserDetailInfo userInfo;

    public void setUserInfo(UserDetailInfo userInfo) {
        this.userInfo = userInfo;
    }

    private void bindUserInfo(UserInfoViewHolder holder, int position) {
        if (userInfo != null) {
            String uid = "";
            // The find UID is preferred, and the plain user id is shown only when the find UID is
            // empty or null.
            if (!TextUtils.isEmpty(userInfo.findUID)) {
                uid = userInfo.findUID;
            } else {
                uid = userInfo.userID;
            }
            holder.userIdText.setText("示例 ID:  " + uid);
            holder.schoolText.setText("学校:  " + userInfo.school);
            holder.majorText.setText("专业:  " + userInfo.major);
            int sexual = userInfo.sexual;
            // sexual 1 shows the grade and 2 shows the job title. Any other value leaves this text
            // unchanged.
            if (sexual == 1) {
                holder.jobOrGradeText.setText("年级:  " + userInfo.grade);
            } else if (sexual == 2) {
                holder.jobOrGradeText.setText("职称:  " + userInfo.jobTitle);
            }
            // Only sex 1 maps to "男". Every other value, including 0, shows "女".
            String sex = userInfo.sex == 1 ? "男" : "女";
            holder.sexText.setText("性别:  " + sex);
        } else {
            // With no info, the shared grade/job field shows the job title label.
            holder.userIdText.setText("示例 ID:");
            holder.schoolText.setText("学校:");
            holder.majorText.setText("专业:");
            holder.jobOrGradeText.setText("职称:");
            holder.sexText.setText("性别:");
        }
    }

    class UserInfoViewHolder extends RecyclerView.ViewHolder {
        TextView userIdText;
        TextView schoolText;
        TextView majorText;
        TextView jobOrGradeText;
        TextView sexText;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            userIdText = itemView.findViewById(R.id.tvUserId);
            schoolText = itemView.findViewById(R.id.tvSchool);
            majorText = itemView.findViewById(R.id.tvMajor);
            jobOrGradeText = itemView.findViewById(R.id.tvJobtitleOrGrade);
            sexText = itemView.findViewById(R.id.tvSex);
        }
    }
}
