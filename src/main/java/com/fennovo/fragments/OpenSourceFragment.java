/*
 * Reads the raw licenses resource line by line into licenseText in onCreate, then shows that text
 * as an HTML page in a WebView that onCreateView creates for each view.
 */
package com.fennovo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.RawResources;

/**
 * This Fragment simply shows the licenses for the open-source-projects that we
 * use.
 */
public class OpenSourceFragment extends FennovoFragment {

    /**
     * This stays empty if reading fails, and the WebView then shows an empty page.
     */
    String licenseText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputStream input = getResources().openRawResource(RawResources.licenses);
        StringBuilder total = new StringBuilder();
        String line;
        // Closing the reader closes the resource stream too.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            while ((line = reader.readLine()) != null) {
                // readLine removes line endings, so a '\n' is added after every line, including
                // the last.
                total.append(line).append('\n');
            }
            licenseText = total.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    WebView webView = new WebView(getActivity());
	    // The text is loaded as HTML with no base URL, so it needs no network access.
	    webView.loadDataWithBaseURL(null, licenseText, "text/html", "UTF-8", null);
	    return webView;
    }
}
