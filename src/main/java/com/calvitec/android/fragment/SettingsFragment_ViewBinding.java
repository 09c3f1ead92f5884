/*
 * Connects a SettingsFragment to the views of its inflated layout and routes their clicks back to
 * it, in the form Butterknife expects of a binding class. The constructor looks up each view by
 * resource id under the given root view, stores it in the fragment's field, and for clickable
 * views installs a debouncing listener that calls the fragment's handler. It also keeps its own
 * reference to every clickable view, so that unbind can detach all listeners and clear the
 * fragment's fields. The constructor must run once before unbind, and unbind may run only once.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomRadioButton;
import com.calvitec.android.view.CustomTextView;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment. Set to null in unbind, so it also records whether the bindings are still
     * live.
     */
    private SettingsFragment target;

    /**
     * References to each view that got a click listener. They are held here so unbind can remove
     * the listeners, including for the two views that have no field on the fragment.
     */
    private View tvChangePasswordClickView;
    private View tvTermsClickView;
    private View tvLogoutClickView;
    private View rlBlockedContactsClickView;
    private View toggleContactSyncClickView;
    private View llStartGroupChatClickView;
    private View llStartSingleChatClickView;
    private View tvAboutViewChatClickView;
    private View tvContactUsClickView;

    /**
     * Must run on the UI thread. Any id missing from the layout, or any view of the wrong class,
     * makes the lookup throw, so the fragment never sees a partly bound state.
     */
    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // Finds the view under source and casts it to the given class in one step. The quoted text
        // names the field in the exception message if the lookup fails.
        target.radioButtonTimeZoneCST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZoneCST, "field 'radioButtonTimeZoneCST'", CustomRadioButton.class);
        target.radioButtonTimeZoneMST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZoneMST, "field 'radioButtonTimeZoneMST'", CustomRadioButton.class);
        // For a view that is both a field and a click target, it is found once as a plain View. It
        // is then cast for the field and reused for the listener, so both refer to the same
        // instance.
        view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'onLogoutClick'");
        target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", CustomTextView.class);
        tvChangePasswordClickView = view;
        // The debouncing listener drops a repeat click until it re-enables itself, so a fast
        // double tap calls the handler once. The anonymous class captures target, which is why
        // unbind has to remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Change password, terms, logout, blocked contacts, contact sync, about and
                // contact us all call onLogoutClick. That handler receives the clicked view and
                // must tell these cases apart by it.
                target.onLogoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTermsAndConditions, "field 'tvTermsAndConditions' and method 'onLogoutClick'");
        target.tvTermsAndConditions = Utils.castView(view, R.id.tvTermsAndConditions, "field 'tvTermsAndConditions'", CustomTextView.class);
        tvTermsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick(p0);
            }
        });
        target.radioGroupTimeZone = Utils.findRequiredViewAsType(source, R.id.radioGroupTimeZone, "field 'radioGroupTimeZone'", RadioGroup.class);
        target.radioButtonTimeZoneEST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZoneEST, "field 'radioButtonTimeZoneEST'", RadioButton.class);
        target.radioButtonTimeZonePST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZonePST, "field 'radioButtonTimeZonePST'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onLogoutClick'");
        target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", CustomTextView.class);
        tvLogoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick(p0);
            }
        });
        target.linerLayoutLogout = Utils.findRequiredViewAsType(source, R.id.linerLayoutLogout, "field 'linerLayoutLogout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlBlockedContacts, "field 'rlBlockedContacts' and method 'onLogoutClick'");
        target.rlBlockedContacts = Utils.castView(view, R.id.rlBlockedContacts, "field 'rlBlockedContacts'", RelativeLayout.class);
        rlBlockedContactsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick(p0);
            }
        });
        target.toggleEmailNotification = Utils.findRequiredViewAsType(source, R.id.toggleEmailNotification, "field 'toggleEmailNotification'", ToggleButton.class);
        // The contact sync toggle gets a click listener as well as a field, so each tap both flips
        // the toggle and calls onLogoutClick. The email notification toggle above it is bound as a
        // field only.
        view = Utils.findRequiredView(source, R.id.toggleContactSync, "field 'toggleContactSync' and method 'onLogoutClick'");
        target.toggleContactSync = Utils.castView(view, R.id.toggleContactSync, "field 'toggleContactSync'", ToggleButton.class);
        toggleContactSyncClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick(p0);
            }
        });
        target.cardViewSettings = Utils.findRequiredViewAsType(source, R.id.cardViewSettings, "field 'cardViewSettings'", CardView.class);
        // The two chat entries call onClick instead of onLogoutClick, so they are handled apart
        // from the settings rows.
        view = Utils.findRequiredView(source, R.id.llStartGroupChat, "field 'llStartGroupChat' and method 'onClick'");
        target.llStartGroupChat = Utils.castView(view, R.id.llStartGroupChat, "field 'llStartGroupChat'", LinearLayout.class);
        llStartGroupChatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llStartSingleChat, "field 'llStartSingleChat' and method 'onClick'");
        target.llStartSingleChat = Utils.castView(view, R.id.llStartSingleChat, "field 'llStartSingleChat'", LinearLayout.class);
        llStartSingleChatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
        // Only a click handler is wanted for this view, so it is stored just in this class and not
        // on the fragment.
        view = Utils.findRequiredView(source, R.id.tvAboutViewChat, "method 'onLogoutClick'");
        tvAboutViewChatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvContactUs, "method 'onLogoutClick'");
        tvContactUsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogoutClick(p0);
            }
        });
    }

    /**
     * Releases every reference the constructor created. It is marked CallSuper so that any
     * subclass override still runs this clearing.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The local copy is used from here on, so target is cleared first and the once-only rule
        // holds even if a later step throws.
        this.target = null;

        // Nulls each field the constructor set, so the fragment no longer holds views from a
        // layout that is being torn down.
        target.radioButtonTimeZoneCST = null;
        target.radioButtonTimeZoneMST = null;
        target.tvChangePassword = null;
        target.tvTermsAndConditions = null;
        target.radioGroupTimeZone = null;
        target.radioButtonTimeZoneEST = null;
        target.radioButtonTimeZonePST = null;
        target.tvLogout = null;
        target.linerLayoutLogout = null;
        target.rlBlockedContacts = null;
        target.toggleEmailNotification = null;
        target.toggleContactSync = null;
        target.cardViewSettings = null;
        target.llStartGroupChat = null;
        target.llStartSingleChat = null;
        target.llOptionMenuChat = null;
        target.adContainer = null;
        // Each listener is removed before its reference is dropped, which breaks the path from the
        // view back to the fragment through the captured target. These calls assume the
        // constructor completed, since none of the fields is checked for null.
        tvChangePasswordClickView.setOnClickListener(null);
        tvChangePasswordClickView = null;
        tvTermsClickView.setOnClickListener(null);
        tvTermsClickView = null;
        tvLogoutClickView.setOnClickListener(null);
        tvLogoutClickView = null;
        rlBlockedContactsClickView.setOnClickListener(null);
        rlBlockedContactsClickView = null;
        toggleContactSyncClickView.setOnClickListener(null);
        toggleContactSyncClickView = null;
        llStartGroupChatClickView.setOnClickListener(null);
        llStartGroupChatClickView = null;
        llStartSingleChatClickView.setOnClickListener(null);
        llStartSingleChatClickView = null;
        tvAboutViewChatClickView.setOnClickListener(null);
        tvAboutViewChatClickView = null;
        tvContactUsClickView.setOnClickListener(null);
        tvContactUsClickView = null;
    }
}
