/*
 * Searches videos by keyword with OkHttp and shows the results in a ListView below a hint header.
 * The search button clears the results, resets the page and starts a new search. The item and
 * scroll listeners receive this fragment, and searchVideo and pickVideoInfo are package-visible.
 * Each response is parsed on OkHttp's thread and then passed to the UI thread, where it is dropped
 * if a newer search has started since it was sent.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.VideoInfo;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageUtil;
import com.android.yooyang.util.RequestBuilder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Video search for a post: searches the video site by keyword, page by page, and returns the
 * picked video to the calling screen as the "videoInfo" extra.
 */
public class SearchVideoFragment extends Fragment implements View.OnClickListener {

    View btn_delete;
    /**
     * Set true when a search starts, and set back to false when a reply of the current search
     * arrives, whether it succeeded or not.
     */
    boolean isRunning;
    /**
     * One-based page number sent with each request; each new search resets it to 1.
     */
    int page = 1;
    int count = 20;
    private EditText et_search_text;
    private final ArrayList<VideoInfo> videos = new ArrayList<>();
    private VideoAdapter adapter;
    /**
     * Trimmed text taken when the search button is pressed; later pages reuse it even if the field
     * has changed since.
     */
    private String keyword;
    /**
     * Raised by each new search. For example, search A runs as generation 1, then search B makes
     * it 2; A's late reply still carries 1 and is ignored.
     */
    private int searchGeneration;

    public static SearchVideoFragment newInstance() {
        return new SearchVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_search_text = (EditText) view.findViewById(R.id.et_search_text);
        btn_delete = view.findViewById(R.id.btn_delete);
        et_search_text.addTextChangedListener(new SearchTextWatcher2(this));
        btn_delete.setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        ListView listView = (ListView) view.findViewById(R.id.lv_video_list);
        TextView header = new TextView(getActivity());
        header.setText(R.string.search_video_hint);
        // The header is not selectable, but positions reported by the ListView include it.
        listView.addHeaderView(header, null, false);
        adapter = new VideoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchVideoItemClickListener(this));
        listView.setOnScrollListener(new SearchVideoScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            et_search_text.setText("");
        } else if (v.getId() == R.id.btn_search) {
            keyword = et_search_text.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                DialogUtil.showShortToast(getActivity(), "没有输入任何内容");
                return;
            }
            // Old results are cleared first so rows from the new keyword never follow old ones.
            videos.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            isRunning = true;
            searchGeneration++;
            // Starts the first page of the new keyword with 20 rows.
            searchVideo(1, count);
        }
    }

    /**
     * Requests page `page` of the search for the current keyword; taskId 1 starts a new search,
     * 2 appends the next page.
     */
    final void searchVideo(final int taskId, int pageSize) {
        // For example, keyword cat, page 2 and count 20 add keyword=cat&page=2&count=20, with the
        // values encoded by the builder.
        HttpUrl url = HttpUrl.parse(ApiClient.doVideoResult).newBuilder()
                .addQueryParameter("keyword", keyword)
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("count", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder().url(url).get().build();
        // Captured now so the callback can tell later whether a newer search has begun.
        final int generation = searchGeneration;
        ApiClient.getInstance(getActivity()).getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure still reaches runOnUi, with null, so the running flag is
                // cleared and the list stays as it is.
                runOnUi(null, generation);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ArrayList<VideoInfo> list = null;
                try {
                    // Any read or parse error leaves list null, which is handled the same as a
                    // failure.
                    list = RequestBuilder.getInstance(null).parseVideoList(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUi(list, generation);
            }
        });
    }

    private void runOnUi(final ArrayList<VideoInfo> list, final int generation) {
        final Activity activity = getActivity();
        // getActivity is null once the fragment is detached; the reply is dropped then, and
        // isRunning keeps its value.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply from an older search leaves both the list and the flag alone.
                if (generation != searchGeneration) {
                    return;
                }
                isRunning = false;
                if (list != null) {
                    videos.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the video at index to the calling screen and closes this one.
     */
    final void pickVideoInfo(int index) {
        // An index outside the loaded rows, such as -1, does nothing.
        if (index < 0 || index >= videos.size()) {
            return;
        }
        Intent data = new Intent();
        // putExtra accepts VideoInfo only as a Parcelable or Serializable, so it is passed in that
        // form.
        data.putExtra("videoInfo", videos.get(index));
        // RESULT_OK and the extra go back to whichever screen started the host activity for a
        // result.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Reads videos directly, so each change to that list must be followed by notifyDataSetChanged
     * to keep the rows in step.
     */
    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A row view is inflated only when there is none to reuse; title and thumbnail are
                // set on every bind, so a reused row shows no old data.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_video, parent, false);
            }
            VideoInfo info = videos.get(position);
            ((TextView) view.findViewById(R.id.tv_video_title)).setText(info.getTitle());
            ImageUtil.getInstance(getActivity()).imageLoader.displayImage(info.getThumbnail(),
                    (ImageView) view.findViewById(R.id.iv_video_thumbnail));
            return view;
        }
    }
}
