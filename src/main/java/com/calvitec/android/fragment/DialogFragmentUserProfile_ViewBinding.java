/*
 * Connects DialogFragmentUserProfile to its layout for ButterKnife. The constructor finds each
 * @BindView view by id, casts it to the field's type and stores it on the fragment. It also
 * attaches debouncing click listeners to the three views the fragment's onClick handles. unbind
 * reverses all of this so the fragment no longer holds views or listeners.
 */
package com.calvitec.android.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseDialogFragment_ViewBinding;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextInputLayout;

public class DialogFragmentUserProfile_ViewBinding extends BaseDialogFragment_ViewBinding {
  /**
   * Fragment being bound. unbind sets it to null so a second unbind can be detected.
   */
  private DialogFragmentUserProfile target;

  /**
   * Kept separately from the target field so unbind can still remove this view's listener after
   * nulling the fragment's fields.
   */
  private View btnUpdateProfileView;

  private View btFollowView;

  private View tvChatOptionView;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw if an id is
   * missing from the layout or the view has the wrong type, so the layout and fields must stay in
   * sync.
   */
  @UiThread
  public DialogFragmentUserProfile_ViewBinding(final DialogFragmentUserProfile target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup's description string names the field and appears only in the error message when
    // the view is missing.
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", CircularImageView.class);
    target.ivImageEdit = Utils.findRequiredViewAsType(source, R.id.ivImageEdit, "field 'ivImageEdit'", ImageView.class);
    target.relativeLayoutUserImage = Utils.findRequiredViewAsType(source, R.id.relativeLayoutUserImage, "field 'relativeLayoutUserImage'", RelativeLayout.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", CustomAppCompatEditText.class);
    target.inputLayoutUserName = Utils.findRequiredViewAsType(source, R.id.inputLayoutUserName, "field 'inputLayoutUserName'", CustomTextInputLayout.class);
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.editFullName, "field 'editFullName'", CustomAppCompatEditText.class);
    target.inputLayoutFullName = Utils.findRequiredViewAsType(source, R.id.inputLayoutFullName, "field 'inputLayoutFullName'", CustomTextInputLayout.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", CustomAppCompatEditText.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'inputLayoutEmail'", CustomTextInputLayout.class);
    target.editDob = Utils.findRequiredViewAsType(source, R.id.editDob, "field 'editDob'", CustomAppCompatEditText.class);
    target.editGender = Utils.findRequiredViewAsType(source, R.id.editGender, "field 'editGender'", CustomAppCompatEditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", CustomAppCompatEditText.class);
    target.inputLayoutPhone = Utils.findRequiredViewAsType(source, R.id.inputLayoutPhone, "field 'inputLayoutPhone'", CustomTextInputLayout.class);
    target.spnGender = Utils.findRequiredViewAsType(source, R.id.spnGender, "field 'spnGender'", Spinner.class);
    target.editChoices = Utils.findRequiredViewAsType(source, R.id.editChoices, "field 'editChoices'", CustomAppCompatEditText.class);
    target.inputLayoutChoices = Utils.findRequiredViewAsType(source, R.id.inputLayoutChoices, "field 'inputLayoutChoices'", CustomTextInputLayout.class);
    // Views that also take clicks are found first and then cast, because the raw View is needed to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.btnUpdateProfile, "field 'btnUpdateProfile' and method 'onClick'");
    target.btnUpdateProfile = Utils.castView(view, R.id.btnUpdateProfile, "field 'btnUpdateProfile'", CustomAppCompatButton.class);
    btnUpdateProfileView = view;
    // DebouncingOnClickListener drops rapid repeated taps before forwarding to onClick. This helps
    // keep a double tap on follow from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagsEditText = Utils.findRequiredViewAsType(source, R.id.tagsEditText, "field 'tagsEditText'", TagsEditText.class);
    target.tvUserMemberSince = Utils.findRequiredViewAsType(source, R.id.tvUserMemberSince, "field 'tvUserMemberSince'", TextView.class);
    target.tvUserTotalComments = Utils.findRequiredViewAsType(source, R.id.tvUserTotalComments, "field 'tvUserTotalComments'", TextView.class);
    target.tvUserProfileViews = Utils.findRequiredViewAsType(source, R.id.tvUserProfileViews, "field 'tvUserProfileViews'", TextView.class);
    target.tvUserTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvUserTotalPoints, "field 'tvUserTotalPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btFollow, "field 'btFollow' and method 'onClick'");
    target.btFollow = Utils.castView(view, R.id.btFollow, "field 'btFollow'", Button.class);
    btFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChatOption, "field 'tvChatOption' and method 'onClick'");
    target.tvChatOption = Utils.castView(view, R.id.tvChatOption, "field 'tvChatOption'", TextView.class);
    tvChatOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The badge views bind last, but onViewCreated uses them only after this constructor has
    // finished.
    target.ivBadgeImage = Utils.findRequiredViewAsType(source, R.id.ivUserBadgeImage, "field 'ivBadgeImage'", ImageView.class);
    target.tvBadgeName = Utils.findRequiredViewAsType(source, R.id.tvUserBadgeName, "field 'tvBadgeName'", TextView.class);
  }

  /**
   * Clears every field the constructor set and detaches the three listeners, then lets the base
   * binding clear its own part.
   */
  @Override
  public void unbind() {
    DialogFragmentUserProfile target = this.target;
    // Fails fast on a second call, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the fragment is released even though a local copy is used
    // below.
    this.target = null;

    target.ivProfilePicture = null;
    target.ivImageEdit = null;
    target.relativeLayoutUserImage = null;
    target.editUserName = null;
    target.inputLayoutUserName = null;
    target.editFullName = null;
    target.inputLayoutFullName = null;
    target.editEmail = null;
    target.inputLayoutEmail = null;
    target.editDob = null;
    target.editGender = null;
    target.editPhone = null;
    target.inputLayoutPhone = null;
    target.spnGender = null;
    target.editChoices = null;
    target.inputLayoutChoices = null;
    target.btnUpdateProfile = null;
    target.tagsEditText = null;
    target.tvUserMemberSince = null;
    target.tvUserTotalComments = null;
    target.tvUserProfileViews = null;
    target.tvUserTotalPoints = null;
    target.btFollow = null;
    target.tvChatOption = null;
    target.ivBadgeImage = null;
    target.tvBadgeName = null;

    // Removing the listeners keeps the detached views from calling back into the fragment.
    btnUpdateProfileView.setOnClickListener(null);
    btnUpdateProfileView = null;
    btFollowView.setOnClickListener(null);
    btFollowView = null;
    tvChatOptionView.setOnClickListener(null);
    tvChatOptionView = null;

    // The base class unbinds last, after this class has released everything it added.
    super.unbind();
  }
}
