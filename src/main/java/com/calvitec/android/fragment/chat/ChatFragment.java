/*
 * Hosts a two-tab chat screen, where selecting a tab swaps a single-chat list or a group-chat list
 * into innerContainer. initViews reads the optional arguments to pick the starting tab, sets the
 * dashboard toolbar, and registers this fragment as tab listener before adding the tabs, so the
 * initial selection already loads a list. mIsGroup is shared state: it steers the starting tab and
 * makes the first group-list load carry the "USER" argument, then it is cleared. The options menu
 * adds share and reload actions.
 */
package com.calvitec.android.fragment.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;

public class ChatFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Positions must match the order in which addTabsToTablayout adds the tabs: chat first, then
     * group chat.
     */
    private final int TAB_SINGLE_CHAT = 0;
    private final int TAB_GROUP_CHAT = 1;

    /**
     * Becomes true only when the "TYPE_EXTRA" argument equals "GROUP_TAG". It is reset to false
     * after the first group-list load.
     */
    public boolean mIsGroup = false;

    @BindView(R.id.tlChats)
    TabLayout tlChats;


    public static ChatFragment newInstance() {
        ChatFragment fragment = new ChatFragment();
        // The empty bundle keeps getArguments non-null, so callers can add "TYPE_EXTRA" and "USER"
        // to it later.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only the share
        // menu shows, with its chat item hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_share, menu);
        menu.findItem(R.id.action_menu_chat).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so ids not handled here are still reported as consumed.
        switch (item.getItemId()) {
            case R.id.action_menu_share:
                if (getActivity() instanceof DashboardActivity) {
                    ((DashboardActivity) getActivity()).setInviteMenuSelected();
                }
                break;
            // Reload replaces the list of the currently selected tab with a new instance. Unlike a
            // tab selection, it never passes "USER" on.
            case R.id.action_menu_reload:
                if (NetworkUtils.isInternetAvailable(getContext())) {
                    if (tlChats.getSelectedTabPosition() == TAB_SINGLE_CHAT) {
                        SingleChatListFragment singleChatFragment = new SingleChatListFragment();
                        pushFragments(R.id.innerContainer, getActivity(), singleChatFragment, false, false, SingleChatListFragment.class.getSimpleName());
                    } else {
                        GroupChatListFragment groupChatFragment = new GroupChatListFragment();
                        pushFragments(R.id.innerContainer, getActivity(), groupChatFragment, false, false, GroupChatListFragment.class.getSimpleName());
                    }
                } else {
                    // When offline, only an alert is shown and the current list stays in place.
                    NetworkUtils.showNetworkAlert(getContext());
                }
                break;
        }
        return true;
    }

    private void initViews() {
        if (getArguments() != null && getArguments().containsKey("TYPE_EXTRA")) {
            // When present, "TYPE_EXTRA" is read as a String. Any other value leaves mIsGroup
            // false and opens the chat tab.
            mIsGroup = getArguments().getString("TYPE_EXTRA").equals("GROUP_TAG");
        }
        // The toolbar is only set up when the host is a DashboardActivity.
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity activity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(activity, activity.getToolbar(), activity.getDrawerLayout(), getString(R.string.str_chat));
        }
        // The listener is registered before the tabs exist, so the selection TabLayout makes when
        // the first tab is added already reaches onTabSelected and loads the single-chat list.
        tlChats.addOnTabSelectedListener(this);
        addTabsToTablayout();
    }


    private void addTabsToTablayout() {

        // add chat tab
        TabLayout.Tab tab = tlChats.newTab();
        tab.setText(R.string.str_chat);
        tlChats.addTab(tab);

        // add group chat tab
        tab = tlChats.newTab();
        tab.setText(R.string.str_group_chat);
        tlChats.addTab(tab);


        // Selecting the group tab switches away from that first list. Selecting the single tab
        // again counts as a reselect, which onTabReselected ignores.
        if (mIsGroup) {
            setCurrentTab(TAB_GROUP_CHAT);
        } else {
            setCurrentTab(TAB_SINGLE_CHAT);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case TAB_SINGLE_CHAT:
                SingleChatListFragment singleChatFragment = new SingleChatListFragment();
                pushFragments(R.id.innerContainer, getActivity(), singleChatFragment, false, false, SingleChatListFragment.class.getSimpleName());
                break;
            case TAB_GROUP_CHAT:
                GroupChatListFragment groupChatFragment = new GroupChatListFragment();
                // Consume-once hand-off: only the first group-list load after opening with
                // "GROUP_TAG" gets the "USER" argument, and only if one was supplied. Later
                // selections get a group list with no arguments.
                if (mIsGroup) {
                    mIsGroup = false;
                    Bundle args = new Bundle();
                    if(getArguments().containsKey("USER")) {
                        args.putSerializable("USER", getArguments().getSerializable("USER"));
                        groupChatFragment.setArguments(args);
                    }
                    // Removing "USER" from this fragment's own arguments stops it being forwarded
                    // again when the view is recreated. In that case initViews sets mIsGroup from
                    // "TYPE_EXTRA" once more.
                    getArguments().remove("USER");
                }
                pushFragments(R.id.innerContainer, getActivity(), groupChatFragment, false, false, GroupChatListFragment.class.getSimpleName());
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does not reload its list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setCurrentTab(int tabPosition) {
        // Positions passed here are always 0 or 1, which exist once both tabs are added.
        tlChats.getTabAt(tabPosition).select();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat;
    }
}
