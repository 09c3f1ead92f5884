/*
 * Shows the stored reminders in a list and lets the user delete one by long-pressing it. When the
 * view is created, the fragment sets the dashboard toolbar title and builds the adapter with a
 * confirm dialog for long presses. It then loads reminders through getListOfReminder, which
 * subscribes to the reminder DAO query and switches between the list and an empty message on the
 * main thread. Each confirmed delete calls getListOfReminder again to refresh. Subscriptions live
 * in one CompositeDisposable that is cleared on each reload and disposed when the view is
 * destroyed.
 */
package com.calvitec.android.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.adapter.AdapterReminders;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.database.DatabaseHelper;
import com.calvitec.android.database.ModelReminder;
import com.calvitec.android.listener.OnItemLongClickListener;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RemindersFragment extends BaseFragment {

    /**
     * Takes no arguments, so the fragment needs no Bundle.
     */
    public static RemindersFragment newInstance() {
        RemindersFragment fragment = new RemindersFragment();
        return fragment;
    }

    /**
     * Filled in by the view binding before onViewCreated runs, and nulled again when it unbinds.
     */
    @BindView(R.id.rvReminders)
    RecyclerView rvReminders;
    @BindView(R.id.tvEmpty)
    CustomTextView tvEmpty;
    /**
     * Replaced with a fresh copy on each result rather than changed in place.
     */
    ArrayList<ModelReminder> reminderArrayList = new ArrayList<>();
    private AdapterReminders adapterReminders;
    /**
     * Holds the current reminder query subscription.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_reminders;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new container is needed because onDestroyView disposes the old one, and a disposed
        // CompositeDisposable immediately disposes anything added to it, so a recreated view would
        // never receive results.
        disposables = new CompositeDisposable();
        // The toolbar is set only when the host is DashboardActivity; other hosts keep their own
        // toolbar.
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(dashboardActivity, dashboardActivity.getToolbar(), dashboardActivity.getDrawerLayout(), getString(R.string.reminders));
        }
        adapterReminders = new AdapterReminders(getContext());
        adapterReminders.setOnItemLongClickListener(new OnItemLongClickListener<ModelReminder>() {
            @Override
            public void onItemLongClick(View view, final ModelReminder object, int position) {
                // Deletion happens only on the positive button; "No" just dismisses the dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle("Delete")
                        .setMessage("Are you sure you want to delete this information?")
                        .setIcon(R.drawable.ic_delete)
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The reminder is identified by its show time and show id pair.
                                // The list is reloaded afterwards so the removed row disappears.
                                DatabaseHelper.getInstance(getContext()).getReminderDatabase().getReminderDAO().deleteReminder(object.getShowTime(), object.getShowId());
                                getListOfReminder();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        rvReminders.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReminders.setAdapter(adapterReminders);
        getListOfReminder();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the result callbacks from touching tvEmpty and rvReminders once those
        // views are released.
        disposables.dispose();
        super.onDestroyView();
    }

    public void getListOfReminder() {
        // Captured as a final local so the AsyncTask's inner class can add to it. clear cancels
        // the previous load, so repeated calls, such as one after each delete, keep a single
        // subscription.
        final CompositeDisposable subscriptions = disposables;
        subscriptions.clear();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The last observeOn moves the result and error callbacks to the main thread,
                // which they need because they change view visibility and adapter items.
                subscriptions.add(DatabaseHelper.getInstance(getContext()).getReminderDatabase().getReminderDAO().getAllReminders()
                        .observeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<ModelReminder>>() {
                            @Override
                            public void accept(List<ModelReminder> reminders) throws Exception {
                                // For example, an empty result has size 0, so the list is hidden
                                // and tvEmpty shown. Three reminders show the list with three rows
                                // and hide tvEmpty.
                                reminderArrayList = new ArrayList<>(reminders);
                                if (reminderArrayList != null && reminderArrayList.size() != 0) {
                                    tvEmpty.setVisibility(View.GONE);
                                    rvReminders.setVisibility(View.VISIBLE);
                                    adapterReminders.setItems(reminderArrayList);
                                } else {
                                    rvReminders.setVisibility(View.GONE);
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                // Errors are only logged; the views keep whatever state they
                                // already had.
                                Log.d("ERROR", "accept: " + t.getMessage());
                            }
                        }));
                return null;
            }
        }.execute();
    }
}
