/*
 * Connects SignUpActivity's form fields, time zone and gender radio buttons, social buttons and
 * profile image area to the views of its layout, after the base activity binding has bound its
 * own. Six views also get click listeners, and each forwards the clicked view to the single
 * target.onClick, so that method must tell them apart by view. Each clickable view is kept so
 * unbind can detach its listener; unbind then nulls every field and finally hands over to the base
 * binding.
 */
package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomRadioButton;
import com.calvitec.android.view.CustomTextInputLayout;
import com.calvitec.android.view.CustomTextView;

public class SignUpActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private SignUpActivity target;

  /**
   * One reference per clickable view, held so unbind can remove its listener after the matching
   * activity field, if any, has been cleared.
   */
  private View loginButtonBound;
  private View facebookBound;
  private View googleBound;
  private View editDobBound;
  private View editChoicesBound;
  private View userImageBound;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    // The base class binds its views from the same source before any sign-up field is touched.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is absent or the view has
    // another type, so the layout and the activity must stay in step.
    target.radioButtonTimeZoneCST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZoneCST, "field 'radioButtonTimeZoneCST'", CustomRadioButton.class);
    target.radioButtonTimeZoneMST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZoneMST, "field 'radioButtonTimeZoneMST'", CustomRadioButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", CustomAppCompatEditText.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", CustomAppCompatEditText.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'inputLayoutEmail'", CustomTextInputLayout.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", CustomAppCompatEditText.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.inputLayoutPassword, "field 'inputLayoutPassword'", CustomTextInputLayout.class);
    // Clickable views are found once as plain views and then cast for the field, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = Utils.castView(view, R.id.buttonLogin, "field 'buttonLogin'", CustomAppCompatButton.class);
    loginButtonBound = view;
    // Debouncing drops clicks that arrive in quick succession, so onClick is not run twice for a
    // fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onClick can branch on which view it is.
        target.onClick(p0);
      }
    });
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", CustomTextView.class);
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", CircularImageView.class);
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.editFullName, "field 'editFullName'", CustomAppCompatEditText.class);
    target.radioButtonTimeZoneEST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZoneEST, "field 'radioButtonTimeZoneEST'", CustomRadioButton.class);
    target.radioButtonTimeZonePST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZonePST, "field 'radioButtonTimeZonePST'", CustomRadioButton.class);
    target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.radioButtonMale, "field 'radioButtonMale'", CustomRadioButton.class);
    target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.radioButtonFemale, "field 'radioButtonFemale'", CustomRadioButton.class);
    view = Utils.findRequiredView(source, R.id.btnFaceboook, "field 'btnFaceboook' and method 'onClick'");
    target.btnFaceboook = Utils.castView(view, R.id.btnFaceboook, "field 'btnFaceboook'", ImageView.class);
    facebookBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogle, "field 'btnGoogle' and method 'onClick'");
    target.btnGoogle = Utils.castView(view, R.id.btnGoogle, "field 'btnGoogle'", ImageView.class);
    googleBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputLayoutUserName = Utils.findRequiredViewAsType(source, R.id.inputLayoutUserName, "field 'inputLayoutUserName'", CustomTextInputLayout.class);
    target.inputLayoutFullName = Utils.findRequiredViewAsType(source, R.id.inputLayoutFullName, "field 'inputLayoutFullName'", CustomTextInputLayout.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editConfirmPassword, "field 'editConfirmPassword'", CustomAppCompatEditText.class);
    target.inputLayoutConfirmPassword = Utils.findRequiredViewAsType(source, R.id.inputLayoutConfirmPassword, "field 'inputLayoutConfirmPassword'", CustomTextInputLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", CustomAppCompatEditText.class);
    target.inputLayoutPhone = Utils.findRequiredViewAsType(source, R.id.inputLayoutPhone, "field 'inputLayoutPhone'", CustomTextInputLayout.class);
    target.inputLayoutDob = Utils.findRequiredViewAsType(source, R.id.inputLayoutDob, "field 'inputLayoutDob'", CustomTextInputLayout.class);
    // The date of birth and choices text fields are also made clickable, and taps on them go to
    // onClick like the buttons.
    view = Utils.findRequiredView(source, R.id.editDob, "field 'editDob' and method 'onClick'");
    target.editDob = Utils.castView(view, R.id.editDob, "field 'editDob'", EditText.class);
    editDobBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTermsConditions = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions, "field 'tvTermsConditions'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.editChoices, "field 'editChoices' and method 'onClick'");
    target.editChoices = Utils.castView(view, R.id.editChoices, "field 'editChoices'", EditText.class);
    editChoicesBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagsEditText = Utils.findRequiredViewAsType(source, R.id.tagsEditText, "field 'tagsEditText'", TagsEditText.class);
    // This view has no field in the activity and is bound only for its click, so unbind detaches
    // its listener but has no field to null.
    view = Utils.findRequiredView(source, R.id.relativeLayoutUserImage, "method 'onClick'");
    userImageBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are detached, and the base binding is released last.
    target.radioButtonTimeZoneCST = null;
    target.radioButtonTimeZoneMST = null;
    target.toolbar = null;
    target.coordinatorLayout = null;
    target.editEmail = null;
    target.editUserName = null;
    target.inputLayoutEmail = null;
    target.editPassword = null;
    target.inputLayoutPassword = null;
    target.buttonLogin = null;
    target.tvSignIn = null;
    target.ivProfilePicture = null;
    target.editFullName = null;
    target.radioButtonTimeZoneEST = null;
    target.radioButtonTimeZonePST = null;
    target.radioButtonMale = null;
    target.radioButtonFemale = null;
    target.btnFaceboook = null;
    target.btnGoogle = null;
    target.inputLayoutUserName = null;
    target.inputLayoutFullName = null;
    target.editConfirmPassword = null;
    target.inputLayoutConfirmPassword = null;
    target.editPhone = null;
    target.inputLayoutPhone = null;
    target.inputLayoutDob = null;
    target.editDob = null;
    target.tvTermsConditions = null;
    target.editChoices = null;
    target.tagsEditText = null;

    // Removing each listener drops its hold on the activity, which the anonymous listeners capture
    // through the final target parameter.
    loginButtonBound.setOnClickListener(null);
    loginButtonBound = null;
    facebookBound.setOnClickListener(null);
    facebookBound = null;
    googleBound.setOnClickListener(null);
    googleBound = null;
    editDobBound.setOnClickListener(null);
    editDobBound = null;
    editChoicesBound.setOnClickListener(null);
    editChoicesBound = null;
    userImageBound.setOnClickListener(null);
    userImageBound = null;

    // Base views are released after this class's views, the reverse of the binding order.
    super.unbind();
  }
}
