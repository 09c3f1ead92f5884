/*
 * Connects a SignUpFragment to the views of its inflated layout in the form Butterknife expects of
 * a binding class. The constructor finds each required view by resource id under the root view,
 * assigns it to the matching fragment field, and gives eight views a debouncing click listener.
 * Seven of those listeners call onViewClicked with the view, and the cancel text calls viewOnClick
 * with no argument. Every clickable view is also kept in a field here, and unbind later uses those
 * to remove the listeners and clears the fragment's fields. The constructor runs once, and unbind
 * is allowed only once after it.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomCheckBox;
import com.calvitec.android.view.CustomRadioButton;
import com.calvitec.android.view.CustomTextInputLayout;
import com.calvitec.android.view.CustomTextView;

public class SignUpFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment. It is cleared in unbind and doubles as the flag that rejects a second
     * unbind.
     */
    private SignUpFragment target;

    /**
     * Views that got click listeners, held so unbind can detach them. The user image layout is
     * reachable only through its field here.
     */
    private View buttonLoginClickView;
    private View btnFaceboookClickView;
    private View btnGoogleClickView;
    private View tvSpinnerTextClickView;
    private View editChoicesClickView;
    private View editDobClickView;
    private View tvCancelClickView;
    private View relativeLayoutUserImageClickView;

    /**
     * Must run on the UI thread. A missing id or a view of another class throws at once, with the
     * quoted field name in the message, so a layout change that drops one of these ids fails on
     * creation, not later.
     */
    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        View view;
        // Form inputs and their text input layouts are bound as fields only. The fragment reads or
        // styles them itself, and clicks on them are not routed anywhere.
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", CustomAppCompatEditText.class);
        target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", CustomAppCompatEditText.class);
        target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'inputLayoutEmail'", CustomTextInputLayout.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", CustomAppCompatEditText.class);
        target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.inputLayoutPassword, "field 'inputLayoutPassword'", CustomTextInputLayout.class);
        // Found once as a View, then cast for the field, so the field and the listener refer to
        // the same instance.
        view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onViewClicked'");
        target.buttonLogin = Utils.castView(view, R.id.buttonLogin, "field 'buttonLogin'", CustomAppCompatButton.class);
        buttonLoginClickView = view;
        // The debounced listener ignores a repeat click until it re-enables itself, so one fast
        // double tap on the button runs onViewClicked once. It captures target, which is why
        // unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Lookup goes by resource id, not by field name. Here the id tv_sign_in fills tvSignIn,
        // and renaming either side needs the other kept in step.
        target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", CustomTextView.class);
        target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", CircularImageView.class);
        target.editFullName = Utils.findRequiredViewAsType(source, R.id.editFullName, "field 'editFullName'", CustomAppCompatEditText.class);
        target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.radioButtonMale, "field 'radioButtonMale'", CustomRadioButton.class);
        target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.radioButtonFemale, "field 'radioButtonFemale'", CustomRadioButton.class);
        target.radioButtonTimeZoneEST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZoneEST, "field 'radioButtonTimeZoneEST'", CustomRadioButton.class);
        target.radioButtonTimeZonePST = Utils.findRequiredViewAsType(source, R.id.radioButtonTimeZonePST, "field 'radioButtonTimeZonePST'", CustomRadioButton.class);
        // Both social buttons share onViewClicked with the main button, so that handler has to
        // tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.btnFaceboook, "field 'btnFaceboook' and method 'onViewClicked'");
        target.btnFaceboook = Utils.castView(view, R.id.btnFaceboook, "field 'btnFaceboook'", ImageView.class);
        btnFaceboookClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGoogle, "field 'btnGoogle' and method 'onViewClicked'");
        target.btnGoogle = Utils.castView(view, R.id.btnGoogle, "field 'btnGoogle'", ImageView.class);
        btnGoogleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inputLayoutUserName = Utils.findRequiredViewAsType(source, R.id.inputLayoutUserName, "field 'inputLayoutUserName'", CustomTextInputLayout.class);
        target.inputLayoutFullName = Utils.findRequiredViewAsType(source, R.id.inputLayoutFullName, "field 'inputLayoutFullName'", CustomTextInputLayout.class);
        target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editConfirmPassword, "field 'editConfirmPassword'", CustomAppCompatEditText.class);
        target.inputLayoutConfirmPassword = Utils.findRequiredViewAsType(source, R.id.inputLayoutConfirmPassword, "field 'inputLayoutConfirmPassword'", CustomTextInputLayout.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", CustomAppCompatEditText.class);
        target.inputLayoutPhone = Utils.findRequiredViewAsType(source, R.id.inputLayoutPhone, "field 'inputLayoutPhone'", CustomTextInputLayout.class);
        // A text view that reacts to clicks is bound with a listener, unlike the spinner, which is
        // bound as a field only.
        view = Utils.findRequiredView(source, R.id.tv_spinner_text, "field 'tvSpinnerText' and method 'onViewClicked'");
        target.tvSpinnerText = Utils.castView(view, R.id.tv_spinner_text, "field 'tvSpinnerText'", TextView.class);
        tvSpinnerTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTermsConditions = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions, "field 'tvTermsConditions'", CustomCheckBox.class);
        // Choices and date of birth are edit texts with click listeners, so tapping them calls
        // onViewClicked in addition to any focus or typing behaviour of the field.
        view = Utils.findRequiredView(source, R.id.editChoices, "field 'editChoices' and method 'onViewClicked'");
        target.editChoices = Utils.castView(view, R.id.editChoices, "field 'editChoices'", EditText.class);
        editChoicesClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inputLayoutDob = Utils.findRequiredViewAsType(source, R.id.inputLayoutDob, "field 'inputLayoutDob'", CustomTextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.editDob, "field 'editDob' and method 'onViewClicked'");
        target.editDob = Utils.castView(view, R.id.editDob, "field 'editDob'", EditText.class);
        editDobClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radioGroupGender, "field 'radioGroupGender'", RadioGroup.class);
        target.spCountry = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'spCountry'", AppCompatSpinner.class);
        // Unlike the others, this handler is called with no argument, so it cannot learn which
        // view was tapped and serves only the cancel text.
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'viewOnClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", CustomTextView.class);
        tvCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick();
            }
        });
        // The tag input is a project class bound as a field only.
        target.tagsEditText = Utils.findRequiredViewAsType(source, R.id.tagsEditText, "field 'tagsEditText'", TagsEditText.class);
        // Only a click target is wanted here, so the view is kept in this class and no fragment
        // field is set.
        view = Utils.findRequiredView(source, R.id.relativeLayoutUserImage, "method 'onViewClicked'");
        relativeLayoutUserImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Undoes the constructor. It is marked CallSuper so an override must still call this.
     */
    @Override
    @CallSuper
    public void unbind() {
        SignUpFragment target = this.target;
        // Calling unbind twice throws, since the first call already cleared target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field clearing below, and only the local copy is used after this, so
        // the once-only check holds even if a later step fails.
        this.target = null;

        // Drops the fragment's references to views from a layout that is being destroyed.
        target.editEmail = null;
        target.editUserName = null;
        target.inputLayoutEmail = null;
        target.editPassword = null;
        target.inputLayoutPassword = null;
        target.buttonLogin = null;
        target.tvSignIn = null;
        target.ivProfilePicture = null;
        target.editFullName = null;
        target.radioButtonMale = null;
        target.radioButtonFemale = null;
        target.radioButtonTimeZoneEST = null;
        target.radioButtonTimeZonePST = null;
        target.btnFaceboook = null;
        target.btnGoogle = null;
        target.inputLayoutUserName = null;
        target.inputLayoutFullName = null;
        target.editConfirmPassword = null;
        target.inputLayoutConfirmPassword = null;
        target.editPhone = null;
        target.inputLayoutPhone = null;
        target.tvSpinnerText = null;
        target.tvTermsConditions = null;
        target.editChoices = null;
        target.inputLayoutDob = null;
        target.editDob = null;
        target.ivBack = null;
        target.radioGroupGender = null;
        target.spCountry = null;
        target.tvCancel = null;
        target.tagsEditText = null;
        // Removing each listener breaks the path from the view back to the fragment through the
        // captured target. The fields are used without null checks, which assumes the constructor
        // finished.
        buttonLoginClickView.setOnClickListener(null);
        buttonLoginClickView = null;
        btnFaceboookClickView.setOnClickListener(null);
        btnFaceboookClickView = null;
        btnGoogleClickView.setOnClickListener(null);
        btnGoogleClickView = null;
        tvSpinnerTextClickView.setOnClickListener(null);
        tvSpinnerTextClickView = null;
        editChoicesClickView.setOnClickListener(null);
        editChoicesClickView = null;
        editDobClickView.setOnClickListener(null);
        editDobClickView = null;
        tvCancelClickView.setOnClickListener(null);
        tvCancelClickView = null;
        relativeLayoutUserImageClickView.setOnClickListener(null);
        relativeLayoutUserImageClickView = null;
    }
}
