/*
 * Wires the views of a profile layout into a MyProfileFragment's fields, routes clicks on six of
 * them to its handlers, and later undoes all of it. The constructor looks up each view in the
 * given source view by id, checks its type and stores it on the fragment. For clickable views it
 * also keeps the view in a private field and attaches a listener that calls onViewClicked or
 * onClick. unbind clears the same fields and listeners, so it must follow the constructor and may
 * run only once.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextInputLayout;

/**
 * Holds the fragment and the clickable views so that unbind can detach them later.
 */
public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private MyProfileFragment target;

  /**
   * Each of these private view fields keeps a view that was given a click listener. The fragment's
   * own field for it is cleared separately, and the two chat rows have no fragment field at all.
   */
  private View view7f0900b9;

  private View view7f090200;

  private View view7f090065;

  private View view7f0900bb;

  private View view7f09019e;

  private View view7f09019f;

  /**
   * Must run on the UI thread. If any listed id is missing from source, or its view has a
   * different type, the lookup throws, so the layout must contain every id used here; the quoted
   * strings only label that error.
   */
  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    // Reused for each view that also needs a listener: it is found once, cast for the field,
    // stored, then given a listener.
    View view;
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserName'", EditText.class);
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.editFullName, "field 'editFullName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    // editChoices is both a field and a click target, so it is found untyped first and then cast.
    // The listener forwards the clicked view so that onViewClicked can tell the sources apart by
    // id.
    view = Utils.findRequiredView(source, R.id.editChoices, "field 'editChoices' and method 'onViewClicked'");
    target.editChoices = Utils.castView(view, R.id.editChoices, "field 'editChoices'", EditText.class);
    view7f0900b9 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spnGender = Utils.findRequiredViewAsType(source, R.id.spnGender, "field 'spnGender'", Spinner.class);
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", CircularImageView.class);
    // Taps reach onViewClicked through this image container, not through the CircularImageView
    // bound above.
    view = Utils.findRequiredView(source, R.id.relativeLayoutUserImage, "field 'relativeLayoutUserImage' and method 'onViewClicked'");
    target.relativeLayoutUserImage = Utils.castView(view, R.id.relativeLayoutUserImage, "field 'relativeLayoutUserImage'", RelativeLayout.class);
    view7f090200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The update button and, below, the date-of-birth field follow the same pattern, so four views
    // share the single onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnUpdateProfile, "field 'btnUpdateProfile' and method 'onViewClicked'");
    target.btnUpdateProfile = Utils.castView(view, R.id.btnUpdateProfile, "field 'btnUpdateProfile'", CustomAppCompatButton.class);
    view7f090065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivImageEdit = Utils.findRequiredViewAsType(source, R.id.ivImageEdit, "field 'ivImageEdit'", ImageView.class);
    target.linerLayoutFav = Utils.findRequiredViewAsType(source, R.id.linerLayoutFav, "field 'linerLayoutFav'", LinearLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", CustomAppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.editDob, "field 'editDob' and method 'onViewClicked'");
    target.editDob = Utils.castView(view, R.id.editDob, "field 'editDob'", CustomAppCompatEditText.class);
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inputLayoutPhone = Utils.findRequiredViewAsType(source, R.id.inputLayoutPhone, "field 'inputLayoutPhone'", CustomTextInputLayout.class);
    target.inputLayoutFullName = Utils.findRequiredViewAsType(source, R.id.inputLayoutFullName, "field 'inputLayoutFullName'", CustomTextInputLayout.class);
    target.tvMemberSince = Utils.findRequiredViewAsType(source, R.id.tvMemberSince, "field 'tvMemberSince'", TextView.class);
    target.tvTotalComments = Utils.findRequiredViewAsType(source, R.id.tvTotalComments, "field 'tvTotalComments'", TextView.class);
    target.tvProfileViews = Utils.findRequiredViewAsType(source, R.id.tvProfileViews, "field 'tvProfileViews'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
    // The field name differs from the id here: sbProfile is bound to sbProfileProgress.
    target.sbProfile = Utils.findRequiredViewAsType(source, R.id.sbProfileProgress, "field 'sbProfile'", SeekBar.class);
    target.ivBadgeImage = Utils.findRequiredViewAsType(source, R.id.ivBadgeImage, "field 'ivBadgeImage'", ImageView.class);
    target.tvBadgeName = Utils.findRequiredViewAsType(source, R.id.tvBadgeName, "field 'tvBadgeName'", TextView.class);
    target.ivCurrentMedal = Utils.findRequiredViewAsType(source, R.id.ivCurrentMedal, "field 'ivCurrentMedal'", ImageView.class);
    target.ivNextMedal = Utils.findRequiredViewAsType(source, R.id.ivNextMedal, "field 'ivNextMedal'", ImageView.class);
    target.radioGroupGender = Utils.findRequiredViewAsType(source, R.id.radioGroupGender, "field 'radioGroupGender'", RadioGroup.class);
    target.radioButtonMale = Utils.findRequiredViewAsType(source, R.id.radioButtonMale, "field 'radioButtonMale'", RadioButton.class);
    target.radioButtonIgnore = Utils.findRequiredViewAsType(source, R.id.radioButtonIgnore, "field 'radioButtonIgnore'", RadioButton.class);
    target.radioButtonFemale = Utils.findRequiredViewAsType(source, R.id.radioButtonFemale, "field 'radioButtonFemale'", RadioButton.class);
    target.tagsEditText = Utils.findRequiredViewAsType(source, R.id.tagsEditText, "field 'tagsEditText'", TagsEditText.class);
    target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    // The two chat rows are bound only for their clicks and go to onClick, not onViewClicked. They
    // have no fragment field, so the private fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.llStartGroupChat, "method 'onClick'");
    view7f09019e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStartSingleChat, "method 'onClick'");
    view7f09019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding itself stops referring to the fragment; the
    // fields are then nulled through the local copy.
    this.target = null;

    // Nulling every view field lets the fragment drop its view hierarchy; reading these fields
    // afterwards gives null.
    target.editUserName = null;
    target.editFullName = null;
    target.editEmail = null;
    target.editChoices = null;
    target.spnGender = null;
    target.ivProfilePicture = null;
    target.relativeLayoutUserImage = null;
    target.btnUpdateProfile = null;
    target.ivImageEdit = null;
    target.linerLayoutFav = null;
    target.editPhone = null;
    target.editDob = null;
    target.inputLayoutPhone = null;
    target.inputLayoutFullName = null;
    target.tvMemberSince = null;
    target.tvTotalComments = null;
    target.tvProfileViews = null;
    target.tvTotalPoints = null;
    target.sbProfile = null;
    target.ivBadgeImage = null;
    target.tvBadgeName = null;
    target.ivCurrentMedal = null;
    target.ivNextMedal = null;
    target.radioGroupGender = null;
    target.radioButtonMale = null;
    target.radioButtonIgnore = null;
    target.radioButtonFemale = null;
    target.tagsEditText = null;
    target.llOptionMenuChat = null;
    target.adContainer = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener; then the binding's own reference to the view is dropped.
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f090200.setOnClickListener(null);
    view7f090200 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
    view7f09019e.setOnClickListener(null);
    view7f09019e = null;
    view7f09019f.setOnClickListener(null);
    view7f09019f = null;
  }
}
