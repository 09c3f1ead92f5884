/*
 * Shows the favorite shows returned by the user service in a grid, fetching them when the view is
 * created, and lets each item open the comment screen or be removed from favorites. The list fetch
 * runs through one Disposable that each of its callbacks releases, while removal calls gather in a
 * CompositeDisposable; both are released in onDestroyView. The options menu slides a chat panel in
 * and out, opens invite, or reloads by detaching and reattaching the fragment, which runs
 * onViewCreated and the fetch again. FavUnFavEvent posts from other screens refetch the list or
 * drop a row, and the bus registration lasts from onViewCreated to onDestroy.
 */
package com.calvitec.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calvitec.android.R;
import com.calvitec.android.activity.CommentActivity;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.DirectMessageActivity;
import com.calvitec.android.adapter.AdapterFavorite;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.LikeDisLikeRequest;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.response.FavoriteShowListResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.api.service.ShowService;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.eventbus.FavUnFavEvent;
import com.calvitec.android.fragment.chat.ChatListFragment;
import com.calvitec.android.listener.OnCheckedChangeListener;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.DisplayUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomTextView;
import com.calvitec.android.view.GridSpacingItemDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFavoritesFragment extends BaseFragment
{
    @BindView(R.id.rvMyFavorite)
    RecyclerView rvMyFavorite;
    @BindView(R.id.tvEmpty)
    CustomTextView tvEmpty;
    @BindView(R.id.linerLayoutRefresh)
    LinearLayout linerLayoutRefresh;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.llOptionMenuChat)
    LinearLayout llOptionMenuChat;

    private AdapterFavorite mAdapterFavorite;
    /**
     * Holds the in-flight favorites fetch; disposeCall releases it once the fetch answers or when
     * the view is destroyed.
     */
    private Disposable disposable;
    /**
     * Collects every removal request, so clearing it in onDestroyView disposes their subscriptions
     * together.
     */
    private final CompositeDisposable mRemoveDisposables = new CompositeDisposable();
    /**
     * Tracks whether the chat panel is shown; setAnimation sets it, and a reload resets it to
     * false.
     */
    private boolean mIsChatMenuVisible = false;
    private AdView mAdView;

    public static MyFavoritesFragment newInstance()
    {
        // The arguments Bundle is set but empty, so getArguments() is non-null while carrying no
        // values.
        MyFavoritesFragment fragment = new MyFavoritesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment_my_favorite;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        // EventBus rejects a second registration of the same subscriber, and a detach/attach
        // reload runs onViewCreated again while the fragment is still registered until onDestroy,
        // so the check is needed.
        if (!EventBus.getDefault().isRegistered(MyFavoritesFragment.this))
        {
            EventBus.getDefault().register(MyFavoritesFragment.this);
        }
        initViews();
        initAdView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clearing first removes entries already in the menu, so only menu_share's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_share, menu);
        // Chat is hidden for users who skipped login.
        menu.findItem(R.id.action_menu_chat).setVisible(!UserPreference.getInstance(getContext()).getIsUserSkipLogin());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_menu_chat:
                if (!mIsChatMenuVisible)
                {
                    llOptionMenuChat.setVisibility(View.VISIBLE);
                    // Slides in from one panel height above the resting place to zero offset; for
                    // a 120 px panel the move runs from -120 to 0 over 750 ms.
                    setAnimation(true, -llOptionMenuChat.getHeight(), 0, 750);
                }
                else
                {
                    // Reverse slide, from 0 up to minus the panel height.
                    setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                    llOptionMenuChat.setVisibility(View.GONE);
                }
                break;
            case R.id.action_menu_share:
                if (getActivity() instanceof DashboardActivity)
                {
                    ((DashboardActivity) getActivity()).setInviteMenuSelected();
                }
                break;
            case R.id.action_menu_reload:
                if (NetworkUtils.isInternetAvailable(getActivity()))
                {
                    mIsChatMenuVisible = false;
                    // Detach then attach tears down and rebuilds the view, so onViewCreated
                    // fetches the list again; the chat flag is reset first because the rebuilt
                    // panel is not animated into view.
                    getFragmentManager().beginTransaction().detach(this).attach(this)
                        .commit();
                }
                else
                {
                    NetworkUtils.showNetworkAlert(getContext());
                }
                break;
        }
        // Returns true for every item, including ids not handled above, so no selection is passed
        // on to other handlers.
        return true;
    }

    private void setAnimation(boolean isMenuVisible, float fromYData, float toYData, long duration)
    {
        // The flag is recorded before the animation starts, so a second tap during the 750 ms
        // reverses direction.
        mIsChatMenuVisible = isMenuVisible;
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromYData, toYData);
        animation.setDuration(duration);
        // Fill-after keeps the panel at the final offset once the animation ends instead of
        // snapping back to its layout position.
        animation.setFillAfter(true);
        llOptionMenuChat.startAnimation(animation);
    }

    /**
     * init views that are declared globally to set value and initialize other stuff
     */
    private void initViews()
    {
        // The toolbar is set up only when hosted by DashboardActivity; other hosts keep their own.
        if (getActivity() instanceof DashboardActivity)
        {
            DashboardActivity activity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(activity, activity.getToolbar(), activity.getDrawerLayout(), getString(R.string.my_favourites));
        }

        mAdapterFavorite = new AdapterFavorite(getContext());
        rvMyFavorite.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.dimen_grid_item_count)));
        // Spacing is 6 dp converted to pixels for the screen density, with the same column count
        // as the layout manager.
        rvMyFavorite.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.dimen_grid_item_count), (int) DisplayUtils.convertDpToPixel(getContext(), 6), true, 0));
        rvMyFavorite.setAdapter(mAdapterFavorite);
        mAdapterFavorite.setOnItemClickListener(new OnItemClickListener<FavoriteShowListResponse.Datum>()
        {
            @Override
            public void onItemClick(View view, FavoriteShowListResponse.Datum data, int position)
            {
                // The favorite row is mapped to a ChannelShow because CommentActivity takes that
                // type.
                ChannelShow channelShow = getChannelShow(data);
                startActivity(CommentActivity.getIntent(getContext(), channelShow, position, 0, false, true,channelShow.getChannelName(),channelShow.getChannelNumber()));
            }
        });

        // The fetch runs only when online; otherwise just the network alert is shown and the grid
        // stays unfilled.
        if (NetworkUtils.isInternetAvailable(getContext()))
        {
            getFavoriteShowList();
        }
        else
        {
            NetworkUtils.showNetworkAlert(getContext());
        }
    }

    @OnClick({R.id.llStartGroupChat, R.id.llStartSingleChat})
    public void onClick(View view)
    {
        ((DashboardActivity) getActivity()).setPreviousMenuItemId(R.id.nav_chats);
        switch (view.getId())
        {
            case R.id.llStartGroupChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_IS_FROM_CHANNEL", true);
                replaceFragment(ChatListFragment.newInstance(bundle), false);
                break;
            case R.id.llStartSingleChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), DirectMessageActivity.class));
                break;
        }
    }

    private ChannelShow getChannelShow(FavoriteShowListResponse.Datum data)
    {
        // Every row on this screen is a favorite, so the flag is always "1"; the channel number is
        // turned into a string because ChannelShow stores it that way.
        ChannelShow mChannelShow = new ChannelShow();
        mChannelShow.setIsFavourite("1");
        mChannelShow.setId(data.getShowId());
        mChannelShow.setTitle(data.getTitle());
        mChannelShow.setChannelName(data.getChannelName());
        mChannelShow.setChannelNumber(String.valueOf(data.getChannelNumber()));
        return mChannelShow;
    }

    /**
     * Set favorite data
     */
    private void setFavoriteData(final FavoriteShowListResponse response)
    {
        // The check listener is attached before the rows are handed over, so a check change on any
        // item calls the removal API only when online; returns quietly if the adapter was never
        // built.
        if (mAdapterFavorite == null)
            return;
        mAdapterFavorite.setCheckChangeListener(new OnCheckedChangeListener<FavoriteShowListResponse.Datum>()
        {
            @Override
            public void onCheckedChanged(String data, int position)
            {
                if (NetworkUtils.isInternetAvailable(getContext()))
                {
                    callFavoriteShowAPI(data, position);
                }
                else
                {
                    NetworkUtils.showNetworkAlert(getContext());
                }
            }
        });
        mAdapterFavorite.setItems(response.getData());
        linerLayoutRefresh.setVisibility(View.GONE);
        rvMyFavorite.setVisibility(View.VISIBLE);
    }

    private void getFavoriteShowList()
    {
        // Non-cancelable progress dialog; both callbacks dismiss it.
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.str_getting_fav_show), false);
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext()).provideServiceComment(UserService.class).getFavoriteShows(), new RxJava2ApiCallback<FavoriteShowListResponse>()
        {

            @Override
            public void onSuccess(FavoriteShowListResponse response)
            {
                DialogUtils.dismissProgressDialog();
                // Disposing after the result drops the finished subscription held in disposable.
                disposeCall();
                // Status "1" is success, where an empty list shows the refresh layout; "2" logs
                // the user out; any other status shows the server message and the refresh layout.
                if (response.getStatus().equals("1"))
                {
                    if (response.getData().size() > 0)
                    {
                        setFavoriteData(response);
                    }
                    else
                    {
                        rvMyFavorite.setVisibility(View.GONE);
                        linerLayoutRefresh.setVisibility(View.VISIBLE);
                    }
                }
                else if (response.getStatus().equals("2"))
                {
                    callLogout();
                }
                else
                {
                    showToast(response.getMessage());
                    rvMyFavorite.setVisibility(View.GONE);
                    linerLayoutRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Throwable throwable)
            {
                LogUtils.LOGE("throwable->", throwable.getMessage());
                DialogUtils.dismissProgressDialog();
                disposeCall();
                // Retry calls getFavoriteShowList again, which shows a new progress dialog and
                // replaces disposable with a new subscription.
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_occurred), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getFavoriteShowList();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }, getString(R.string.str_retry), getString(R.string.str_cancel));
            }
        });
    }


    private void disposeCall()
    {
        // Guards both a fetch that never started and one already disposed, so calling this more
        // than once is harmless.
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }
    }


    /**
     * Call API to remove show from favorites
     */
    private void callFavoriteShowAPI(String showId, int position)
    {
        // The row object is captured now rather than relying on position later, because the list
        // can shift before the response arrives; removal then matches by equals, not by index.
        final Object item = mAdapterFavorite.getList().get(position);
        mRemoveDisposables.add(RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext()).provideServiceComment(ShowService.class).getDisLikeShowReqest(new LikeDisLikeRequest().withData(new LikeDisLikeRequest().new Data().withShowId(showId))), new RxJava2ApiCallback<CommonStatusResponse>()
        {
            @Override
            public void onSuccess(CommonStatusResponse response)
            {
                DialogUtils.dismissProgressDialog();
                showToast(response.getMessage());
                // The toast shows the server message for every status, but the row is removed
                // locally only on "1".
                if (response.getStatus().equals("1"))
                {

                    LogUtils.LOGD("POSITION->", String.valueOf(position));
                    mAdapterFavorite.getList().remove(item);
                    // Full refresh rather than an item-removed notice, since the row's current
                    // index is not tracked.
                    mAdapterFavorite.notifyDataSetChanged();
                    // When the last favorite goes, the grid is swapped for the refresh layout.
                    if (mAdapterFavorite.getList().size() == 0)
                    {
                        rvMyFavorite.setVisibility(View.GONE);
                        linerLayoutRefresh.setVisibility(View.VISIBLE);
                    }
                }
                else if (response.getStatus().equals("2"))
                {
                    callLogout();
                }
            }

            @Override
            public void onFailed(Throwable throwable)
            {
                DialogUtils.dismissProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        }));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubCommentAdded(FavUnFavEvent event)
    {
        // Events flagged as coming from the dashboard are ignored; a new favorite triggers a full
        // refetch, while an unfavorite drops the row at the event's position.
        if (!event.isFromDashBoard() && mAdapterFavorite != null)
        {
            if (event.isFav())
            {
                getFavoriteShowList();
            }
            else
            {
                mAdapterFavorite.removeItemAt(event.getPosition());
            }
            if (mAdapterFavorite.getList().size() == 0)
            {
                rvMyFavorite.setVisibility(View.GONE);
                linerLayoutRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        // Network subscriptions and the ad are released before the views go away, so the callbacks
        // stop reaching views that are being torn down.
        disposeCall();
        mRemoveDisposables.clear();
        if (mAdView != null)
        {
            mAdView.destroy();
            mAdView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; it is kept until the fragment itself is
        // destroyed, so events are still received across a detach/attach reload.
        if (EventBus.getDefault().isRegistered(MyFavoritesFragment.this))
            EventBus.getDefault().unregister(MyFavoritesFragment.this);
    }

    private void initAdView()
    {
        // The banner is built in code and added to adContainer before loading; the reference is
        // kept so onDestroyView can destroy it.
        mAdView = new AdView(getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        AdRequest.Builder builder = new AdRequest.Builder();
        adContainer.addView(mAdView);
        mAdView.loadAd(builder.build());
    }
}
