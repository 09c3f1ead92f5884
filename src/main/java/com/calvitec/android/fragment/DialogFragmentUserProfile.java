/*
 * Shows a member's profile in a dialog and lets the viewer follow, unfollow or open a private chat
 * with that member. getInstance stores a UserProfileResponse in the fragment arguments, and
 * onViewCreated reads it back. onViewCreated then fills the text fields and counters, picks a
 * badge from the points total, and sets the follow button and chat option from the is-following
 * and is-blocked flags. onClick handles three clickable views. The follow and unfollow calls run
 * through RxJava2ApiCallHelper, and on success they update isFollowing, the flag inside the shared
 * response object and the button styling, then post a friend-list refresh event. The latest
 * pending call is kept in disposable so onDestroyView can cancel it.
 */
package com.calvitec.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelUser;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.FollowMemberRequest;
import com.calvitec.android.api.request.chat.UnfollowMemberRequest;
import com.calvitec.android.api.response.FollowMemberResponse;
import com.calvitec.android.api.response.UnfollowMemberResponse;
import com.calvitec.android.api.response.userprofile.UserProfileResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseDialogFragment;
import com.calvitec.android.eventbus.EventFriendListRefresh;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextInputLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class DialogFragmentUserProfile extends BaseDialogFragment {

    /**
     * Bundle key that getInstance writes under and onViewCreated reads from, so both must use this
     * same constant.
     */
    private static String USER_PROFILE_RESPONSE = "USER_PROFILE_RESPONSE";
    /**
     * Handle of the most recent follow or unfollow request. Each new request overwrites it, so
     * onDestroyView can dispose only the latest one.
     */
    private Disposable disposable;

    @BindView(R.id.ivUserBadgeImage) ImageView ivBadgeImage;
    @BindView(R.id.tvUserBadgeName) TextView tvBadgeName;
    @BindView(R.id.ivProfilePicture) CircularImageView ivProfilePicture;
    @BindView(R.id.ivImageEdit) ImageView ivImageEdit;
    @BindView(R.id.relativeLayoutUserImage) RelativeLayout relativeLayoutUserImage;
    @BindView(R.id.editUserName) CustomAppCompatEditText editUserName;
    @BindView(R.id.inputLayoutUserName) CustomTextInputLayout inputLayoutUserName;
    @BindView(R.id.editFullName) CustomAppCompatEditText editFullName;
    @BindView(R.id.inputLayoutFullName) CustomTextInputLayout inputLayoutFullName;
    @BindView(R.id.editEmail) CustomAppCompatEditText editEmail;
    @BindView(R.id.inputLayoutEmail) CustomTextInputLayout inputLayoutEmail;
    @BindView(R.id.editDob) CustomAppCompatEditText editDob;
    @BindView(R.id.editGender) CustomAppCompatEditText editGender;
    @BindView(R.id.editPhone) CustomAppCompatEditText editPhone;
    @BindView(R.id.inputLayoutPhone) CustomTextInputLayout inputLayoutPhone;
    @BindView(R.id.spnGender) Spinner spnGender;
    @BindView(R.id.editChoices) CustomAppCompatEditText editChoices;
    @BindView(R.id.inputLayoutChoices) CustomTextInputLayout inputLayoutChoices;
    @BindView(R.id.btnUpdateProfile) CustomAppCompatButton btnUpdateProfile;
    @BindView(R.id.tagsEditText) TagsEditText tagsEditText;
    @BindView(R.id.tvUserMemberSince) TextView tvUserMemberSince;
    @BindView(R.id.tvUserTotalComments) TextView tvUserTotalComments;
    @BindView(R.id.tvUserProfileViews) TextView tvUserProfileViews;
    @BindView(R.id.tvUserTotalPoints) TextView tvUserTotalPoints;
    @BindView(R.id.btFollow) Button btFollow;
    @BindView(R.id.tvChatOption) TextView tvChatOption;
    /**
     * Mirrors whether the viewer follows this member. onViewCreated sets it from the "1" flag and
     * the API callbacks change it on success. onClick uses it to choose between the follow and
     * unfollow calls and to decide whether chat may open.
     */
    private boolean isFollowing;

    /**
     * Profile read from the arguments in onViewCreated. onClick and the API callbacks use it, and
     * the callbacks change its is-following flag in place.
     */
    private UserProfileResponse profileResponse;

    /**
     * Factory that passes the profile through the arguments Bundle rather than a constructor, so
     * onViewCreated can read it back from getArguments().
     */
    public static DialogFragmentUserProfile getInstance(UserProfileResponse userProfileResponse) {
        DialogFragmentUserProfile dialogFragmentProfile = new DialogFragmentUserProfile();
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_PROFILE_RESPONSE, userProfileResponse);
        dialogFragmentProfile.setArguments(bundle);
        return dialogFragmentProfile;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_profile_view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window can be null, so it is checked first. -1 and -2 are the LayoutParams
        // MATCH_PARENT and WRAP_CONTENT values: full-width dialog, height fitted to its content.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(-1, -2);
    }

    @Override
    public void onDestroyView() {
        // Runs only when a request is still in flight. Disposing it and closing the progress
        // dialog it opened keeps that dialog from staying on screen after the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            DialogUtils.dismissProgressDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Expects getInstance to have supplied the profile. The value is dereferenced right away
        // below.
        profileResponse = getArguments().getParcelable(USER_PROFILE_RESPONSE);
        // Only the exact string "1" means following; "0" or any other value falls to the else
        // branch. The flag must be non-null, because equals is called on it.
        if (profileResponse.getResponse().getIsFollowing().equals("1")) {
            isFollowing = true;
            btFollow.setText(R.string.str_unfollow);
            btFollow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLightRed));
            tvChatOption.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            isFollowing = false;
            tvChatOption.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrayText));
        }

        // A blocked member gets no follow button. The chat option stays, but onClick shows a toast
        // because isFollowing is false.
        if (profileResponse.getResponse().getIsBlocked().equals("1")) {
            btFollow.setVisibility(View.GONE);
        }

        // Both identities go through String.valueOf so they compare as text whatever their types.
        // When the profile is the signed-in user's own, the follow button is hidden.
        if (String.valueOf(profileResponse.getResponse().getIdentity()).equals(String.valueOf(UserPreference.getInstance(getContext()).getUserData().getIdentity()))) {
            btFollow.setVisibility(View.GONE);
        }
        if (profileResponse != null) {
            editFullName.setText(profileResponse.getResponse().getName());
            editUserName.setText(profileResponse.getResponse().getUsername());
            editEmail.setText(profileResponse.getResponse().getEmail());
            editDob.setText(profileResponse.getResponse().getDob());
            editGender.setText(profileResponse.getResponse().getGender());
            // The phone field is hidden when the phone is null or "", since TextUtils.isEmpty is
            // true for both.
            if (TextUtils.isEmpty(profileResponse.getResponse().getPhone()))
                editPhone.setVisibility(View.GONE);
            // Favourites must be a non-null list; an empty list hides the choices field, and the
            // tag editor below is filled only when it has items.
            if (profileResponse.getResponse().getFavourites().size() == 0)
                editChoices.setVisibility(View.GONE);
            tvUserMemberSince.setText(profileResponse.getResponse().getMemberSince());
            tvUserProfileViews.setText(profileResponse.getResponse().getTotalViews());
            tvUserTotalComments.setText(profileResponse.getResponse().getTotalComments());
            tvUserTotalPoints.setText(profileResponse.getResponse().getTotalPoints());
            // The points string must be a plain decimal integer such as "250", or Integer.parseInt
            // throws NumberFormatException.
            showBadgeFromPoints(Integer.parseInt(profileResponse.getResponse().getTotalPoints()));
            // The same placeholder is shown while loading and when loading fails. High priority
            // asks Glide to serve this image ahead of lower-priority requests.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder_profile).error(R.drawable.ic_place_holder_profile)
                    .priority(Priority.HIGH);
            Glide.with(this)
                    .load(profileResponse.getResponse().getImage())
                    .apply(options)
                    .into(ivProfilePicture);

            // The list is copied into a String[] of exactly its size, because setTags takes an
            // array.
            if (profileResponse.getResponse().getFavourites().size() > 0)
                tagsEditText.setTags((String[]) profileResponse.getResponse().getFavourites().toArray(new String[profileResponse.getResponse().getFavourites().size()]));
        }
    }

    /**
     * Single handler for the three views; the binding class routes clicks on each of them here.
     */
    @OnClick({R.id.btnUpdateProfile, R.id.btFollow, R.id.tvChatOption})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpdateProfile:
                // Despite the button's id, this only closes the dialog; nothing is saved.
                getDialog().dismiss();
                break;

            case R.id.btFollow:
                // Follow when not following, otherwise unfollow. Each call changes isFollowing
                // only after the server reports success.
                if (!isFollowing)
                    callFollowApi(profileResponse);
                else
                    callUnfollowApi(profileResponse);
                break;

            case R.id.tvChatOption:
                // Chat opens only for a followed member. The ModelUser carries just the id, name
                // and image that PrivateChatActivity gets through its intent.
                if (isFollowing) {
                    ModelUser modelUser = new ModelUser();
                    modelUser.setUserId(profileResponse.getResponse().getIdentity());
                    modelUser.setName(profileResponse.getResponse().getName());
                    modelUser.setProfileImage(profileResponse.getResponse().getImage());
                    startActivity(PrivateChatActivity.getActivityIntent(getContext(), modelUser));
                } else {
                    // For a non-followed member the toast explains why chat is refused: blocked
                    // takes precedence over not followed.
                    if (profileResponse.getResponse().getIsBlocked().equals("1"))
                        showToast("You need to unblock the user to chat");
                    else
                        showToast("You need to follow the user to chat");
                }
                break;
        }
    }

    /**
     * Ranges are inclusive at the top: 1001 and 1000 give Diamond, 500 and 101 give Gold, 100 and
     * 51 give Silver, and 50, 0 or any negative value gives Bronze. Both the outer else and the
     * first inner branch set Diamond, so anything above 500 is Diamond.
     */
    private void showBadgeFromPoints(int totalPoints) {
        if (totalPoints <= 1000) {
            if (totalPoints > 500 && totalPoints <= 1000) {
                ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
                tvBadgeName.setText("Diamond");
            } else if (totalPoints > 100 && totalPoints <= 500) {
                ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_gold_medal));
                tvBadgeName.setText("Gold");

            } else if (totalPoints > 50 && totalPoints <= 100) {
                ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_silver_medal));
                tvBadgeName.setText("Silver");

            } else {
                ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bronze_medal));
                tvBadgeName.setText("Bronze");
            }

        } else {
            ivBadgeImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond_medal));
            tvBadgeName.setText("Diamond");
        }
    }

    private void callFollowApi(UserProfileResponse userProfileResponse) {
        // The API takes the target member's identity as a string inside the nested Data object.
        FollowMemberRequest followMemberRequest = new FollowMemberRequest()
                .withData(new FollowMemberRequest().new Data()
                        .withUserId(String.valueOf(userProfileResponse.getResponse().getIdentity())));
        Observable<FollowMemberResponse> apiCall =
                ApiFactory.getInstance(getContext()).provideService(UserService.class).followOtherMember(followMemberRequest);
        // The progress dialog shows before the request starts and is closed in both onSuccess and
        // onFailed.
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);

        // The handle is stored so onDestroyView can cancel this request if the view is destroyed
        // first.
        disposable = RxJava2ApiCallHelper.call(apiCall, new RxJava2ApiCallback<FollowMemberResponse>() {
            @Override
            public void onSuccess(FollowMemberResponse followMemberResponse) {
                DialogUtils.dismissProgressDialog();
                // Only status 1 counts as success. Any other status leaves all state unchanged and
                // shows the server's message.
                if (followMemberResponse.getStatus() == 1) {
                    isFollowing = true;
                    // userProfileResponse is the same object as profileResponse, so later clicks
                    // and chat checks see the new flag.
                    userProfileResponse.getResponse().setIsFollowing("1");
                    btFollow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorLightRed));
                    btFollow.setText(R.string.str_unfollow);
                    tvChatOption.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    // Tells subscribers to reload the friend list, since following changes it.
                    EventBus.getDefault().post(new EventFriendListRefresh());
                } else {
                    showToast(followMemberResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // Network or parsing errors end here; the state is unchanged, so the user can tap
                // again.
                DialogUtils.dismissProgressDialog();
                showToast(getContext().getString(R.string.some_thing_went_wrong));
            }
        });
    }

    /**
     * Mirror of callFollowApi. It sends the same identity to the unfollow endpoint and reverses
     * the state on success.
     */
    private void callUnfollowApi(UserProfileResponse userProfileResponse) {
        UnfollowMemberRequest unfollowMemberRequest = new UnfollowMemberRequest()
                .withData(new UnfollowMemberRequest().new Data()
                        .withUserId(String.valueOf(userProfileResponse.getResponse().getIdentity())));
        Observable<UnfollowMemberResponse> apiCall =
                ApiFactory.getInstance(getContext()).provideService(UserService.class).unfollowMember(unfollowMemberRequest);
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);

        disposable = RxJava2ApiCallHelper.call(apiCall, new RxJava2ApiCallback<UnfollowMemberResponse>() {
            @Override
            public void onSuccess(UnfollowMemberResponse unfollowMemberResponse) {
                DialogUtils.dismissProgressDialog();
                // On status 1 the button returns to the follow label and colorPrimary background
                // and the chat option turns gray. On any other status it shows the server message
                // and changes nothing.
                if (unfollowMemberResponse.getStatus() == 1) {
                    isFollowing = false;
                    // Writes "0" into the shared response so the flag and isFollowing stay in
                    // step.
                    userProfileResponse.getResponse().setIsFollowing("0");
                    btFollow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    btFollow.setText(R.string.str_follow);
                    tvChatOption.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrayText));
                    EventBus.getDefault().post(new EventFriendListRefresh());
                } else {
                    showToast(unfollowMemberResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable error) {
                DialogUtils.dismissProgressDialog();
                showToast(getContext().getString(R.string.some_thing_went_wrong));
            }
        });
    }
}
