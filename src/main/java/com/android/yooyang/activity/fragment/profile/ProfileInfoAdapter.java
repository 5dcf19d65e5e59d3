/*
 * Renders the profile card of ProfileMaterialRVFragment in a RecyclerView, with a photo grid
 * holder and a profile-info holder holding basic info text, signature, tags and question rows.
 * Profile values come from UserSession's pendingItem, and numeric codes become labels from string
 * arrays loaded in the constructor. Info-holder listeners start edit activities for a result
 * through the Activity context. The host must call handleActivityResult, which redraws only the
 * section whose request code came back. Question rows are added once per holder, and answers are
 * matched to them by the question id stored as each row's tag.
 */
package com.android.yooyang.activity.fragment.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.NewTagActivity;
import com.android.yooyang.activity.QAEditActivity;
import com.android.yooyang.adapter.card.DynamicListAdapter;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.util.BitmapUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;
import com.android.yooyang.utilcode.util.BarUtils;
import com.android.yooyang.view.AlbumImageView;
import com.android.yooyang.view.DataItem;
import com.android.yooyang.view.QAInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements following UI components:
 * Profile Info Card
 */
class ProfileInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final String tag = getClass().getSimpleName();

    /**
     * These are the values getItemViewType returns, and onCreateViewHolder compares against the
     * same literals 0 and 2, so a change to one needs the other.
     */
    private final int viewTypeZero = 0;
    private final int viewTypeTwo = 2;
    private LayoutInflater inflater;
    /**
     * 编辑签名的请求码
     */
    private static final int REQUEST_SIGN=1;
    // 个人资料、标签
    private static final int REQUEST_PROFILE=2;
    /**
     * Request codes passed to startActivityForResult and matched in handleActivityResult; the host
     * must forward results with these codes unchanged for the matching section to redraw.
     */
    private static final int REQUEST_TAGS=3;
    private static final int REQUEST_QA = 11;
    protected Context context;
    String userId;
    /**
     * Album images read on every bind of the photo row; only the first nine reach a photo slot.
     */
    ArrayList<AblumImage> pics;
    /**
     * sexes, statuses, bloodTypes, professions and comeOutStatuses are indexed by a 1-based code
     * (code 1 is entry 0), while findAttributes and findTypes are indexed 0-based through
     * joinTagNamesWith.
     */
    String[] sexes;
    String[] statuses;
    String[] bloodTypes;
    String[] professions;
    String[] comeOutStatuses;
    String[] findAttributes;
    String[] findTypes;
    String[] sexualOrientations;
    /**
     * Answer list handed to fillAnswers on each bind of the info holder; null skips answer
     * filling.
     */
    List<QAInfo> answers;//问题列表
    /**
     * Most recently created info holder; handleActivityResult writes into it, and it stays null
     * until onCreateViewHolder has made one.
     */
    ProfileInfoHolder infoHolder;
    /**
     * Set through setPicInfo; loadCoverImage loads a cover only when this is non-empty.
     */
    private String picUrl;
    private int picFlag;
    private String picName;
    public static final String ADD_PIC_ACTION = "add_pic_action";

    /**
     * Receiver of photo clicks, set through setPicClickListener and null until set.
     */
    PicClickListener picClickListener;

    /**
     * 点击图片地址
     */
    interface PicClickListener {
        /**
         * Implemented by PicClickForwarder, which passes the image on to the fragment.
         */
        void onPicClick(AblumImage pic);
    }

    /**
     * The inflater and label arrays are resolved from context right away. Context is also cast to
     * Activity when starting edit screens or posting to the UI thread, so it must be an Activity
     * for those paths.
     */
    public ProfileInfoAdapter(Context context,
                              ArrayList<AblumImage> pics, List<QAInfo> answers, String userId) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.pics = pics;
        this.answers = answers;
        this.userId = userId;
        this.loadStringArrays();
    }

    /**
     * 绑定问题答案
     */
    private void fillQuestions(ProfileInfoHolder holder) {
        // Adds one row per UserSession.infoQuestions entry at child index i of parentLayout, so
        // the question rows are the first children, in question order. fillAnswers and
        // setQuestionAnswer find rows by that index. profile_questionIds must have at least as
        // many numeric entries as there are questions, otherwise the array access or parseInt
        // throws.
        String[] idJobStr = context.getResources().getStringArray(R.array.profile_questionIds);
        //每个问答对，如果答案不为空，就应该显示，否则显示问题，点击可进入编辑
        LinearLayout qaItem;
        for (int i = 0; i <= UserSession.infoQuestions.length - 1; i++) {
            // The answer title is shown only when there is at least one question.
            if (i == 0) {
                holder.answerTitle.setVisibility(View.VISIBLE);
            }
            qaItem = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.profile_question_item, null);
            TextView question = (TextView)qaItem.findViewById(R.id.question);
            question.setText(UserSession.infoQuestions[i]);
            TextView answer = (TextView)qaItem.findViewById(R.id.question_content);
            //Profile info Card 的答案可编辑按钮点击事件
            ImageButton editButton = (ImageButton)qaItem.findViewById(R.id.question_edit);
            // Both the edit button and the whole row get listeners that carry this row's answer
            // view and question index i.
            editButton.setOnClickListener(new TextIndexClickListener(this, answer, i));



            //点击Profile info Card的问答条目
            qaItem.setOnClickListener(new TextIndexClickListenerAlt(this, answer, i));
            holder.parentLayout.addView(qaItem, i);

            // Integer tag unboxed again by fillAnswers; a non-numeric id throws
            // NumberFormatException here.
            qaItem.setTag(Integer.parseInt(idJobStr[i]));
        }
    }

    /**
     * Called from the constructor, so the arrays reflect the resources as they were when the
     * adapter was created.
     */
    private void loadStringArrays() {
        sexes = context.getResources().getStringArray(R.array.sexs);
        professions = context.getResources().getStringArray(R.array.professions);
        bloodTypes = context.getResources().getStringArray(R.array.boolds);

        findAttributes = context.getResources().getStringArray(R.array.findAttributes);
        statuses = context.getResources().getStringArray(R.array.status);
        findTypes = context.getResources().getStringArray(R.array.findTypes);
        comeOutStatuses = context.getResources().getStringArray(R.array.comeoutStatus);
        sexualOrientations = context.getResources().getStringArray(R.array.sexualOrientation);
    }

    /**
     * Starts NewTagActivity with REQUEST_TAGS, whose OK result redraws the tags through
     * handleActivityResult. It then posts the label text through postOnUiThread and records in the
     * "young" preferences that the new-tags page was shown.
     */
    void openNewTagPage(ProfileInfoHolder holder) {
        Intent newTagIntent = new Intent(context, NewTagActivity.class);
        ((Activity) context).startActivityForResult(newTagIntent, REQUEST_TAGS);

        postOnUiThread((String) context.getResources().getText(R.string.lebal));
        SharedPreferences settings = context.getSharedPreferences("young", Context.MODE_PRIVATE);
        settings.edit().putBoolean("is_showed_new_tags_page", true).apply();

    }


    /**
     * Position 0 is bound as the photo grid only when the holder is a PhotoViewHolder; any
     * ProfileInfoHolder gets the profile info whatever its position.
     */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof DynamicListAdapter.PhotoViewHolder) {
            bindPics((DynamicListAdapter.PhotoViewHolder) holder, position);

        } else if ( holder instanceof ProfileInfoHolder){
            bindProfileInfo((ProfileInfoHolder) holder);
        }

    }


    /**
     * Inflates the photo grid for type 0 and the profile-info layout for type 2, returning null
     * for any other type. The info holder gets its listeners and question rows here, once per
     * holder, and becomes infoHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
        RecyclerView.ViewHolder instance=null;
        if ( viewType == 0) {
            View v1 = inflater.inflate(R.layout.photo_pics, null);
            instance = new DynamicListAdapter.PhotoViewHolder(v1);
        } else if (viewType == 2){
            View v3 = inflater.inflate(R.layout.fragment_profile_materila, null);
            infoHolder = new ProfileInfoHolder(v3);
            bindClickListeners(infoHolder);
            instance = infoHolder;
        }

        return instance;
    }


    /**
     * picUrl is read by loadCoverImage on the next bind of the photo row; this setter does not
     * trigger that rebind itself.
     */
    public void setPicInfo(int flag,String Url,String name){
        this.picFlag = flag;
        this.picUrl = Url;
        this.picName = name;
    }

    private void reportPicAmount(int amount) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(context.getResources().getString(R.string.personal_pic_amount), amount + "");
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }





    /**
     * Binds from UserSession's pendingItem; when that is null the holder keeps whatever it showed
     * before. Answers are filled last, into the question rows added when the holder was created.
     */
    private void bindProfileInfo(ProfileInfoHolder holder) {
        DataItem info = UserSession.getInstance(null).pendingItem;
        if (info == null) {
            return;
        }
        bindProfileContent(info, holder);
        bindSign(info, holder);
        bindTags(info, holder);
        fillAnswers(answers, holder);
    }

    private void bindTags( DataItem info,ProfileInfoHolder holder) {
        // Shows the add-tag prompt instead of the tag text when there is no tag info or the joined
        // names are empty. Tag codes index user_tags 0-based and are joined with " . ", e.g. codes
        // {"1","3"} give names[1] . names[3].
        if (info == null || info.mTagInfo == null) {
            holder.tagContent.setVisibility(View.GONE);
            holder.addTagLayout.setVisibility(View.VISIBLE);

        } else {
            String[] tagNames = context.getResources().getStringArray(R.array.user_tags);
            String tags = joinTagNames(info.mTagInfo.allTags, tagNames);
            if (TextUtils.isEmpty(tags)) {
                holder.tagContent.setVisibility(View.GONE);
                holder.addTagLayout.setVisibility(View.VISIBLE);
            } else {
                // Having tags counts as having seen the new-tags page, the same preference flag
                // openNewTagPage sets.
                SharedPreferences settings = context.getSharedPreferences("young", Context.MODE_PRIVATE);
                settings.edit().putBoolean("is_showed_new_tags_page", true).apply();
                holder.tagContent.setVisibility(View.VISIBLE);
                holder.addTagLayout.setVisibility(View.GONE);
                holder.tagContent.setTextColor(context.getResources().getColor(R.color.C959796));
                holder.tagContent.setText(tags);
            }
        }
    }

    /**
     * 更新签名
     */
    private void bindSign(DataItem info,ProfileInfoHolder holder) {


        // info.mBaseInfo must be non-null; an empty or null sign hides the signature view rather
        // than showing blank text.
        if (TextUtils.isEmpty(info.mBaseInfo.sign)) {
            holder.emotionContent.setVisibility(View.GONE);
        } else {
            holder.emotionContent.setVisibility(View.VISIBLE);
            holder.emotionContent.setText(info.mBaseInfo.sign);
        }

    }

    /**
     * Replaces the answer list and redraws every row; answer must be non-null because its size is
     * logged first.
     */
    public void setAnswers(List<QAInfo> answer) {
        this.answers = answer;
        LogUtil.debug(tag,"answers.zie():"+answers.size());
        notifyDataSetChanged();
    }

    private void bindProfileContent(DataItem pendingItem, ProfileInfoHolder item) {
        // Any exception from building the text, such as a non-numeric code, is printed, and the
        // view keeps its previous text.
        try {
            String material = buildProfileText(pendingItem);
            SpannableString str = highlightUnchosenTags(material);
            item.profileContent.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindCover(AblumImage pic, AlbumImageView coverImageView) {

        // Only marks the view as cover or not from pic.isCover(); no image is loaded here.
        coverImageView.setCover(pic.isCover());
    }


    /**
     * Colors only the first occurrence of each profile_tag_unchosed string in green: if a tag
     * appears at offsets 10 and 40, only the span starting at 10 is colored. Offsets are valid
     * because the SpannableString is built from material itself.
     */
    private SpannableString highlightUnchosenTags(String material) {
        SpannableString str = new SpannableString(material);
        String[] unchosenTags = context.getResources().getStringArray(R.array.profile_tag_unchosed);
        for (String tag : unchosenTags) {
            if (material.contains(tag)) {
                int start = material.indexOf(tag);
                str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_53dfad)), start, start + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return str;
    }

    /**
     * Posts an EditInfoRunnable carrying info to the UI thread; context must be an Activity.
     */
    void postOnUiThread(String info) {
        ((Activity) context).runOnUiThread(new EditInfoRunnable(this, info));
    }


    /**
     * Loads picUrl through BitmapUtil.buildImageUrl into the background view with rounded corners
     * of 20; an empty or null url leaves the background as it was.
     */
    protected void loadCoverImage(DynamicListAdapter.PhotoViewHolder holder) {
        if ( !TextUtils.isEmpty(picUrl))
        ImageUtil.getInstance(context).imageLoader.displayImage(BitmapUtil.buildImageUrl(picUrl), holder.background, ImageUtil.roundedOptions(20));
    }

    /**
     * Builds four fixed lines (ID; sex . age . constellation . blood type . figure; job, which
     * holds mMoreInfo.hometown, . occupation; status . come-out status), then a find line and a
     * want line. A missing field becomes either a prompt string or an empty string, depending on
     * the field. Non-numeric codes throw for bindProfileContent to catch.
     */
    private String buildProfileText(DataItem info) throws Exception {
        if (info == null) {
            return "";
        }
        String userId = info.mBaseInfo.userID;
        String job = info.mMoreInfo.hometown;

        String comeoutStatus = null;
        // Example: outStatus "2" picks comeOutStatuses[1]. An entry equal to the not_write text,
        // or a code of 0 or below, shows the com_out_state prompt instead.
        if (Integer.valueOf(info.mMoreInfo.outStatus) - 1 > -1) {
            comeoutStatus = comeOutStatuses[Integer.valueOf(info.mMoreInfo.outStatus) - 1];
            if (context.getResources().getText(R.string.not_write).equals(comeoutStatus)) {
                comeoutStatus = (String) context.getResources().getText(R.string.com_out_state);
            }
        } else {
            comeoutStatus = (String) context.getResources().getText(R.string.com_out_state);
        }


        String[] target = info.mMoreInfo.findAttribute;
        String[] targetTypes = info.mMoreInfo.friendUse;
        // A null list defaults to the last index of its array, e.g. 5 find attributes give {"4"},
        // so the line is built from the last entry.
        if (target == null) {
            target = new String[] {(findAttributes.length - 1)  + ""};
        }
        if (targetTypes == null) {
            targetTypes = new String[] {(findTypes.length - 1)  + ""};
        }
        String[] orientation = info.mMoreInfo.sexualOrientation;
        if (orientation == null) {
            orientation = new String[] {(sexualOrientations.length - 1)  + ""};
        }

        String ageAndAstrology = info.mBaseInfo.age;

        String age="";
        // An age of "0" is written back as "18" into info.mBaseInfo, changing the DataItem held by
        // UserSession, not just this text. An empty age leaves the age slot blank.
        if (!TextUtils.isEmpty(ageAndAstrology)){
            if (TextUtils.equals(ageAndAstrology,"0")){
                info.mBaseInfo.age="18";

            }
            age=info.mBaseInfo.age+"岁";
        }

        String constellation = "";
        // Constellation code c maps to zodiacSigns[c - 1] only for 1 up to zodiacSigns.length;
        // with 12 signs, "12" gives the last sign and "13" or "0" an empty slot.
        if (Integer.parseInt(info.mBaseInfo.constellation) - 1 > -1 ) {
            if (Integer.parseInt(info.mBaseInfo.constellation) - 1 < UserSession.zodiacSigns.length) {
                constellation = UserSession.zodiacSigns[Integer.parseInt(info.mBaseInfo.constellation) - 1];
            }
        }


        String sex;
        // Sex code c gives sexes[c - 1], except that c - 1 equal to sexes.length gives a fixed
        // label, so with 3 entries code 4 gets that label. Codes of 0 or below, and entries equal
        // to not_write, show the character prompt.
        if (Integer.valueOf(info.mBaseInfo.sexual) - 1 > -1) {
            if (Integer.valueOf(info.mBaseInfo.sexual)-1 == sexes.length) {
                sex = "其她";
            }else {
                sex = sexes[Integer.valueOf(info.mBaseInfo.sexual) - 1];
            }
            if (context.getResources().getText(R.string.not_write).equals(sex)) {
                sex = (String) context.getResources().getText(R.string.character);
            }
        } else {
            sex = (String) context.getResources().getText(R.string.character);
        }


        String status;
        // A status that is missing or out of range becomes an empty slot, not a prompt.
        if (info.mBaseInfo.status != null) {
            int index = Integer.parseInt(info.mBaseInfo.status) - 1;

            if (index > -1 && index < statuses.length) {
                status = statuses[index];
            } else {
                status=  "";
            }
        }else {
            status = "";
        }
        String figure = "";

        // Both null leaves figure empty, and height "0" with weight "0" gives the figure prompt.
        // Otherwise the non-null parts are joined, e.g. 170 and 55 give "170cm/55kg", and height
        // 170 alone gives "170cm".
        if (info.mMoreInfo.height != null || info.mMoreInfo.weight != null) {
            if (TextUtils.equals(info.mMoreInfo.height,"0")&&TextUtils.equals(info.mMoreInfo.weight,"0")){
                figure = (String) context.getResources().getText(R.string.figure);
            }else {
                figure = (info.mMoreInfo.height != null ? info.mMoreInfo.height + "cm" : "")
                        + (info.mMoreInfo.height != null && info.mMoreInfo.weight != null ? "/" : "")
                        + (info.mMoreInfo.weight != null ? info.mMoreInfo.weight + "kg" : "");
            }
        }


        String bloodType = info.mMoreInfo.bloodStyle;
        // Blood code "1" gives bloodTypes[0] plus the type suffix; an out-of-range or not_write
        // code gives the blood_type prompt, and a null code an empty slot.
        if (bloodType != null) {
            int index = Integer.parseInt(info.mMoreInfo.bloodStyle) - 1;
            if (index > -1 && index < bloodTypes.length) {
                bloodType = bloodTypes[index] + "型";
                if (context.getResources().getText(R.string.not_write).equals(bloodTypes[index])) {
                    bloodType = (String) context.getResources().getText(R.string.blood_type);
                }
            } else {
                bloodType = (String) context.getResources().getText(R.string.blood_type);
            }

        } else {
            bloodType = "";
        }

        String occupation = info.mMoreInfo.profession;
        // Same scheme as blood type, without a suffix: an in-range code gives professions[c - 1],
        // a not_write or out-of-range code the career prompt, and null an empty string.
        if (occupation!=null){
            int index=Integer.parseInt(info.mMoreInfo.profession)-1;
            if (index > -1) {
                if (index < professions.length) {
                    occupation = professions[index];
                    if (context.getResources().getText(R.string.not_write).equals(professions[index])) {
                        occupation = (String) context.getResources().getText(R.string.career);
                    }
                } else {
                    occupation = (String) context.getResources().getText(R.string.career);
                }
            } else {
                occupation = (String) context.getResources().getText(R.string.career);
            }

        }else {
            occupation = "";
        }


        // Slots are joined with " . " even when a slot is empty, so blank fields leave
        // neighbouring separators in the text.
        String profile =
                        "ID:" + userId + "\n" +
                        sex + " . " + 		age + " . " + constellation + " . " + bloodType + " . " +  figure + "\n" +
                        job + " . " +  occupation + "\n" +
                        status + " . " + comeoutStatus + "\n" ;
        String lookType = joinTagNamesWith(target, findAttributes, "/");
        // If the joined find labels contain the not_write text anywhere, the whole find line
        // becomes the find_character prompt.
        if (!lookType.contains((String) context.getResources().getText(R.string.not_write))) {
            profile += context.getResources().getText(R.string.find) + lookType + "\n";
        } else {
            profile += context.getResources().getText(R.string.find_character) + "\n";
        }
        String lookRussan = joinTagNamesWith(targetTypes, findTypes, "/");
        // The want label is kept either way; only the joined types are dropped when they contain
        // the not_write text.
        if ( !lookRussan.contains(context.getResources().getText(R.string.not_write))) {
            profile += context.getResources().getText(R.string.want) + lookRussan + "\n";
        } else {
            profile += context.getResources().getText(R.string.want) + "\n";
        }


        return profile;
    }

    private void bindClickListeners(ProfileInfoHolder holder) {
        // Each of the three sections (basic info, signature, tags) gets listeners on its text, its
        // layout and its edit button, and the add-tag text gets one too. Question rows are added
        // last, once per holder.
        holder.profileContent.setOnClickListener(new BasicInfoClickListener(this));

        holder.emotionContent.setOnClickListener(new SignEditClickListener(this,holder));

        holder.tagContent.setOnClickListener(new ProfileItemToggleListener(this, holder));

        holder.addTagText.setOnClickListener(new ProfileItemToggleListenerSecond(this, holder));

        holder.profileLayout.setOnClickListener(new BasicInfoEditListener(this));

        holder.emotionLayout.setOnClickListener(new SignEditListener(this,holder));

        holder.tagLayout.setOnClickListener(new ProfileItemToggleListenerThird(this, holder));

        holder.profileEditButton.setOnClickListener(new BasicInfoEditListenerSecond(this));

        holder.emotionEditButton.setOnClickListener(new SignEditListenerSecond(this,holder));

        holder.tagEditButton.setOnClickListener(new InfoItemEditClickListener(this, holder));

        fillQuestions(holder);
    }

    //--------------------------------------photos----------------------------------------

    public void layoutPics( DynamicListAdapter.PhotoViewHolder holder) {
        // Sizes the grid in rows of three, each a third of the screen width: 1 to 3 pictures show
        // one row, 4 to 6 two rows, 7 or more three rows. Example: 5 pictures on a 1080-pixel-wide
        // screen give 1080 * 2 / 3 + 1 = 721. With no pictures the background and all rows are
        // hidden. pics must be non-null.
        hidePics(holder);
        int picCount = pics.size();
        if (picCount == 0) {
            holder.background.setVisibility(View.GONE);
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        }
        else if (picCount > 0 && picCount < 4) {
            holder.background.getLayoutParams().height = BitmapUtil.getScreenWidth(context) / 3 + 1;
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
        }
        else if (picCount > 3 && picCount < 7) {
            holder.background.getLayoutParams().height = BitmapUtil.getScreenWidth(context) * 2 / 3 + 1;
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.GONE);
        }
        else if (picCount > 6) {
            holder.background.getLayoutParams().height = BitmapUtil.getScreenWidth(context) + 1;
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
        }
    }


    private String joinTagNames(String[] indices, String[] tagNames) {
        return this.joinTagNamesWith(indices, tagNames, " . ");
    }

    /**
     * Parses each index string and appends the matching name, skipping indices outside tagNames; a
     * non-numeric index throws NumberFormatException. Example: {"0","2"} with names {a,b,c} and
     * "/" gives "a/c".
     */
    private String joinTagNamesWith(String[] indices, String[] tagNames, String connector) {
        String joined = "";

        for(int i = 0; i < indices.length; ++i) {
            if(Integer.parseInt(indices[i]) >= 0 && Integer.parseInt(indices[i]) < tagNames.length) {
                if(i == 0) {
                    joined = tagNames[Integer.parseInt(indices[i])];
                } else {
                    joined = joined + connector + tagNames[Integer.parseInt(indices[i])];
                }

            }
        }

        return joined;
    }

    /**
     * Starts QAEditActivity with REQUEST_QA, passing the trimmed current answer and the question
     * index as extras. It then posts the ask_and_answer label with a 1-based number, so index 0
     * posts the label followed by "1".
     */
    void openQAEdit(TextView answer,  int index) {
        Intent editIntent = new Intent(context, QAEditActivity.class);
        editIntent.putExtra("answer", answer.getText().toString().trim());
        editIntent.putExtra("qid", index);
        ((Activity) context).startActivityForResult(editIntent, REQUEST_QA);
        postOnUiThread((String) context.getResources().getText(R.string.ask_and_answer) + (index + 1));
    }

    /**
     * 问题答案
     */
    private void fillAnswers(List<QAInfo> answer, ProfileInfoHolder holder) {

        // For each question row, by child index, scans every answer for one whose id equals the
        // row's tag, and the last match wins. A matching empty value hides the answer text, and
        // rows with no match keep what they showed. parentLayout's first children must be the
        // question rows added by fillQuestions.
        if (answer == null) {
            return;
        }
        LogUtil.verbose(tag, "answer.size:" + answer.size());
        for (QAInfo qa : answer) {
            LogUtil.verbose(tag, "id:"+ qa .getId() + " value:" +qa.getValue());
        }

        for (int i = 0; i < UserSession.infoQuestions.length; i++) {
            LinearLayout questionLayout = (LinearLayout) holder.parentLayout.getChildAt(i);
            int questionId = (int) questionLayout.getTag();
            for (int j = 0; j <  answer.size(); j++) {
                int id = answer.get(j).getId();
                String value = answer.get(j).getValue();
                if (questionId == id) {
                    TextView  questionText = (TextView) questionLayout.findViewById(R.id.question_content);
                    if (!TextUtils.isEmpty(value)) {
                        questionText.setText(value);
                        questionText.setVisibility(View.VISIBLE);
                    } else {
                        questionText.setText(value);
                        questionText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Order matters: the grid is sized and every photo hidden first, then the cover is loaded,
     * then click listeners are attached for each picture.
     */
    protected void bindPics(DynamicListAdapter.PhotoViewHolder holder, int position) {
        int picCount = pics.size();
        reportPicAmount(picCount);
        layoutPics(holder);
        loadCoverImage(holder);
        for (int i = 0; i < picCount; i++) {
            bindPicAt(holder, i, pics);
        }
    }

    protected void bindPicAt(DynamicListAdapter.PhotoViewHolder holder, int index, ArrayList<AblumImage> pics) {
        // Indices 0 to 8 map to photo1 to photo9; index 9 and above fall to default and get no
        // listener, so at most nine pictures are clickable.
        switch (index) {
            case 0:
                setPicClickAction(pics.get(index), holder.photo1);
                break;

            case 1:
                setPicClickAction(pics.get(index), holder.photo2);
                break;

            case 2:
                setPicClickAction(pics.get(index), holder.photo3);
                break;

            case 3:
                setPicClickAction(pics.get(index), holder.photo4);
                break;

            case 4:
                setPicClickAction(pics.get(index), holder.photo5);
                break;

            case 5:
                setPicClickAction(pics.get(index), holder.photo6);
                break;

            case 6:
                setPicClickAction(pics.get(index), holder.photo7);
                break;

            case 7:
                setPicClickAction(pics.get(index), holder.photo8);
                break;

            case 8:
                setPicClickAction(pics.get(index), holder.photo9);
                break;

            default:
                break;
        }
    }


    public void setPicClickAction(final AblumImage pic, AlbumImageView imageView) {

        // The listener holds pic, so each slot keeps the image it was bound with until it is bound
        // again.
        imageView.setOnClickListener(new PhotoClickListener(this, pic));

    }

    public void hidePics(DynamicListAdapter.PhotoViewHolder holder) {
        // Called by layoutPics before the rows are sized.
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
     * 设置问题答案
     */
    private void setQuestionAnswer(int index, String answer, int questionId,ProfileInfoHolder holder) {
        // index is the row's child position in parentLayout, as laid out by fillQuestions; an
        // empty or null answer clears and hides the answer text.
        LinearLayout questionLayout = (LinearLayout) holder.parentLayout.getChildAt(index);

        LogUtil.verbose(tag, "setQA");
        TextView questionText = (TextView) questionLayout.findViewById(R.id.question_content);
        if (!TextUtils.isEmpty(answer)) {
            questionText.setText(answer);
            questionText.setVisibility(View.VISIBLE);
        } else {
            questionText.setText(answer);
            questionText.setVisibility(View.GONE);
        }
    }


    /**
     * 活动跳回来要改变的内容
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored. Each request code redraws only its own
        // section of infoHolder: the sign from the "sign" extra, basic info and tags from
        // UserSession's pendingItem, and one answer from the "question" and "answer" extras. For
        // the QA code, a null Intent is skipped.
        int currentapiVersion= Build.VERSION.SDK_INT;
        Log.d(tag, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        if (Activity.RESULT_OK == resultCode) {
            //修改签名做的处理
            if (requestCode == REQUEST_SIGN) {
                String nameStr=data.getStringExtra("sign");
                infoHolder.emotionContent.setText(nameStr);
            }else if(requestCode==REQUEST_PROFILE){
                bindProfileContent(UserSession.getInstance(null).pendingItem, infoHolder);
            }else if (requestCode==REQUEST_TAGS){
                DataItem info = UserSession.getInstance(null).pendingItem;
                bindTags(info, infoHolder);
            }else if (requestCode == REQUEST_QA) {
                LogUtil.verbose(tag, "data" + data);
                if (data !=null) {
                    LogUtil.verbose(tag, "onActivityResult:RESULT_QA");
                    int questionId = data.getIntExtra("question",-1);
                    String answer = data.getStringExtra("answer");
                    LogUtil.verbose(tag, "answer:" + answer);
                    setQuestionAnswer(questionId,answer ,questionId, infoHolder);
                }
            }
        }
    }

    /**
     * Maps an age in years to a generation label by lower bounds 46, 36, 26 and 16; e.g. 30 gives
     * "80后", while 15 and any negative value give "00后".
     */
    private String ageGroupLabel(int age) {
        String ageDes = "";
        if (age >= 46) {
            ageDes = "70前";
        } else if (age >= 36) {
            ageDes = "70后";
        } else if (age >= 26) {
            ageDes = "80后";
        } else if (age >= 16) {
            ageDes = "90后";
        } else {
            ageDes = "00后";
        }
        return ageDes;
    }

    /**
     * Always one item, so only position 0 is bound, and it gets view type 0, the photo grid.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        int type;
        // Position 0 is the photo grid; any other position is the info card.
        if (position == 0) {
            type = viewTypeZero;
        } else {
            type = viewTypeTwo;
        }
        return type;
    }

    /**
     * 个人信息控件
     */
    class ProfileInfoHolder extends RecyclerView.ViewHolder {

        /**
         * Views are found once in the constructor; each ID must exist in
         * fragment_profile_materila, and addTagLayout must be present because its minimum width is
         * set to the screen width there.
         */
        private TextView profileContent;
        TextView emotionContent;
        private TextView tagContent;

        private ImageButton profileEditButton;
        private ImageButton emotionEditButton;
        private ImageButton tagEditButton;
        private LinearLayout addTagLayout;
        private LinearLayout parentLayout;
        private LinearLayout tagLayout;
        private LinearLayout emotionLayout;
        private LinearLayout profileLayout;
        private TextView addTagText;
        private TextView answerTitle;
        public ProfileInfoHolder(View v) {
            super(v);

            this.profileContent = (TextView) v.findViewById(R.id.profile_content);
            this.emotionContent = (TextView) v.findViewById(R.id.emotion_content);
            this.profileEditButton = (ImageButton) v.findViewById(R.id.profile_edit);
            this.emotionEditButton = (ImageButton) v.findViewById(R.id.emotion_edit);
            this.tagEditButton = (ImageButton) v.findViewById(R.id.tag_edit);
            this.tagContent = (TextView)v.findViewById(R.id.tag_content);
            this.addTagLayout = (LinearLayout)v.findViewById(R.id.ll_add_tag);
            this.addTagLayout.setMinimumWidth(BarUtils.getScreenWidth());
            this.addTagText = (TextView)v.findViewById(R.id.tv_add_tag);
            this.parentLayout = (LinearLayout)v.findViewById(R.id.parentLL);
            this.tagLayout = (LinearLayout)v.findViewById(R.id.tagLL);
            this.emotionLayout = (LinearLayout)v.findViewById(R.id.emotionLL);
            this.profileLayout = (LinearLayout)v.findViewById(R.id.profileLL);
            this.answerTitle = (TextView) v.findViewById(R.id.answer_title);
        }
    }


}
