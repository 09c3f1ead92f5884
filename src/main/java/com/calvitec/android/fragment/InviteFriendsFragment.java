/*
 * Shows an invite screen with a share button and a chat panel that slides in from above.
 * onCreateOptionsMenu hides the share and reload items, and shows the chat item unless the stored
 * preference says the user skipped login. onOptionsItemSelected toggles the panel using
 * mIsChatMenuVisible, which only setAnimation updates. Picking group or single chat closes the
 * panel, records nav_chats as the previous menu item on DashboardActivity, then opens
 * ChatListFragment with a channel flag or starts DirectMessageActivity.
 */
package com.calvitec.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.DirectMessageActivity;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.fragment.chat.ChatListFragment;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;

public class InviteFriendsFragment extends BaseFragment {


    @BindView(R.id.llOptionMenuChat)
    LinearLayout llOptionMenuChat;
    /**
     * True while the chat panel is shown; changed only inside setAnimation.
     */
    private boolean mIsChatMenuVisible = false;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so only menu_share's items are configured.
        menu.clear();
        inflater.inflate(R.menu.menu_share, menu);
        MenuItem itemShare = menu.findItem(R.id.action_menu_share);
        MenuItem itemReload = menu.findItem(R.id.action_menu_reload);
        MenuItem itemChat = menu.findItem(R.id.action_menu_chat);
        itemShare.setVisible(false);
        itemReload.setVisible(false);
        itemChat.setVisible(!UserPreference.getInstance(getContext()).getIsUserSkipLogin());

        super.onCreateOptionsMenu(menu, inflater);
    }

    public static InviteFriendsFragment newInstance() {
        return new InviteFriendsFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);

        // Toolbar setup runs only when the host is a DashboardActivity; onClick, by contrast,
        // casts to that host directly.
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(dashboardActivity, dashboardActivity.getToolbar(), dashboardActivity.getDrawerLayout(), getString(R.string.str_invite_friend));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_menu_chat) {
            if (!mIsChatMenuVisible) {
                llOptionMenuChat.setVisibility(View.VISIBLE);
                // The panel is made visible first so it can move from one full height above to its
                // resting place. Example: a 120 px panel animates from -120 to 0 over 750 ms.
                setAnimation(true, -llOptionMenuChat.getHeight(), 0, 750);

            } else {
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);


            }

        }

        // Returns true for every item, so each selection is treated as handled here.
        return true;
    }

    /**
     * The flag changes before the animation starts. setFillAfter keeps the panel at the final
     * offset once the run ends.
     */
    private void setAnimation(boolean isVisible, float fromYDelta, float toYDelta, long duration) {
        mIsChatMenuVisible = isVisible;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                0,
                0,
                fromYDelta,
                toYDelta);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        llOptionMenuChat.startAnimation(translateAnimation);
    }

    @OnClick({R.id.llStartGroupChat, R.id.llStartSingleChat})
    public void onClick(View view) {
        ((DashboardActivity) getActivity()).setPreviousMenuItemId(R.id.nav_chats);
        switch (view.getId()) {

            // The group branch passes EXTRA_IS_FROM_CHANNEL set to true to ChatListFragment, while
            // the single branch starts DirectMessageActivity; both close the panel first.
            case R.id.llStartGroupChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                // Start group chat
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_IS_FROM_CHANNEL", true);
                replaceFragment(ChatListFragment.newInstance(bundle), false);
                break;

            case R.id.llStartSingleChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                // start Single Chat
                startActivity(new Intent(getActivity(), DirectMessageActivity.class));
                break;
        }
    }

    @OnClick({R.id.btnShareApp})
    public void onShareClick(View view) {
        shareApp();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_invite_friends;
    }
}
