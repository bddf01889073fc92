/*
 * Screen that shows a web page in a WebView with a progress spinner centered on top. The URL is
 * read from arguments or extras under EXTRA_URL. onSidebarItemSelected fills that key from the
 * menu item's options and stores the item's English title under EXTRA_GA_TITLE. JavaScript is
 * enabled, and a custom WebViewClient and long-click listener both receive this fragment;
 * getProgressBar gives those helpers the spinner.
 */
package com.fennovo.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fennovo.settings.SidebarMenuItem;

import unnamed.AnalyticsEvents;
import unnamed.AnalyticsTracker;
import unnamed.ConsumeLongClickListener;
import unnamed.DimenRes;
import unnamed.MailToWebViewClient;

public class UrlViewFragment extends FennovoFragment {
    private static final String logTag = UrlViewFragment.class.getSimpleName();
    public static String EXTRA_URL = UrlViewFragment.class.getCanonicalName() + "_URL";
    public static String EXTRA_GA_TITLE = UrlViewFragment.class.getCanonicalName() + "_GA_TITLE";
    private WebView webView;
    private ProgressBar progressBar;

    public static ProgressBar getProgressBar(UrlViewFragment urlViewFragment) {return urlViewFragment.progressBar; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getActivity());

        // Top padding of the topMargin dimension shifts both children down.
        frameLayout.setPadding(0, getResources().getDimensionPixelSize(DimenRes.topMargin), 0, 0);

        webView = new WebView(getActivity());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new MailToWebViewClient(this));
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));

        // getArgsOrExtras must return a bundle here, since getString is called on it directly.
        webView.loadUrl(getArgsOrExtras().getString(EXTRA_URL));

        frameLayout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        progressBar = new ProgressBar(getActivity());

        // Added after the WebView, so it draws on top of it. Its gravity is set afterwards through
        // the params the frame assigned.
        frameLayout.addView(progressBar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams lpProgress = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        lpProgress.gravity = Gravity.CENTER;

        return frameLayout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tracking happens only when the caller passed "ReportScreen" as true and settings supply
        // a tracker. The GA title is what gets passed to trackException.
        if (getArgsOrExtras().getBoolean("ReportScreen", false)) {
            AnalyticsTracker analyticsTracker = settings.getAnalyticsTracker();
            if (analyticsTracker != null) {
                AnalyticsEvents.trackException(analyticsTracker, getArgsOrExtras().getString(EXTRA_GA_TITLE));
            }

        }
    }

    @Override
    public final void onSidebarItemSelected(SidebarMenuItem menuItem, Bundle args) {
        super.onSidebarItemSelected(menuItem, args);

        // Fills the caller's args with the URL and title that onCreateView and onStart read back
        // through getArgsOrExtras.
        args.putString(EXTRA_URL, menuItem.getOptions());
        args.putString(EXTRA_GA_TITLE, menuItem.getTitleEN());
    }
}
