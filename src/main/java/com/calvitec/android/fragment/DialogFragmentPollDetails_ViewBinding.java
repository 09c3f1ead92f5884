/*
 * Connects DialogFragmentPollDetails to its layout: the constructor looks up five views by id,
 * assigns them to the fragment's fields and routes submit-button clicks to the fragment's onClick;
 * unbind reverses this. The base binding runs first in the constructor and last in unbind, so its
 * fields follow the same lifecycle.
 */
package com.calvitec.android.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.calvitec.android.R;
import com.calvitec.android.base.BaseDialogFragment_ViewBinding;

public class DialogFragmentPollDetails_ViewBinding extends BaseDialogFragment_ViewBinding {
  private DialogFragmentPollDetails target;

  /**
   * Kept so unbind can remove the click listener after the target field is nulled.
   */
  private View btSubmitPollVoteView;

  @UiThread
  public DialogFragmentPollDetails_ViewBinding(DialogFragmentPollDetails target, View source) {
    super(target, source);
    this.target = target;

    target.chartForPollResults = Utils.findRequiredViewAsType(source, R.id.chartForPollResults, "field 'chartForPollResults'", HorizontalBarChart.class);
    target.tvPollQuestion = Utils.findRequiredViewAsType(source, R.id.tvPollQuestion, "field 'tvPollQuestion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btSubmitPollVote, "field 'btSubmitPollVote' and method 'onClick'");
    target.btSubmitPollVote = Utils.castView(view, R.id.btSubmitPollVote, "field 'btSubmitPollVote'", Button.class);
    btSubmitPollVoteView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted, so
    // quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimeLineForVoting = Utils.findRequiredViewAsType(source, R.id.tvTimeLineForVoting, "field 'tvTimeLineForVoting'", TextView.class);
    target.tvTotalVotes = Utils.findRequiredViewAsType(source, R.id.tvTotalVotes, "field 'tvTotalVotes'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogFragmentPollDetails target = this.target;
    // A second unbind throws here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartForPollResults = null;
    target.tvPollQuestion = null;
    target.btSubmitPollVote = null;
    target.tvTimeLineForVoting = null;
    target.tvTotalVotes = null;

    btSubmitPollVoteView.setOnClickListener(null);
    btSubmitPollVoteView = null;

    super.unbind();
  }
}
