// Stand-in for AdMob's AdView (com.google.android.gms.ads): a plain placeholder box labelled "Ad" that loads nothing from any ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final TextView label;

    public AdView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); // a smart banner spans the width
        label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.rgb(224, 224, 224));
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    /** There is no ad service to name the unit to. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Shows the placeholder where the ad would be. */
    public void loadAd(AdRequest request) {
        label.setVisibility(VISIBLE);
    }

    /** Nothing refreshes here, so there is nothing to pause, resume or free. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
