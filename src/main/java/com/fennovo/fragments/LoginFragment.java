/*
 * A username-and-password login screen. The static login method reads both fields and queues an
 * OAuth password request on the shared request queue. While it runs, the progress bar is shown and
 * the form is disabled. Listener classes receive the fragment as an argument and use the static
 * accessors to read and update its private start time and username, toggle progress, open a URL
 * screen or fetch the signed-in user. When settings enable Facebook login, onAttach builds a
 * session helper, and every later lifecycle callback forwards to that helper's lifecycle helper,
 * after a null check.
 */
package com.fennovo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.facebook.widget.LoginButton;
import com.fennovo.activities.GenericActivity;

import java.util.Arrays;

import unnamed.FacebookLoginListener;
import unnamed.FacebookSessionCallback;
import unnamed.ForgotPasswordClickListener;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.LoginButtonClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.LoginRequestErrorListener;
import unnamed.LoginResponseListener;
import unnamed.LoginFetchUserErrorListener;
import unnamed.LoginFetchUserListener;
import unnamed.NotificationHelper;
import unnamed.OAuthPasswordRequest;
import unnamed.RegisterClickListener;
import unnamed.SessionListener;
import unnamed.UserRequest;

public class LoginFragment extends FennovoFragment {

    /**
     * Argument or extra key. When present, onCreateView copies its string into the username field.
     * Prefixing it with the canonical class name keeps it apart from other keys in the same
     * bundle.
     */
    public static final String usernameExtra = LoginFragment.class.getCanonicalName() + ".username";
    /**
     * Read in onCreate with a default of true. True picks the full login layout, and false picks
     * the inline layout.
     */
    public static final String standaloneExtra = LoginFragment.class.getCanonicalName() + ".standalone";

    /**
     * One response listener and one error listener exist for each fragment. Every request built by
     * login reuses them.
     */
    private Response.Listener<String> responseListener = new LoginResponseListener(this);
    private Response.ErrorListener errorListener = new LoginRequestErrorListener(this);
    /**
     * Stays null unless Facebook login was enabled when the fragment attached. Each lifecycle
     * method checks for null before forwarding.
     */
    private FacebookSessionCallback facebookLoginHelper;
    private SessionListener facebookCallback = new FacebookLoginListener(this);
    private SharedPreferences preferences;
    private ImageView backgroundView;
    private ImageView headerView;
    private Button createAccountButton;
    private Button forgotPasswordButton;
    private ViewGroup mainLoginContainer;
    private EditText usernameField;
    private EditText passwordField;
    private Button loginButton;
    private LoginButton facebookLoginButton;
    private ProgressBar progressBar;
    /**
     * Set from SystemClock.elapsedRealtime when a password login starts. Other code reads it back
     * through getStartTime or replaces it through setStartTime.
     */
    private long startTime;
    private String username;
    private boolean standalone;

    /**
     * Returns the value it stores, so a caller can set it and use it in one expression.
     */
    public static long setStartTime(LoginFragment fragment, long startTime) {
        fragment.startTime = startTime;
        return startTime;
    }

    public static String setUsername(LoginFragment fragment, String username) {
        fragment.username = username;
        return username;
    }

    /**
     * Needs onCreateView to have run, because it reads the fields, and onAttach to have run,
     * because it passes preferences. The request is queued before showProgress, and showProgress
     * does nothing if the fragment is no longer added.
     */
    public static void login(LoginFragment fragment) {
        fragment.startTime = SystemClock.elapsedRealtime();
        OAuthPasswordRequest request = OAuthPasswordRequest.create(fragment.usernameField.getText().toString(),
                fragment.passwordField.getText().toString(), fragment.responseListener, fragment.errorListener,
                fragment.getResources(), fragment.settings.getOutdoorish(), fragment.preferences);
        fragment.requestQueue.add(request);
        fragment.showProgress();
    }

    /**
     * Copies this fragment's arguments or extras first, so the keys written afterwards override
     * any of the same name. The analytics title is always "create_account", whatever url is
     * passed.
     */
    public static void openUrl(LoginFragment fragment, String url, String title) {
        Intent intent = new Intent(fragment.getActivity(), GenericActivity.class);
        intent.putExtras(fragment.getArgsOrExtras());
        intent.putExtra("fragment_class", UrlViewFragment.class.getCanonicalName());
        intent.putExtra(FennovoFragment.TITLE_KEY, title);
        intent.putExtra(UrlViewFragment.EXTRA_URL, url);
        intent.putExtra(UrlViewFragment.EXTRA_GA_TITLE, "create_account");
        fragment.startActivity(intent);
    }

    /**
     * Invalidates the request queue's cache through the helper, then queues a request for the
     * "self" user. Success goes to LoginFetchUserListener and failure to
     * LoginFetchUserErrorListener.
     */
    public static void fetchUser(LoginFragment fragment) {
        fragment.outdoorishHelper.invalidateCache(fragment.requestQueue.getCache());
        UserRequest request = new UserRequest("self", fragment.settings, new LoginFetchUserListener(fragment),
                new LoginFetchUserErrorListener(fragment), fragment.getActivity(), fragment.preferences);
        fragment.requestQueue.add(request);
    }

    public static ViewGroup getMainLoginContainer(LoginFragment fragment) {
        return fragment.mainLoginContainer;
    }

    public static void hideProgressIndicator(LoginFragment fragment) {
        // Network callbacks can arrive after the fragment has left its activity. The isAdded check
        // skips view changes in that case.
        if (fragment.isAdded()) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.setFormEnabled(true);
        }
    }

    public static void showProgressIndicator(LoginFragment fragment) {
        fragment.showProgress();
    }

    public static String getUsername(LoginFragment fragment) {
        return fragment.username;
    }

    public static long getStartTime(LoginFragment fragment) {
        return fragment.startTime;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An already logged-in user finishes the host activity at once. Attaching still goes on,
        // so the helper and preferences below are set up anyway.
        if (outdoorishHelper.isLoggedIn()) {
            activity.finish();
        }

        // Created here because onCreate, which runs after onAttach, forwards savedInstanceState to
        // this helper.
        if (settings.getLogin().isFacebookLoginEnabled()) {
            facebookLoginHelper = new FacebookSessionCallback(getActivity(), this, requestQueue, localRequestQueue, settings, facebookCallback);
        }

        // Stored here, ahead of any login or fetchUser call that passes preferences to a request.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (facebookLoginHelper != null)
            facebookLoginHelper.getLifecycleHelper().onCreate(savedInstanceState);
        standalone = getArgsOrExtras().getBoolean(standaloneExtra, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (standalone) {
            view = inflater.inflate(LayoutResources.tsi_fragment_login, container, false);
        } else {
            view = inflater.inflate(LayoutResources.tsi_fragment_login_inline, container, false);
        }
        backgroundView = (ImageView) view.findViewById(IdResources.background);
        mainLoginContainer = (ViewGroup) view.findViewById(IdResources.mainLogin);
        headerView = (ImageView) view.findViewById(IdResources.header);
        usernameField = (EditText) view.findViewById(IdResources.username);
        passwordField = (EditText) view.findViewById(IdResources.password);
        loginButton = (Button) view.findViewById(IdResources.login);
        facebookLoginButton = (LoginButton) view.findViewById(IdResources.facebook_login);
        createAccountButton = (Button) view.findViewById(IdResources.createAccount);
        forgotPasswordButton = (Button) view.findViewById(IdResources.forgotPassword);
        progressBar = (ProgressBar) view.findViewById(IdResources.progress);

        // The background and header views may be missing from the chosen layout, so both are
        // null-checked. The lighting filter multiplies each channel by 128/255, which roughly
        // halves its brightness: a red value of 200 becomes about 100.
        if (backgroundView != null) {
            backgroundView.setImageBitmap(imageCache.loadImage("Login/bg.jpg"));
            backgroundView.setColorFilter(new LightingColorFilter(Color.rgb(128, 128, 128), 0));
        }

        if (headerView != null) {
            headerView.setImageBitmap(imageCache.loadImage("Login/header.png"));
        }

        // These views are used without null checks, so both layouts must contain the login,
        // Facebook, create-account, forgot-password and password views.
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        // Facebook login requests only the email read permission.
        facebookLoginButton.setReadPermissions(Arrays.asList("email"));
        createAccountButton.setOnClickListener(new RegisterClickListener(this));
        forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        // Prefills the username only when the key exists. Otherwise the field keeps its layout
        // text.
        if (getArgsOrExtras().containsKey(usernameExtra)) {
            usernameField.setText(getArgsOrExtras().getString(usernameExtra));
        }

        return view;
    }

    /**
     * Switches all six inputs together. Disabling them during a request stops a second login, or
     * navigation away, from starting.
     */
    private void setFormEnabled(boolean formEnabled) {
        usernameField.setEnabled(formEnabled);
        passwordField.setEnabled(formEnabled);
        loginButton.setEnabled(formEnabled);
        forgotPasswordButton.setEnabled(formEnabled);
        createAccountButton.setEnabled(formEnabled);
        facebookLoginButton.setEnabled(formEnabled);
    }

    private void showProgress() {
        if (isAdded()) {
            progressBar.setVisibility(View.VISIBLE);
            setFormEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Results from activities started through the Facebook SDK reach its lifecycle helper only
     * through this forwarding.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLoginHelper != null)
            facebookLoginHelper.getLifecycleHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (facebookLoginHelper != null)
            facebookLoginHelper.getLifecycleHelper().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (facebookLoginHelper != null)
            facebookLoginHelper.getLifecycleHelper().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (facebookLoginHelper != null)
            facebookLoginHelper.getLifecycleHelper().onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (facebookLoginHelper != null)
            facebookLoginHelper.getLifecycleHelper().onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the notification shown through NotificationHelper when the fragment leaves its
        // activity.
        NotificationHelper.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (facebookLoginHelper != null)
            facebookLoginHelper.getLifecycleHelper().onDestroy();
    }
}
