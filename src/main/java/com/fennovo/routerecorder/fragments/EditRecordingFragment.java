/*
 * Shows an edit form for a recorded track's title, description, inclination, surface, categories
 * and privacy. bindTrack copies a Track into the widgets and attaches listeners that write changes
 * back to that same Track object. The track arrives from the arguments or extras in onStart, from
 * saved state in onCreateView, or from a sticky TrackBundle, whose geocoded places may replace the
 * title. The track is written to the database in onPause, and its id goes into saved state so a
 * recreated fragment can reload it.
 */
package com.fennovo.routerecorder.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.fennovo.FennovoApplication;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.settings.FennovoSettings;

import de.greenrobot.event.EventBus;

import unnamed.GeocodingResult;
import unnamed.IdConstants;
import unnamed.LayoutRes;
import unnamed.ArrayResources;
import unnamed.SessionManager;
import unnamed.StringRes;
import unnamed.TrackBundle;
import unnamed.TrackDatabase;
import unnamed.GeocodingResponse;
import unnamed.DescriptionTextWatcher;
import unnamed.InclinationSelectedListener;
import unnamed.PrivateCheckListener;
import unnamed.UploadClickListener;
import unnamed.TrackCategoryListener;
import unnamed.TrackSurfaceListener;
import unnamed.TitleTextWatcher;
import unnamed.NotificationHelper;
import unnamed.NotificationType;

public class EditRecordingFragment extends FennovoFragment {
    /**
     * Key for the track id in arguments, activity extras and saved instance state.
     */
    public static String trackIdKey = EditRecordingFragment.class.getCanonicalName() + ".TrackID";

    // GUI
    private LinearLayout container;
    private ProgressBar progressBar;
    private EditText titleField;
    private EditText descriptionField;
    private Spinner inclinationSpinner;
    private CheckBox pavedBox;
    private CheckBox unpavedBox;
    private CheckBox gravelBox;
    private CheckBox aToBBox;
    private CheckBox racebikeBox;
    private CheckBox mountainbikeBox;
    private CheckBox privateBox;
    private Button uploadButton;
    private TextWatcher titleWatcher;
    private TextWatcher descriptionWatcher;

    // State
    private Track track;

    /**
     * Static accessors like this one expose private fields and members to code outside the class.
     */
    public static EditText getTitleField(EditRecordingFragment fragment) {
        return fragment.titleField;
    }

    public static void addSurface(Track track, int flag) {
        // OR makes adding idempotent, e.g. surface 1 plus flag 4 gives 5, and adding 4 again
        // leaves 5.
        track.setSurface(track.getSurface() | flag);
    }

    public static boolean isValid(Track track) {
        // A track counts as valid with a non-empty title and at least one surface bit (1 paved, 2
        // unpaved, 4 gravel).
        return !(track.getTitle().isEmpty() || track.getSurface() == 0);
    }

    public static ActionBar getActionBar(EditRecordingFragment fragment) {
        return fragment.getActionBar();
    }

    public static void removeSurface(Track track, int flag) {
        // Subtraction clears the bit only when it is set, e.g. 5 minus 4 gives 1, so the flag must
        // be present when this is called.
        track.setSurface(track.getSurface() - flag);
    }

    public static EditText getDescriptionField(EditRecordingFragment fragment) {
        return fragment.descriptionField;
    }

    public static SessionManager getSessionManager(EditRecordingFragment fragment) {
        return fragment.outdoorishHelper;
    }

    public static void addCategory(Track track, int flag) {
        track.setCategory(track.getCategory() | flag);
    }

    public static void removeCategory(Track track, int flag) {
        // Same rule as removeSurface: the category flag must be set, e.g. 6 minus 2 gives 4.
        track.setCategory(track.getCategory() - flag);
    }

    public static Track getTrack(EditRecordingFragment fragment) {
        return fragment.track;
    }

    /**
     * Shakes each field with a problem and shows one error notification listing the missing title
     * and/or missing surface.
     */
    public static void showValidationErrors(EditRecordingFragment fragment) {
        // Show Error Messages
        String msg = "";
        final float scale = fragment.getResources().getDisplayMetrics().density;
        // With density 2 the shake is 14 px, so the view moves through 0, -14, 0, 14, 0 px over
        // 300 ms.
        int shakeDistance = (int) (7 * scale); // 7dip, from dp to px
        float[] values = new float[]{0, -shakeDistance, 0, shakeDistance, 0};
        long delay = 0;
        if (fragment.track.getTitle().isEmpty()) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(fragment.titleField, View.TRANSLATION_X, values).setDuration(300);
            // Animations are staggered by 100 ms: with an empty title the title starts at 0 and
            // paved, unpaved and gravel at 100, 200 and 300 ms; otherwise the boxes start at 0,
            // 100 and 200 ms.
            anim.setStartDelay(delay);
            delay += 100;
            anim.start();
            msg += fragment.getString(StringRes.rr_error_no_title);
        }
        if (fragment.track.getSurface() == 0) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(fragment.pavedBox, View.TRANSLATION_X, values).setDuration(300);
            anim.setStartDelay(delay);
            delay += 100;
            anim.start();
            anim = ObjectAnimator.ofFloat(fragment.unpavedBox, View.TRANSLATION_X, values).setDuration(300);
            anim.setStartDelay(delay);
            delay += 100;
            anim.start();
            anim = ObjectAnimator.ofFloat(fragment.gravelBox, View.TRANSLATION_X, values).setDuration(300);
            anim.setStartDelay(delay);
            anim.start();

            // A newline separates the two messages only when both are present.
            if (!msg.isEmpty())
                msg += "\n";
            msg += fragment.getString(StringRes.rr_error_no_surface);
        }
        NotificationHelper.show(NotificationType.Error, fragment.getActivity(), fragment.settings, msg, "");
    }

    public static ProgressBar getProgressBar(EditRecordingFragment fragment) {
        return fragment.progressBar;
    }

    public static LinearLayout getContainer(EditRecordingFragment fragment) {
        return fragment.container;
    }

    public static void saveTrack(EditRecordingFragment fragment) {
        fragment.saveToDatabase();
    }

    public static FennovoSettings getSettings(EditRecordingFragment fragment) {
        return fragment.settings;
    }

    public static FennovoApplication getFennovoApp(EditRecordingFragment fragment) {
        return fragment.application;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.rr_edit, container, false);

        // GUI
        this.titleField = (EditText) root.findViewById(IdConstants.title);
        this.descriptionField = (EditText) root.findViewById(IdConstants.description);
        this.inclinationSpinner = (Spinner) root.findViewById(IdConstants.inclination);
        ArrayAdapter<String> inclinationAdapter = new ArrayAdapter<>(getActivity(), LayoutRes.rr_inclination_main, android.R.id.text1, getResources().getStringArray(ArrayResources.rr_inclinations));
        inclinationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.inclinationSpinner.setAdapter(inclinationAdapter);
        this.pavedBox = (CheckBox) root.findViewById(IdConstants.paved);
        this.unpavedBox = (CheckBox) root.findViewById(IdConstants.unpaved);
        this.gravelBox = (CheckBox) root.findViewById(IdConstants.gravel);
        this.racebikeBox = (CheckBox) root.findViewById(IdConstants.racebike);
        this.mountainbikeBox = (CheckBox) root.findViewById(IdConstants.mountainbike);
        this.aToBBox = (CheckBox) root.findViewById(IdConstants.a_to_b);
        this.privateBox = (CheckBox) root.findViewById(IdConstants.is_private);
        this.uploadButton = (Button) root.findViewById(IdConstants.upload);
        this.container = (LinearLayout) root.findViewById(IdConstants.container);
        // The form stays disabled and the progress bar visible until bindTrack has a track.
        this.container.setEnabled(false);
        this.progressBar = (ProgressBar) root.findViewById(IdConstants.progress);

        // In the case the activity is recreated without track
        if (savedInstanceState != null && savedInstanceState.containsKey(trackIdKey)) {
            // A missing track in the database gives null, which makes bindTrack finish the
            // activity.
            this.bindTrack(TrackDatabase.getInstance(getActivity()).getTrack(savedInstanceState.getLong(trackIdKey)));
        }

        // The action bar title stays empty until bindTrack sets it to the track title.
        getActionBar().setTitle("");
        return root;
    }

    /**
     * May run more than once, from saved state, from the arguments and from a TrackBundle; each
     * run rebinds every widget to the given track.
     */
    private void bindTrack(Track track) {
        if (track == null) {
            // Without a track there is nothing to edit, so the hosting activity is closed.
            getActivity().finish();
            return;
        }

        getActionBar().setTitle(track.getTitle());

        this.progressBar.setVisibility(View.GONE);
        this.container.setEnabled(true);
        this.track = track;
        // Each value is set before its listener is attached, so the listener being attached does
        // not react to the initial value. A text field's watcher of an earlier binding goes first.
        this.titleField.removeTextChangedListener(this.titleWatcher);
        this.titleField.setText(track.getTitle());
        this.titleField.addTextChangedListener(this.titleWatcher = new TitleTextWatcher(this, track));
        this.descriptionField.removeTextChangedListener(this.descriptionWatcher);
        this.descriptionField.setText(track.getDescription());
        this.descriptionField.addTextChangedListener(this.descriptionWatcher = new DescriptionTextWatcher(this, track));
        // The inclination value is used directly as the position in the rr_inclinations array.
        this.inclinationSpinner.setSelection(track.getInclination());
        this.inclinationSpinner.setOnItemSelectedListener(new InclinationSelectedListener(this, track));
        this.pavedBox.setChecked(hasFlag(track.getSurface(), 1));
        this.pavedBox.setOnCheckedChangeListener(new TrackSurfaceListener(track, 1));
        this.unpavedBox.setChecked(hasFlag(track.getSurface(), 2));
        this.unpavedBox.setOnCheckedChangeListener(new TrackSurfaceListener(track, 2));
        this.gravelBox.setChecked(hasFlag(track.getSurface(), 4));
        this.gravelBox.setOnCheckedChangeListener(new TrackSurfaceListener(track, 4));
        // Category bits: 1 race bike, 2 mountain bike, 4 A to B.
        this.racebikeBox.setChecked(hasFlag(track.getCategory(), 1));
        this.racebikeBox.setOnCheckedChangeListener(new TrackCategoryListener(track, 1));
        this.mountainbikeBox.setChecked(hasFlag(track.getCategory(), 2));
        this.mountainbikeBox.setOnCheckedChangeListener(new TrackCategoryListener(track, 2));
        this.aToBBox.setChecked(hasFlag(track.getCategory(), 4));
        this.aToBBox.setOnCheckedChangeListener(new TrackCategoryListener(track, 4));
        this.privateBox.setChecked(track.isPrivate());
        this.privateBox.setOnCheckedChangeListener(new PrivateCheckListener(this, track));
        this.uploadButton.setOnClickListener(new UploadClickListener(this, track));
    }

    private static boolean hasFlag(int mask, int flag) {
        // True only when every bit of flag is set, e.g. mask 5 with flag 4 gives true and with
        // flag 2 gives false.
        return (mask & flag) == flag;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers a TrackBundle that was posted before this fragment
        // started.
        EventBus.getDefault().registerSticky(this);

        // Reads the track fresh from the database each time the fragment starts.
        if (getArgsOrExtras().containsKey(trackIdKey))
            this.bindTrack(TrackDatabase.getInstance(getActivity()).getTrack(getArgsOrExtras().getLong(trackIdKey)));
    }

    public void onEventMainThread(TrackBundle bundle) {
        // Removing the sticky event makes each bundle be applied once, not again on the next
        // onStart.
        EventBus.getDefault().removeStickyEvent(bundle);
        Track t = bundle.track;
        GeocodingResponse start = bundle.startPlace;
        GeocodingResponse end = bundle.endPlace;
        String name = "";
        // With both places known, different cities give e.g. "Northtown - Southtown"; within one
        // city the name uses road and house number instead.
        if (hasPlaces(start) && hasPlaces(end)) {
            // Start & end addresses
            GeocodingResult startAddr = start.results.get(0);
            GeocodingResult endAddr = end.results.get(0);
            String startName = startAddr.address.city;
            String endName = endAddr.address.city;
            if (!startName.equalsIgnoreCase(endName)) {
                name += startName + " - " + endName;
            } else {
                // Road and number are joined and trimmed, so a missing number leaves just the
                // road, e.g. "Main St".
                startName = startAddr.address.road + " " + startAddr.address.houseNumber;
                endName = endAddr.address.road + " " + endAddr.address.houseNumber;
                startName = startName.trim();
                endName = endName.trim();

                // Equal or one-sided addresses give a single name, e.g. "Main St 5" twice gives
                // "Main St 5", while "Main St 5" and "Main St 9" give "Main St 5 - Main St 9".
                if (!startName.isEmpty()) {
                    if (endName.isEmpty())
                        name += startName;
                    else if (startName.equalsIgnoreCase(endName))
                        name += startName;
                    else
                        name += startName + " - " + endName;
                } else {
                    name += endName;
                }
            }
        } else if (hasPlaces(start) && !hasPlaces(end)) {
            // only start
            name = start.results.get(0).address.city;
        } else if (!hasPlaces(start) && hasPlaces(end)) {
            // only end
            name = end.results.get(0).address.city;
        }

        // An empty name keeps the title the track already has, such as the default title set when
        // recording started.
        if (!name.isEmpty()) {
            t.setTitle(name);
        }

        bindTrack(t);
    }

    private static boolean hasPlaces(GeocodingResponse places) {
        // Null or an empty result list counts as no place, so results.get(0) is reached only when
        // there is at least one result.
        return places != null && places.results.size() > 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Edits reach the database whenever the fragment pauses, not only through an explicit
        // save.
        saveToDatabase();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registerSticky in onStart, so TrackBundle events arrive only while the
        // fragment is started.
        EventBus.getDefault().unregister(this);
    }

    private void saveToDatabase() {
        // Nothing is written before a track has been bound.
        if (this.track != null) {
            TrackDatabase db = TrackDatabase.getInstance(getActivity());
            track.writeToDatabase(db.getWritableDatabase());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.track != null) {
            // Only the id is kept; onCreateView uses it to reload the track from the database.
            outState.putLong(trackIdKey, this.track.getTrackId());
        }
    }
}
