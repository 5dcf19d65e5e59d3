/*
 * Drives a RecyclerView for a user's profile page: a photo grid of up to nine album images, a text
 * block built from profile fields with tags, signature and answered questions, and a live-stream
 * row. onCreateViewHolder picks the holder by view type, and onBindViewHolder dispatches on the
 * holder's class to the bind helpers. Every position reports type 0 and the count is 1, so the
 * list holds a single photo-grid row. Taps leave through a ProfileActionListener that the host
 * installs with setListener. The string-array lookup tables, userInfo and qaInfos are shared state
 * read by the profile binding.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.card.DynamicListAdapter.PhotoViewHolder;
import com.android.yooyang.data.UserDetailInfo;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.view.AlbumImageView;
import com.android.yooyang.view.QAInfo;

import java.util.ArrayList;
import java.util.List;

class ProfileMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Label tables filled by loadStringArrays; buildDetailText indexes them with the numeric codes
     * in UserDetailInfo, and they stay null until that method runs.
     */
    String[] bloodTypeNames;
    String[] comeOutStatusNames;
    private String coverUrl;
    protected Context context;
    String[] findAttributeNames;
    String[] findTypeNames;
    ArrayList<AblumImage> images;
    private LayoutInflater inflater;
    /**
     * Receiver for photo taps and add-picture taps; the click handlers dereference it, so it must
     * be set through setListener before any click.
     */
    ProfileActionListener listener;
    String[] loveStatusNames;
    private int mode;
    private final String logTag = getClass().getSimpleName();
    /**
     * View-type codes matching the literals tested in onCreateViewHolder: 0 for the photo grid, 2
     * for the profile text, 3 for the live row.
     */
    public final int photoViewType = 0;
    public final int profileViewType = 2;
    public final int liveViewType = 3;
    public final String addPicAction = "add_pic_action";
    List<QAInfo> qaInfos;
    String[] professionNames;
    String[] sexNames;
    String[] sexualOrientationNames;
    private UserDetailInfo userInfo;

    /**
     * Row showing a live-stream cover, title and viewer count; setShown collapses or restores it.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView gotoLive;
        public TextView title;
        public TextView viewerNum;

        public LiveViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(com.android.yooyang.R.id.iv_cover);
            title = (TextView) itemView.findViewById(com.android.yooyang.R.id.tv_live_title);
            viewerNum = (TextView) itemView.findViewById(com.android.yooyang.R.id.tv_viewer_num);
            gotoLive = (TextView) itemView.findViewById(com.android.yooyang.R.id.tv_goto_live);
        }

        /**
         * Hiding sets GONE plus zero width and height so the row takes no space; showing restores
         * wrap-content height (-2) and match-parent width (-1). A row that has no layout params
         * yet is left unchanged.
         */
        public void setShown(boolean shown) {
            if (itemView.getLayoutParams() == null) {
                return;
            }
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (shown) {
                param.height = -2;
                param.width = -1;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // Reassigning the params makes the view request a new layout with the changed size.
            itemView.setLayoutParams(param);
        }
    }

    /**
     * Callbacks the host implements: onAddPic fires from the live row, and onImageClick from any
     * bound photo.
     */
    interface ProfileActionListener {
        void onAddPic();

        void onImageClick(AblumImage ablumImage);
    }

    /**
     * Holder for the profile text section; its three edit buttons are hidden for good, and the tag
     * and signature blocks start hidden until binding finds content for them.
     */
    class ProfileViewHolder
            extends RecyclerView.ViewHolder {
        private TextView answerTitle;
        private LinearLayout emotionContainer;
        private TextView emotionText;
        private LinearLayout questionContainer;
        private TextView profileText;
        private LinearLayout tagContainer;
        private TextView tagText;

        public ProfileViewHolder(View view) {
            super(view);
            profileText = (TextView) view.findViewById(R.id.profile_content);
            emotionText = (TextView) view.findViewById(R.id.emotion_content);
            tagText = (TextView) view.findViewById(R.id.tag_content);
            questionContainer = (LinearLayout) view.findViewById(R.id.parentLL);
            tagContainer = (LinearLayout) view.findViewById(R.id.tagLL);
            tagContainer.setVisibility(View.GONE);
            emotionContainer = (LinearLayout) view.findViewById(R.id.emotionLL);
            emotionContainer.setVisibility(View.GONE);
            answerTitle = (TextView) view.findViewById(R.id.answer_title);
            view.findViewById(R.id.profile_edit).setVisibility(View.GONE);
            view.findViewById(R.id.emotion_edit).setVisibility(View.GONE);
            view.findViewById(R.id.tag_edit).setVisibility(View.GONE);
        }
    }

    /**
     * The image and question lists are kept by reference, so later changes the caller makes to
     * them show up on the next bind.
     */
    public ProfileMaterialAdapter(Context context, ArrayList<AblumImage> images, List<QAInfo> qaInfos, String coverUrl) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
        this.qaInfos = qaInfos;
        this.coverUrl = coverUrl;
    }

    /**
     * Must run before any profile binding: buildDetailText reads these arrays and fails on null,
     * which onBindViewHolder's catch only logs.
     */
    private void loadStringArrays() {
        sexNames = context.getResources().getStringArray(R.array.sexs);
        professionNames = context.getResources().getStringArray(R.array.professions);
        bloodTypeNames = context.getResources().getStringArray(R.array.boolds);
        findAttributeNames = context.getResources().getStringArray(R.array.findAttributes);
        loveStatusNames = context.getResources().getStringArray(R.array.status);
        findTypeNames = context.getResources().getStringArray(R.array.findTypes);
        comeOutStatusNames = context.getResources().getStringArray(R.array.comeoutStatus);
        sexualOrientationNames = context.getResources().getStringArray(R.array.sexualOrientation);
    }

    /**
     * Replaces the whole profile and redraws every row.
     */
    public void setUserInfo(UserDetailInfo userInfo) {
        this.userInfo = userInfo;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the mode and cover URL without notifying the adapter, so a new cover only appears
     * once loadCover runs on a later bind.
     */
    public void setPageInfo(int mode, String coverUrl, String enterFrom) {
        this.mode = mode;
        this.coverUrl = coverUrl;
    }

    public void setListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every position reports the photo-grid type, so with getItemCount returning 1 the list shows
     * one photo row.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with no parent, so each view has no layout params until
        // RecyclerView attaches it; setShown does nothing before then.
        if (viewType == 0) {
            return new PhotoViewHolder(inflater.inflate(R.layout.photo_pics, null));
        }
        if (viewType == 2) {
            ProfileViewHolder holder = new ProfileViewHolder(inflater.inflate(R.layout.fragment_profile_materila, null));
            addQuestionViews(holder);
            return holder;
        } else if (viewType != 3) {
            return null;
        } else {
            return new LiveViewHolder(inflater.inflate(com.android.yooyang.R.layout.layout_live_in_profile, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by position. Only the profile branch is guarded, so an
        // exception while filling its text, tags or questions is logged and the rest of that row's
        // binding is skipped.
        if (holder instanceof PhotoViewHolder) {
            bindPhotos((PhotoViewHolder) holder, position);
        } else if (holder instanceof ProfileViewHolder) {
            try {
                bindProfileHolder((ProfileViewHolder) holder);
            } catch (Exception e) {
                LogUtil.log(logTag, e.toString());
            }
        } else if (holder instanceof LiveViewHolder) {
            setLiveClick((LiveViewHolder) holder);
        }
    }

    /**
     * Builds the multi-line detail block: an ID line, then a sex/age/constellation/blood/body
     * line, a region/profession line and a love/come-out line, each joined with " . ", plus
     * optional seeking lines. Most codes are 1-based, so code n reads names[n - 1]. It also
     * changes userInfo in place: an age of "0" becomes "18", and -1 entries are removed from the
     * find lists.
     */
    private String buildDetailText(UserDetailInfo userInfo) throws Exception {
        if (userInfo == null) {
            return "";
        }
        String region = "";
        if (!(TextUtils.isEmpty(userInfo.province) || TextUtils.isEmpty(userInfo.city))) {
            region = userInfo.province + userInfo.city;
        }
        String age = "";
        if (!TextUtils.isEmpty(userInfo.age)) {
            // The rewrite is made on the shared object, so the age reads "18" everywhere
            // afterwards.
            if (TextUtils.equals(userInfo.age, "0")) {
                userInfo.age = "18";
            }
            age = userInfo.age + "岁";
        }
        String astro = "";
        if (userInfo.constellation > -1 && userInfo.constellation <= UserSession.zodiacSigns.length) {
            astro = context.getResources().getStringArray(R.array.user_constellation)[userInfo.constellation];
        }
        String sex = "";
        // Role 1 maps to sexNames[0]; a role of 0 or below leaves the field empty.
        if (userInfo.role - 1 > -1 && userInfo.role - 1 < sexNames.length) {
            sex = sexNames[userInfo.role - 1];
        }
        String bodyStatus = "";
        if (!(userInfo.loveStatus == -1 || userInfo.loveStatus <= -1 || userInfo.loveStatus - 1 >= loveStatusNames.length)) {
            bodyStatus = loveStatusNames[userInfo.loveStatus - 1];
        }
        String bodyInfo = "";
        // Height must be positive, but a weight of 0 still prints: 170 and 0 give "170cm/0kg".
        if (userInfo.height > 0 && userInfo.weight >= 0) {
            bodyInfo = userInfo.height + "cm/" + userInfo.weight + "kg";
        }
        String bloodType = "";
        // Blood code 2, for example, gives bloodTypeNames[1] followed by "型".
        if (userInfo.bloodType - 1 > -1 && userInfo.bloodType - 1 < bloodTypeNames.length - 1) {
            bloodType = bloodTypeNames[userInfo.bloodType - 1] + "型";
        }
        String profession = "";
        if (userInfo.profession > -1 && userInfo.profession < professionNames.length) {
            profession = professionNames[userInfo.profession - 1];
        }
        String comeOut = "";
        if (userInfo.outStatus - 1 > -1 && userInfo.outStatus < comeOutStatusNames.length) {
            comeOut = comeOutStatusNames[userInfo.outStatus - 1];
        }
        Integer[] finds;
        // -1 is dropped before joining because it is not a valid index into the names table;
        // List.remove drops one matching element.
        if (userInfo.findRole == null) {
            finds = new Integer[0];
        } else {
            if (userInfo.findRole.contains(Integer.valueOf(-1))) {
                userInfo.findRole.remove(Integer.valueOf(-1));
            }
            finds = userInfo.findRole.toArray(new Integer[userInfo.findRole.size()]);
        }
        String finding = joinSelected(finds, findAttributeNames, "/");
        Integer[] wants;
        if (userInfo.findTypeList == null) {
            wants = new Integer[0];
        } else {
            if (userInfo.findTypeList.contains(Integer.valueOf(-1))) {
                userInfo.findTypeList.remove(Integer.valueOf(-1));
            }
            wants = userInfo.findTypeList.toArray(new Integer[userInfo.findTypeList.size()]);
        }
        String want = joinSelected(wants, findTypeNames, "/");
        String text = ((((("" + "ID:" + userInfo.findUID) + "\n") + joinNonEmpty(new String[]{sex, age, astro, bloodType, bodyInfo}, " . ")) + "\n") + joinNonEmpty(new String[]{region, profession}, " . ")) + "\n" + joinNonEmpty(new String[]{bodyStatus, comeOut}, " . ");
        // joinSelected returns the 不填写 placeholder for an empty list, so these seeking lines
        // appear only when something was chosen.
        if (!finding.contains("不填写")) {
            text = text + "\n寻找" + finding;
        }
        if (!want.contains("不填写")) {
            return text + "\n想找" + want;
        }
        return text;
    }

    /**
     * Swaps the answer list and redraws; the question rows already built by addQuestionViews are
     * reused.
     */
    public void setQuestions(List<QAInfo> qaInfos) {
        this.qaInfos = qaInfos;
        this.notifyDataSetChanged();
    }

    /**
     * bindProfileText catches its own errors, but a null userInfo makes bindSignature throw, which
     * skips the tag and question steps for this bind.
     */
    private void bindProfileHolder(ProfileViewHolder holder) {
        bindProfileText(userInfo, holder);
        bindSignature(userInfo, holder);
        bindTags(userInfo, holder);
        bindQuestions(qaInfos, holder);
    }

    private void bindSignature(UserDetailInfo userInfo, ProfileViewHolder holder) {
        if (TextUtils.isEmpty(userInfo.sign)) {
            holder.emotionText.setVisibility(View.GONE);
            holder.emotionContainer.setVisibility(View.GONE);
            return;
        }
        holder.emotionContainer.setVisibility(View.VISIBLE);
        holder.emotionText.setVisibility(View.VISIBLE);
        // Reads the field rather than the parameter; both are the same object when called from
        // bindProfileHolder.
        holder.emotionText.setText(this.userInfo.sign);
    }

    private void bindTags(UserDetailInfo userInfo, ProfileViewHolder holder) {
        // Without a tag list the block keeps whatever visibility it had, which is hidden on a
        // fresh holder.
        if (userInfo == null || userInfo.newTagList == null) {
            return;
        }
        if (userInfo.newTagList.contains(Integer.valueOf(-1))) {
            userInfo.newTagList.remove(Integer.valueOf(-1));
        }
        Integer[] tagArray = new Integer[userInfo.newTagList.size()];
        // Tag codes index UserSession.userTags directly (0-based) and are joined with " . ".
        String content = joinSelected(userInfo.newTagList.toArray(tagArray), UserSession.userTags, " . ");
        if (TextUtils.isEmpty(content)) {
            holder.tagText.setVisibility(View.GONE);
            holder.tagContainer.setVisibility(View.GONE);
            return;
        }
        holder.tagContainer.setVisibility(View.VISIBLE);
        holder.tagText.setText(content);
    }

    /**
     * Relies on addQuestionViews having put one child per UserSession.infoQuestions entry into
     * questionContainer, each tagged with its numeric question id. A row is kept only if some
     * QAInfo carries its id, and its answer text is set only when non-empty.
     */
    private void bindQuestions(List<QAInfo> qaInfos, ProfileViewHolder holder) {
        if (qaInfos == null) {
            holder.answerTitle.setVisibility(View.GONE);
            holder.questionContainer.setVisibility(View.GONE);
        } else if (qaInfos.size() == 0) {
            holder.answerTitle.setVisibility(View.GONE);
            holder.questionContainer.setVisibility(View.GONE);
        } else {
            // 8 is View.GONE.
            if (holder.questionContainer.getVisibility() == 8) {
                holder.questionContainer.setVisibility(View.VISIBLE);
            }
            if (holder.answerTitle.getVisibility() == 8) {
                holder.answerTitle.setVisibility(View.VISIBLE);
            }
            for (int j = 0; j < UserSession.infoQuestions.length; j++) {
                if (j == 0) {
                    holder.answerTitle.setVisibility(View.VISIBLE);
                }
                // Child j must exist; the loop bound and addQuestionViews both use the same
                // infoQuestions length.
                LinearLayout item = (LinearLayout) holder.questionContainer.getChildAt(j);
                int type = ((Integer) item.getTag()).intValue();
                boolean hasAsnwer = false;
                for (int i = 0; i < qaInfos.size(); i++) {
                    int qid = qaInfos.get(i).getId();
                    String answer = qaInfos.get(i).getValue();
                    // An id match with an empty answer still counts as answered, so the row keeps
                    // its earlier visibility (INVISIBLE on a new holder) rather than being
                    // removed.
                    if (type == qid) {
                        TextView content = (TextView) item.findViewById(R.id.question_content);
                        if (!TextUtils.isEmpty(answer)) {
                            content.setText(answer);
                            content.setVisibility(View.VISIBLE);
                            item.setVisibility(View.VISIBLE);
                        }
                        hasAsnwer = true;
                    }
                }
                if (!hasAsnwer) {
                    item.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Photos sit in rows of three: 1-3 images show line1, 4-6 add line2, and 7 or more show all
     * three. For example, 5 images show line1 and line2. Every photo view and the background are
     * hidden first.
     */
    public void bindPhotoCount(PhotoViewHolder holder) {
        hidePhotos(holder);
        int imgNum = this.images.size();
        holder.background.setVisibility(View.GONE);
        if (imgNum == 0) {
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        } else if (imgNum > 0 && imgNum < 4) {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        } else if (imgNum > 3 && imgNum < 7) {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.GONE);
        } else if (imgNum > 6) {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
        }
    }

    private void bindProfileText(UserDetailInfo userInfo, ProfileViewHolder holder) {
        try {
            holder.profileText.setText(buildDetailText(userInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the "不填写" placeholder when nothing is selected.
    private String joinSelected(Integer[] selections, String[] names, String spliter) {
        StringBuilder sb = new StringBuilder();
        if (selections == null || selections.length == 0) {
            return "不填写";
        }
        // Each selection is used as a 0-based index into names; for example {0, 2} with names {a,
        // b, c} and "/" gives "a/c" once the trailing separator is cut. An index outside names
        // throws.
        for (int i = 0; i < selections.length; i++) {
            sb.append(names[selections[i].intValue()]).append(spliter);
        }
        return sb.substring(0, sb.length() - spliter.length());
    }

    /**
     * Joins the non-empty entries with spliter. The first entry is taken as it is when non-empty;
     * later entries are also skipped when they equal the 不填写 placeholder.
     */
    private String joinNonEmpty(String[] strings, String spliter) {
        String joined = "";
        for (int i = 0; i < strings.length; i++) {
            if (i == 0 && !TextUtils.isEmpty(strings[i])) {
                joined = strings[i];
            } else if (!"不填写".equals(strings[i]) && !TextUtils.isEmpty(strings[i])) {
                joined = joined + spliter + strings[i];
            }
        }
        return joined;
    }

    /**
     * Hides and sizes the grid first, then attaches a tap handler to the slot of each image.
     */
    protected void bindPhotos(PhotoViewHolder photoViewHolder, int position) {
        int length = this.images.size();
        bindPhotoCount(photoViewHolder);
        for (int i = 0; i < length; i++) {
            bindPhotoAt(photoViewHolder, i, this.images);
        }
    }

    protected void bindPhotoAt(PhotoViewHolder photoViewHolder, int photoIndex, ArrayList<AblumImage> photos) {
        // Slots 0 to 8 map to photo1 to photo9; images past the ninth fall through to default and
        // get no view.
        switch (photoIndex) {
            case 0:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo1);
                return;
            case 1:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo2);
                return;
            case 2:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo3);
                return;
            case 3:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo4);
                return;
            case 4:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo5);
                return;
            case 5:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo6);
                return;
            case 6:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo7);
                return;
            case 7:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo8);
                return;
            case 8:
                setImageClick(photos.get(photoIndex), photoViewHolder.photo9);
                return;
            default:
                return;
        }
    }

    /**
     * Copies the image's cover flag onto the view.
     */
    protected void bindCover(AblumImage ablumImage, AlbumImageView ablumImageView) {
        ablumImageView.setCover(ablumImage.isCover());
    }

    /**
     * Builds one question row per UserSession.infoQuestions entry and tags it with the id at the
     * same index of profile_questionIds. That array must be at least as long and hold integers, or
     * parseInt throws. Rows start INVISIBLE so they keep their space until bindQuestions shows or
     * removes them.
     */
    private void addQuestionViews(ProfileViewHolder holder) {
        String[] ids = this.context.getResources().getStringArray(R.array.profile_questionIds);
        for (int i = 0; i <= UserSession.infoQuestions.length - 1; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.profile_question_item, null);
            ((TextView) item.findViewById(R.id.question)).setText(UserSession.infoQuestions[i]);
            // 8 is View.GONE, so no edit control is offered on these rows.
            item.findViewById(R.id.question_edit).setVisibility(8);
            holder.questionContainer.addView(item, i);
            item.setTag(Integer.valueOf(Integer.parseInt(ids[i])));
            item.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A new listener is made on each bind and captures this image, so a tap reports it through
     * listener.onImageClick.
     */
    public void setImageClick(AblumImage image, AlbumImageView photo) {
        photo.setOnClickListener(new AlbumImageClickListener(this, image));
    }

    public void hidePhotos(PhotoViewHolder holder) {
        holder.photo1.setVisibility(View.GONE);
        holder.photo2.setVisibility(View.GONE);
        holder.photo3.setVisibility(View.GONE);
        holder.photo4.setVisibility(View.GONE);
        holder.photo5.setVisibility(View.GONE);
        holder.photo6.setVisibility(View.GONE);
        holder.photo7.setVisibility(View.GONE);
        holder.photo8.setVisibility(View.GONE);
        holder.photo9.setVisibility(View.GONE);
    }

    /**
     * Does nothing for a null or empty URL; otherwise it loads the cover into the grid's
     * background view with rounded corners of radius 20.
     */
    protected void loadCover(PhotoViewHolder photoViewHolder) {
        if (!TextUtils.isEmpty(this.coverUrl)) {
            ImageUtil.getInstance(this.context).imageLoader.displayImage(BitmapUtil.getImageUrl(this.coverUrl), photoViewHolder.background, ImageUtil.roundedOptions(20));
        }
    }

    /**
     * The whole live row reuses the add-picture handler, so a tap calls listener.onAddPic.
     */
    protected void setLiveClick(LiveViewHolder liveViewHolder) {
        liveViewHolder.itemView.setOnClickListener(new AddPicClickListener(this));
    }
}
