/*
 * Binds the views of one comment row, holding a top-level comment and a sub-comment block, into
 * the fields of AdapterCommentMain.ViewHolder and connects its clickable views to the holder's
 * onClick and viewOnClick handlers. The constructor does all lookups and listener wiring in one
 * pass over the inflated row, keeping each clicked view in a private field of its own. unbind
 * later uses those fields to detach every listener and null every holder field. Construction must
 * happen once per holder and unbind at most once afterwards, because the target field doubles as
 * the flag that the bindings are live.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class AdapterCommentMain$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; it stays non-null until unbind, which uses a null value
     * to detect that bindings were already cleared.
     */
    private AdapterCommentMain.ViewHolder target;
    /**
     * This and the fields below keep only views that received a click listener, so unbind can
     * detach those listeners later; views bound purely as holder fields are not stored here.
     */
    private android.view.View ivUserAvatarView;
    private android.view.View tvReplyView;
    private android.view.View tvReportView;
    private android.view.View btnCommentView;
    private android.view.View ivUserAvatarSubView;
    private android.view.View tvReplySubView;
    private android.view.View tvReportSubView;
    private android.view.View btnCommentSubView;
    private android.view.View tvViewAllView;
    private android.view.View ivShareCommentView;
    private android.view.View ivCommentImageView;
    private android.view.View ivCommentReplyImageView;
    private android.view.View llCommentImageReplyView;
    private android.view.View llCommentSubReplyImageView;
    /**
     * The two delete icons are kept here only for their listeners, because the holder has no field
     * for either of them.
     */
    private android.view.View ivCommentImageDeleteView;
    private android.view.View ivCommentReplyImageDeleteView;

    /**
     * Must run on the UI thread, and source must be the inflated row that contains every id used
     * below. Butterknife's findRequiredView throws IllegalStateException, quoting the description
     * string, when an id is missing; the constructor then aborts and leaves the holder partly
     * bound.
     */
    @UiThread
    public AdapterCommentMain$ViewHolder_ViewBinding(final AdapterCommentMain.ViewHolder target, android.view.View source) {
        this.target = target;

        // Reused for each clickable view: the view is fetched untyped first so the same reference
        // can be cast into the holder field, remembered for unbind and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar' and method 'onClick'");
        // castView fails with the given description if the found view is not of the requested
        // class, for example if the layout declared ivUserAvatar as a TextView.
        target.ivUserAvatar = Utils.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
        ivUserAvatarView = view;
        // DebouncingOnClickListener forwards clicks to doClick but drops repeat clicks that arrive
        // before its reset runs, so a quick double tap on the avatar normally reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the holder captured from the final constructor parameter, not
                // this.target, so clearing this.target in unbind does not affect it; only
                // detaching the listener stops it.
                target.onClick(v);
            }
        });
        // The views from here through tvCommentUnLikeCount only get typed fields and no listener,
        // so the holder must attach any behaviour for them itself.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.tvTimeStamp, "field 'tvTimeStamp'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tbCommentLike = Utils.findRequiredViewAsType(source, R.id.tbCommentLike, "field 'tbCommentLike'", ToggleButton.class);
        target.tbCommentUnLike = Utils.findRequiredViewAsType(source, R.id.tbCommentUnLike, "field 'tbCommentUnLike'", ToggleButton.class);
        target.tvCommentLikeCount = Utils.findRequiredViewAsType(source, R.id.tvCommentLikeCount, "field 'tvCommentLikeCount'", TextView.class);
        target.tvCommentUnLikeCount = Utils.findRequiredViewAsType(source, R.id.tvCommentUnLikeCount, "field 'tvCommentUnLikeCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvReply, "field 'tvReply' and method 'onClick'");
        target.tvReply = Utils.castView(view, R.id.tvReply, "field 'tvReply'", TextView.class);
        tvReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReport, "field 'tvReport' and method 'onClick'");
        target.tvReport = Utils.castView(view, R.id.tvReport, "field 'tvReport'", TextView.class);
        tvReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
        target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
        // The send button routes to viewOnClick rather than onClick, as does btnCommentSub;
        // ivShareComment is the only view that reaches both handlers.
        view = Utils.findRequiredView(source, R.id.btnComment, "field 'btnComment' and method 'viewOnClick'");
        target.btnComment = Utils.castView(view, R.id.btnComment, "field 'btnComment'", Button.class);
        btnCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        target.llSubCommentDetails = Utils.findRequiredViewAsType(source, R.id.llSubCommentDetails, "field 'llSubCommentDetails'", LinearLayout.class);
        // The sub-comment block repeats the top comment's pattern: avatar, reply and report go to
        // onClick, and its send button goes to viewOnClick.
        view = Utils.findRequiredView(source, R.id.ivUserAvatarSub, "field 'ivUserAvatarSub' and method 'onClick'");
        target.ivUserAvatarSub = Utils.castView(view, R.id.ivUserAvatarSub, "field 'ivUserAvatarSub'", ImageView.class);
        ivUserAvatarSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUserNameSub = Utils.findRequiredViewAsType(source, R.id.tvUserNameSub, "field 'tvUserNameSub'", TextView.class);
        target.tvTimeStampSub = Utils.findRequiredViewAsType(source, R.id.tvTimeStampSub, "field 'tvTimeStampSub'", TextView.class);
        target.tvCommentSub = Utils.findRequiredViewAsType(source, R.id.tvCommentSub, "field 'tvCommentSub'", TextView.class);
        target.tbCommentLikeSub = Utils.findRequiredViewAsType(source, R.id.tbCommentLikeSub, "field 'tbCommentLikeSub'", ToggleButton.class);
        target.tbCommentUnLikeSub = Utils.findRequiredViewAsType(source, R.id.tbCommentUnLikeSub, "field 'tbCommentUnLikeSub'", ToggleButton.class);
        target.tvCommentLikeCountSub = Utils.findRequiredViewAsType(source, R.id.tvCommentLikeCountSub, "field 'tvCommentLikeCountSub'", TextView.class);
        target.tvCommentUnLikeCountSub = Utils.findRequiredViewAsType(source, R.id.tvCommentUnLikeCountSub, "field 'tvCommentUnLikeCountSub'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvReplySub, "field 'tvReplySub' and method 'onClick'");
        target.tvReplySub = Utils.castView(view, R.id.tvReplySub, "field 'tvReplySub'", TextView.class);
        tvReplySubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReportSub, "field 'tvReportSub' and method 'onClick'");
        target.tvReportSub = Utils.castView(view, R.id.tvReportSub, "field 'tvReportSub'", TextView.class);
        tvReportSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtCommentSub = Utils.findRequiredViewAsType(source, R.id.edtCommentSub, "field 'edtCommentSub'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnCommentSub, "field 'btnCommentSub' and method 'viewOnClick'");
        target.btnCommentSub = Utils.castView(view, R.id.btnCommentSub, "field 'btnCommentSub'", Button.class);
        btnCommentSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvViewAll, "field 'tvViewAll' and method 'onClick'");
        target.tvViewAll = Utils.castView(view, R.id.tvViewAll, "field 'tvViewAll'", TextView.class);
        tvViewAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llCommentSub = Utils.findRequiredViewAsType(source, R.id.llCommentSub, "field 'llCommentSub'", LinearLayout.class);
        // The share icon is bound to two handlers, so one listener calls onClick and then
        // viewOnClick with the same view; any state onClick changes is already visible when
        // viewOnClick runs.
        view = Utils.findRequiredView(source, R.id.ivShareComment, "field 'ivShareComment', method 'onClick', and method 'viewOnClick'");
        target.ivShareComment = Utils.castView(view, R.id.ivShareComment, "field 'ivShareComment'", ImageView.class);
        ivShareCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                target.viewOnClick(v);
            }
        });
        target.llCommentView = Utils.findRequiredViewAsType(source, R.id.llCommentView, "field 'llCommentView'", LinearLayout.class);
        // In the image area, ivCommentImage, ivCommentReplyImage and the two reply-image layouts
        // are clickable, while the camera and preview images beside them only get fields.
        view = Utils.findRequiredView(source, R.id.ivCommentImage, "field 'ivCommentImage' and method 'onClick'");
        target.ivCommentImage = Utils.castView(view, R.id.ivCommentImage, "field 'ivCommentImage'", ImageView.class);
        ivCommentImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivCommentCameraReply = Utils.findRequiredViewAsType(source, R.id.ivCommentCameraReply, "field 'ivCommentCameraReply'", ImageView.class);
        target.ivCommentImageReply = Utils.findRequiredViewAsType(source, R.id.ivCommentImageReply, "field 'ivCommentImageReply'", ImageView.class);
        target.rlCommentImage = Utils.findRequiredViewAsType(source, R.id.rlCommentImage, "field 'rlCommentImage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCommentReplyImage, "field 'ivCommentReplyImage' and method 'onClick'");
        target.ivCommentReplyImage = Utils.castView(view, R.id.ivCommentReplyImage, "field 'ivCommentReplyImage'", ImageView.class);
        ivCommentReplyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cvCommentReplyImage = Utils.findRequiredViewAsType(source, R.id.cvCommentReplyImage, "field 'cvCommentReplyImage'", CardView.class);
        view = Utils.findRequiredView(source, R.id.llCommentImageReply, "field 'llCommentImageReply' and method 'onClick'");
        target.llCommentImageReply = Utils.castView(view, R.id.llCommentImageReply, "field 'llCommentImageReply'", LinearLayout.class);
        llCommentImageReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCommentSubReplyImage, "field 'llCommentSubReplyImage' and method 'onClick'");
        target.llCommentSubReplyImage = Utils.castView(view, R.id.llCommentSubReplyImage, "field 'llCommentSubReplyImage'", LinearLayout.class);
        llCommentSubReplyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivCommentSubReplyCamera = Utils.findRequiredViewAsType(source, R.id.ivCommentSubReplyCamera, "field 'ivCommentSubReplyCamera'", ImageView.class);
        target.ivCommentSubReplyImage = Utils.findRequiredViewAsType(source, R.id.ivCommentSubReplyImage, "field 'ivCommentSubReplyImage'", ImageView.class);
        target.rlCommentReplyImage = Utils.findRequiredViewAsType(source, R.id.rlCommentReplyImage, "field 'rlCommentReplyImage'", RelativeLayout.class);
        // This id has no holder field, so only the listener is attached and the view is remembered
        // for unbind.
        view = Utils.findRequiredView(source, R.id.ivCommentImageDelete, "method 'onClick'");
        ivCommentImageDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCommentReplyImageDelete, "method 'onClick'");
        ivCommentReplyImageDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once: the first call nulls target and a second call finds it null and
     * throws. Clearing the holder fields and listeners removes references from the holder to the
     * row's views and from those views back to the holder through the anonymous listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        AdapterCommentMain.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so even a call that fails later counts as
        // unbound.
        this.target = null;

        // Every holder field set in the constructor is nulled here, including fields without
        // listeners. A field added to the constructor needs a matching line here or it will keep
        // its view.
        target.ivUserAvatar = null;
        target.tvUserName = null;
        target.tvTimeStamp = null;
        target.tvComment = null;
        target.tbCommentLike = null;
        target.tbCommentUnLike = null;
        target.tvCommentLikeCount = null;
        target.tvCommentUnLikeCount = null;
        target.tvReply = null;
        target.tvReport = null;
        target.llComment = null;
        target.edtComment = null;
        target.btnComment = null;
        target.llSubCommentDetails = null;
        target.ivUserAvatarSub = null;
        target.tvUserNameSub = null;
        target.tvTimeStampSub = null;
        target.tvCommentSub = null;
        target.tbCommentLikeSub = null;
        target.tbCommentUnLikeSub = null;
        target.tvCommentLikeCountSub = null;
        target.tvCommentUnLikeCountSub = null;
        target.tvReplySub = null;
        target.tvReportSub = null;
        target.edtCommentSub = null;
        target.btnCommentSub = null;
        target.tvViewAll = null;
        target.llCommentSub = null;
        target.ivShareComment = null;
        target.llCommentView = null;
        target.ivCommentImage = null;
        target.ivCommentCameraReply = null;
        target.ivCommentImageReply = null;
        target.rlCommentImage = null;
        target.ivCommentReplyImage = null;
        target.cvCommentReplyImage = null;
        target.llCommentImageReply = null;
        target.llCommentSubReplyImage = null;
        target.ivCommentSubReplyCamera = null;
        target.ivCommentSubReplyImage = null;
        target.rlCommentReplyImage = null;

        // The constructor either finished or threw, so every kept view is non-null here. Each
        // listener is detached before its reference is dropped, because after the null assignment
        // the view could no longer be reached.
        ivUserAvatarView.setOnClickListener(null);
        ivUserAvatarView = null;
        tvReplyView.setOnClickListener(null);
        tvReplyView = null;
        tvReportView.setOnClickListener(null);
        tvReportView = null;
        btnCommentView.setOnClickListener(null);
        btnCommentView = null;
        ivUserAvatarSubView.setOnClickListener(null);
        ivUserAvatarSubView = null;
        tvReplySubView.setOnClickListener(null);
        tvReplySubView = null;
        tvReportSubView.setOnClickListener(null);
        tvReportSubView = null;
        btnCommentSubView.setOnClickListener(null);
        btnCommentSubView = null;
        tvViewAllView.setOnClickListener(null);
        tvViewAllView = null;
        ivShareCommentView.setOnClickListener(null);
        ivShareCommentView = null;
        ivCommentImageView.setOnClickListener(null);
        ivCommentImageView = null;
        ivCommentReplyImageView.setOnClickListener(null);
        ivCommentReplyImageView = null;
        llCommentImageReplyView.setOnClickListener(null);
        llCommentImageReplyView = null;
        llCommentSubReplyImageView.setOnClickListener(null);
        llCommentSubReplyImageView = null;
        ivCommentImageDeleteView.setOnClickListener(null);
        ivCommentImageDeleteView = null;
        ivCommentReplyImageDeleteView.setOnClickListener(null);
        ivCommentReplyImageDeleteView = null;
    }
}
