/*
 * Fetches one category of videos from a remote JSON API and shows them in a vertical list; tapping
 * a row opens PlayActivity with that video's URL and title. onCreateView resets both lists and
 * starts VideoListAsync when myApplication.bNetworkStatus is set. It then wires the RecyclerView
 * to a LinearAdapter over arrayLatest. The task posts an empty form on a worker thread and parses
 * the reply on the main thread. Parsed items go into arrayLatest with a null slot before every
 * third item from the fourth on, and into the static arrayLatest2 without those slots.
 * LoadMoreAsync parses a differently shaped reply and appends it through the adapter's own
 * methods.
 */
package com.sm.bhojpurivideostatus.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sm.bhojpurivideostatus.Adapter.LinearAdapter;
import com.sm.bhojpurivideostatus.R;
import com.sm.bhojpurivideostatus.activity.PlayActivity;
import com.sm.bhojpurivideostatus.classes.DataView;
import com.sm.bhojpurivideostatus.classes.ItemClickSupport;
import com.sm.bhojpurivideostatus.classes.MagicTextView;
import com.sm.bhojpurivideostatus.classes.RecyclerViewLoadMoreScroll;
import com.sm.bhojpurivideostatus.classes.myApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestVideoFragment extends Fragment {
    private RecyclerView recyclerview;
    private RecyclerViewLoadMoreScroll scrollListener;
    private LinearAdapter linearAdapter;
    RelativeLayout rlProgressBar;
    MagicTextView title;
    /**
     * The adapter reads this list. It mixes DataView items with null slots, so its indices do not
     * match positions in the JSON array.
     */
    public List<DataView> arrayLatest;

    /**
     * Static, so every instance shares it, and it is replaced each time a view is created. It gets
     * the same items as arrayLatest but never the null slots.
     */
    public static List<DataView> arrayLatest2;
    LinearLayoutManager mLayoutManager;
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Only logged by init.
     */
    String sCategory = "7775A3C2-A9D4-4736-B6A3-9B8139E3126E";
    private FormBody.Builder formBody;
    ProgressDialog progressDialog;

    public LatestVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment, container, false);
        init(view);

        rlProgressBar = view.findViewById(R.id.progressbar);
        arrayLatest = new ArrayList<>();
        arrayLatest2 = new ArrayList<>();

        // Without network the list stays empty and only a toast is shown; no retry is scheduled
        // here.
        if (myApplication.bNetworkStatus) {
            formBody = new FormBody.Builder();

            // The form body is empty; the cat_id query parameter picks the category.
            new VideoListAsync(formBody.build()).execute("http://videos-api.example/all_in_one_videos/api.php?cat_id=8");

        } else {
            Toast.makeText(getActivity(), "No Internet Available", Toast.LENGTH_LONG).show();
        }

        recyclerview = view.findViewById(R.id.recyclerview);
        ItemClickSupport.addTo(recyclerview).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Null slots do nothing when tapped. Since onPostExecute adds to this same list,
                // position maps directly to the tapped row.
                if (arrayLatest.get(position) != null) {
                    startActivity(new Intent(getActivity(), PlayActivity.class).putExtra("ArrayValue", "Love").putExtra("VideoUrl", arrayLatest.get(position).getsVideoUrl()).putExtra("arrayLove", "true").putExtra("VideoTitle", arrayLatest.get(position).getsVideoTitle()));
                }
            }
        });
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter keeps arrayLatest as given, so rows refresh when items are added to that
        // list and notifyDataSetChanged is called.
        linearAdapter = new LinearAdapter(getActivity(), arrayLatest);
        recyclerview.setAdapter(linearAdapter);


        return view;
    }

    private void init(View view) {
        Log.e("CategoryId", sCategory);
        title = view.findViewById(R.id.title);
        title.setSimpleCustomText("Video Status", "fonts/HARLOWSI.TTF");

    }

    //    --------------------------------------------------------------------------------------------------------------------------------------------- -VideoListAsync ---------------------------------------------------------------------------------------------
    public class VideoListAsync extends AsyncTask<String, Integer, String> {

        RequestBody requestBody;
        /**
         * Each task instance builds its own client, with connect and write timeouts of three
         * minutes and a read timeout of five.
         */
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.MINUTES).writeTimeout(3, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build();

        public VideoListAsync(RequestBody requestBody) {
            this.requestBody = requestBody;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rlProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(final String... strings) {
            Request.Builder builder = new Request.Builder();
            builder.post(requestBody);
            builder.url(strings[0]);
            Request request = builder.build();
            try {
                Response response = client.newCall(request).execute();
                // Network errors and timeouts are caught below and become a null result. An HTTP
                // error status still returns its body text, which then fails at JSON parsing.
                return response.body().string();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);
            rlProgressBar.setVisibility(View.GONE);
            // A null result leaves the list empty with the spinner already hidden.
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("ALL_IN_ONE_VIDEO");
                    int position = 0;

                    int nColorPosition = 0;
                    while (position < jsonArray.length()) {
                        // Inserts null before the items at index 3, 6, 9 and so on. For seven
                        // items the list becomes 0, 1, 2, null, 3, 4, 5, null, 6.
                        if (position > 1) {
                            if (position % 3 == 0) {
                                arrayLatest.add(null);
                            }
                        }
                        JSONObject jsonObject2 = jsonArray.getJSONObject(position);
                        // getString throws if a key is missing; the catch below absorbs this, and
                        // the items already added stay.
                        String sName = jsonObject2.getString("video_thumbnail_b");
                        String sVideoUrl = jsonObject2.getString("video_url");
                        String sVideoTitle = jsonObject2.getString("video_title");
                        String sColor;

                        String[] colors = getResources().getStringArray(R.array.background_colors);

                        // Colors follow the item index while the array lasts. Past its end,
                        // nColorPosition cycles through the first six entries. With 10 colors,
                        // items 10 to 15 get colors[0] to colors[5]; item 16 gets colors[0] again
                        // and resets the counter to 1, so item 17 gets colors[1].
                        if (position > colors.length - 1) {
                            if (nColorPosition < 6) {
                                sColor = colors[nColorPosition];
                                nColorPosition = nColorPosition + 1;
                            } else {
                                sColor = colors[0];
                                nColorPosition = 1;
                            }
                        } else {
                            sColor = colors[position];
                        }
                        DataView dataView = new DataView();
                        dataView.setName(sName);
                        dataView.setsColor(sColor);
                        dataView.setsVideoTitle(sVideoTitle);
                        dataView.setsVideoUrl(sVideoUrl);
                        arrayLatest.add(dataView);
                        arrayLatest2.add(dataView);
                        // Called once per item, so the adapter refreshes after each parsed entry,
                        // not once at the end.
                        linearAdapter.notifyDataSetChanged();
                        position++;

                    }
                } catch (Exception e) {
                    // A malformed reply stops the loop part way, and the items added so far stay
                    // in both lists.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses a reply whose items sit under ResultData and appends them through the adapter, not
     * through arrayLatest. Unlike VideoListAsync, it shows no spinner and adds no null slots.
     */
    public class LoadMoreAsync extends AsyncTask<String, Integer, String> {

        RequestBody requestBody;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.MINUTES).writeTimeout(3, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build();

        public LoadMoreAsync(RequestBody requestBody) {
            this.requestBody = requestBody;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(final String... strings) {
            Request.Builder builder = new Request.Builder();
            builder.post(requestBody);
            builder.url(strings[0]);
            Request request = builder.build();
            try {
                Response response = client.newCall(request).execute();
                return response.body().string();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + result);

            // Items are collected here and handed to the adapter in a single addData call after
            // the loop.
            List<DataView> dataViewArrayList = new ArrayList<>();

            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("ResultData");
                    int position = 0;

                    int nColorPosition = 0;
                    while (position < jsonArray.length()) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(position);
                        String sName = jsonObject2.getString("video_thumb_new");
                        String sImage = jsonObject2.getString("video_thumb");
                        String sVideoUrl = jsonObject2.getString("video_url_new");
                        String sVideoTitle = jsonObject2.getString("video_title");
                        String sColor = "";

                        String[] colors = getResources().getStringArray(R.array.background_colors);

                        if (position > colors.length - 1) {
                            if (nColorPosition < 6) {
                                sColor = colors[nColorPosition];
                                nColorPosition = nColorPosition + 1;
                            } else {
                                sColor = colors[0];
                                nColorPosition = 1;
                            }
                        } else {
                            sColor = colors[position];
                        }
                        DataView dataView = new DataView();

                        // When video_thumb_new is empty, the thumbnail is built from the media
                        // host base path plus video_thumb; otherwise video_thumb_new is used as
                        // given.
                        if (sName.equalsIgnoreCase("")) {
                            dataView.setName("http://media-host.example/app/whatsappvideo/" + sImage);
                        } else {
                            dataView.setName(sName);
                        }
                        Log.e("sVideoUrl", "" + sName);
                        Log.e("sVideo", "" + sVideoUrl);

                        dataView.setsColor(sColor);
                        dataView.setsVideoUrl(sVideoUrl);
                        dataView.setsVideoTitle(sVideoTitle);
                        dataViewArrayList.add(dataView);
                        position++;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whenever a reply arrived, even if parsing stopped part way, so only the
                // items collected so far are appended. The loading row is removed before the new
                // items are added, then scrollListener.setLoaded is called.
                linearAdapter.removeLoadingView();
                linearAdapter.addData(dataViewArrayList);
                linearAdapter.notifyDataSetChanged();
                scrollListener.setLoaded();
            }

        }
    }

}
