package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TrackViewHolder {
    TextView titleView, dateView, durationView, lengthView, altitudeView;
    ImageView uploadedIcon;
    View iconContainer;

    TrackViewHolder(View parent){
        // Each lookup is cast unchecked: the row layout must hold a TextView or ImageView under
        // these ids, or binding fails with a ClassCastException, and a missing id leaves a null
        // field.
        titleView = (TextView) parent.findViewById(IdConstants.title);
        dateView = (TextView) parent.findViewById(IdConstants.date);
        durationView = (TextView) parent.findViewById(IdConstants.time);
        lengthView = (TextView) parent.findViewById(IdConstants.length);
        altitudeView = (TextView) parent.findViewById(IdConstants.altitude);
        iconContainer = parent.findViewById(IdConstants.iconContainer);
        uploadedIcon = (ImageView) parent.findViewById(IdConstants.uploaded);
    }
}
