/*
 * Shows the signed-in user's profile and lets them edit it, change their picture and open chat
 * from a dropdown menu. Setup is a chain: the genre list is fetched first, which builds the genre
 * choice dialog and then fetches the profile, because filling the form marks genres by index in
 * arrays sized from the genre list. Edit and view mode flip which fields are enabled and which
 * menu action shows. A new picture goes through pick or capture, a permission recheck, cropping
 * and then a multipart upload. Each server call is kept in one shared Disposable, which is cleared
 * when a call finishes and when the view is destroyed.
 */
package com.calvitec.android.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.xmpp.com.libxmpp.model.VCardUser;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.DirectMessageActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.SettingAndUserProfileUpdateRequest;
import com.calvitec.android.api.request.UserIdRequest;
import com.calvitec.android.api.response.GenreResponse;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.response.userprofile.Genre;
import com.calvitec.android.api.response.userprofile.UserProfileResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.fragment.chat.ChatListFragment;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextInputLayout;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks for storage and camera access, and the NumberPicker
 * listener handed to the year picker dialog.
 */
public class MyProfileFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, NumberPicker.OnValueChangeListener {
    /**
     * Option positions passed from the image bottom sheet to checkForPermission; FROM_CAMERA's
     * value 2 is also the request code for the camera-plus-storage permission request.
     */
    private static final int FROM_GALLERY = 1;
    private static final int FROM_CAMERA = 2;

    Unbinder unbinder;
    @BindView(R.id.radioButtonIgnore)
    RadioButton radioButtonIgnore;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.radioButtonMale)
    RadioButton radioButtonMale;
    @BindView(R.id.radioButtonFemale)
    RadioButton radioButtonFemale;
    @BindView(R.id.editChoices)
    EditText editChoices;
    @BindView(R.id.tvProfileViews)
    TextView tvProfileViews;
    @BindView(R.id.tagsEditText)
    TagsEditText tagsEditText;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.editUserName)
    EditText editUserName;
    @BindView(R.id.editFullName)
    EditText editFullName;
    @BindView(R.id.editPhone)
    CustomAppCompatEditText editPhone;
    @BindView(R.id.editDob)
    CustomAppCompatEditText editDob;
    @BindView(R.id.spnGender)
    Spinner spnGender;
    @BindView(R.id.radioGroupGender)
    RadioGroup radioGroupGender;
    @BindView(R.id.ivCurrentMedal)
    ImageView ivCurrentMedal;
    @BindView(R.id.ivNextMedal)
    ImageView ivNextMedal;
    @BindView(R.id.linerLayoutFav)
    LinearLayout linerLayoutFav;
    @BindView(R.id.ivImageEdit)
    ImageView ivImageEdit;
    @BindView(R.id.sbProfileProgress)
    SeekBar sbProfile;
    @BindView(R.id.tvBadgeName)
    TextView tvBadgeName;
    @BindView(R.id.ivBadgeImage)
    ImageView ivBadgeImage;
    @BindView(R.id.llOptionMenuChat)
    LinearLayout llOptionMenuChat;
    /**
     * Holds the opposite of the current edit state: true while fields are read-only, so
     * onPrepareOptionsMenu shows the edit action; false while editing, so it shows the view
     * action.
     */
    private boolean isEditEnable = false;
    @BindView(R.id.inputLayoutFullName)
    CustomTextInputLayout inputLayoutFullName;
    @BindView(R.id.inputLayoutPhone)
    CustomTextInputLayout inputLayoutPhone;
    @BindView(R.id.btnUpdateProfile)
    CustomAppCompatButton btnUpdateProfile;
    @BindView(R.id.ivProfilePicture)
    CircularImageView ivProfilePicture;
    @BindView(R.id.relativeLayoutUserImage)
    RelativeLayout relativeLayoutUserImage;
    @BindView(R.id.tvMemberSince)
    TextView tvMemberSince;
    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;
    @BindView(R.id.tvTotalComments)
    TextView tvTotalComments;
    /**
     * The one in-flight server call; each new call overwrites it, and disposeCall cancels whatever
     * it currently holds.
     */
    private Disposable disposable;
    /**
     * Path of the camera capture file or of the cropped result; it is saved and restored across
     * instance state so the capture result can still find the file after the fragment is
     * recreated.
     */
    public File mImageFile = null;
    private String[] galleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] cameraGalleryPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * A pending activity result, stored while a permission request runs so onPermissionsGranted
     * can replay it; initSelectedImage resets all three afterwards.
     */
    private int mRequestCode;
    private int mResultCode;
    private Intent mData;
    private AlertDialog.Builder alertDialogBuilder;
    private AlertDialog dialog = null;
    /**
     * Number of checked genres in the choice dialog; it starts at the number of genres in the
     * loaded profile and is capped at five by the dialog listener.
     */
    private int count = 0;
    /**
     * Genre names, aligned by index with alertDialogItems, selectedItemState and mGenreResponse's
     * list, so index i means the same genre in all four.
     */
    private List<String> itemsIntoList;
    private GenreResponse mGenreResponse;
    private boolean mIsChatMenuVisible = false;
    private AdView mAdView;
    /**
     * Checked state per genre, shared with the multi-choice dialog, which reads and updates it; it
     * is null until the genre list has loaded.
     */
    private boolean[] selectedItemState = null;
    String[] alertDialogItems = null;
    private Calendar mCalendar;
    private AlertDialog.Builder alertdialogbuilder;
    public MyProfileFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle; it reads nothing from it.
     */
    public static MyProfileFragment newInstance() {
        MyProfileFragment fragment = new MyProfileFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture file path written by onSaveInstanceState, so a camera result that
        // arrives after recreation can still be cropped from mImageFile.
        if (savedInstanceState != null && savedInstanceState.getString("mImageFile") != null) {
            mImageFile = new File(savedInstanceState.getString("mImageFile"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null file is saved; onCreate treats a missing key as no pending image.
        if (mImageFile != null) {
            outState.putString("mImageFile", mImageFile.getAbsolutePath());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        mCalendar = Calendar.getInstance();
        initViews();
        initAdView();
        // Emoji are blocked in the favourites tag field through the nested filter below.
        tagsEditText.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        // Returning false from onCreateActionMode stops the text-selection action bar from
        // appearing, so cut, copy and paste are not offered in the tag field.
        tagsEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        editDob.setText(String.valueOf(oldVal));
    }

    /**
     * Builds the banner ad in code, adds it to adContainer and starts loading; onDestroyView
     * destroys it.
     */
    private void initAdView() {
        mAdView = new AdView(getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest.build());
    }

    private void initViews() {
        // The toolbar is only set up when the host is a DashboardActivity, because only that
        // activity supplies the toolbar and drawer layout.
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity activity = ((DashboardActivity) getActivity());
            ToolbarUtils.setToolbar(activity, activity.getToolbar(), activity.getDrawerLayout(), getString(R.string.my_profile));
        }
        // Email and user name are never enabled by enableEdit, so they get a fixed text colour
        // here.
        editEmail.setTextColor(ContextCompat.getColor(getContext(), R.color.backgroundDark));
        editUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.backgroundDark));
        // The screen starts in view mode; this also sets isEditEnable to true so the edit action
        // is offered.
        enableEdit(false);
        // The seek bar only shows badge progress and must not be dragged.
        sbProfile.setEnabled(false);
        // With no connection the user gets a retry dialog, and retrying calls the genre API
        // without checking the network again.
        if (NetworkUtils.isInternetAvailable(getContext())) {
            callGetGenesAPI();
        } else {
            DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_occurred), (dialog, which) -> {
                callGetGenesAPI();
                dialog.dismiss();
            }, (dialog, which) -> {
                dialog.dismiss();
            }, getString(R.string.str_retry), getString(R.string.str_cancel));
        }

    }

    /**
     * Builds the genre dialog once the genre arrays exist; the dialog is not shown here but later,
     * when the choices field is tapped.
     */
    private void initOptionsDialog() {

        // Creating and Building the Dialog
        alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);

        // The builder is given the selectedItemState array itself, so later changes to it,
        // including those made by setDataFromAPIResponse, appear as checked rows when the dialog
        // is shown.
        alertDialogBuilder.setMultiChoiceItems(alertDialogItems, selectedItemState, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                // The count is kept step by step instead of being recounted, so it must match
                // selectedItemState; setDataFromAPIResponse sets it from the profile for that
                // reason.
                count = (isChecked) ? count + 1 : count - 1;
                selectedItemState[which] = isChecked;

                // At most five choices may be selected
                if (count > 5) {
                    // Example: five genres are checked and a sixth is tapped, so count becomes 6;
                    // the state and list row are unchecked and count falls back to 5.
                    showToast(getString(R.string.str_max_items));
                    selectedItemState[which] = false;
                    count--;
                    ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                }
            }
        });

        // Not cancellable, so the dialog closes only through OK or Cancel.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(getString(R.string.str_options_choices));
        // OK rebuilds the choices text from selectedItemState; Cancel only dismisses, so checks
        // changed before Cancel stay in the array and are still sent by the update.
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                //set the string to blank to avoid the duplication
                editChoices.setText("");

                /**
                 * Append each checked item to the choices text.
                 */
                for (int i = 0; i < selectedItemState.length; i++) {
                    // Each checked name is appended with ", ", so with A and C checked the text
                    // becomes "A, C, " before the trailing separator is removed.
                    if (selectedItemState[i])
                        editChoices.setText(editChoices.getText() + itemsIntoList.get(i) + ", ");
                }
                //remove last comma from the string
                if (editChoices.getText().toString().length() > 0) {
                    // Removes the final ", ", turning "A, C, " into "A, C"; when nothing is
                    // checked the text stays empty and this step is skipped.
                    String str_text = editChoices.getText().toString();
                    editChoices.setText(str_text.substring(0, str_text.length() - 2));
                }
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        //Creating dialog box
        dialog = alertDialogBuilder.create();
    }

    /**
     * Get All Genes
     */
    private void callGetGenesAPI() {
        // This progress dialog covers both the genre call and the profile call that follows; it is
        // dismissed in the profile callbacks or in showGenreRetryDialog.
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.str_getting_profile), false);
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext())
                .provideService(UserService.class)
                .getGenre(), new RxJava2ApiCallback<GenreResponse>() {
            @Override
            public void onSuccess(GenreResponse response) {

                // Must run before setGenesList, which assigns the profile call to disposable;
                // disposing afterwards would cancel that new call.
                disposeCall();
                // Only status "1" counts as success; any other status goes to the same retry
                // dialog as a network failure.
                if (response.getStatus().equals("1")) {
                    mGenreResponse = response;
                    setGenesList(mGenreResponse);
                } else {
                    showGenreRetryDialog();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                disposeCall();
                showGenreRetryDialog();
            }
        });
    }

    /**
     * Closes the progress dialog and offers to ask for the genres again.
     */
    private void showGenreRetryDialog() {
        // Dismisses the progress dialog before offering a retry; a retry calls callGetGenesAPI,
        // which shows it again.
        DialogUtils.dismissProgressDialog();
        DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_occurred), (dialog, which) -> {
            callGetGenesAPI();
            dialog.dismiss();
        }, (dialog, which) -> {
            dialog.dismiss();
        }, getString(R.string.str_retry), getString(R.string.str_cancel));
    }

    /**
     * Converts the All Genes API Response array list into String array list
     *
     * @param response Get Genes Response
     */
    private void setGenesList(GenreResponse response) {
        // Both arrays are sized from the response list, so an empty list gives zero-length arrays
        // and a dialog with no rows.
        alertDialogItems = new String[response.getResponse().size()];
        selectedItemState = new boolean[response.getResponse().size()];
        for (int i = 0; i < response.getResponse().size(); i++) {
            alertDialogItems[i] = response.getResponse().get(i).getName();
            selectedItemState[i] = false;
        }
        // Arrays.asList gives a fixed-size list backed by alertDialogItems, so itemsIntoList and
        // the array always hold the same names.
        itemsIntoList = Arrays.asList(alertDialogItems);
        // The dialog and the arrays must exist before callGetProfileAPI, whose result indexes
        // selectedItemState and reads mGenreResponse.
        initOptionsDialog();
        callGetProfileAPI();
    }
    /**
     * Get User Profile
     */
    private void callGetProfileAPI() {
        // The user id sent is the identity of the stored user, turned into a string.
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext())
                        .provideService(UserService.class)
                        .getProfile(new UserIdRequest().withData(new UserIdRequest().new Data().withUserId(String.valueOf(UserPreference.getInstance(getContext()).getUserData().getIdentity())))),
                new RxJava2ApiCallback<UserProfileResponse>() {
                    @Override
                    public void onSuccess(UserProfileResponse response) {
                        // Ends the progress dialog that callGetGenesAPI started.
                        DialogUtils.dismissProgressDialog();
                        disposeCall();
                        // A non-null response body is handled as success whatever the status; with
                        // no body, status "2" leads to callLogout and anything else shows the
                        // server message.
                        if (response.getResponse() != null) {
                            setDataFromAPIResponse(response);
                        } else if (response.getStatus().equals("2")) {
                            callLogout();
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        DialogUtils.dismissProgressDialog();
                        // Retrying shows a progress dialog again, because the one from the genre
                        // call has already been dismissed.
                        DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_occurred), (dialog, which) -> {
                            DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);
                            callGetProfileAPI();
                            dialog.dismiss();
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        }, getString(R.string.str_retry), getString(R.string.str_cancel));
                    }
                });
    }

    /**
     * Fills the form from the profile response; it needs mGenreResponse and selectedItemState from
     * the genre call and reads the gender and favourites lists without null checks.
     */
    private void setDataFromAPIResponse(UserProfileResponse response) {
        editEmail.setText(response.getResponse().getEmail());
        editFullName.setText(response.getResponse().getName());
        editUserName.setText(response.getResponse().getUsername());
        tvMemberSince.setText(response.getResponse().getMemberSince());
        tvTotalComments.setText(response.getResponse().getTotalComments());
        tvProfileViews.setText(response.getResponse().getTotalViews());
        tvTotalPoints.setText(response.getResponse().getTotalPoints());
        editDob.setText(response.getResponse().getDob());
        // The gender from the server is compared with the lower-cased male and female strings; any
        // other value, including an empty one, checks the third radio button.
        if (response.getResponse().getGender().equals(getString(R.string.str_male).toLowerCase())) {
            RadioButton radioButton = (RadioButton) radioGroupGender.getChildAt(0);
            radioButton.setChecked(true);
        } else if (response.getResponse().getGender().equals(getString(R.string.str_female).toLowerCase())) {
            RadioButton radioButton = (RadioButton) radioGroupGender.getChildAt(1);
            radioButton.setChecked(true);
        } else {
            RadioButton radioButton = (RadioButton) radioGroupGender.getChildAt(2);
            radioButton.setChecked(true);
        }
        // The total points must be numeric text, because Integer.parseInt throws
        // NumberFormatException on anything else.
        showBadgeFromPoints(Integer.parseInt(response.getResponse().getTotalPoints()));
        // The picture is loaded only when an image value is present; otherwise the view keeps what
        // the layout gives it.
        if (response.getResponse().getImage() != null) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_place_holder_profile).error(R.drawable.ic_place_holder_profile).priority(Priority.HIGH);
            Glide.with(this).load(response.getResponse().getImage()).apply(requestOptions).into(ivProfilePicture);
        }
        // Phone is optional; a null value leaves the field unchanged.
        if (response.getResponse().getPhone() != null)
            editPhone.setText(response.getResponse().getPhone());
        // Favourites are passed to the tag field as an array of strings.
        if (response.getResponse().getFavourites().size() > 0)
            tagsEditText.setTags(response.getResponse().getFavourites().toArray(new String[response.getResponse().getFavourites().size()]));

        if (response.getResponse().getGenre() != null && response.getResponse().getGenre().size() > 0) {
            String selected = "";
            for (int i = 0; i < response.getResponse().getGenre().size(); i++) {
                // Names are joined with "," after each, so genres A and B give "A,B," before the
                // trailing comma is removed.
                selected += response.getResponse().getGenre().get(i).getName() + ",";

            }
            // Example: "A,B," becomes "A,B" and then "A, B" after the replace; a comma inside a
            // genre name would also be widened.
            if (selected.length() > 0)
                editChoices.setText(selected.substring(0, selected.length() - 1).replace(",", ", "));
            // Clears the field when the joined text reads "null" or "nul".
            if (editChoices.getText().toString().equals("null") || editChoices.getText().toString().equals("nul")) {
                editChoices.setText("");
            }
            // Marks dialog rows by matching the profile's genres against the full list, using
            // Genre.equals through List.contains; index i matches the dialog row i.
            List<Genre> list = new ArrayList<Genre>(response.getResponse().getGenre());
            for (int i = 0; i < mGenreResponse.getResponse().size(); i++) {
                if (list.contains(mGenreResponse.getResponse().get(i))) {
                    selectedItemState[i] = true;
                }
            }
            // Keeps the dialog's running count equal to the number of genres already selected, so
            // the five-genre limit applies from the loaded state.
            count = response.getResponse().getGenre().size();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_profile;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_profile, menu);
        // The chat action is hidden for users who skipped login.
        menu.findItem(R.id.action_menu_chat).setVisible(!UserPreference.getInstance(getContext()).getIsUserSkipLogin());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit and view actions switch mode; enableEdit updates the menu itself, so these
        // return right away.
        if (item.getItemId() == R.id.action_view) {
            enableEdit(false);
            return true;
        } else if (item.getItemId() == R.id.action_edit) {
            enableEdit(true);
            return true;
        } else if (item.getItemId() == R.id.action_menu_share) {
            if (getActivity() instanceof DashboardActivity) {
                ((DashboardActivity) getActivity()).setInviteMenuSelected();
            }
        } else if (item.getItemId() == R.id.action_menu_chat) {
            // mIsChatMenuVisible, set in setAnimation, decides whether the chat menu slides in
            // from above its own height or slides back out.
            if (!mIsChatMenuVisible) {
                llOptionMenuChat.setVisibility(View.VISIBLE);
                // The panel is made visible first so it can slide from minus its height down to
                // its resting place.
                setAnimation(true, -llOptionMenuChat.getHeight(), 0f, 750);
            } else {
                setAnimation(false, 0f, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
            }
        }
        // The share and chat branches fall through to the superclass result instead of returning
        // true.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.llStartSingleChat, R.id.llStartGroupChat})
    public void onClick(View view) {
        ((DashboardActivity) getActivity()).setPreviousMenuItemId(R.id.nav_chats);
        // The host must be a DashboardActivity, because the cast above is unchecked; both options
        // first record chats as the previous menu item and slide the panel away.
        switch (view.getId()) {
            case R.id.llStartGroupChat:
                setAnimation(false, 0f, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                // The group option opens the chat list with the channel flag set to true.
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_IS_FROM_CHANNEL", true);
                replaceFragment(ChatListFragment.newInstance(bundle), false);
                break;

            case R.id.llStartSingleChat:
                setAnimation(false, 0f, -llOptionMenuChat.getHeight(), 750);
                llOptionMenuChat.setVisibility(View.GONE);
                // The single-chat option starts a separate activity instead of replacing this
                // fragment.
                startActivity(new Intent(getActivity(), DirectMessageActivity.class));
                break;
        }
    }

    /**
     * Records the new visibility before animating, so the next chat tap picks the opposite
     * direction.
     */
    private void setAnimation(boolean isVisible, float fromY, float toY, long duration) {
        mIsChatMenuVisible = isVisible;
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        // setFillAfter keeps the panel at the end position of the translation once the animation
        // ends.
        animation.setFillAfter(true);
        llOptionMenuChat.startAnimation(animation);
    }

    /**
     * Turns the editable fields, the update button and the image edit icon on or off together.
     */
    private void enableEdit(boolean isEditShow) {
        // Stores the opposite of the mode; see isEditEnable for how onPrepareOptionsMenu reads it.
        isEditEnable = !isEditShow;
        editFullName.setEnabled(isEditShow);
        radioGroupGender.setEnabled(isEditShow);
        radioButtonFemale.setEnabled(isEditShow);
        radioButtonMale.setEnabled(isEditShow);
        radioButtonIgnore.setEnabled(isEditShow);
        editDob.setEnabled(isEditShow);
        spnGender.setEnabled(isEditShow);
        ivProfilePicture.setEnabled(isEditShow);
        btnUpdateProfile.setVisibility(isEditShow ? View.VISIBLE : View.GONE);
        ivImageEdit.setVisibility(isEditShow ? View.VISIBLE : View.GONE);
        relativeLayoutUserImage.setEnabled(isEditShow);
        editChoices.setEnabled(isEditShow);
        // Every child of the favourites row follows the same enabled state.
        for (int i = 0; i < linerLayoutFav.getChildCount(); i++) {
            linerLayoutFav.getChildAt(i).setEnabled(isEditShow);
        }
        editPhone.setEnabled(isEditShow);
        tagsEditText.setEnabled(isEditShow);
        // Makes the framework call onPrepareOptionsMenu, which swaps the edit and view actions to
        // match.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem actionEditMenu = menu.findItem(R.id.action_edit);
        MenuItem actionViewMenu = menu.findItem(R.id.action_view);
        // Both items may be missing if the menu was not inflated yet; then nothing is changed.
        if (actionEditMenu != null && actionViewMenu != null) {
            if (isEditEnable) {
                actionEditMenu.setVisible(true);
                actionViewMenu.setVisible(false);
            } else {
                actionEditMenu.setVisible(false);
                actionViewMenu.setVisible(true);
            }
        }
    }

    /**
     * Safe to call more than once: it only disposes a call that exists and is still active.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the view from the base class; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The current request is disposed first so its callback does not reach views that are
        // about to be unbound.
        disposeCall();
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
        // Unbinding comes last, after the base class has torn down the view.
        unbinder.unbind();
    }

    @OnClick({R.id.btnUpdateProfile, R.id.editChoices, R.id.relativeLayoutUserImage, R.id.editDob})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnUpdateProfile:
                // The update goes out only when the name and phone pass isUserInputValid.
                if (isUserInputValid()) {
                    String favorites = "";
                    if (tagsEditText.getTags().size() > 0) {
                        // At most five tags are sent: with seven tags only the first five are
                        // joined with ", ".
                        if (tagsEditText.getTags().size() < 5) {
                            //Create comma separated favorites
                            for (int i = 0; i < tagsEditText.getTags().size(); i++) {
                                favorites += tagsEditText.getTags().get(i) + ", ";
                            }
                        } else {
                            for (int i = 0; i < 5; i++) {
                                favorites += tagsEditText.getTags().get(i) + ", ";
                            }
                        }
                        // Removes the last ", ", so tags x and y give "x, y".
                        if (favorites.length() > 0)
                            favorites = favorites.substring(0, favorites.length() - 2);
                    }
                    LogUtils.LOGE("Size", favorites);
                    String favGenre = "";
                    // Genre ids, not names, are sent, joined with "," and no space; for example
                    // checked rows with ids 4 and 9 give "4,9".
                    for (int i = 0; i < selectedItemState.length; i++) {
                        if (selectedItemState[i]) {
                            favGenre += mGenreResponse.getResponse().get(i).getId() + ",";
                        }
                    }
                    if (favGenre.length() > 0) {
                        favGenre = favGenre.substring(0, favGenre.length() - 1);
                    }
                    LogUtils.LOGE("favGenre->", favGenre);

                    // An empty favourites or genre string is passed on, and updateProfile then
                    // leaves that field unset.
                    updateProfile(favorites, favGenre);
                }
                break;
            case R.id.editChoices:
                // The dialog is null until the genre list loads, so tapping the field before then
                // does nothing.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.relativeLayoutUserImage:
                CustomBottomSheetImageOptionDialogFragment customBottomSheetImageOptionDialogFragment = new CustomBottomSheetImageOptionDialogFragment();
                customBottomSheetImageOptionDialogFragment.setOnItemSelectedListener(new CustomBottomSheetImageOptionDialogFragment.onItemSelectListener() {
                    @Override
                    public void onSelected(int position) {
                        // Bottom sheet position 1 means gallery and 2 means camera; any other
                        // position is ignored.
                        switch (position) {
                            case 1:
                                checkForPermission(FROM_GALLERY);
                                break;
                            case 2:
                                checkForPermission(FROM_CAMERA);
                                break;
                        }
                    }
                });
                customBottomSheetImageOptionDialogFragment.show(getActivity().getSupportFragmentManager(),
                        CustomBottomSheetImageOptionDialogFragment.TAG);
                break;

            case R.id.editDob:
                // The year picker reports changes to this fragment through onValueChange.
                YearPickerDialogFragment yearPickerDialogFragment = new YearPickerDialogFragment();
                yearPickerDialogFragment.setValueChangeListener(this);
                yearPickerDialogFragment.show(getFragmentManager(),"YEAR PICKER");

                break;
        }

    }

    /**
     * Shows Badge according to point.
     *
     * @param points total points of the user
     */
    private void showBadgeFromPoints(int points) {
        // Splits points into badge bands and sets the seek bar to the progress within the current
        // band.
        int maxPoints = 0;
        // Above 1000 the bar is shown full at 500 of 500, since there is no higher badge.
        if (points > 1000) {
            maxPoints = 500;
            points = 500;
            ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
            tvBadgeName.setText("Diamond");
            ivCurrentMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
            ivNextMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
        } else if (points > 500 && points <= 1000) {
            // Example: 750 points gives 250 of 500 within the Diamond band.
            points = points - 500;
            maxPoints = 500;
            ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
            tvBadgeName.setText("Diamond");
            ivCurrentMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
            ivNextMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
        } else if (points > 100 && points <= 500) {
            // Example: 300 points gives 200 of 400 toward Diamond.
            points = points - 100;
            maxPoints = 400;
            ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gold_medal));
            tvBadgeName.setText("Gold");
            ivCurrentMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gold_medal));
            ivNextMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
        } else if (points > 50 && points <= 100) {
            // Example: 80 points gives 30 of 50 toward Gold.
            points = points - 50;
            maxPoints = 50;
            ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_silver_medal));
            tvBadgeName.setText("Silver");
            ivCurrentMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_silver_medal));
            ivNextMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gold_medal));
        } else {
            // Bronze covers 50 points and below, and the raw points are used as progress, for
            // example 20 of 50.
            ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bronze_medal));
            maxPoints = 50;
            tvBadgeName.setText("Bronze");
            ivCurrentMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bronze_medal));
            ivNextMedal.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_silver_medal));
        }
        // The max is set before the progress so the progress falls within the new range.
        sbProfile.setMax(maxPoints);
        sbProfile.setProgress(points);
    }

    /**
     * Update Profile Details
     *
     * @param favorites Favorites
     * @param favGenre  Genre
     */
    private void updateProfile(String favorites, String favGenre) {
        // Maps the checked radio button to the string the server expects; with none checked the
        // gender is sent as an empty string.
        String gender = "";
        int selectedId = radioGroupGender.getCheckedRadioButtonId();
        switch (selectedId) {
            case R.id.radioButtonMale:
                gender = "male";
                break;
            case R.id.radioButtonFemale:
                gender = "female";
                break;
            case R.id.radioButtonIgnore:
                gender = "ignore";
                break;

        }
        // The progress dialog is dismissed in both callbacks of the update call.
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.updating_profile), false);
        UserService apiEndPoints = ApiFactory.getInstance(getContext()).provideService(UserService.class);
        SettingAndUserProfileUpdateRequest updateProfileRequest = new SettingAndUserProfileUpdateRequest();
        // Data is an inner class, so it is created through an outer instance.
        SettingAndUserProfileUpdateRequest.Data data = new SettingAndUserProfileUpdateRequest().new Data();
        // Favourites, genre and full name are set only when non-empty; phone, gender and date of
        // birth are always sent.
        if (!TextUtils.isEmpty(favorites))
            data.setFavourite(favorites);
        if (!TextUtils.isEmpty(favGenre))
            data.setGenre(favGenre);
        data.setPhone(editPhone.getText().toString());

        data.setGender(gender);
        data.setDob(editDob.getText().toString());

        if (!TextUtils.isEmpty(editFullName.getText().toString()))
            data.setFullName(editFullName.getText().toString());

        updateProfileRequest.setData(data);
        // The reply is read as a LoginResponse carrying the updated user.
        disposable = RxJava2ApiCallHelper.call(apiEndPoints.getSettingProfile(updateProfileRequest), new RxJava2ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                DialogUtils.dismissProgressDialog();
                disposeCall();
                showToast(response.getMessage());
                // Success is status "1"; the server message is shown toast in every case.
                if (response.getStatus().equals("1")) {
                    // The locally stored token is copied onto the returned user before saving, so
                    // the saved user keeps it whatever the response holds.
                    String token = UserPreference.getInstance(getContext()).getUserData().getToken();
                    response.getResponse().setToken(token);
                    UserPreference.getInstance(getContext()).setUserData(response.getResponse());
                    VCardUser user = new VCardUser();
                    user.setProfileImage(response.getResponse().getImage());
                    user.setFirstname(response.getResponse().getName());
                    // The chat library's stored profile gets the new name and image too.
                    XmppPreference.getInstance(getContext()).setUserData(user);
                    enableEdit(false);
                    // The "profilePicUpdated" local broadcast lets other screens refresh after the
                    // profile is saved.
                    Intent intent = new Intent("profilePicUpdated");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                DialogUtils.dismissProgressDialog();
                disposeCall();
                // The dialog keeps the form open so the user can retry.
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_occurred),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // A retry reuses the favourites and genre strings built on the first
                            // tap, but reads gender, phone, date of birth and name from the views
                            // again.
                            updateProfile(favorites, favGenre);
                        }, (dialog, which) -> {
                            dialog.dismiss();
                        }, getString(R.string.str_retry), getString(R.string.str_cancel));
            }
        });

    }

    /**
     * To check the permission access for the FROM
     *
     * @param from {@link MyProfileFragment#FROM_GALLERY} or {@link MyProfileFragment#FROM_CAMERA}
     */
    private void checkForPermission(int from) {
        // Gallery needs only storage access; if it is missing, request code 5 is used and
        // onPermissionsGranted retries.
        if (from == FROM_GALLERY) {
            if (EasyPermissions.hasPermissions(getContext(), galleryPermissions)) {
                pickImageFromGallery();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage),
                        5, galleryPermissions);

            }
        } else {
            // Camera capture needs both the storage and the camera permission; each missing
            // combination asks for only what is missing, all under request code 2.
            if (EasyPermissions.hasPermissions(getContext(), galleryPermissions) &&
                    EasyPermissions.hasPermissions(getContext(), cameraPermissions)) {
                captureImage();
            } else if (!EasyPermissions.hasPermissions(getContext(), galleryPermissions) &&
                    !EasyPermissions.hasPermissions(getContext(), cameraPermissions)) {

                // Neither is granted, so all three permissions are requested at once.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera),
                        FROM_CAMERA, cameraGalleryPermissions);

            } else if (!EasyPermissions.hasPermissions(getContext(), galleryPermissions)) {
                // Only storage is missing here, since the first branch failed and not both are
                // missing.
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera),
                        FROM_CAMERA, galleryPermissions);
            } else if (!EasyPermissions.hasPermissions(getContext(), cameraPermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage_camera),
                        FROM_CAMERA, cameraPermissions);

            }
        }
    }

    private void pickImageFromGallery() {
        // Asks for a local image from the external media store; its result comes back with request
        // code 3.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        galleryIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 3 is matched in checkPermissionOnActivityResult and initSelectedImage.
        startActivityForResult(galleryIntent, 3);

    }

    private File createImageFile() throws IOException {
        // The timestamp uses the pattern yyyyMMdd_HHmmss in the default locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app-specific external pictures folder is used for the capture file.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part between the prefix and ".jpg", so two captures in the
        // same second still get different files; the file is also kept in mImageFile for the crop
        // step.
        mImageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return mImageFile;
    }

    private void captureImage() {
        // The capture is only started when some activity can handle the camera intent; otherwise
        // nothing happens.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // If the file cannot be created the error is printed and the camera is not started.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus ".fileprovider", which must match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getActivity().getPackageName() + ".fileprovider",
                        photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The camera writes into the given URI, so the result intent is not read; the crop
                // step uses mImageFile instead.
                startActivityForResult(cameraIntent, 4);
            }
        }
    }

    /**
     * Routes an activity result: a picked or captured image goes to the cropper, and a finished
     * crop is uploaded.
     */
    private void initSelectedImage(int requestCode, int resultCode, final Intent data) {
        // Only a successful result is cropped; a cancelled pick or capture falls through to the
        // reset at the end.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Crop the picked image
            CropImage.activity(data.getData())
                    .setAllowFlipping(false)
                    .setAllowRotation(false)
                    .setAspectRatio(5, 5)
                    .setAutoZoomEnabled(true)
                    .start(getContext(), this);

        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // Crop the captured image
            CropImage.activity(Uri.fromFile(mImageFile))
                    .setAllowFlipping(false)
                    .setAllowRotation(false)
                    .setAutoZoomEnabled(true)
                    .setAspectRatio(5, 5)
                    .start(getContext(), this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before resultCode is checked, but only a successful crop is
            // used.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // FileUtils turns the crop URI into a File; a null result skips the upload.
                mImageFile = FileUtils.getFile(getContext(), resultUri);

                if (mImageFile != null) {
                    uploadUserImage(mImageFile);
                }
            }
        }
        // Clears any pending result, so a later permission grant starts a fresh pick or capture
        // instead of replaying this one.
        mRequestCode = 0;
        mResultCode = 0;
        mData = null;
    }

    /**
     * Uploads the cropped image as the new profile picture.
     *
     * @param file image file to upload
     */
    private void uploadUserImage(File file) {
        // Shown before the upload starts and dismissed in both callbacks.
        DialogUtils.showProgressDialog(getContext(), "",
                getString(R.string.str_profile_image_update), false);
        // The part is labelled image/png whatever format the cropped file has.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // The server reads the picture from the form field "profile_image", using the file's own
        // name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext())
                        .provideService(UserService.class)
                        .updateUserProfileImage(body),
                new RxJava2ApiCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        DialogUtils.dismissProgressDialog();
                        //Show Image on Profile
                        setUserImage();
                        // setUserImage reads mImageFile, so this must come after it; clearing it
                        // earlier would load nothing into the view.
                        mImageFile = null;
                        disposeCall();
                        // As in updateProfile, the stored token is carried over to the returned
                        // user before it is saved.
                        String token = UserPreference.getInstance(getContext()).getUserData().getToken();
                        response.getResponse().setToken(token);
                        UserPreference.getInstance(getContext()).setUserData(response.getResponse());

                        VCardUser user = new VCardUser();
                        user.setProfileImage(response.getResponse().getImage());
                        user.setFirstname(response.getResponse().getName());
                        XmppPreference.getInstance(getContext()).setUserData(user);
                        // Restarts the chat service with the user's identity and stored password
                        // after the chat profile data is replaced.
                        getActivity().startService(XMPPService.getAuthenticationIntent(getContext(), String.valueOf(UserPreference.getInstance(getContext()).getUserData().getIdentity()), XmppPreference.getInstance(getContext()).getPassword()));
                        showToast(response.getMessage());
                        // Other screens listening for "profilePicUpdated" are told the picture
                        // changed.
                        Intent intent = new Intent("profilePicUpdated");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                    }

                    @Override
                    public void onFailed(Throwable t) {
                        DialogUtils.dismissProgressDialog();
                        disposeCall();
                        DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_internet_occurred),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    // mImageFile is still set after a failure, so the retry
                                    // uploads the same file.
                                    if (mImageFile != null) {
                                        uploadUserImage(mImageFile);
                                    }

                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                }, getString(R.string.str_retry), getString(R.string.str_cancel));
                    }
                });
    }

    private void setUserImage() {
        // Shows the local file just uploaded instead of reloading from the server.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_place_holder_profile).error(R.drawable.ic_place_holder_profile).priority(Priority.HIGH);
        Glide.with(getContext()).load(mImageFile).apply(requestOptions).into(ivProfilePicture);
    }

    /**
     * Checks permission on {@link #onActivityResult(int, int, Intent)}
     *
     * @param requestCode 3 for gallery, 4 for camera, or the crop request code
     * @param resultCode  result code of the finished activity
     * @param data        result data of the finished activity
     */
    private void checkPermissionOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the picked image is cropped, storage access is checked again; if it is missing,
        // the result is stored and request code 5 replays it later.
        if (requestCode == 3) {
            if (EasyPermissions.hasPermissions(getContext(), galleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                //we will handle on  method onPermissionsGranted(int requestCode, List<String> perms)
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage),
                        5, galleryPermissions);
            }
        } else if (requestCode == 4) {
            // A capture result needs all three permissions, checked together, and is stored under
            // request code 2 if any is missing.
            if (EasyPermissions.hasPermissions(getContext(), cameraGalleryPermissions)) {
                initSelectedImage(requestCode, resultCode, data);
            } else {
                mRequestCode = requestCode;
                mResultCode = resultCode;
                mData = data;
                //we will handle on  method onPermissionsGranted(int requestCode, List<String> perms)
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_storage),
                        2, cameraGalleryPermissions);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A crop result is handled at once; initSelectedImage clears these fields again when
            // it ends.
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
            initSelectedImage(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Acts only when the whole gallery set is granted, since one callback can report just part
        // of a request.
        if (requestCode == 5) { // Request Code For Storage Permission on GALLERY
            if (EasyPermissions.hasPermissions(getContext(), galleryPermissions)) {
                // A stored result means the user was stopped after picking, so that result is
                // replayed; otherwise the gallery flow starts again.
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else {
                    // checkForPermission now finds the permissions granted and opens the picker.
                    checkForPermission(FROM_GALLERY);
                }
            }
        } else if (requestCode == 2) {
            // Same as the gallery case, but for the camera and storage set under request code 2.
            if (EasyPermissions.hasPermissions(getContext(), cameraGalleryPermissions)) {
                if (mData != null) {
                    initSelectedImage(mRequestCode, mResultCode, mData);
                } else {
                    checkForPermission(FROM_CAMERA);
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; a plain denial does nothing, so
        // the user can try again.
        if (requestCode == 5) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // The settings dialog reuses request code 5.
                new AppSettingsDialog.Builder(this)
                        .setRequestCode(5)
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setRationale(getString(R.string.rationale_message_storage))
                        .setPositiveButton(getString(R.string.str_settings))
                        .build()
                        .show();
            }
        } else if (requestCode == 2) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRequestCode(2)
                        .setTitle(getString(R.string.title_settings_dialog))
                        .setRationale(getString(R.string.rationale_message_storage_camera))
                        .setPositiveButton(getString(R.string.str_settings))
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, including crop results, goes through the permission recheck;
        // codes it does not know are ignored there.
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 3, 4 and the crop code are handled; others do nothing.
        checkPermissionOnActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private boolean isUserInputValid() {
        // Errors from an earlier check are cleared first, so only the first failing field shows an
        // error.
        inputLayoutPhone.setErrorEnabled(false);
        inputLayoutFullName.setErrorEnabled(false);

        // The full name is required and must be at least three characters.
        if (TextUtils.isEmpty(editFullName.getText().toString())) {
            setErrorWithFocus(inputLayoutFullName, getString(R.string.error_username_msg_valid_full_name), 2);
            return false;
        }
        if (editFullName.getText().toString().length() < 3) {
            setErrorWithFocus(inputLayoutFullName, getString(R.string.error_full_name_msg_min_max), 2);
            return false;
        }

        // Phone is optional; an empty field skips both phone checks.
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            // Example: "1234567" has seven characters and fails before the pattern check.
            if (editPhone.getText().toString().length() < 8) {
                setErrorWithFocus(inputLayoutPhone, getString(R.string.error_valid_phone_number), 2);
                return false;
            }
            // Text of eight or more characters must still match the platform's phone pattern.
            if (!Patterns.PHONE.matcher(editPhone.getText().toString()).matches()) {
                setErrorWithFocus(inputLayoutPhone, getString(R.string.error_valid_phone_number),  2);
                return false;
            }
        }
        // Reaching here means the name is valid and the phone is empty or valid.
        return true;
    }


    /**
     * Rejects input containing surrogate or other-symbol characters such as emoji.
     */
    private class EmojiExcludeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Looks at each character being inserted, not at the text already in the field.
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                // Characters outside the basic plane arrive as surrogate pairs, so most emoji are
                // caught by SURROGATE and symbol characters in the basic plane by OTHER_SYMBOL.
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // Returning "" drops the whole insertion, so pasting "hi" followed by an emoji
                    // inserts nothing, not just "hi".
                    return "";
                }
            }
            // null tells the framework to accept the inserted text unchanged.
            return null;
        }
    }
}
