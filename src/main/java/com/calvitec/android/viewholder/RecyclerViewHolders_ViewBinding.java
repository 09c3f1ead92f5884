/*
 * Binds and releases the twelve view fields of RecyclerViewHolders. The constructor looks up each
 * id in the row view with findRequiredViewAsType and writes the result into the holder's public
 * field. That lookup throws if a view is missing or is not of the expected class, naming the field
 * in the message. unbind clears the same twelve fields and drops the holder reference, so the
 * holder no longer keeps the row's views reachable.
 */
package com.calvitec.android.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class RecyclerViewHolders_ViewBinding implements Unbinder {
    private RecyclerViewHolders target;

    /**
     * Must run on the main thread. Afterwards every field refers to a view inside source.
     */
    @UiThread
    public RecyclerViewHolders_ViewBinding(RecyclerViewHolders target, View source) {
        this.target = target;

        // The quoted string only names the field in the error raised when the lookup fails.
        target.tvChatUserMessage = Utils.findRequiredViewAsType(source, R.id.tvChatUserMessage, "field 'tvChatUserMessage'", TextView.class);
        target.tvChatMessageTime = Utils.findRequiredViewAsType(source, R.id.tvChatMessageTime, "field 'tvChatMessageTime'", TextView.class);
        target.tvChatMessageStatus = Utils.findRequiredViewAsType(source, R.id.tvChatMessageStatus, "field 'tvChatMessageStatus'", TextView.class);
        target.tvChatUserName = Utils.findRequiredViewAsType(source, R.id.tvChatUserName, "field 'tvChatUserName'", TextView.class);
        target.imgFile = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'imgFile'", AppCompatImageView.class);
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", AppCompatImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", RelativeLayout.class);
        target.rlChatUserMessage = Utils.findRequiredViewAsType(source, R.id.rlChatUserMessage, "field 'rlChatUserMessage'", RelativeLayout.class);
        target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", AppCompatImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'layoutAudio'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and cleared before the fields, so a repeated call hits the check below
        // and throws.
        RecyclerViewHolders target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any subclass that overrides unbind must call this method, as @CallSuper requires, so
        // these fields are cleared too.
        target.tvChatUserMessage = null;
        target.tvChatMessageTime = null;
        target.tvChatMessageStatus = null;
        target.tvChatUserName = null;
        target.imgFile = null;
        target.imgVideo = null;
        target.progressBar = null;
        target.layoutImage = null;
        target.rlChatUserMessage = null;
        target.imgAudio = null;
        target.seekBar = null;
        target.layoutAudio = null;
    }
}
