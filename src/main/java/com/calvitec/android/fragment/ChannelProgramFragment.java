package com.calvitec.android.fragment;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.DirectMessageActivity;
import com.calvitec.android.activity.SearchActivity;
import com.calvitec.android.adapter.AdapterChannel;
import com.calvitec.android.adapter.AdapterChannelBand;
import com.calvitec.android.adapter.AdapterChannelProgram;
import com.calvitec.android.adapter.AdapterTitle;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.ChannelListRequest;
import com.calvitec.android.api.request.ChannelRequest;
import com.calvitec.android.api.response.ChannelCategoryResponse;
import com.calvitec.android.api.response.ChannelDetailResponseNew;
import com.calvitec.android.api.response.channel.ChannelListResponse;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.api.service.ChannelService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.eventbus.EventChatMenu;
import com.calvitec.android.eventbus.EventFling;
import com.calvitec.android.eventbus.FavUnFavEvent;
import com.calvitec.android.fragment.chat.ChatListFragment;
import com.calvitec.android.model.ModelTitle;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.OnSwipeTouchListener;
import com.calvitec.android.utils.ScrollerHelper;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomLayoutManager;
import com.calvitec.android.view.HorizontalScrollViewNoFling;
import com.calvitec.android.view.SpacesItemDecoration;
import com.calvitec.android.view.TimeLineScrollView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views are injected into the BindView fields, and the layout comes from getLayoutResource.
 */
public class ChannelProgramFragment extends BaseFragment {


    private static final String TAG = "ChannelProgramFragment";

    /**
     * Left column of channels; its vertical scroll is copied into timeLineScrollView by
     * leftTopHeaderScrollListener.
     */
    @BindView(R.id.rvChannel)
    RecyclerView rvChannel;
    /**
     * One program row per channel, filled from adapterChannel.getAll() once the channel list has
     * been laid out.
     */
    @BindView(R.id.rvChannelShow)
    RecyclerView rvChannelShow;
    /**
     * Index of channel numbers in steps of ten; tapping an entry scrolls timeLineScrollView to the
     * first channel at or above that number.
     */
    @BindView(R.id.rvChannelBand) RecyclerView rvChannelBand;
    /**
     * Horizontal strip of 48 half-hour labels; its first visible index is compared with
     * currentPosition, and its scroll is kept in step with horizontalScrollView.
     */
    @BindView(R.id.rvTopHeader)
    RecyclerView rvTopHeader;
    @BindView(R.id.spnCategory)
    Spinner spnCategory;
    @BindView(R.id.llOptionMenuChat) LinearLayout llOptionMenuChat;
    /**
     * Besides showing the picked day, its text acts as state: setTimeLine and onSwipeLeft compare
     * it case-insensitively with "today" before auto-scrolling, so the label strings set in
     * onCalendarClick must stay in step with those checks.
     */
    @BindView(R.id.tvCalendar) TextView tvCalendar;
    /**
     * Becomes the swipe target in bindScrollView; onScrollListener stores currentPosition in its
     * tag when the header moves before the current slot.
     */
    @BindView(R.id.layoutHidden)
    FrameLayout layoutHidden;
    @BindView(R.id.timeLineScrollView) TimeLineScrollView timeLineScrollView;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollViewNoFling horizontalScrollView;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.relativeDatePicker) RelativeLayout relativeDatePicker;
    /**
     * Boolean argument key handed to ChatListFragment when a group chat is started from this
     * screen.
     */
    public static final String EXTRA_IS_FROM_CHANNEL = "EXTRA_IS_FROM_CHANNEL";
    /**
     * Kept in step by setAnimation, so it always reflects the direction of the last menu
     * animation.
     */
    private boolean mIsChatMenuVisible = false;
    /**
     * Checked in setDataAccordingToTimeZone before rows are added, cancelled when the spinner
     * selection changes and cancelled and cleared in onDestroy.
     */
    ChannelProgramTask channelProgramTask;
    /**
     * Index of the half-hour slot that holds the current time, from currentTimeFrame; at 14:45 it
     * is 885 / 30 = 29.
     */
    private int currentPosition;
    /**
     * True while the header sits left of the current slot; onSwipeLeft uses it to decide whether
     * to nudge the header forward.
     */
    private boolean boolHidden;
    /**
     * First visible header index, written by onScrollListener and compared with currentPosition in
     * bindScrollView.
     */
    private int recycleViewPosition;
    private final static String EXTRA_TYPE = "EXTRA_TYPE";
    private final static String EXTRA_DATA = "EXTRA_DATA";
    private final static String TYPE_HOME = "Home";
    private final static String TYPE_ARCHIVE = "Archived";
    private boolean isFirstTime;
    /**
     * millisApi marks when the current request started, so setApiEvent can measure the elapsed
     * time.
     */
    private double millisSceenLoad, millisApi;
    /**
     * Holds the date picked in the dialog; it also gives the dialog its starting year, month and
     * day.
     */
    private Calendar mCalendar;
    private MenuItem menuItem;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Follows the header strip once bindScrollView has attached it, setting boolHidden whenever
     * the first visible slot lies before the current time slot.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Skips all work once the view has been torn down, because the listener can still fire
            // while the header unwinds.
            if (layoutHidden != null) {

                // The child at index 0 is the leftmost visible label, so its layout position is
                // the first visible slot index.
                int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                recycleViewPosition = firstVisibleItemPosition;
                // The cast holds only because the listener is attached to rvTopHeader, whose
                // adapter is adapterTitle.
                AdapterTitle adapter = (AdapterTitle) recyclerView.getAdapter();
                ModelTitle title = (ModelTitle) adapter.getItems().get(mType.equals(TYPE_HOME) ? firstVisibleItemPosition : firstVisibleItemPosition);
                // At or past the current slot the flag clears; before it, the flag is set once and
                // the slot is stored in the tag. layoutHidden stays GONE in both branches.
                if (recycleViewPosition >= currentPosition) {
                    boolHidden = false;
                    layoutHidden.setVisibility(View.GONE);

                } else {
                    if (!boolHidden) {
                        boolHidden = true;
                        layoutHidden.setVisibility(View.GONE);
                        layoutHidden.setTag(currentPosition);
                    }
                }

                // Recomputed on every scroll, so the boundary moves forward as the clock crosses
                // each half hour.
                currentPosition = currentTimeFrame();
            }
        }

    };
    private AdView mAdView;
    /**
     * Kept so the same builder can request a fresh ad after every successful channel load.
     */
    private AdRequest.Builder adRequestBuilder;
    /**
     * Name of the endpoint group for analytics, chosen from the login state in
     * getAllChannelListWithShow.
     */
    private String api;
    /**
     * Shared by both network calls; each new call overwrites it, so disposeCall only reaches the
     * most recent subscription.
     */
    private Disposable disposable;

    /**
     * Either TYPE_HOME or TYPE_ARCHIVE. It decides the archive flag in requests, whether the
     * timeline line is drawn, the date picker range and whether the header auto-scrolls.
     */
    private String mType = TYPE_HOME;

    private List<ChannelResponse> mChannelList;

    /**
     * Set when the channel list starts a vertical scroll, so verticalScrollChangeListener does not
     * scroll the channel list back by the same amount.
     */
    private boolean isChannelScroll = false;

    /**
     * Factory for the live schedule; the type travels in the arguments and is read back in
     * onCreate.
     */
    public static ChannelProgramFragment newHomeInstance() {

        ChannelProgramFragment fragment = new ChannelProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, TYPE_HOME);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Factory for the archive mode, which allows past dates only and skips the current-time
     * auto-scroll.
     */
    public static ChannelProgramFragment newArchiveInstance() {
        ChannelProgramFragment fragment = new ChannelProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, TYPE_ARCHIVE);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Built from the latest successful channel response; setChannelBand and
     * setChannelProgramAdapter read its channel list.
     */
    private ChannelListResponse mChannelListResponse = null;
    /**
     * "0" means every category; it matches the "All Shows" entry that setCategory inserts, and
     * getChannelListRequest(String) sends it as an empty id.
     */
    private String categoryId = "0";
    private ChannelCategoryResponse mChannelCategoryResponse = null;
    private AdapterChannelProgram adapterChannelProgram;
    private AdapterTitle adapterTitle;
    private AdapterChannel adapterChannel;
    private AdapterChannelBand adapterChannelBand;

    /**
     * Local broadcast action that makes the screen reload its channels after a login.
     */
    private IntentFilter intentFilterUserLogin = new IntentFilter("user_login_success");
    private int currentPos = 0;
    /**
     * True after the user picks a category, which keeps setTimeLine from auto-scrolling the
     * header.
     */
    private boolean isFromSpinner = false;
    private boolean isTimeLine = false;
    /**
     * Counts spinner callbacks so that the automatic first selection is ignored.
     */
    private int check=0;
    /**
     * On a login broadcast, reloads channels and shows for the category already selected.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getAllChannelListWithShow( categoryId);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_channel_program;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * EventBus and the local receiver are registered here and released in onDestroy, so they live
     * as long as the fragment rather than its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        millisSceenLoad = Calendar.getInstance().getTimeInMillis();
        // onViewCreated registers again after a reload rebuilds the view; the isRegistered guard
        // keeps one subscription.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        isFromSpinner = false;
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilterUserLogin);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        // Falls back to TYPE_HOME when the key is missing.
        if (getArguments() != null)
            mType = getArguments().getString(EXTRA_TYPE, TYPE_HOME);
    }

    /**
     * Handles the toolbar actions and returns true for every item, so the host never sees them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_chat:

                // Slides the chat menu down from one menu height above into place, or back up,
                // over 750 ms; a 200 px menu moves from -200 to 0.
                if (!mIsChatMenuVisible) {
                    llOptionMenuChat.setVisibility(View.VISIBLE);
                    setAnimation(true, -llOptionMenuChat.getHeight(), 0, 750);
                } else {
                    setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                    llOptionMenuChat.setVisibility(View.GONE);
                }

                break;
            case R.id.action_menu_search:
                // Hands the current channel list and selected date string to the search screen.
                startActivity(SearchActivity.getIntent(getContext(), adapterChannel.getAll(), strSelectedDateString));
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.action_menu_reload:

               // Detaching and attaching the fragment rebuilds its view, so onViewCreated and
               // initViews run again and both requests are sent fresh.
               if(NetworkUtils.isInternetAvailable(getActivity())) {
                   mIsChatMenuVisible = false;
                   getFragmentManager().beginTransaction().detach(this).attach(this).commit();
               }else {

                   NetworkUtils.showNetworkAlert(getContext());
               }
                break;
            case R.id.action_menu_share:
                // Sharing is handled by the host only when it is a DashboardActivity; any other
                // host ignores the action.
                if (getActivity() instanceof DashboardActivity) {
                    ((DashboardActivity)getActivity()).setInviteMenuSelected();
                }
                break;
        }
        return true;
    }

    /**
     * Copies a horizontal fling posted on EventBus onto the header strip, ignoring vertical
     * velocity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFling(EventFling fling) {

        if(fling != null) {

            rvTopHeader.fling(fling.getVelocityX(),0);
        }

    }

    /**
     * Lets a chat menu click posted elsewhere reuse onMenuClick with the view carried by the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMenuClickEvent(EventChatMenu menu) {

        if(menu!=null) {
            onMenuClick(menu.getView());
        }
    }


    /**
     * Both entries close the menu with the reverse animation before navigating. A group chat
     * replaces this fragment with ChatListFragment marked as opened from here; a single chat
     * starts DirectMessageActivity.
     */
    @OnClick({R.id.llStartGroupChat, R.id.llStartSingleChat})
    public void onMenuClick(View v) {
        ((DashboardActivity) getActivity()).setPreviousMenuItemId(R.id.nav_chats);
        switch (v.getId()) {
            case R.id.llStartGroupChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                Bundle args = new Bundle();
                args.putBoolean(EXTRA_IS_FROM_CHANNEL,true);
                replaceFragment(ChatListFragment.newInstance(args), false);
                break;
            case R.id.llStartSingleChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), DirectMessageActivity.class));
                break;
        }
    }

    /**
     * Clears the menu before inflating, so items from the host or from an earlier inflation are
     * not duplicated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_filter, menu);
        menuItem = menu.findItem(R.id.action_menu_search);
        // The chat action is hidden for users who skipped login.
        menu.findItem(R.id.action_menu_chat).setVisible(!(UserPreference.getInstance(getContext()).getIsUserSkipLogin()));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Touch handler that bindScrollView attaches to layoutHidden; only the left swipe does
     * anything beyond logging.
     */
    OnSwipeTouchListener onSwipeTouchListener = new OnSwipeTouchListener(getActivity()) {
        @Override
        public void onSwipeRight() {
            super.onSwipeRight();
            Log.d(TAG, "onSwipeRight() called");
        }

        @Override
        public void onSwipeLeft() {
            super.onSwipeLeft();
            // Acts only while the label reads "today", because the current slot has meaning only
            // for the current day.
            if (layoutHidden != null && tvCalendar.getText().toString().equalsIgnoreCase("today")) {
                Log.d(TAG, "onSwipeLeft() called");
                if (boolHidden) {
                    boolHidden = false;

                    // Posted so the scroll runs after pending layout; the header moves by its
                    // scroll offset plus 100 px and the hidden layout stays gone.
                    rvTopHeader.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "scrollToPosition() called " + (currentPosition + 1));
                            rvTopHeader.smoothScrollBy(rvTopHeader.getScrollX() + 100, rvTopHeader.getScrollY());
                            layoutHidden.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

    };

    /**
     * Runs each time the view is created, including after the reload action, so the whole grid and
     * the ad are rebuilt every time.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initViews();
        initAdView();
    }

    /**
     * Sets up all lists and listeners before any data arrives, then starts the category request,
     * or offers a retry dialog when offline.
     */
    private void initViews() {

        mCalendar = Calendar.getInstance();
        // Runs before any adapter exists, so the null check in setSelectedDateString skips the
        // adapters; they get the date explicitly further down.
        setSelectedDateString(mCalendar);
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(dashboardActivity, dashboardActivity.getToolbar(), dashboardActivity.getDrawerLayout(), mType);
        }
        // Drops RecyclerViews cached by the shared ScrollerHelper, so views from an earlier copy
        // of this screen are not scrolled with this one.
        ScrollerHelper.getInstance().clearCachedRecyclerViews();
        // The timeline line is drawn only in home mode.
        timeLineScrollView.setShowLine(mType.equals(TYPE_HOME));
        adapterChannel = new AdapterChannel(getContext());
        rvChannel.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChannel.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvChannel.setAdapter(adapterChannel);

        adapterTitle = new AdapterTitle(getContext());
        CustomLayoutManager layoutManager = new CustomLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvTopHeader.setLayoutManager(layoutManager);
        rvTopHeader.addItemDecoration(new SpacesItemDecoration(1));
        rvTopHeader.setAdapter(adapterTitle);
        // Keeps horizontalScrollView following the header strip; the reverse link is added just
        // below.
        rvTopHeader.addOnScrollListener(rvTopHeaderScrollListener);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the header
        // does not pull horizontalScrollView along.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            horizontalScrollView.setOnScrollChangeListener(horizontalScrollChangeListener);
        // The 48 time labels do not depend on the response, so they are built here before any
        // request.
        setTitleData();

        //show data
        adapterChannelProgram = new AdapterChannelProgram(getContext());
        // Both adapters keep the date string for reminders; setSelectedDateString updates them
        // whenever the date changes.
        adapterChannelProgram.setShowDateForReminder(strSelectedDateString);
        adapterChannel.setShowDateForReminder(strSelectedDateString);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setAutoMeasureEnabled(false);
        rvChannelShow.setLayoutManager(linearLayoutManager);
        rvChannelShow.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvChannelShow.setAdapter(adapterChannelProgram);
        rvChannelShow.setHasFixedSize(false);

        adapterChannelBand = new AdapterChannelBand(getContext());
        rvChannelBand.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChannelBand.setAdapter(adapterChannelBand);

        // Links vertical scrolling both ways: the channel list moves the timeline, and the
        // timeline moves the channel list unless the channel list started the scroll.
        rvChannel.addOnScrollListener(leftTopHeaderScrollListener);
        timeLineScrollView.setOnScrollChangeListener(verticalScrollChangeListener);

        // Registers the header strip with the shared ScrollerHelper, whose scroll-state callback
        // bindScrollView later sets.
        ScrollerHelper.getInstance().setScrollListener(rvTopHeader);
        timeLineScrollView.attachRecyclerView(rvTopHeader);

        // Must match the "today" checks in setTimeLine and onSwipeLeft for auto-scrolling to
        // happen on first load.
        tvCalendar.setText("Today");
        if (NetworkUtils.isInternetAvailable(getContext())) {
            // Stamps the request start for setApiEvent.
            millisApi = Calendar.getInstance().getTimeInMillis();
            getCategoryList();

        } else {

            // Offline on first load, the Retry button requests the categories anyway; Cancel
            // leaves the grid empty until a reload.
            DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_internet_occurred), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getCategoryList();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, getString(R.string.str_retry), getString(R.string.str_cancel));
        }

        // Computed last so the onScrollListener boundary is ready before any scroll event.
        currentPosition = currentTimeFrame();
    }


    /**
     * Public entry that copies a horizontal fling velocity onto the header strip, like onFling.
     */
    public void setRecyclerViewFling(int velocityX) {

        rvTopHeader.fling(velocityX,0);

    }


    /**
     * Records the new visibility first, then plays a vertical translation; fillAfter keeps the
     * menu at the end position once the animation stops.
     */
    private void setAnimation(boolean isVisible, float aValue, float bValue, long duration) {
        mIsChatMenuVisible = isVisible;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, aValue, bValue);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        llOptionMenuChat.startAnimation(translateAnimation);
    }



    /**
     * Returns the index of the half-hour slot holding the current time in the user's zone: minutes
     * since that day's midnight divided by 30 and truncated, e.g. 23:59 gives 1439 / 30 = 47, the
     * last label.
     */
    private int currentTimeFrame() {

        String standardDayLightString =null;
        // Without stored user data the zone label defaults to "EST".
        if (UserPreference.getInstance(getActivity()).getUserData()!=null) {
            standardDayLightString =DateTimeUtils.setTimezoneString(UserPreference.getInstance(getActivity()).getUserData().getTimezone());
        }else {
            standardDayLightString ="EST";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa '" + standardDayLightString + "'", Locale.getDefault());

        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.set(Calendar.HOUR_OF_DAY, 0);
        calendarCurrent.set(Calendar.MINUTE, 0);
        calendarCurrent.set(Calendar.SECOND, 0);

        // The current time comes from DateTimeUtils for that label, and its own midnight is found
        // by zeroing hour, minute and second on a copy.
        Date date = DateTimeUtils.getStandardDayLightTime(standardDayLightString);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // Milliseconds are not cleared, so the difference may carry a sub-second remainder, which
        // the minute conversion drops.
        long diff = (date.getTime() - cal.getTimeInMillis());
        return (int) (TimeUnit.MILLISECONDS.toMinutes(Math.abs(diff)) / 30);
    }


    /**
     * First request of the load chain: fetches the categories, fills the spinner, then requests
     * channels with shows.
     */
    private void getCategoryList() {
        isFromSpinner = false;

        // The dialog stays open across both requests; setTimeLine, filterCategory or a failure
        // handler closes it.
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);
        disposable  = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext()).provideService(ChannelService.class).getChannelCategory(), new RxJava2ApiCallback<ChannelCategoryResponse>() {


            @Override
            public void onSuccess(ChannelCategoryResponse response) {

                // Disposes the finished category subscription before getAllChannelListWithShow
                // stores its own call in the same field.
                disposeCall();
                String status = response.getStatus();
                // A status other than "1" ends the chain and closes the progress dialog.
                if (status.equals("1")) {
                    mChannelCategoryResponse = response;
                    setCategory();
                    getAllChannelListWithShow(categoryId);
                } else {
                    DialogUtils.dismissProgressDialog();
                }

            }

            @Override
            public void onFailed(Throwable e) {


                // Closes the dialog and offers a retry that repeats the category request.
                DialogUtils.dismissProgressDialog();
                disposeCall();
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_occurred), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCategoryList();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.str_retry), getString(R.string.str_cancel));
            }
        });

    }

    /**
     * Logs how long the latest request took, in seconds, with the endpoint name; 2350 ms since
     * millisApi is sent as 2.35.
     */
    private void setApiEvent(String api) {
        double millisAPIHit = Calendar.getInstance().getTimeInMillis();
        double diff = millisAPIHit - millisApi;
        Log.e(TAG, "millies diff = " + diff);
        Bundle params = new Bundle();
        params.putDouble("time", diff / (1000));
        params.putString("api_name", api);
        mFirebaseAnalytics.logEvent("dashboard_api_time", params);
    }


    /**
     * Puts a synthetic "All Shows" entry with category id 0 at the head of the server list and
     * binds the spinner to it. The server response object itself is changed.
     */
    private void setCategory() {

        ChannelCategoryResponse categoryResponse = new ChannelCategoryResponse();
        final ChannelCategoryResponse.Response response = categoryResponse.new Response();
        response.setCategoryName("All Shows");
        response.setCatId(0);
        mChannelCategoryResponse.getResponse().add(0, response);

        // After the insert the list holds at least one entry, so the adapter is always set.
        if (mChannelCategoryResponse.getResponse().size() > 0) {
            ArrayAdapter<ChannelCategoryResponse.Response> spinnerArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item_white, mChannelCategoryResponse.getResponse());
            spnCategory.setAdapter(spinnerArrayAdapter);
        }

        // Selecting a category filters the loaded channels on the client; no new request is sent.
        check = 0;
        spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Cancels a running channelProgramTask so it cannot add rows for the old
                // category.
                if(channelProgramTask != null) {
                    channelProgramTask.cancel(true);
                }

               // The spinner reports its first selection on its own once it is laid out, so the
               // check only passes from the second callback on, which is a user choice.
               check++;
                if(check >1) {


                    // Spinner positions match the list from setCategory one to one; position 0
                    // yields "0", which means all channels.
                    categoryId = String.valueOf(mChannelCategoryResponse.getResponse().get(position).getCatId());
                    isFromSpinner = true;
                    // Nothing is filtered until channels have arrived; the new categoryId is still
                    // used by the next load through setItems.
                    if (adapterChannel.getItemCount() > 0) {


                        filterCategory();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Filters the channel adapter, then after the next layout of the channel list rebuilds the
     * band index and program rows from the filtered channels.
     */
    private void filterCategory() {

        adapterChannel.filter(categoryId);

        // Waiting for the layout pass means the band index and the program rows are built only
        // after the channel list has laid out its filtered items.
        rvChannel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs exactly once per filter.
                rvChannel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setChannelBand();
                adapterChannelProgram.setItems(adapterChannel.getAll(), strSelectedDateString);
                DialogUtils.dismissProgressDialog();
                isTimeLine = true;
                setTimeLine();


            }
        });

    }




    /**
     * Requests channels with shows for the selected date and fills the grid on success. catId is
     * only reused when the user retries after a failure.
     */
    private void getAllChannelListWithShow(final String catId) {
        millisApi = Calendar.getInstance().getTimeInMillis();
        ChannelService service = ApiFactory.getInstance(getContext()).provideService(ChannelService.class);

        // Only sets the name used by setApiEvent; the request itself does not change with the
        // login state.
        if (UserPreference.getInstance(getContext()).isUserLogin()) {
            api = "user_channel_filter_list";
        } else {
            api = "channel_filter_list";
        }

        // Uses the no-argument ChannelRequest builder with user id, date and timezone; categories
        // are applied later by the adapter.
        disposable = RxJava2ApiCallHelper.call(service.getChannelShowList(getChannelListRequest()), new RxJava2ApiCallback<ChannelDetailResponseNew>() {

            @Override
            public void onSuccess(ChannelDetailResponseNew response) {

                disposeCall();
                int status = response.getStatus();

                // Status 1 loads the data, status 2 calls callLogout, and any other status shows
                // the server message.
                if (status == 1) {
                    mChannelListResponse = new ChannelListResponse();
                    mChannelListResponse.setChannelResponse(response.getData());
                    setAllData();

                    // Reloads the banner on each successful load, after initAdView has made the
                    // view and the builder.
                    if ( mAdView!=null && adRequestBuilder!=null){

                        mAdView.loadAd(adRequestBuilder.build());
                    }

                } else if (status == 2) {
                    callLogout();
                } else {
                    DialogUtils.dismissProgressDialog();
                    showToast(response.getMessage());
                }

            }

            @Override
            public void onFailed(Throwable e) {

                LogUtils.LOGE("Error-->", e.getLocalizedMessage());

                DialogUtils.dismissProgressDialog();

                // The retry dialog needs a live context, so it is skipped once the fragment has
                // been detached.
                if (getActivity() != null && isAdded()) {
                    DialogUtils.showConfirmDialog(
                            getContext(),
                            getString(R.string.str_error_occurred),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The retry shows its own progress dialog because the earlier
                                    // one was closed on failure.
                                    DialogUtils.showProgressDialog(getContext(), "", getString(R.string.str_getting_channel_list), false);
                                    getAllChannelListWithShow(catId);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, getString(R.string.str_retry), getString(R.string.str_cancel)
                    );
                }

            }
        });

    }



    /**
     * Builds the category-filtered ChannelListRequest: "0" is sent as an empty category id, and
     * the archive flag is "1" only in archive mode.
     */
    private ChannelListRequest getChannelListRequest(String catId) {

        ChannelListRequest channelListRequest = new ChannelListRequest();
        return channelListRequest.withData(channelListRequest.new Data()
                .withDate(getSelectedDateString())
                .withCategoryId((catId.equals("0") ? "" : catId))
                .withArchive((mType.equals(TYPE_ARCHIVE)) ? "1" : "0"));
    }

    /**
     * Without stored user data the user id defaults to 0 and the timezone to 0 (EST, as the labels). Only the date part
     * before the first space of the selected date string is sent.
     */
    private ChannelRequest getChannelListRequest() {

        ChannelRequest channelRequest = new ChannelRequest();
        return channelRequest.withData(channelRequest.new Data()
                .withUserId(String.valueOf( (UserPreference.getInstance(getContext()).getUserData()!=null)?UserPreference.getInstance(getContext()).getUserData().getIdentity():0))
            .withDate(getSelectedDateString().split(" ")[0].trim())
            .withTimezone(String.valueOf( (UserPreference.getInstance(getContext()).getUserData()!=null)?UserPreference.getInstance(getContext()).getUserData().getTimezone():0)));
    }



    /**
     * Selected day as yyyy-MM-dd, possibly extended by setTimeAsPerTimezone. Callers split it on a
     * space and take part 0 when they need the bare date.
     */
    private String strSelectedDateString;

    private String getSelectedDateString() {
        return strSelectedDateString;
    }

    /**
     * Rebuilds the selected date string from the calendar, extends it with the timezone offset,
     * and pushes it to both adapters once they exist.
     */
    private void setSelectedDateString(Calendar calendar) {
        strSelectedDateString = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // Without stored user data, timezone 0 is assumed.
        strSelectedDateString = setTimeAsPerTimezone(strSelectedDateString, UserPreference.getInstance(getContext()).getUserData()!=null?UserPreference.getInstance(getContext()).getUserData().getTimezone():0);
        Log.e(TAG, "selected date strring = " + strSelectedDateString);
        if (adapterChannelProgram != null) {
            adapterChannelProgram.setShowDateForReminder(strSelectedDateString);
            adapterChannel.setShowDateForReminder(strSelectedDateString);
        }

    }

    /**
     * For timezones 0 to 3, formats the date together with a fixed clock time through the
     * str_timezone_req_time resource; the time depends on whether a US zone is in daylight time
     * now. Daylight state is checked for the present moment, not for the selected date. Any other
     * timezone returns the date unchanged.
     */
    private String setTimeAsPerTimezone(String strSelectedDateString, int timezone) {

        String requestedDate = strSelectedDateString;

        switch (timezone) {
            case 0:
                if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "04:00:00");
                } else {
                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "05:00:00");
                }

                break;
            case 1:
                if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "07:00:00");
                } else {

                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "08:00:00");
                }
                break;
            case 2:
                if (TimeZone.getTimeZone("US/Central").inDaylightTime(new Date())) {
                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "05:00:00");
                } else {
                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "06:00:00");
                }
                break;
            case 3:
                if (TimeZone.getTimeZone("US/Mountain").inDaylightTime(new Date())) {
                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "06:00:00");
                } else {
                    requestedDate = getString(R.string.str_timezone_req_time, strSelectedDateString, "07:00:00");
                }
                break;

        }

        return requestedDate;

    }

    // Set channel Band
    private void setChannelBand() {

        // Builds the band labels from the channel number of the item at the adapter's last index:
        // channel 47 gives 47 / 10 = 4, so the bands are 0, 10, 20, 30 and 40.
        ArrayList<Integer> channelBandArrayList = new ArrayList<>();

        adapterChannel.getItem(adapterChannel.getItemCount());
        int lastChannelNumber = adapterChannel.getItemCount() > 0 ? adapterChannel.getAll().get(adapterChannel.getItemCount() - 1).getChannelNumber() : 0;
        int band = adapterChannel.getItemCount() > 0 ? (lastChannelNumber/10) : -1;
        for(int i=0;i<=band;i++){
            channelBandArrayList.add(i*10);
        }

        // Replaces the bands on each load, so a new response or filter never leaves stale bands
        // behind.
        if(adapterChannelBand!=null){
            adapterChannelBand.clearItems();
            adapterChannelBand.setItems(channelBandArrayList);
            adapterChannelBand.notifyDataSetChanged();
        }

        // The click listener is set again on every rebuild, replacing the earlier one.
        adapterChannelBand.setOnItemClickListener(new AdapterChannelBand.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer obj, int position) {

                int height=getResources().getDimensionPixelSize(R.dimen.col_height);
                ArrayList<ChannelResponse> channelResponses=adapterChannel.getAll();
                int positionBand=0;
                // Finds the first channel whose number is at or above the tapped band; if none is,
                // positionBand stays 0 and the view goes back to the top.
                for(int i=0;i<channelResponses.size();i++){
                    int currentChannelNumber= channelResponses.get(i).getChannelNumber();
                    if(currentChannelNumber>= obj) {
                        positionBand = i ;
                        break;
                    }
                }
                // Scroll offset is row index times the fixed row height col_height, so channel row
                // 12 lands at 12 × col_height.
                timeLineScrollView.scrollTo(0,positionBand*height);

            }
        });

    }

    /**
     * Builds 48 labels from local midnight in 30-minute steps, each followed by the zone label as
     * quoted literal text; their indices match the slots from currentTimeFrame.
     */
    private void setTitleData() {
        String standardDayLightString;
        if (UserPreference.getInstance(getContext()).getUserData()!=null) {
            standardDayLightString = DateTimeUtils.getStandardDayLightString(UserPreference.getInstance(getContext()).getUserData().getTimezone());
        }else {
            standardDayLightString = DateTimeUtils.getStandardDayLightString(0);
        }
        // hh and aaa give a 12-hour clock with an am/pm marker in the device locale, so slot 29
        // reads 02:30 PM.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa '" + standardDayLightString + "'", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        ArrayList<ModelTitle> titleList = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            titleList.add(new ModelTitle(sdf.format(calendar.getTime())));
            calendar.add(Calendar.MINUTE, 30);
        }
        Log.d(TAG, "Current Time: " + calendar.getTime());
        adapterTitle.setItems(titleList);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        disposeCall();
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
        super.onDestroyView();
    }

    /**
     * Fills the grid only when a response has been stored.
     */
    private void setAllData() {

        if (mChannelListResponse != null) {
            setChannelDataFromAPI();
        }
    }

    /**
     * Clears the channel adapter, sets the new channels on the main thread with the current
     * category filter, then after the next layout of the channel list rebuilds the bands and
     * program rows and starts the timeline.
     */
    private void setChannelDataFromAPI() {

        if (adapterChannel != null) {
            adapterChannel.clearItems();
        }

        // The list is ready already; the chain only routes the emission through io and back to the
        // main thread before the adapter is touched.
        Observable
                .just(mChannelListResponse.getChannelResponse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ChannelResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe() called with: d = [" + d + "]");
                    }

                    @Override
                    public void onNext(List<ChannelResponse> channelResponseList) {
                        // The category id is passed so a filter picked earlier still applies to
                        // the new data.
                        adapterChannel.setItems(channelResponseList,categoryId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError() called with: e = [" + e + "]");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete() called");

                        // A one-shot layout listener, the same as in filterCategory, so the band
                        // index and program rows are built after the channel list has been laid
                        // out.
                        rvChannel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                rvChannel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                setChannelBand();
                                adapterChannelProgram.setItems(adapterChannel.getAll(), strSelectedDateString);

                                // setTimeLine also closes the progress dialog opened for this
                                // load.
                                isTimeLine = true;
                                setTimeLine();

                            }
                        });


                    }
                });
    }



    private void setChanelShowData() {
        Log.d(TAG, "STEP 1: setChanelShowData");
        Log.d(TAG, "START PROCESS -----------------");
    }

    /**
     * For every channel that has at least one show, adds the gap placeholders through
     * addNoShowData; this reads the stored response, so it must not be null.
     */
    private void setChannelProgramAdapter() {
        Log.d(TAG, "STEP 2: setChannelProgramAdapter");


        mChannelList = mChannelListResponse.getChannelResponse();
        Log.d(TAG, "channel list = " + mChannelList);

        for (int index = 0; index < mChannelList.size(); index++) {
            List<ChannelShow> showList = mChannelListResponse.getChannelResponse().get(index).getChannelShows();
            if (showList.size() > 0) {
                addNoShowData(showList, index);
            }

        }
    }

    /**
     * Copies the shows in order and adds a placeholder after any show whose end time differs from
     * the next show's start time, as DateTimeUtils measures it. A list of one show is copied as
     * is.
     */
    private void addNoShowData(List<ChannelShow> list, int channelIndex) {
        List<ChannelShow> showList = new ArrayList<>();
        List<ChannelShow> timeFrameList = new ArrayList<>();
        if (list.size() == 1) {
            showList.add(list.get(0));
        } else {
            for (int i = 1; i <= list.size(); i++) {
                showList.add(list.get(i - 1));
                // Only the time after the space is compared, so shows crossing midnight are
                // matched by clock time alone. A gap from 10:00:00 to 10:30:00 gets a placeholder
                // with those bounds.
                if (i != list.size() && DateTimeUtils.getDifferenceInMilliseconds(list.get(i - 1).getEndTime().split(" ")[1], list.get(i).getStartTime().split(" ")[1]) > 0) {
                    // fill the gap between two shows with a placeholder item
                    ChannelShow channelShow = getNoDataItem(list.get(i - 1).getEndTime(), list.get(i).getStartTime());
                    showList.add(channelShow);
                }
            }
        }

        // The list with placeholders replaces the channel's shows and is queued for display.
        setDataAccordingToTimeZone(showList, channelIndex);

    }


    /**
     * Makes a placeholder show: the first argument becomes its start and the second its end, so
     * callers pass the earlier show's end and then the next show's start.
     */
    private ChannelShow getNoDataItem(String start, String end) {
        ChannelShow channelShow = new ChannelShow();
        // Id -1 marks the item as a placeholder rather than a real show.
        channelShow.setId(-1);
        channelShow.setTitle("No show ... No show ... No show");
        channelShow.setStartTime(start);
        channelShow.setEndTime(end);
        return channelShow;
    }

    /**
     * Replaces the channel's shows with the given list, then adds the channel to the program
     * adapter on the UI thread.
     */
    private void setDataAccordingToTimeZone(List<ChannelShow> list, int index) {
        List<ChannelShow> timeFrameList = new ArrayList<>();
        mChannelList.get(index).setChannelShows(list);
        final int finalIndex = index;

        // Posted to the UI thread because the program adapter feeds a RecyclerView and must be
        // changed there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Without a live channelProgramTask, or once it is cancelled, the row is
                // not added; this keeps an outdated run from adding rows.
                if (channelProgramTask == null || channelProgramTask.isCancelled()) {
                    return;
                }
                if (rvChannelShow != null) {
                    adapterChannelProgram.addItem(mChannelList.get(finalIndex), strSelectedDateString);
                }
            }
        });
    }

    /**
     * Moves the header to the current slot and binds the scroll helpers, but only on the home
     * screen for today and not after a spinner change; every other case just closes the progress
     * dialog.
     */
    private void setTimeLine() {

        if (!isFromSpinner && mType.equals(TYPE_HOME) && tvCalendar.getText().toString().equalsIgnoreCase("today")) {

            // The 1500 ms delay gives the grid time to lay out before the smooth scroll starts.
            rvTopHeader.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // With currentPosition 29 the header scrolls to 30, since 48 ≥ 30. At slot 0
                    // it scrolls to 0.
                    if (adapterTitle.getItemCount() >= (currentPosition + 1) && currentPosition > 0) {
                        rvTopHeader.smoothScrollToPosition(currentPosition + 1);
                    } else {
                        rvTopHeader.smoothScrollToPosition(0);
                    }

                    DialogUtils.dismissProgressDialog();
                    bindScrollView();
                }
            }, 1500);
        } else {

            DialogUtils.dismissProgressDialog();
        }


    }

    /**
     * Returns the span from start to end in hours: 20:00:00 to 21:30:00 is 90 minutes, or 1.5. It
     * yields 0 when either value fails to parse.
     */
    private float getTotalHoursBasedOnTime(String endDate, String startDate) {
        float totalHour = 0;
        // When either value holds the zero date "0000-00-00", only the time after the space is
        // parsed, so the date parts are ignored.
        if (!(startDate.contains("0000-00-00")) && !(endDate.contains("0000-00-00"))) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date dateOne = null;
            Date dateTwo = null;
            try {
                dateOne = simpleDateFormat.parse(endDate);
                dateTwo = simpleDateFormat.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateOne != null && dateTwo != null) {
                long diff = dateOne.getTime() - dateTwo.getTime();
                long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                // Minutes are truncated first, so a 59.9-second span gives 0 hours.
                totalHour = (float) minutes / 60;
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String startDate1 = startDate.split(" ")[1];
            String endDate1 = endDate.split(" ")[1];
            Date dateOne = null;
            Date dateTwo = null;
            try {
                dateOne = simpleDateFormat.parse(endDate1);
                dateTwo = simpleDateFormat.parse(startDate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateOne != null && dateTwo != null) {
                long diff = dateOne.getTime() - dateTwo.getTime();
                long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
                totalHour = (float) minutes / 60;
            }
        }
        return totalHour;
    }

    /**
     * Shifts one show's four time fields into the user's zone, keeps it only if it overlaps the
     * selected day, and clamps the first show to start at the selected day's midnight and the last
     * show to end at midnight of its own end date.
     */
    private void setDataAccordingToTimeZone(List<ChannelShow> list, List<ChannelShow> timeFrameList, int i, int index) {
        list.get(i).setStartTime(setTimeAccordingToTimeZone(list.get(i).getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
        list.get(i).setStart(setTimeAccordingToTimeZone(list.get(i).getStart(), "HH:mm:ss", "HH:mm:ss"));
        list.get(i).setEndTime(setTimeAccordingToTimeZone(list.get(i).getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
        list.get(i).setEnd(setTimeAccordingToTimeZone(list.get(i).getEnd(), "HH:mm:ss", "HH:mm:ss"));
        if (isShowValid(list, i)) {
            if (i == 0) {
                // Gives the first row of the day a start at the very left edge of the grid.
                list.get(0).setStartTime(strSelectedDateString.split(" ")[0] + " 00:00:00");
                list.get(0).setStart("00:00:00");
            }
            if (i == (list.size() - 1)) {
                // A last show ending at 01:30:00 the next day is cut to 00:00:00 of that day.
                list.get(list.size() - 1).setEndTime((list.get(list.size() - 1).getEndTime().split(" ")[0]) + " 00:00:00");
                list.get(list.size() - 1).setEnd("00:00:00");
            }
            timeFrameList.add(list.get(i));
        }
        // Each call replaces the channel's shows with the list collected so far, so after the
        // final index the channel holds every kept show.
        mChannelList.get(index).setChannelShows(timeFrameList);
    }

    /**
     * A show overlaps the selected day when it starts at or after that day's midnight or ends
     * after it, and also starts before the next day's midnight.
     */
    private boolean isShowValid(List<ChannelShow> list, int i) {
        return (DateTimeUtils.getTimeInMilliSeconds(list.get(i).getStartTime()) >= DateTimeUtils.getTimeInMilliSeconds(strSelectedDateString.split(" ")[0] + " 00:00:00") || DateTimeUtils.getTimeInMilliSeconds(list.get(i).getEndTime()) > DateTimeUtils.getTimeInMilliSeconds(strSelectedDateString.split(" ")[0] + " 00:00:00")) && DateTimeUtils.getTimeInMilliSeconds(list.get(i).getStartTime()) < DateTimeUtils.getTimeInMilliSeconds(DateTimeUtils.getNextDate(strSelectedDateString.split(" ")[0]) + " 00:00:00");
    }

    /**
     * Same overlap test for a single show; a show running 23:00:00 to 01:00:00 into the selected
     * day counts because its end is past midnight.
     */
    private boolean isShowValid(ChannelShow show) {
        return (DateTimeUtils.getTimeInMilliSeconds(show.getStartTime()) >= DateTimeUtils.getTimeInMilliSeconds(strSelectedDateString.split(" ")[0] + " 00:00:00") || DateTimeUtils.getTimeInMilliSeconds(show.getEndTime()) > DateTimeUtils.getTimeInMilliSeconds(strSelectedDateString.split(" ")[0] + " 00:00:00")) && DateTimeUtils.getTimeInMilliSeconds(show.getStartTime()) < DateTimeUtils.getTimeInMilliSeconds(DateTimeUtils.getNextDate(strSelectedDateString.split(" ")[0]) + " 00:00:00");
    }

    /**
     * Picks the daylight or standard abbreviation for the user's zone label and lets DateTimeUtils
     * reformat the value, passing the second and third arguments along as the patterns. An
     * unmatched label returns an empty string.
     */
    private String setTimeAccordingToTimeZone(String dateAndTime, String start, String end) {

        String changedTime = "";
        String standardTimeZone = DateTimeUtils.setTimezoneString(UserPreference.getInstance(getContext()).getUserData()!=null? UserPreference.getInstance(getContext()).getUserData().getTimezone():0);

        // The daylight state is read for the current moment, so a past or future date on the other
        // side of a clock change uses today's offset.
        if (standardTimeZone.equalsIgnoreCase("EST")) {
            if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "EDT", end);
            } else {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "EST", end);
            }
        }
        if (standardTimeZone.equalsIgnoreCase("PST")) {
            if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "PDT", end);
            } else {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "PST", end);
            }
        }
        if (standardTimeZone.equalsIgnoreCase("CST")) {
            if (TimeZone.getTimeZone("US/Central").inDaylightTime(new Date())) {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "CDT", end);
            } else {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "CST", end);
            }
        }
        if (standardTimeZone.equalsIgnoreCase("MST")) {
            if (TimeZone.getTimeZone("US/Mountain").inDaylightTime(new Date())) {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "MDT", end);
            } else {
                changedTime = DateTimeUtils.getFormattedTimeAccordingToTimeZone(dateAndTime, start, "MST", end);
            }
        }

        return changedTime;
    }

    /**
     * Sorts the given list in place by start time, as measured in milliseconds by DateTimeUtils,
     * and returns the same list.
     */
    public List<ChannelShow> getAccendingOrderChannelShows(List<ChannelShow> showList1) {

        Collections.sort(showList1, new Comparator<ChannelShow>() {
            @Override
            public int compare(ChannelShow channelShow1, ChannelShow channelShow2) {

                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();

                calendar1.setTimeInMillis(DateTimeUtils.getTimeInMilliSeconds(channelShow1.getStartTime()));
                calendar2.setTimeInMillis(DateTimeUtils.getTimeInMilliSeconds(channelShow2.getStartTime()));


                Date startDate1 = calendar1.getTime();
                Date startDate2 = calendar2.getTime();


                return startDate1.compareTo(startDate2);
            }
        });

        return showList1;
    }

    /**
     * Rotates the shows by a 4 or 5 hour offset for timezone 0, or 7 or 8 for timezone 1,
     * depending on daylight time; any other timezone returns null.
     */
    private ArrayList<ChannelShow> setShowArrayBasedOnTimeZone(List<ChannelShow> showList, int timezone) {
        ArrayList<ChannelShow> mShowList = null;
        switch (timezone) {
            case 0:
                if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                    mShowList = changeArraySequence(showList, 4);
                } else {
                    mShowList = changeArraySequence(showList, 5);
                }
                break;
            case 1:
                if (TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                    mShowList = changeArraySequence(showList, 7);
                } else {
                    mShowList = changeArraySequence(showList, 8);
                }
                break;
        }
        return mShowList;
    }

    /**
     * Moves the leading shows to the end: every show whose start hour minus the offset is
     * negative, plus the first show at or past the offset if its minutes are not 00. With offset 5
     * and shows at 01:00, 03:00, 05:00, 07:00 the result is 05:00, 07:00, 01:00, 03:00.
     */
    private ArrayList<ChannelShow> changeArraySequence(List<ChannelShow> showList, int timezone) {
        ArrayList<ChannelShow> backupList = new ArrayList<>();
        List<ChannelShow> mShowList;
        int index = 0;
        for (ChannelShow show : showList) {

            if (Integer.parseInt(show.getStartTime().split(" ")[1].split(":")[0]) - timezone < 0) {
                index = showList.indexOf(show);
            } else {
                if (Integer.parseInt(show.getStartTime().split(" ")[1].split(":")[1]) > 0) {
                    index = showList.indexOf(show);
                }
                break;
            }
        }
        // The prefix is copied and then removed by equality before being appended, so the given
        // list is changed as well as copied.
        backupList.addAll(showList.subList(0, index + 1));
        showList.removeAll(backupList);
        showList.addAll(backupList);
        mShowList = showList;
        return new ArrayList<>(mShowList);
    }

    /**
     * Copies each horizontal move of the header strip onto horizontalScrollView, taking the
     * reverse listener off meanwhile so the move does not bounce back into the header.
     */
    private RecyclerView.OnScrollListener rvTopHeaderScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Log.d(TAG, "rvTopHeaderScrollListener() called with: recyclerView = [" + recyclerView + "], dx = [" + dx + "], dy = [" + dy + "]");
            isChannelScroll = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                horizontalScrollView.setOnScrollChangeListener(null);
                horizontalScrollView.scrollBy(dx, dy);
                horizontalScrollView.setOnScrollChangeListener(horizontalScrollChangeListener);
            }
        }
    };


    /**
     * Copies user scrolls of horizontalScrollView back onto the header, taking the header listener
     * off during the move for the same reason.
     */
    private View.OnScrollChangeListener horizontalScrollChangeListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Log.d(TAG, "horizontalScrollChangeListener() called with: v = [" + v + "], scrollX = [" + scrollX + "], scrollY = [" + scrollY + "], oldScrollX = [" + oldScrollX + "], oldScrollY = [" + oldScrollY + "]");
            isChannelScroll = false;
            rvTopHeader.removeOnScrollListener(rvTopHeaderScrollListener);
            rvTopHeader.scrollBy(scrollX - oldScrollX, 0);
            rvTopHeader.addOnScrollListener(rvTopHeaderScrollListener);
        }
    };

    private NestedScrollView.OnScrollChangeListener scrollChangeListener = null;


    /**
     * Copies the channel list's vertical movement onto the timeline and raises isChannelScroll so
     * the timeline does not copy it back.
     */
    private RecyclerView.OnScrollListener leftTopHeaderScrollListener =  new RecyclerView.OnScrollListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Log.d(TAG, "leftTopHeaderScrollListener() called with: recyclerView = [" + recyclerView + "], dx = [" + dx + "], dy = [" + dy + "]");
            isChannelScroll = true;
            timeLineScrollView.scrollBy(0, dy);
        }
    };

    /**
     * Keeps the channel list in step with the vertical scroll of the timeline
     */
    private NestedScrollView.OnScrollChangeListener verticalScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Log.d(TAG, "verticalScrollChangeListener() called with: v = [" + v + "], scrollX = [" + scrollX + "], scrollY = [" + scrollY + "], oldScrollX = [" + oldScrollX + "], oldScrollY = [" + oldScrollY + "] " + isChannelScroll);
            // Only timeline-driven scrolls move the channel list; the flag then resets so the next
            // timeline scroll is copied again.
            if (!isChannelScroll) {
                rvChannel.removeOnScrollListener(leftTopHeaderScrollListener);
                rvChannel.scrollBy(0, scrollY - oldScrollY);
                rvChannel.addOnScrollListener(leftTopHeaderScrollListener);
            }
            isChannelScroll = false;
        }
    };

    /**
     * Once the header has auto-scrolled, snaps it back to the current slot whenever scrolling goes
     * idle left of that slot, and attaches the header scroll tracker and the swipe handler.
     */
    private void bindScrollView() {
        ScrollerHelper.getInstance().setOnScrollStateChanged(new ScrollerHelper.OnScrollStateChanged() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Idle means neither dragging nor settling; the snap happens only while the first
                // visible slot lies before currentPosition.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING && newState != RecyclerView.SCROLL_STATE_DRAGGING && getContext() != null && rvTopHeader != null && recycleViewPosition < currentPosition) {

                    rvTopHeader.post(new Runnable() {
                        @Override
                        public void run() {

                            if (rvTopHeader != null) {

                                if (adapterTitle.getItemCount() >= (currentPosition + 1) && currentPosition > 0) {
                                    rvTopHeader.smoothScrollToPosition(currentPosition + 1);

                                } else {
                                    rvTopHeader.smoothScrollToPosition(0);
                                }
                            }

                        }
                    });

                }
            }
        });

        // Attached only after the first auto-scroll, so the header's initial movement does not set
        // boolHidden.
        rvTopHeader.addOnScrollListener(onScrollListener);

        layoutHidden.setOnTouchListener(onSwipeTouchListener);



    }


    /**
     * Opens a date picker; a picked date relabels the calendar button, updates the selected date
     * string and reloads channels for the current category.
     */
    @OnClick(R.id.tvCalendar)
    public void onCalendarClick() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Both values are cut to local midnight, so the difference is a whole number of
                // days.
                long todaysDate = getDateWithoutTime(System.currentTimeMillis());

                mCalendar.set(year, month, dayOfMonth);
                long selectedDateMilliSeconds = getDateWithoutTime(mCalendar.getTimeInMillis());

                long difference = selectedDateMilliSeconds - todaysDate;
                // Picking tomorrow gives 86400000 ms, or 1 day, hence "Tomorrow"; a date two days
                // back gives -2 and falls to the dd/MM label.
                long days = TimeUnit.MILLISECONDS.toDays(difference);

                if (days == 0) {
                    tvCalendar.setText("Today");
                } else if (days == 1) {
                    tvCalendar.setText("Tomorrow");

                } else if (days == -1) {
                    tvCalendar.setText("Yesterday");

                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM");
                    tvCalendar.setText(simpleDateFormat.format(mCalendar.getTime()));
                }
                mCalendar.set(year, month, dayOfMonth);
                // Pushes the new date to both adapters before the reload, so reminders use it.
                setSelectedDateString(mCalendar);
                DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);
                getAllChannelListWithShow(categoryId);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));

        // Home allows from just before now to 518400000 ms ahead, which is six days; archive
        // allows the last 14 days up to just after now.
        if (mType.equals(TYPE_HOME)) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 518400000);
        } else if (mType.equals(TYPE_ARCHIVE)) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 1000);
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14));
        }
        datePickerDialog.show();
    }

    /**
     * Cancels any running channelProgramTask, then releases what onCreate and the view set
     * up: the login receiver, the header strip's ScrollerHelper entry and the EventBus
     * subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (channelProgramTask != null) {
            channelProgramTask.cancel(true);
            channelProgramTask = null;
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        if(rvTopHeader != null) {

            ScrollerHelper.getInstance().removeScrollListener(rvTopHeader);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Returns local midnight of the given instant, with milliseconds cleared so that two days on
     * the same date compare equal.
     */
    private long getDateWithoutTime(long timeInMilliSeconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMilliSeconds));

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Clears the program rows in the background, then on the main thread fills them from
     * mChannelList, closes the progress dialog and runs setTimeLine.
     */
    private class ChannelProgramTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            if (adapterChannelProgram != null) {
                adapterChannelProgram.clearItems();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String value) {

            Log.d(TAG, "STEP 5: onPostExecute ");
            // The cast needs mChannelList to be an ArrayList, since setItems takes one.
            adapterChannelProgram.setItems((ArrayList<ChannelResponse>) mChannelList, strSelectedDateString);
            DialogUtils.dismissProgressDialog();
            isTimeLine = true;
            setTimeLine();


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Disposes the last stored subscription if it is still active; a call already disposed or
     * never made is ignored.
     */
    private void disposeCall() {
        if(disposable!=null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Forwards a favourite toggle from the dashboard to the program adapter as 1 for favourite and
     * 0 otherwise, using the row and item positions from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCommentAdded(FavUnFavEvent unFavEvent) {
        if (unFavEvent.isFromDashBoard()) {
            if (adapterChannelProgram != null) {
                adapterChannelProgram.notifyItemLike(unFavEvent.getParentPosition(),unFavEvent.getPosition(),unFavEvent.isFav()?1:0);
            }
        }
    }

    /**
     * Creates a smart banner in adContainer and loads it at once; each successful channel load
     * asks for a new ad with the same builder.
     */
    private void initAdView() {

        mAdView = new AdView(getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adRequestBuilder = new AdRequest.Builder();
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequestBuilder.build());
    }
}
