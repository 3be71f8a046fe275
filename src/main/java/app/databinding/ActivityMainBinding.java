/*
 * Inflates activity_main without a parent and looks up every listed view by id once, in the
 * constructor, keeping each in a final field so MainActivity and its helpers share one set of
 * references. The root passed in must be an inflated activity_main tree: findViewById returns null
 * for an id the tree lacks, and that null is stored without complaint and only fails later, when a
 * caller uses the field. The fields are typed only as precisely as callers need.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import vpn.proxy.fastray.R;

/**
 * Hand-written view binding of activity_main: finds the views MainActivity and its helpers use.
 */
public final class ActivityMainBinding {
    public final View root;
    /**
     * The one field typed as the third-party CircularProgressBar, so callers can drive its
     * progress directly.
     */
    public final CircularProgressBar progressads;
    public final View connectedLayout;
    public final View statsLayout;
    public final View connectButton;
    public final View connectionInfo;
    public final View progressLayout;
    public final View overlayLayout;
    public final View termsLayout;
    public final View adBanner;
    public final View adPanel;
    /**
     * Typed as RecyclerView so callers can attach the server list's adapter and layout manager.
     */
    public final RecyclerView serverRecycler;
    public final View menuButton;
    public final View startButton;
    public final View termsPrivacy;
    public final View termsAccept;
    public final View termsExit;
    /**
     * statusText and countdownText are TextViews so callers can set text without casting.
     */
    public final TextView statusText;
    public final TextView countdownText;

    public ActivityMainBinding(View root) {
        this.root = root;
        this.progressads = root.findViewById(R.id.progressads);
        this.connectedLayout = root.findViewById(R.id.connectedLayout);
        this.statsLayout = root.findViewById(R.id.statsLayout);
        this.connectButton = root.findViewById(R.id.connectButton);
        this.connectionInfo = root.findViewById(R.id.connectionInfo);
        this.progressLayout = root.findViewById(R.id.progressLayout);
        this.overlayLayout = root.findViewById(R.id.overlayLayout);
        this.termsLayout = root.findViewById(R.id.termsLayout);
        this.adBanner = root.findViewById(R.id.adBanner);
        this.adPanel = root.findViewById(R.id.adPanel);
        this.serverRecycler = root.findViewById(R.id.serverRecycler);
        this.menuButton = root.findViewById(R.id.menuButton);
        this.startButton = root.findViewById(R.id.startButton);
        this.termsPrivacy = root.findViewById(R.id.termsPrivacy);
        this.termsAccept = root.findViewById(R.id.termsAccept);
        this.termsExit = root.findViewById(R.id.termsExit);
        this.statusText = root.findViewById(R.id.statusText);
        this.countdownText = root.findViewById(R.id.countdownText);
    }

    /**
     * With a null parent and attachToRoot false, the layout's own root view is returned
     * unattached; the caller must still set it as the activity's content.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
