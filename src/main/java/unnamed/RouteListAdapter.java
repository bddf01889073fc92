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

/**
 * List adapter showing routes with title, distance, altitude difference, rating, lock icon and
 * preview image.
 */
public final class RouteListAdapter extends ArrayAdapter<Route> {
    private final LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService("layout_inflater"));
    private final FennovoSettings settings;
    private BitmapDrawable placeholder;

    public RouteListAdapter(Context paramContext, FennovoSettings paramFennovoSettings) {
        // Resource -1 is passed because getView inflates the rows itself.
        super(paramContext, -1);
        this.settings = paramFennovoSettings;
        // The placeholder is loaded once and shared by every row.
        Bitmap localBitmap = BitmapCacheManager.getInstance(getContext()).loadImage("Lists/TableViewImageLoading" + "Other" + ".png");
        this.placeholder = new BitmapDrawable(getContext().getResources(), localBitmap);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Setup happens only for new rows. A ViewStub can be inflated only once, and recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.list_location, parent, false);
            ((ViewStub) convertView.findViewById(IdResources.distance_elevation_container)).inflate();
            RouteViewHolder holder = new RouteViewHolder(this, convertView);
            holder.rating.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }

        RouteViewHolder holder = (RouteViewHolder) convertView.getTag();
        Route route = (Route) getItem(position);
        holder.title.setText(route.getTitle());
        holder.length.setText(DistanceFormatter.formatDistance(route.getDistance(), settings.getCurrentUnit(), false));
        holder.altitude.setText(DistanceFormatter.formatDistance(route.getAltitudeDifference(), settings.getCurrentUnit(), true));
        holder.rating.setRating((float) route.getRating());
        // Both branches are needed because recycled rows keep the previous visibility. 0 is
        // VISIBLE and 8 is GONE.
        if (route.isPrivate()) {
            holder.lockIcon.setVisibility(0);
        } else {
            holder.lockIcon.setVisibility(8);
        }

        // Shows the shared placeholder while loading and tsi_image_error if loading fails.
        Picasso.with(getContext()).load(route.getPreviewImage()).placeholder(placeholder).error(DrawableIds.tsi_image_error).into(holder.image);
        return convertView;
    }
}
