/*
 * Reads notification styling from a JSON config and a named drawable resource, then applies that
 * styling to views inflated from the notification layout. The constructor converts
 * density-dependent values (border height, shadow offsets and a 16 dp padding) to pixels once.
 * getNotificationView inflates the layout, sets the base background and padding, and then calls
 * setupLayout. setupLayout must run after the background is set, because it wraps that background
 * with a border layer.
 */
package com.fennovo.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BitmapCacheManager;
import com.google.gson.JsonObject;
import unnamed.IdResources;
import unnamed.LayoutResources;

public class NotificationSettings {
	int textColor;
	Drawable background;
	int contentFontSize;
	int titleFontSize;
	int shadowColor;
	float shadowOffsetX;
	float shadowOffsetY;
	Bitmap image;
	int borderHeight;
	int borderColor;
	
	private int mPadding;

	public NotificationSettings(JsonObject conf, Context context,String id){
		Resources res = context.getResources();
		BitmapCacheManager man = BitmapCacheManager.getInstance(context);
		contentFontSize = conf.get("contentFontSize").getAsInt();
		shadowColor = Color.parseColor(conf.get("shadowColor").getAsString());
		// Multiplies the dp value by the display density; for example, 2 dp at density 3.0 gives 6
		// px. The int cast drops any fraction.
		borderHeight = (int) (res.getDisplayMetrics().density*conf.get("borderHeight").getAsInt());
		borderColor = Color.parseColor(conf.get("borderColor").getAsString());
		titleFontSize = conf.get("titleFontSize").getAsInt();
		image = man.loadImage("Notifications/" + conf.get("imageName"));
		textColor = Color.parseColor(conf.get("textColor").getAsString());
		shadowOffsetX = res.getDisplayMetrics().density*conf.get("shadowOffsetX").getAsInt();
		shadowOffsetY = res.getDisplayMetrics().density*conf.get("shadowOffsetY").getAsInt();
		// The drawable is looked up by the name "tsi_not_" + id in the app package. getIdentifier
		// returns 0 when no such drawable exists, and getDrawable then throws.
		background = res.getDrawable(res.getIdentifier("tsi_not_" + id, "drawable", context.getPackageName()));
		mPadding = (int) (context.getResources().getDisplayMetrics().density * 16);
	}

	/**
	 * The image view is hidden when no image was loaded, so it takes no space. Both texts take the
	 * configured color, size (in sp) and shadow, and the background gets a border of borderHeight
	 * px at its bottom.
	 */
	public void setupLayout(RelativeLayout layout,ImageView imageView,TextView title,TextView subTitle){
		imageView.setImageBitmap(image);
		if (image == null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
		title.setTextColor(textColor);
		subTitle.setTextColor(textColor);
		title.setTextSize(titleFontSize);
		subTitle.setTextSize(contentFontSize);
		title.setShadowLayer(1, shadowOffsetX, shadowOffsetY, shadowColor);
		subTitle.setShadowLayer(1, shadowOffsetX, shadowOffsetY, shadowColor);
		// Layer 0 fills the whole bounds with the border color. Layer 1, the current background,
		// is inset from the bottom by borderHeight, which leaves a strip of border color visible
		// beneath it.
		LayerDrawable bordered = new LayerDrawable(new Drawable[] {new ColorDrawable(borderColor), layout.getBackground()});
		bordered.setLayerInset(1, 0, 0, 0, borderHeight);
		layout.setBackgroundDrawable(bordered);
	}

	public View getNotificationView(Context c, String text, String longText){
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(LayoutResources.tsi_notification, null);
		RelativeLayout layout = (RelativeLayout) popupView.findViewById(IdResources.errorview);
		// This must come before setupLayout, which reads layout.getBackground() to build the
		// bordered layer.
		layout.setBackgroundDrawable(background);
		layout.setPadding(mPadding, mPadding, mPadding, mPadding);
		TextView title = (TextView) layout.findViewById(IdResources.errortitle);
		TextView subTitle = (TextView) layout.findViewById(IdResources.errorsubtitle);
		setupLayout(layout, (ImageView) layout.findViewById(IdResources.errorimage), title, subTitle);
		// A null or empty long text hides the subtitle, so the subtitle leaves no empty gap.
		if (longText == null || longText.isEmpty()) {
			layout.findViewById(IdResources.errorsubtitle).setVisibility(View.GONE);
		}
		title.setText(text);
		subTitle.setText(longText);
		return popupView;
	}
}
