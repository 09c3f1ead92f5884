/*
 * Shows one poll in a dialog: question, one radio button per option, voting deadline, total votes
 * and a horizontal bar chart of votes per option. getInstance puts the Poll in the arguments;
 * onViewCreated builds the buttons, styles the chart and fills it. Submitting sends the checked
 * option to the vote service; a successful reply is posted on the EventBus and replaces
 * pollDetails, and the buttons, texts and chart are rebuilt from it with the submit button hidden.
 * pollDetails, options and radioGroup are shared across these steps.
 */
package com.calvitec.android.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.AddVoteInPollRequest;
import com.calvitec.android.api.response.AddPollVoteResponse;
import com.calvitec.android.api.response.userprofile.Poll;
import com.calvitec.android.api.service.ShowService;
import com.calvitec.android.base.BaseDialogFragment;
import com.calvitec.android.eventbus.VoteEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogFragmentPollDetails extends BaseDialogFragment {
    /**
     * Bundle key under which getInstance stores the Poll and onViewCreated reads it back.
     */
    private static String SHOW_POLL_DETAILS = "SHOW_POLL_DETAILS";
    @BindView(R.id.chartForPollResults)
    HorizontalBarChart chartForPollResults;
    @BindView(R.id.tvPollQuestion)
    TextView tvPollQuestion;
    @BindView(R.id.btSubmitPollVote)
    Button btSubmitPollVote;
    @BindView(R.id.tvTimeLineForVoting)
    TextView tvTimeLineForVoting;
    @BindView(R.id.tvTotalVotes)
    TextView tvTotalVotes;
    private RadioGroup radioGroup;
    /**
     * Red, blue and black by option position; radio text and bars use the same order.
     */
    private int[] colors;
    /**
     * 1-based number of the user's recorded vote, copied from pollDetails when non-zero.
     */
    private int userAnswer;
    private Poll pollDetails;
    List<BarEntry> list;
    /**
     * Set once a vote succeeds; makes setUpGraphValues rebuild the radio buttons and hide the
     * submit button.
     */
    private boolean isUpdated=false;


    public static DialogFragmentPollDetails getInstance(Poll pollDetails) {
        DialogFragmentPollDetails fragment = new DialogFragmentPollDetails();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SHOW_POLL_DETAILS, pollDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dialog_fragment_poll_details;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            // Done in onStart because the window exists by then: full screen width, height fitted
            // to content.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Options split from the comma-separated pollOpt string; its length picks two or three bars.
     */
    String[] options;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pollDetails = getArguments().getParcelable(SHOW_POLL_DETAILS);
        colors = new int[]{ContextCompat.getColor(getContext(), R.color.red), ContextCompat.getColor(getContext(), R.color.colorBlue), ContextCompat.getColor(getContext(), R.color.colorBlack)};

        if (pollDetails != null) {
            // For example, pollOpt "Yes,No" gives two radio buttons with ids 0 and 1.
            options = pollDetails.getPollOpt().split(",");
            addRadioButtons(options, view);
            tvPollQuestion.setText(pollDetails.getPollQue());
        }
        setGraphProperties();
        setUpGraphValues(pollDetails);
    }

    @OnClick(R.id.btSubmitPollVote)
    public void onClick(View view) {
        submitPollVoteAPI();
    }

    private void setGraphProperties() {
        chartForPollResults.getLegend().setEnabled(false);
        chartForPollResults.setScaleEnabled(false);

        chartForPollResults.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chartForPollResults.getXAxis().setDrawAxisLine(true);
        chartForPollResults.getXAxis().setDrawGridLines(false);
        chartForPollResults.getXAxis().setDrawLabels(true);

        chartForPollResults.getAxisRight().setDrawAxisLine(true);
        chartForPollResults.getAxisRight().setDrawGridLines(false);
        chartForPollResults.getAxisRight().setDrawLabels(true);

        chartForPollResults.getAxisLeft().setDrawLabels(false);
        chartForPollResults.getAxisLeft().setDrawAxisLine(false);
        chartForPollResults.getAxisLeft().setDrawGridLines(false);
        chartForPollResults.getAxisLeft().setAxisMinimum(0);
        chartForPollResults.clearFocus();
        chartForPollResults.setFocusable(false);
        chartForPollResults.setFitBars(true);
        chartForPollResults.setActivated(false);
    }

    /**
     * Refills the radio group, giving each button its array index as id and that index's colour.
     * With no recorded vote (userVote 0) the submit button is shown; otherwise the recorded vote
     * is checked and every button is disabled. Also fills the deadline and total texts.
     */
    public void addRadioButtons(String[] text, View view) {
        radioGroup = view.findViewById(R.id.radiogroup);
        // Clearing old buttons and the check lets this run again after a vote without duplicates.
        radioGroup.removeAllViews();
        radioGroup.clearCheck();
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < text.length; i++) {
            RadioButton rb = new RadioButton(getContext());
            rb.setId(i);
            rb.setText(text[i]);
            rb.setTextColor(colors[i]);
            radioGroup.addView(rb);
        }

        if (this.pollDetails.getUserVote() == 0) {
            btSubmitPollVote.setVisibility(View.VISIBLE);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (btSubmitPollVote.getVisibility() != View.VISIBLE) {
                        btSubmitPollVote.setVisibility(View.VISIBLE);
                    }
                }

            });
        } else {
            userAnswer = this.pollDetails.getUserVote();
            if (radioGroup != null) {
                // Votes are 1-based and ids 0-based: a stored vote of 2 checks the button with id
                // 1.
                radioGroup.check(userAnswer - 1);
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(false);
                }
            }

        }
        tvTimeLineForVoting.setText(getString(R.string.str_voting_timeline) + this.pollDetails.getPollTo());
        tvTotalVotes.setText(getString(R.string.str_total_votes) + this.pollDetails.getTotalVote());

    }

    private void submitPollVoteAPI() {
        String OPTION = "0";
        // Returns -1 when nothing is checked, in which case OPTION stays "0".
        int checkedId = radioGroup.getCheckedRadioButtonId();
        // Maps the 0-based id to the 1-based vote string: id 1, the second option, sends "2".
        switch (checkedId) {
            case 0:
                OPTION = "1";
                break;
            case 1:
                OPTION = "2";
                break;
            case 2:
                OPTION = "3";
                break;
        }
        AddVoteInPollRequest voteInPollRequest = new AddVoteInPollRequest();
        AddVoteInPollRequest.Data data = voteInPollRequest.new Data();
        data.setPollId(String.valueOf(this.pollDetails.getPollId()));
        data.setVote(OPTION);
        voteInPollRequest.setData(data);
        // RxJava2ApiCallHelper makes the call; the progress dialog is shown before it and hidden
        // on both success and failure.
        Observable<AddPollVoteResponse> showsObservable = ApiFactory.getInstance(getContext()).provideService(ShowService.class).addVoteInPOllRequest(voteInPollRequest);
        showProgressDialog();
        RxJava2ApiCallHelper.call(showsObservable, new RxJava2ApiCallback<AddPollVoteResponse>() {
            @Override
            public void onSuccess(AddPollVoteResponse response) {
                hideProgressDialog();
                // Status 1 counts as success; the first poll in the reply's data is both broadcast
                // as a VoteEvent and redrawn.
                if (response.getStatus() == 1) {
                    // Must be set before setUpGraphValues so that call rebuilds the controls from
                    // the new poll.
                    isUpdated = true;
                    EventBus.getDefault().post(new VoteEvent(response.getData().get(0)));
                    setUpGraphValues(response.getData().get(0));

                }

            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Stores the given poll as pollDetails, builds one BarEntry per option at x 1, 2 and 3 holding
     * that option's vote count, then replaces the chart data and redraws.
     */
    private void setUpGraphValues(Poll pollDetails) {
        this.pollDetails = pollDetails;
        list = new ArrayList<>();

        if (isUpdated) {
            options = this.pollDetails.getPollOpt().split(",");
            // radioGroup is passed as the view to search; findViewById matches a view's own id, so
            // the same group is found and refilled.
            addRadioButtons(options, radioGroup);
            tvPollQuestion.setText(this.pollDetails.getPollQue());
            btSubmitPollVote.setVisibility(View.GONE);
        }

        // Exactly two options give two bars; any other count gives three. For example, 40 and 60
        // votes on a two-option poll draw 40 at x 1 and 60 at x 2.
        if (options.length == 2) {
            list.add(new BarEntry(1f, this.pollDetails.getVoteOpt1()));
            list.add(new BarEntry(2f, this.pollDetails.getVoteOpt2()));
        } else {
            list.add(new BarEntry(1f, this.pollDetails.getVoteOpt1()));
            list.add(new BarEntry(2f, this.pollDetails.getVoteOpt2()));
            list.add(new BarEntry(3f, this.pollDetails.getVoteOpt3()));
        }

        BarDataSet barDataSet = new BarDataSet(list, "");
        // Bar colours follow option order, matching the radio text colours.
        barDataSet.setColors(ContextCompat.getColor(getContext(), R.color.red), ContextCompat.getColor(getContext(), R.color.colorBlue), ContextCompat.getColor(getContext(), R.color.colorBlack));
        barDataSet.setDrawValues(true);
        BarData barData = new BarData(barDataSet);
        chartForPollResults.setData(barData);
        chartForPollResults.invalidate();
    }
}
