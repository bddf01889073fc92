/*
 * Shows routes as list rows. getView inflates a location row on first use, adds the distance and
 * elevation views, and keeps a RouteViewHolder in the row's tag. Every call then refills the
 * holder from the route: title, length, altitude difference, rating, lock icon and a
 * Picasso-loaded preview image.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;

import com.fennovo.outdoorish.model.Route;
import com.fennovo.settings.FennovoSettings;
import com.squareup.picasso.Picasso;

public final class RouteListAdapter extends ArrayAdapter<Route> {
    private final LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    private final FennovoSettings settings;
    private BitmapDrawable placeholder;

    public RouteListAdapter(Context context, FennovoSettings settings) {
        // No layout resource is given because getView builds every row itself.
        super(context, -1);
        this.settings = settings;
        // The placeholder image is loaded once here and shared by all rows.
        Bitmap placeholderBitmap = BitmapCacheManager.getInstance(getContext()).loadImage("Lists/TableViewImageLoading" + "Other" + ".png");
        this.placeholder = new BitmapDrawable(getContext().getResources(), placeholderBitmap);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated and set up; recycled rows already hold the stub's views
            // and their holder.
            convertView = inflater.inflate(LayoutResources.list_location, parent, false);
            ((ViewStub) convertView.findViewById(IdResources.distance_elevation_container)).inflate();
            RouteViewHolder holder = new RouteViewHolder(this, convertView);
            // Rating is made visible once per new row; later calls only change its value.
            holder.rating.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }

        RouteViewHolder holder = (RouteViewHolder) convertView.getTag();
        Route route = getItem(position);
        holder.title.setText(route.getTitle());
        // Both values go through the same formatter in the user's unit. Only the last flag differs
        // between length and altitude.
        holder.length.setText(DistanceFormatter.formatDistance(route.getDistance(), settings.getCurrentUnit(), false));
        holder.altitude.setText(DistanceFormatter.formatDistance(route.getAltitudeDifference(), settings.getCurrentUnit(), true));
        holder.rating.setRating((float) route.getRating());
        // Both branches are needed because recycled rows keep the previous visibility.
        if (route.isPrivate()) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        // Picasso shows the placeholder while loading and the error drawable if loading fails. A
        // recycled ImageView gets the new route's image.
        Picasso.with(getContext()).load(route.getPreviewImage()).placeholder(placeholder).error(DrawableIds.tsi_image_error).into(holder.image);
        return convertView;
    }
}
