package com.calvitec.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** The chat library's hand-written R must name the same resource as the app's table. */
    @Test
    public void chatLibraryIdsResolveInTheAppTable() {
        assertEquals(R.drawable.ic_launcher_round, android.xmpp.com.libxmpp.R.drawable.ic_launcher_round);
        assertEquals("ic_launcher_round", RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(android.xmpp.com.libxmpp.R.drawable.ic_launcher_round));
    }
}
