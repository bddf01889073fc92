package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fennovo.routerecorder.model.Track;
import com.fennovo.settings.FennovoSettings;

public final class TrackListAdapter extends ArrayAdapter<Track> {
    private LayoutInflater inflater;
    private FennovoSettings settings;

    public TrackListAdapter(Context context, FennovoSettings settings) {
        // Resource 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default view.
        super(context, 0);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.settings = settings;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        // Only new rows are inflated and given a holder; recycled rows reuse the holder in their
        // tag, which is why each branch below sets the visibility of the views it shows or hides.
        if(view == null) {
            view = inflater.inflate(LayoutRes.rr_list_track, parent, false);
            view.setTag(new TrackViewHolder(view));
        }
        Track track = getItem(position);
        TrackViewHolder viewHolder = (TrackViewHolder)view.getTag();
        viewHolder.titleView.setText(track.getTitle());

        if (track.isRecording()) {
            Spannable recordingLabel = new SpannableString(getContext().getString(StringRes.rr_recording));
            // The red span covers the whole label, from 0 to its length.
            recordingLabel.setSpan(new ForegroundColorSpan(Color.RED), 0, recordingLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.dateView.setText(recordingLabel);
            viewHolder.iconContainer.setVisibility(View.GONE);
            viewHolder.uploadedIcon.setVisibility(View.GONE);
        } else {
            viewHolder.iconContainer.setVisibility(View.VISIBLE);
            viewHolder.dateView.setText(DateUtils.formatDateTime(getContext(), track.getStartTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE));
            // Divides by 1000 because formatElapsedTime takes seconds: 3725000 becomes 3725, shown
            // as 1:02:05.
            viewHolder.durationView.setText(DateUtils.formatElapsedTime(track.getDuration() / 1000));
            // Length passes false as the last argument and altitude gain passes true; both use the
            // current unit setting.
            viewHolder.lengthView.setText(DistanceFormatter.formatDistance(track.getLength(), settings.getCurrentUnit(), false));
            viewHolder.altitudeView.setText(DistanceFormatter.formatDistance(track.getAltitudeGain(), settings.getCurrentUnit(), true));
            viewHolder.uploadedIcon.setVisibility(View.VISIBLE);
            // Uploaded with a non-empty remote id shows the uploaded icon; uploaded with a null or
            // empty id shows uploading; any other track shows not uploaded.
            if (track.isUploaded()) {
                if (track.getRemoteID() != null && !track.getRemoteID().isEmpty())
                    viewHolder.uploadedIcon.setImageResource(DrawableResources.ic_uploaded);
                else
                    viewHolder.uploadedIcon.setImageResource(DrawableResources.ic_uploading);
            } else {
                viewHolder.uploadedIcon.setImageResource(DrawableResources.ic_not_uploaded);
            }
        }
        return view;
    }
}
