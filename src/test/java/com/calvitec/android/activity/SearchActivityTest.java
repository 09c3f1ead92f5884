package com.calvitec.android.activity;

import static com.calvitec.android.GuideRig.row;
import static com.calvitec.android.GuideRig.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitec.android.GuideRig;
import com.calvitec.android.R;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.channel.ChannelShow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Search the shows of the loaded guide by title. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Context context;
    private List<ChannelResponse> guide;
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        GuideRig.startRest();
        context = RuntimeEnvironment.getApplication();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        guide = GuideRig.guide(context, today, 0);
        controller = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.getIntent(context, new ArrayList<>(guide), today + " 05:00:00")).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerViewShowSearch);
    }

    @Test
    public void findsShowsByTitleAndOpensTheShowPage() throws Exception {
        assertEquals(titlesContaining(""), shown());

        type("edition");
        assertFalse(titlesContaining("edition").isEmpty());
        assertEquals(titlesContaining("edition"), shown());

        row(list, 0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shorterQueryWidensAndEmptyQueryShowsAllAgain() throws Exception {
        type("live ba");
        type("live");
        assertEquals(titlesContaining("live"), shown());

        type("no such title");
        TextView none = activity.findViewById(R.id.tv_no_textview);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        type("");
        assertEquals(titlesContaining(""), shown());
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void recreatedScreenKeepsTheShowsAndFindsByTitle() throws Exception {
        activity = controller.recreate().get();
        list = activity.findViewById(R.id.recyclerViewShowSearch);
        assertEquals(titlesContaining(""), shown());

        type("edition");
        assertEquals(titlesContaining("edition"), shown());
    }

    /** Titles of the guide's shows (fillers "No Show" left out) that contain the query, in guide order. */
    private List<String> titlesContaining(String query) {
        List<String> titles = new ArrayList<>();
        for (ChannelResponse channel : guide)
            for (ChannelShow show : channel.getChannelShows())
                if (!show.getTitle().equalsIgnoreCase("No Show") && show.getTitle().toLowerCase().contains(query))
                    titles.add(show.getTitle());
        return titles;
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            titles.add(((TextView) row(list, i).itemView.findViewById(R.id.tv_item_country)).getText().toString());
        return titles;
    }

    private void type(String query) throws Exception {
        ((EditText) activity.findViewById(R.id.edtSearchShow)).setText(query);
        List<String> expected = titlesContaining(query.toLowerCase());
        waitUntil("results for '" + query + "'", () -> list.getAdapter().getItemCount() == expected.size());
    }
}
