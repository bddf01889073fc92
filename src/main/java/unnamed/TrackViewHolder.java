package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views. Each id must exist in the row layout, or the field is null.
 */
final class TrackViewHolder {
    TextView titleView, dateView, durationView, lengthView, altitudeView;
    ImageView uploadedIcon;
    View iconContainer;

    TrackViewHolder(View parent){
        titleView = (TextView) parent.findViewById(IdResources2.title);
        dateView = (TextView) parent.findViewById(IdResources2.date);
        durationView = (TextView) parent.findViewById(IdResources2.time);
        lengthView = (TextView) parent.findViewById(IdResources2.length);
        altitudeView = (TextView) parent.findViewById(IdResources2.altitude);
        iconContainer = parent.findViewById(IdResources2.iconContainer);
        uploadedIcon = (ImageView) parent.findViewById(IdResources2.uploaded);
    }
}
