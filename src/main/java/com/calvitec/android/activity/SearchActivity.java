/*
 * Shows a searchable list of every show across a set of channels, and opens the comment screen for
 * the show the user picks. The channel list arrives through the static
 * Constants.SEARCH_DATA_ARRAYLIST, which getIntent sets, while the selected date travels as the
 * "data" extra. onCreate reads both, then setSearchAdapterData flattens the shows, builds the
 * adapter, and wires the search box, row clicks and the empty-state toggle. The static list is
 * swapped for an empty one once the activity finishes, so each launch must go through getIntent
 * again.
 */
package com.calvitec.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterSearchShows;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = LogUtils.makeLogTag(SearchActivity.class);

    @BindView(R.id.edtSearchShow)
    CustomAppCompatEditText edtSearchShow;

    @BindView(R.id.tvSearchShowCancel)
    CustomTextView tvCountryCancel;

    @BindView(R.id.recyclerViewShowSearch)
    RecyclerView recyclerViewShowSearch;

    @BindView(R.id.tv_no_textview)
    TextView tv_no_textview;

    /**
     * Channels read from the shared static list; setSearchAdapterData runs only when this is
     * non-null.
     */
    private ArrayList<ChannelResponse> channelResponses = null;
    private AdapterSearchShows adapterSearchShows = null;
    /**
     * Flattened shows from all channels; this is also the full list restored when the search box
     * is cleared.
     */
    private ArrayList<ChannelShow> channelShows = new ArrayList<>();
    private static final String EXTRA_DATA = "EXTRA_DATA";
    String strSelectedDateString;

    /**
     * Overloads the no-argument Activity.getIntent that onCreate uses. The channel list goes into
     * a shared static field rather than the intent, so it is visible to the next SearchActivity
     * created; only the date string goes in the "data" extra.
     */
    public static Intent getIntent(Context context, ArrayList<ChannelResponse> channelResponses, String strSelectedDateString) {
        Intent intent = new Intent(context, SearchActivity.class);
        Constants.SEARCH_DATA_ARRAYLIST = channelResponses;
        intent.putExtra("data", strSelectedDateString);

        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        if (getIntent() != null) {

            if (Constants.SEARCH_DATA_ARRAYLIST != null) {
                channelResponses = Constants.SEARCH_DATA_ARRAYLIST;

                if (channelResponses != null) {
                    setSearchAdapterData();
                }
            }

            // This is read after the adapter is built, but the click listener reads the field only
            // when a row is tapped, so it is already set by then.
            strSelectedDateString = getIntent().getStringExtra("data");

        }
    }

    /**
     * Walks each channel's shows, skips any titled "No Show" in any letter case, and stamps the
     * channel's name and number onto each kept show before adding it. For example, a channel named
     * ABC with number 5 and shows News and No Show contributes one entry, News, carrying "ABC" and
     * "5". The show objects are changed in place.
     */
    private void setSearchAdapterData() {


        for (ChannelResponse channelResponse : channelResponses) {
            if (channelResponse.getChannelShows().size() > 0) {
                for (ChannelShow channelShow : channelResponse.getChannelShows()) {
                    if (!channelShow.getTitle().equalsIgnoreCase("No Show")) {
                        channelShow.setChannelName(channelResponse.getChannelName());
                        channelShow.setChannelNumber(String.valueOf(channelResponse.getChannelNumber()));
                        channelShows.add(channelShow);
                    }
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerViewShowSearch.setLayoutManager(layoutManager);
        // The adapter gets the same list that afterTextChanged later hands back through
        // setShowList.
        adapterSearchShows = new AdapterSearchShows(this, channelShows);
        recyclerViewShowSearch.setAdapter(adapterSearchShows);
        adapterSearchShows.SetOnItemClickListener(new AdapterSearchShows.OnItemClickListener() {

            @Override
            public void onItemClick(ChannelShow channelShow, int position) {

                // Passes the tapped show with its stamped channel name and number plus the
                // selected date; finishing here drops the search screen from the back stack.
                startActivity(CommentActivity.getIntent(SearchActivity.this,channelShow, position, 0, false, false,strSelectedDateString,channelShow.getChannelName(),channelShow.getChannelNumber()));
                finish();

            }
        });

        // The adapter reports through these callbacks when a filter leaves no rows or brings rows
        // back, and they swap the list for the empty message or back.
        adapterSearchShows.setValueChangeListener(new AdapterSearchShows.OnValueChangeListener() {
            @Override
            public void onValueChange() {
                recyclerViewShowSearch.setVisibility(View.GONE);
                tv_no_textview.setVisibility(View.VISIBLE);
            }
            @Override
            public void onValueAdded() {
                tv_no_textview.setVisibility(View.GONE);
                recyclerViewShowSearch.setVisibility(View.VISIBLE);
            }
        });
        edtSearchShow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text is not filtered here; afterTextChanged restores the full list
                // instead.
                if (s.toString().length() != 0 && adapterSearchShows != null) {
                    adapterSearchShows.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the search box resets the adapter to all shows and shows the list
                // again, unless there were no shows at all.
                if (s.toString().length() == 0) {

                    adapterSearchShows.setShowList(channelShows);

                    if(channelShows.size() > 0) {
                        tv_no_textview.setVisibility(View.GONE);
                        recyclerViewShowSearch.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when leaving for good, so a configuration change keeps the shared list for the
        // recreated activity.
        if (isFinishing()) {
            Constants.SEARCH_DATA_ARRAYLIST = new ArrayList<>();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the pop animations to every back navigation, including the one started by the
        // cancel text.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }

    @OnClick(R.id.tvSearchShowCancel)
    public void onViewClick() {
        onBackPressed();
    }
}
