/*
 * Shows one channel passed in the launching intent, together with its shows grouped under day
 * headers. onCreate registers with the default EventBus, then initView fills the header views from
 * the parcelable channel, picks a time zone label, loads the logo with Glide, attaches the
 * RecyclerView adapter and starts the show-list request. The request is built from the channel
 * number, the stored user's time zone index and identity, and today's date with a fixed clock time
 * appended. The reply is split by day into header rows and show rows. The running request is held
 * in disposable, which is disposed on each reply and in onDestroy, and a refresh event runs the
 * request again.
 */
package com.calvitec.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterShowList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.ShowListRequest;
import com.calvitec.android.api.response.ChannelDetailResponse;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.api.service.ChannelService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.EventRefreshChannelList;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.model.ItemType;
import com.calvitec.android.model.ModelItemHeader;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.UserPreference;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelDetailActivity extends BaseAppCompatActivity implements OnItemClickListener<ItemType> {

    /**
     * Intent keys written by getIntent; EXTRA_DATA is read back in initView and EXTRA_DATE in
     * onItemClick.
     */
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String EXTRA_DATE = "EXTRA_DATE";

    /**
     * The channel is read back with getParcelableExtra, so it travels as a Parcelable. The date
     * string is not used on this screen and is only forwarded to CommentActivity when a show is
     * tapped.
     */
    public static Intent getIntent(Context context, ChannelResponse channelResponse, String date) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra(EXTRA_DATA, channelResponse);
        intent.putExtra(EXTRA_DATE, date);
        return intent;
    }

    /**
     * These fields are filled by ChannelDetailActivity_ViewBinding, which throws if an id is
     * missing, and are set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvChannelNumber)
    TextView tvChannelNumber;
    @BindView(R.id.ivChannelLogo)
    ImageView ivChannelLogo;
    @BindView(R.id.rvShowList)
    RecyclerView rvShowList;
    @BindView(R.id.tvTimeZone)
    TextView tvTimeZone;

    /**
     * This is set only when the intent carries EXTRA_DATA, but getRequest and onItemClick read it
     * unconditionally, so it must be present before any request or click.
     */
    private ChannelResponse mChannelData;
    private AdapterShowList mAdapterShowList;
    /**
     * This holds the subscription of the latest request; each new call overwrites it, and
     * disposeCall releases it.
     */
    private Disposable disposable;
    /**
     * This holds the body of the last reply whose status was 1, and setData reads its day entries.
     */
    private ChannelDetailResponse.Response mChannelDetail;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_channel_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. It happens before initView so a refresh posted while the first request runs is
        // not missed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and disposing before super.onDestroy stops refresh events and request
        // callbacks from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        disposeCall();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is delivered on the main thread because it touches the progress dialog and the adapter.
     * Any non-null event reruns the request; nothing in the event is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventRefreshChannelList eventRefreshChannelList) {
        if (eventRefreshChannelList != null) {
            callShowListApi();
        }
    }

    private void initView() {
        setSupportActionBar(toolbar);

        if (getIntent().hasExtra(EXTRA_DATA)) {
            mChannelData = getIntent().getParcelableExtra(EXTRA_DATA);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(mChannelData.getChannelName());
            }

            tvChannelName.setText(mChannelData.getChannelName());
            tvChannelNumber.setText(String.format("%s%s", "Channel : ", mChannelData.getChannelNumber()));
            // Index 0 is used when no user is stored. Each of the indices 0 to 3 picks a daylight
            // or standard label depending on whether the US/Alaska zone is in daylight time now;
            // for example, index 2 during daylight time shows the CDT string in upper case. Any
            // other index leaves the text as the layout set it.
            int timeZone = UserPreference.getInstance(this).getUserData() != null ? UserPreference.getInstance(this).getUserData().getTimezone() : 0;
            switch (timeZone) {
                case 0:
                    if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                        tvTimeZone.setText(getString(R.string.str_time_zone_edt).toUpperCase());
                    } else {
                        tvTimeZone.setText(getString(R.string.str_time_zone_est).toUpperCase());
                    }
                    break;
                case 1:
                    if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                        tvTimeZone.setText(getString(R.string.str_time_zone_pdt).toUpperCase());
                    } else {
                        tvTimeZone.setText(getString(R.string.str_time_zone_pst).toUpperCase());
                    }
                    break;
                case 2:
                    if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                        tvTimeZone.setText(getString(R.string.str_time_zone_cdt).toUpperCase());
                    } else {
                        tvTimeZone.setText(getString(R.string.str_time_zone_cst).toUpperCase());
                    }
                    break;
                case 3:
                    if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                        tvTimeZone.setText(getString(R.string.str_time_zone_mdt).toUpperCase());
                    } else {
                        tvTimeZone.setText(getString(R.string.str_time_zone_mst).toUpperCase());
                    }
                    break;
            }

            // The launcher icon is shown while the logo loads and stays if loading fails.
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher);
            Glide.with(this).load(mChannelData.getChannelImage())
                    .apply(options)
                    .into(ivChannelLogo);
        }
        // The list is set up even without a channel extra, so the adapter exists before setData
        // can run.
        mAdapterShowList = new AdapterShowList(this);
        rvShowList.setLayoutManager(new LinearLayoutManager(this));
        mAdapterShowList.setOnItemClickListener(this);
        rvShowList.setAdapter(mAdapterShowList);

        callShowListApi();

    }

    /**
     * A progress dialog is shown until either callback fires. Both callbacks hide it and dispose
     * the call. Status 1 stores the body and rebuilds the list, any other status toasts the server
     * message, and a failure is only logged, so the list keeps its previous rows.
     */
    private void callShowListApi() {
        ChannelService service = ApiFactory.getInstance(this)
                .provideService(ChannelService.class);
        showProgressDialog();
        disposable = RxJava2ApiCallHelper.call(service.getChannelWiseShowList(getRequest()),
                new RxJava2ApiCallback<ChannelDetailResponse>() {
                    @Override
                    public void onSuccess(ChannelDetailResponse response) {
                        hideProgressDialog();
                        disposeCall();
                        if (response.getStatus() == 1) {
                            mChannelDetail = response.getResponse();
                            setData();
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        hideProgressDialog();
                        disposeCall();
                        LogUtils.LOGE(ChannelDetailActivity.class.getSimpleName(), throwable.getMessage());
                    }
                }
        );
    }

    /**
     * This rebuilds the whole adapter list from mChannelDetail. For each day entry only the shows
     * that start on that day are kept, and a day with no such shows gets no header. For example, a
     * day listing three shows, two starting on that date, yields one header row and two show rows.
     */
    private void setData() {
        ArrayList<ItemType> mShowList = new ArrayList<>();
        for (int i = 0; i < mChannelDetail.getData().size(); i++) {

            ArrayList<ChannelShow> mFilteredShowList = getFilteredShowList(mChannelDetail.getData().get(i).getDate(),
                    mChannelDetail.getData().get(i).getShows());
            if (mFilteredShowList.size() != 0) {
                ModelItemHeader modelItemHeader = new ModelItemHeader(mChannelDetail.getData().get(i).getDate());
                mShowList.add(modelItemHeader);
                mShowList.addAll(mFilteredShowList);
            }

        }
        mAdapterShowList.setItems(mShowList);
    }

    /**
     * A show matches when the text before the first space of its start time equals the day string,
     * ignoring case. A start time without a space is compared whole.
     */
    private ArrayList<ChannelShow> getFilteredShowList(String date, ArrayList<ChannelShow> allShowList) {
        ArrayList<ChannelShow> showList = new ArrayList<>();
        for (int i = 0; i < allShowList.size(); i++) {
            if (allShowList.get(i).getStartTime().split(" ")[0].equalsIgnoreCase(date)) {
                showList.add(allShowList.get(i));
            }
        }

        return showList;
    }

    /**
     * This maps the stored time zone index 0 to 3 to EST, PST, CST or MST; an unknown index or no
     * stored user gives EST.
     */
    private ShowListRequest getRequest() {
        String strTimeZone;
        if (UserPreference.getInstance(this).getUserData() != null) {
            switch (UserPreference.getInstance(this).getUserData().getTimezone()) {
                case 0:
                    strTimeZone = "EST";
                    break;
                case 1:
                    strTimeZone = "PST";
                    break;
                case 2:
                    strTimeZone = "CST";
                    break;
                case 3:
                    strTimeZone = "MST";
                    break;
                default:
                    strTimeZone = "EST";
                    break;
            }
        } else {
            strTimeZone = "EST";
        }

        ShowListRequest showListRequest = new ShowListRequest();
        // Data is an inner class and needs an enclosing instance. A second ShowListRequest is
        // created for that, and it is not the object returned.
        ShowListRequest.Data data = new ShowListRequest().new Data();
        data.setChannelId(String.valueOf(mChannelData.getChannelNumber()));
        data.setTimeZone(strTimeZone);

        // The user id is the stored identity as text, or an empty string when it is 0 or no user
        // is stored.
        if (UserPreference.getInstance(this).getUserData() != null) {
            int id = UserPreference.getInstance(this).getUserData().getIdentity();
            if (id != 0) {
                data.setUserId(String.valueOf(id));
            } else {
                data.setUserId("");
            }
        } else {
            data.setUserId("");
        }
        data.setDate(getFormattedDate());
        showListRequest.setData(data);
        return showListRequest;
    }

    /**
     * This formats the current date as yyyy-MM-dd and appends a fixed time picked by time zone
     * index and daylight state. Index 0 gets 04:00:00 or 05:00:00 and index 1 gets 07:00:00 or
     * 08:00:00, both checked against US/Alaska. Index 2 gets 05:00:00 or 06:00:00 checked against
     * US/Central, and index 3 gets 06:00:00 or 07:00:00 checked against US/Mountain. For example,
     * index 1 outside daylight time yields "yyyy-MM-dd 08:00:00". Other indices return the bare
     * date.
     */
    private String getFormattedDate() {
        String currentDate = DateTimeUtils.getFormattedDate("yyyy-MM-dd", new Date());
        int timeZone = UserPreference.getInstance(this).getUserData() != null ? UserPreference.getInstance(this).getUserData().getTimezone() : 0;
        switch (timeZone) {
            case 0:
                if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                    currentDate = currentDate.concat(" 04:00:00");
                } else {
                    currentDate = currentDate.concat(" 05:00:00");
                }
                break;
            case 1:
                if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                    currentDate = currentDate.concat(" 07:00:00");
                } else {
                    currentDate = currentDate.concat(" 08:00:00");
                }
                break;
            case 2:
                if (TimeZone.getTimeZone("US/Central").inDaylightTime(new Date())) {
                    currentDate = currentDate.concat(" 05:00:00");
                } else {
                    currentDate = currentDate.concat(" 06:00:00");
                }
                break;
            case 3:
                if (TimeZone.getTimeZone("US/Mountain").inDaylightTime(new Date())) {
                    currentDate = currentDate.concat(" 06:00:00");
                } else {
                    currentDate = currentDate.concat(" 07:00:00");
                }
                break;
        }
        return currentDate;
    }

    /**
     * This does nothing when no call was started or the call is already disposed, so both
     * callbacks and onDestroy can call it.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void onItemClick(View view, ItemType data, int position) {
        // The clicked item is cast to ChannelShow. The date extra from the launching intent is
        // forwarded as is and is null if the caller gave none.
        startActivity(CommentActivity.getIntent(this, (ChannelShow) data, position, 0, false, false, getIntent().getStringExtra(EXTRA_DATE), mChannelData.getChannelName(), String.valueOf(mChannelData.getChannelNumber())));
    }

}
