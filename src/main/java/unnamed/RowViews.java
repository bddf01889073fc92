/*
 * Looks up the views of one POI row once, so binding skips repeated searches. Any id missing from
 * the row's layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RowViews {
    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public TextView subsubtitle;
    public TextView distance;
    public RatingBar rating;
    public LinearLayout categoryImages; 
    public TextView length;
    public TextView altitude;
    

    /**
     * Must run after any stub is inflated, since views inside a stub are found only afterwards.
     */
    public RowViews(View convertView) {    	
    this.image = (ImageView)convertView.findViewById(IdResources.image);
    this.title = (TextView)convertView.findViewById(IdResources.title);
    this.subtitle = (TextView)convertView.findViewById(IdResources.subtitle);
    this.subsubtitle = (TextView)convertView.findViewById(IdResources.subsubtitle);
    this.distance = (TextView)convertView.findViewById(IdResources.distance);
    this.rating = (RatingBar)convertView.findViewById(IdResources.rating);
    this.categoryImages = (LinearLayout)convertView.findViewById(IdResources.categoryimages);
    this.length = (TextView)convertView.findViewById(IdResources.length);
    this.altitude = (TextView)convertView.findViewById(IdResources.altitude);
    
    
    }
  }
