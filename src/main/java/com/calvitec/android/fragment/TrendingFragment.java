/*
 * Shows a list of current trends fetched from the server, with an empty-state text when there is
 * nothing to show. When the view is created it sets the dashboard toolbar, attaches a linear list
 * with its adapter, and starts one request. The request first checks the network, then shows a
 * progress dialog and calls the trends service. The reply is parsed twice: once as a general
 * status reply, then as the trend list. The header, list and empty text are shown or hidden
 * depending on the reply.
 */
package com.calvitec.android.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.adapter.AdapterTrending;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.trending.TrendingListResponse;
import com.calvitec.android.api.service.ShowService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.view.CustomTextView;

import java.util.ArrayList;

public class TrendingFragment extends BaseFragment {

    /**
     * Created in initView and filled only after a successful reply with at least one trend.
     */
    private AdapterTrending adapterTrending;
    /**
     * These fields are filled by Butterknife from the layout when binding runs. For that they
     * cannot be private.
     */
    @BindView(R.id.tvEmpty)
    CustomTextView tvEmpty;
    @BindView(R.id.header)
    ConstraintLayout clHeader;
    @BindView(R.id.rvTrendings)
    RecyclerView rvTrendings;

    /**
     * Takes no arguments, so the fragment needs no bundle to start.
     */
    public static TrendingFragment newInstance() {
        return new TrendingFragment();
    }

    /**
     * Layout that the base fragment inflates for this screen.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trending;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is set only when hosted by the dashboard activity. Under any other host the
        // fragment loads without changing the toolbar.
        if (getActivity() instanceof DashboardActivity) {
            ToolbarUtils.setToolbar((DashboardActivity) getActivity(), ((DashboardActivity) getActivity()).getToolbar(), ((DashboardActivity) getActivity()).getDrawerLayout(), getString(R.string.trending));
        }
        initView();
    }

    /**
     * The layout manager and adapter are attached before the request starts, so the reply always
     * has an adapter to fill.
     */
    private void initView() {
        adapterTrending = new AdapterTrending(getContext());
        rvTrendings.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTrendings.setAdapter(adapterTrending);
        callApiToGetCurrentTrends();
    }

    /**
     * Method to call the Api to get current trending topics.
     */
    private void callApiToGetCurrentTrends() {
        // When offline, the header is hidden and an alert shown, and no request is made. The list
        // and empty text keep their current visibility.
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            clHeader.setVisibility(View.GONE);
            NetworkUtils.showNetworkAlert(getContext());
            return;
        }
        // Shown before the call, and dismissed first in both callbacks so it never outlives the
        // request.
        showProgressDialog();
        final ShowService showService = ApiFactory.getInstance(getContext()).provideService(ShowService.class);
        RxJava2ApiCallHelper.call(showService.getCurrentTrends(), new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                dismissProgressDialog();
                GeneralResponse generalResponse;
                // The first parse reads only the shared status and message. The full trend parse
                // happens only when status is the string "1", so a reply with status "0" only
                // hides the header and shows its message as a toast.
                generalResponse = new Gson().fromJson(response, GeneralResponse.class);
                if (generalResponse.getStatus().equals("1")) {
                    TrendingListResponse trendingResponse;
                    trendingResponse = new Gson().fromJson(response, TrendingListResponse.class);
                    // A null or empty trend list gives the empty state. For example, a reply with
                    // status "1" and zero trends hides the header and list and shows the empty
                    // text.
                    if (trendingResponse.getData().getCurrentTrends() == null || trendingResponse.getData().getCurrentTrends().size() == 0) {
                        clHeader.setVisibility(View.GONE);
                        rvTrendings.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        tvEmpty.setVisibility(View.GONE);
                        clHeader.setVisibility(View.VISIBLE);
                        rvTrendings.setVisibility(View.VISIBLE);
                        setDataIntoList(trendingResponse);
                    }
                } else {
                    clHeader.setVisibility(View.GONE);
                    showToast(generalResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                dismissProgressDialog();
                clHeader.setVisibility(View.GONE);
                rvTrendings.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setDataIntoList(TrendingListResponse trendingResponse) {
        // The trends are copied into a new list before being handed to the adapter, so the adapter
        // does not hold the parsed reply's own list.
        ArrayList items = new ArrayList<>(trendingResponse.getData().getCurrentTrends());
        adapterTrending.setItems(items);
    }

}
