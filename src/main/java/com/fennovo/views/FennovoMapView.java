/*
 * An osmdroid map view that fetches tiles from a terrain tile source scaled to the screen density,
 * draws a bitmap in the bottom-left corner and an attribution line in the bottom-right over the
 * map, and manages a single user-location overlay. setUserLocationDisplayed(true) must be called
 * before centerOnUserLocation or getUserLocation, which throw otherwise. pauseUserLocation and
 * resumeUserLocation work as a pair, and followOnResume carries the follow mode from one to the
 * other. Zoom level and scroll position survive configuration changes through SavedState.
 */
package com.fennovo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MyLocationOverlay;

import unnamed.MapBitmapTask;
import unnamed.MapCenterRunnable;
import unnamed.MapHost;
import unnamed.MapSavedStateCreator;
import unnamed.MqTileSource;

/**
 * Customized MapView
 */
public class FennovoMapView extends MapView implements MapHost
{

	// ===========================================================
	// Fields
	// ===========================================================

	private MyLocationOverlay userLocationOverlay;

	/**
	 * Whether follow mode was on at the last pause. pauseUserLocation sets it, resumeUserLocation
	 * reads it, and setUserLocationDisplayed clears it.
	 */
	private boolean followOnResume;

	/**
	 * When true, dispatchTouchEvent drops every event before the map can see it.
	 */
	private boolean gesturesDisabled;

	Paint bitmapPaint = new Paint();
	/**
	 * Inset in pixels from the left and bottom edges for mapBitmap, 8 dp scaled by density; at
	 * density 2 this is 16 px.
	 */
	private int bitmapMargin;
	/**
	 * Stays null until setMapBitmap stores a bitmap; dispatchDraw skips the corner bitmap while it
	 * is null.
	 */
	private Bitmap mapBitmap;

	/**
	 * Paint for the attribution text drawn in dispatchDraw.
	 */
	private final Paint textPaint;

	// ===========================================================
	// Constructors
	// ===========================================================

	public FennovoMapView(final Context context)
	{
		// Code-created instances take the same path as inflated ones, with no attributes.
		this(context, null);
	}

	public FennovoMapView(final Context context, final AttributeSet attrs)
	{
		// The tile size is 256 px scaled by density and truncated by the int cast, so density 1.5
		// gives 384 and density 1.33 gives 340. The same size goes to both the view and the tile
		// source so that tiles are drawn at device scale. Both public constructors reach this
		// call, so getMapTileProvider's cast always holds.
		super(context, (int) (256 * context.getResources().getDisplayMetrics().density), new DefaultResourceProxyImpl(context), new MapTileProviderBasic(context, new MqTileSource("TerrainTiles", ResourceProxy.string.unknown,
				(int) (256 * context.getResources().getDisplayMetrics().density), ".png", "http://tile0.tiles.example/terrain/", "http://tile1.tiles.example/terrain/", "http://tile2.tiles.example/terrain/", "http://tile3.tiles.example/terrain/",
				"http://tile4.tiles.example/terrain/", "http://tile5.tiles.example/terrain/", "http://tile6.tiles.example/terrain/")), null, attrs);

		// Zoom is limited to 5..17, and the starting zoom of 13 set below falls inside that range.
		setMaxZoomLevel(17);
		setMinZoomLevel(5);

		bitmapMargin = (int) (8 * context.getResources().getDisplayMetrics().density);

		getController().setZoom(13);

		setMultiTouchControls(true);

		setUseSafeCanvas(true);

		setUseDataConnection(true);

		// Started from the constructor, so it runs once for each instance of the view.
		new MapBitmapTask(this).execute();

		textPaint = new Paint();
		// 10 sp converted to pixels, so a scaledDensity of 2 gives 20 px text; the white shadow
		// keeps the black text visible on dark tiles.
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setShadowLayer(1, 0, 0, Color.WHITE);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// The map and its overlays draw first, so the bitmap and the text land on top of them.
		super.dispatchDraw(canvas);
		// Coordinates add the scroll offset because the map scrolls its own canvas. With height
		// 800, margin 16 and a 50 px bitmap, the bitmap's top edge sits at scrollY + 734.
		if (mapBitmap != null)
			canvas.drawBitmap(mapBitmap, getScrollX() + bitmapMargin, getScrollY() + getHeight() - bitmapMargin - mapBitmap.getHeight(), bitmapPaint);

		CharSequence text = "\u00A9 OpenStreetMap contributors";

		float width = textPaint.measureText(text, 0, text.length());
		// The recommended line spacing serves as the right margin and, halved, as the gap below
		// the baseline. With view width 480, text width 150 and spacing 12, the text starts at
		// scrollX + 318 and its baseline sits 6 px above the bottom edge.
		float fontSpacing = textPaint.getFontMetrics(null);
		canvas.drawText(text, 0, text.length(), getScrollX() + getWidth() - width - fontSpacing, getScrollY() + getHeight() - fontSpacing / 2, textPaint);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setUserLocationDisplayed(final boolean userLocationDisplayed)
	{
		if (userLocationDisplayed)
		{
			// The overlay is created and added to the overlay manager only the first time the
			// display is enabled.
			if (userLocationOverlay == null)
			{
				userLocationOverlay = new MyLocationOverlay(getContext(), this, getResourceProxy());
				getOverlayManager().add(userLocationOverlay);
			}

			userLocationOverlay.enableMyLocation();
		}
		else
		{
			if (userLocationOverlay != null)
			{
				// Location updates and follow mode are stopped before the overlay leaves the
				// overlay manager.
				userLocationOverlay.disableMyLocation();
				userLocationOverlay.disableFollowLocation();
				getOverlayManager().remove(userLocationOverlay);
			}
		}
		// Cleared so that a later resumeUserLocation does not restore a follow mode saved by an
		// earlier pause.
		this.followOnResume = false;
	}

	/**
	 * Returns null until setUserLocationDisplayed(true) has been called at least once.
	 */
	public MyLocationOverlay getUserLocationOverlay()
	{
		return userLocationOverlay;
	}

	/**
	 * @return <code>true</code> if the map was centered on the user's location, else <code>false</code>.
	 */
	public final boolean centerOnUserLocation()
	{
		// Does not queue a centering for a later fix.
		return centerOnUserLocation(false);
	}

	/**
	 * @return <code>true</code> if the map was centered on the user's location, else <code>false</code>.
	 */
	public final boolean centerOnUserLocation(boolean waitOnLocation)
	{
		// The overlay only exists after the location display has been enabled, so the call fails
		// fast instead of dereferencing null.
		if (userLocationOverlay == null)
			throw new RuntimeException("You need to enable the user location display.");

		boolean centered = false;
		final GeoPoint loc = userLocationOverlay.getMyLocation();
		if (loc != null)
		{
			// A width of 0 means the view has not been laid out yet, so the center is set directly
			// instead of animated.
			if (getWidth() == 0)
				getController().setCenter(loc);
			else
				getController().animateTo(loc);
			centered = true;
		}
		else
		{
			// With no fix yet, a MapCenterRunnable is queued on the overlay's first fix when
			// waitOnLocation is true; the method still returns false in that case.
			if (waitOnLocation)
			{
				userLocationOverlay.runOnFirstFix(new MapCenterRunnable(this));
			}
		}
		return centered;
	}

	public GeoPoint getUserLocation()
	{
		if (userLocationOverlay == null)
			throw new RuntimeException("You need to enable the user location display.");

		// Can be null while the overlay has no fix yet, as the check in centerOnUserLocation
		// allows for.
		return userLocationOverlay.getMyLocation();
	}

	public final void resumeUserLocation()
	{
		if (userLocationOverlay != null)
		{
			userLocationOverlay.enableMyLocation();
			// Follow mode comes back only if pauseUserLocation saw it enabled.
			if (this.followOnResume)
			{
				userLocationOverlay.enableFollowLocation();
			}
		}
	}

	public final void pauseUserLocation()
	{
		if (userLocationOverlay != null)
		{
			// Remembered, so that resumeUserLocation follows the user again if it did before.
			this.followOnResume = userLocationOverlay.isFollowLocationEnabled();
			userLocationOverlay.disableMyLocation();
			userLocationOverlay.disableFollowLocation();
		}
	}

	/**
	 * Holds because the constructor always installs a MapTileProviderBasic.
	 */
	public MapTileProviderBasic getMapTileProvider()
	{
		return (MapTileProviderBasic) getTileProvider();
	}

	public ITileSource getTileSource()
	{
		return getMapTileProvider().getTileSource();
	}

	/**
	 * Static setter for the private field; it does not invalidate the view, so the bitmap shows on
	 * the next draw. It returns the same bitmap it was given.
	 */
	public static Bitmap setMapBitmap(FennovoMapView mapView, Bitmap mapBitmap)
	{
		mapView.mapBitmap = mapBitmap;
		return mapBitmap;
	}

	/**
	 * Static read access to the private overlay, null until it is first created.
	 */
	public static MyLocationOverlay getOverlayOf(FennovoMapView mapView)
	{
		return mapView.userLocationOverlay;
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		// Zoom and scroll are stored next to the superclass state so that onRestoreInstanceState
		// can put the viewport back.
		ss.zoomLevel = getZoomLevel(true);
		ss.scrollX = getScrollX();
		ss.scrollY = getScrollY();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		// State that is not a SavedState goes to the superclass unchanged.
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Zoom is restored before scrolling so that the scroll values apply at the same zoom level
		// they were saved at.
		getController().setZoom(ss.zoomLevel);
		scrollTo(ss.scrollX, ss.scrollY);
	}

	/**
	 * While gestures are disabled the map ignores every touch.
	 */
	public void setDisableGestures(final boolean disabled)
	{
		this.gesturesDisabled = disabled;
	}

	@Override
	public boolean dispatchTouchEvent(final android.view.MotionEvent event)
	{
		if (gesturesDisabled)
		{
			// Returning false leaves the event unconsumed, so neither child views nor the map's
			// own gesture handling receive it.
			return false;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean zoomIn()
	{
		// Both zoom overrides route through the controller and return its result.
		return getController().zoomIn();
	}

	@Override
	public boolean zoomOut()
	{
		return getController().zoomOut();
	}

	/**
	 * Parcel layout: the superclass state, then scrollX, scrollY and zoomLevel as ints. The Parcel
	 * constructor and writeToParcel must keep this same order.
	 */
	public static class SavedState extends View.BaseSavedState
	{

		int scrollX;
		int scrollY;
		int zoomLevel;

		/**
		 * Android requires a static CREATOR field to rebuild this state from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new MapSavedStateCreator();

		public SavedState(Parcel in)
		{
			super(in);
			this.scrollX = in.readInt();
			this.scrollY = in.readInt();
			this.zoomLevel = in.readInt();
		}

		/**
		 * Constructor called from {@link FennovoMapView#onSaveInstanceState()}
		 */
		SavedState(Parcelable superState)
		{
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(scrollX);
			out.writeInt(scrollY);
			out.writeInt(zoomLevel);
		}
	}
}
