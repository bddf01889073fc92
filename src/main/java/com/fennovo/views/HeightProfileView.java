/*
 * Draws an elevation profile as a filled line chart with grid lines, axis labels and a draggable
 * marker that shows the elevation at a chosen x and reports the matching map coordinate. init must
 * run before the first draw, since it builds every Paint and onDraw throws otherwise; setHeight
 * then stores the profile and builds the paths, or registers a layout listener when the width is
 * still zero. Touches move selectedX, animated by onDown or set directly on drags, and each change
 * recomputes selectedY, calls setGeoPoint and redraws. The selected position is saved as a width
 * fraction and rescaled by the next setHeight.
 */
package com.fennovo.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.fennovo.model.Vertice;
import com.fennovo.settings.ElevationProfileSettings;
import com.fennovo.settings.SettingsProvider;

import java.util.Locale;

import org.osmdroid.util.GeoPoint;

import unnamed.ElevationProfile;
import unnamed.GeoPointListener;
import unnamed.HeightProfileAlphaListener;
import unnamed.HeightProfileVerticalEndListener;
import unnamed.HeightProfileHorizontalEndListener;
import unnamed.HeightProfileHorizontalListener;
import unnamed.HeightProfileLayoutChangeListener;
import unnamed.HeightProfileLayoutListener;
import unnamed.HeightProfileSavedStateCreator;
import unnamed.HeightProfileVerticalListener;
import unnamed.Label;

public class HeightProfileView extends View implements ValueAnimator.AnimatorUpdateListener, GestureDetector.OnGestureListener {

	/**
	 * Static, so every instance shares these and each init overwrites them. The padding is 8 dp
	 * truncated to whole pixels, e.g. 16 at density 2.0.
	 */
	private static float padding;
	private static float markerRadius;
	private Interpolator interpolator;
	private boolean initialized = false;
	private SettingsProvider settingsProvider;
	private Paint linePaint;
	private Paint fillPaint;
	private Paint markerBorderPaint;
	private Paint markerBackgroundPaint;
	private Paint axisPaint;
	private TextPaint axisTextPaint;
	private TextPaint currentTextPaint;
	private TextPaint unitTextPaint;
	private Path fillPath;
	private Path linePath;
	private ElevationProfile profileData;
	/**
	 * 0 puts the label to the right of the marker; -1 moves it left by one label width. onDraw
	 * animates between the two when the label leaves the view.
	 */
	private float horizontalFraction = 0.0F;
	/**
	 * 0 draws the label above the marker, 1 below it; animated like horizontalFraction when the
	 * label crosses the top or bottom edge.
	 */
	private float verticalFraction = 0.0F;
	private ValueAnimator horizontalAnimator;
	private ValueAnimator verticalAnimator;
	private Rect labelBounds = new Rect();
	private Rect topUnitBounds = new Rect();
	private Rect bottomUnitBounds = new Rect();
	private Rect viewBounds = new Rect();

	private ValueAnimator scrollAnimator;
	private GestureDetector gestureDetector;
	/**
	 * x of the last down event; a drag moves the marker only once it is at least 5 px away from
	 * this.
	 */
	float downX;
	private GeoPointListener geoPointListener;
	/**
	 * Marker position in pixels; selectedY is always derived from selectedX through getYForX.
	 */
	private float selectedY;
	private float selectedX;
	/**
	 * True while selectedX still holds a restored width fraction instead of pixels.
	 */
	private boolean selectedXIsFraction = false;
	/**
	 * Set by setHeight so that the next onDraw starts the 300 ms intro animator once.
	 */
	private boolean pendingIntro = false;

	/**
	 * Elevation range mapped onto the view height; setHeight copies it from the profile's y range
	 * before any path is built.
	 */
	float minElevation = 0.0f;
	float maxElevation = 1.0f;

	// accessors used by the animation listeners
	public static float setHorizontalFraction(HeightProfileView view, float fraction) {
		// Each setter returns the value it just stored, and each clear method returns null after
		// resetting its field.
		view.horizontalFraction = fraction;
		return fraction;
	}

	public static Paint getFillPaint(HeightProfileView view) {
		return view.fillPaint;
	}

	public static float setVerticalFraction(HeightProfileView view, float fraction) {
		view.verticalFraction = fraction;
		return fraction;
	}

	public static ValueAnimator clearHorizontalAnimator(HeightProfileView view) {
		view.horizontalAnimator = null;
		return null;
	}

	public static ValueAnimator clearVerticalAnimator(HeightProfileView view) {
		view.verticalAnimator = null;
		return null;
	}

	public HeightProfileView(Context context) {
		super(context);
	}

	public HeightProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeightProfileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Must be called before the view draws; it also creates the gesture detector that onTouchEvent
	 * uses first.
	 */
	public final void init(SettingsProvider settingsProvider) {
		this.settingsProvider = settingsProvider;
		ElevationProfileSettings s = this.settingsProvider.getElevationProfileSettings();

		padding = (int) (8 * getResources().getDisplayMetrics().density);
		interpolator = new AccelerateDecelerateInterpolator();
		markerRadius = s.elevationMarkerSize / 2.0f;
		gestureDetector = new GestureDetector(getContext(), this);

		linePaint = new Paint();
		linePaint.setColor(s.elevationColorTop);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(s.elevationMarkerBorderWidth);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeMiter(0.01f);
		linePaint.setAntiAlias(true);

		fillPaint = new Paint();
		fillPaint.setColor(s.elevationColor);
		fillPaint.setStyle(Paint.Style.FILL);

		markerBorderPaint = new Paint();
		markerBorderPaint.setColor(s.elevationMarkerBorderColor);
		markerBorderPaint.setStyle(Paint.Style.STROKE);
		markerBorderPaint.setStrokeWidth(s.elevationMarkerBorderWidth);
		markerBorderPaint.setStrokeJoin(Paint.Join.ROUND);
		markerBorderPaint.setStrokeCap(Paint.Cap.ROUND);
		markerBorderPaint.setStrokeMiter(0.01f);
		markerBorderPaint.setAntiAlias(true);

		markerBackgroundPaint = new Paint();
		markerBackgroundPaint.setColor(s.elevationMarkerBackgroundColor);
		markerBackgroundPaint.setStyle(Paint.Style.FILL);

		axisPaint = new Paint();
		axisPaint.setColor(s.axisColor);
		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setStrokeWidth(s.axisLineWidth);
		axisPaint.setStrokeJoin(Paint.Join.ROUND);
		axisPaint.setStrokeCap(Paint.Cap.ROUND);
		axisPaint.setStrokeMiter(0.01f);
		axisPaint.setAntiAlias(true);

		currentTextPaint = new TextPaint();
		currentTextPaint.setColor(s.currentElevationFontColor);
		currentTextPaint.setAntiAlias(true);
		currentTextPaint.setSubpixelText(true);
		currentTextPaint.setTextSize(s.currentElevationFontSize);
		// Gives the current-elevation text a white glow with a 2 dp radius and no offset.
		currentTextPaint.setShadowLayer(2*getResources().getDisplayMetrics().density, 0, 0, Color.WHITE);

		unitTextPaint = new TextPaint();
		unitTextPaint.setColor(s.fontColor);
		unitTextPaint.setAntiAlias(true);
		unitTextPaint.setSubpixelText(true);
		unitTextPaint.setTextSize(s.unitFontSize);

		axisTextPaint = new TextPaint();
		axisTextPaint.setColor(s.fontColor);
		axisTextPaint.setAntiAlias(true);
		axisTextPaint.setSubpixelText(true);
		axisTextPaint.setTextSize(s.axisFontSize);

		// onDraw checks this flag and refuses to draw until it is set.
		initialized = true;
		setDrawingCacheEnabled(true);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setHeight(final ElevationProfile heightProfile) {
		this.profileData = heightProfile;
		// With no width the paths can't be scaled, so a listener holding the profile is registered
		// instead: OnLayoutChangeListener from Honeycomb on, a global layout listener before that.
		if (getWidth() == 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				addOnLayoutChangeListener(new HeightProfileLayoutChangeListener(this, heightProfile));
			} else {
				getViewTreeObserver().addOnGlobalLayoutListener(new HeightProfileLayoutListener(this, heightProfile));
			}
		} else {
			linePath = new Path();
			linePath.moveTo(0.0f, getMeasuredHeight());

			// A selectedX restored by onRestoreInstanceState is a width fraction, scaled once. On a
			// 400 px view, 0.25 becomes 100 px.
			if (selectedXIsFraction) {
				selectedX *= getWidth();
				selectedXIsFraction = false;
			}
			// The range must be set before getYForX and buildPaths, which both normalise against
			// it.
			minElevation = (float) profileData.yRangeMin;
			maxElevation = (float) profileData.yRangeMax;
			selectedY = getYForX(selectedX);

			buildPaths();
			invalidate();
			// Reports the coordinate under the current marker to the listener, if one is set,
			// right away.
			setGeoPoint(selectedX);
			pendingIntro = true;
		}
	}

	private void buildPaths() {
		// Does nothing until a profile is set, so onDraw keeps showing the dash while linePath is
		// null.
		if (this.profileData != null) {
			linePath = new Path();
			fillPath = new Path();
			// The fill starts and ends 2 px below the bottom edge, so its closing bottom side lies
			// outside the view.
			fillPath.moveTo(0.0f, getMeasuredHeight() + 2);
			linePath.moveTo(0.0f, getYForX(0));
			fillPath.lineTo(0.0f, getYForX(0));
			// Runs length + 1 times, so the last point lands exactly on the right edge, where
			// getYForX clamps to the last sample. With 4 samples on 200 px, points fall at x = 0,
			// 50, 100, 150 and 200.
			for (int i = 0; i <= profileData.elevation.length; i++) {
				float xForPosition = (getMeasuredWidth() + 0.0f) / (profileData.elevation.length + 0.0f) * i;
				float yForX = getYForX(xForPosition);
				linePath.lineTo(xForPosition, yForX);
				fillPath.lineTo(xForPosition, yForX);
			}
			fillPath.lineTo(getMeasuredWidth(), getMeasuredHeight() + 2);
			invalidate();
		}
	}

	private void drawGrid(Canvas canvas) {

		// Used below so that only labels lying fully inside the view get their text drawn.
		viewBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

		String topUnit;
		String bottomUnit;
		if (settingsProvider.getCurrentUnit() == SettingsProvider.Unit.Meter) {
			topUnit = "hm";
			bottomUnit = "km";
		} else {
			topUnit = "ft";
			bottomUnit = "mi";
		}

		// Unit captions go top left and bottom right; their bounds are kept so that axis labels
		// overlapping them are skipped.
		unitTextPaint.getTextBounds(topUnit, 0, topUnit.length(), topUnitBounds);
		positionRect(topUnitBounds, padding, padding / 2);
		canvas.drawText(topUnit, padding, padding / 2 + topUnitBounds.height(), unitTextPaint);

		unitTextPaint.getTextBounds(bottomUnit, 0, bottomUnit.length(), bottomUnitBounds);
		positionRect(bottomUnitBounds, getMeasuredWidth() - bottomUnitBounds.width() - padding, getMeasuredHeight() - padding / 2 - bottomUnitBounds.height());
		canvas.drawText(bottomUnit, getMeasuredWidth() - bottomUnitBounds.width() - padding, getMeasuredHeight() - padding / 2, unitTextPaint);

		Label[] xLabels;
		Label[] yLabels;
		if (settingsProvider.getCurrentUnit() == SettingsProvider.Unit.Meter) {
			xLabels = profileData.kmXLabels;
			yLabels = profileData.kmYLabels;
		} else {
			xLabels = profileData.milesXLabels;
			yLabels = profileData.milesYLabels;
		}

		// x positions are width fractions, e.g. 0.5 on 400 px gives x = 200; values print as whole
		// numbers and a 0 label is skipped.
		for (Label label : xLabels) {
			float x = (float) (getMeasuredWidth() * label.position);
			String valueString = String.format(Locale.getDefault(), "%d", label.value);
			if (valueString.equalsIgnoreCase("0")) {
				continue;
			}
			axisTextPaint.getTextBounds(valueString, 0, valueString.length(), labelBounds);
			positionRect(labelBounds, x + padding, getMeasuredHeight() - padding / 2 - labelBounds.height());
			// Rect.intersect also shrinks labelBounds to the overlap when it returns true, which
			// does no harm here because the label is then skipped.
			if (labelBounds.intersect(bottomUnitBounds) || labelBounds.intersect(topUnitBounds)) {
				continue;
			}
			// No grid line at the left edge or within 3 px of the right edge.
			if (x != 0 && Math.abs(x - getMeasuredWidth()) > 3) {
				canvas.drawLine(x, 0, x, getMeasuredHeight(), axisPaint);
			}
			if (viewBounds.contains(labelBounds)) {
				canvas.drawText(valueString, x + padding, getMeasuredHeight() - padding / 2, axisTextPaint);
			}
		}

		for (Label label : yLabels) {
			// Positions count up from the bottom: on a 200 px view, 0.25 gives y = 150. Each label
			// sits just above its line at the left.
			float y = (float) (getMeasuredHeight() * (1.0 - label.position));
			String valueString = String.format(Locale.getDefault(), "%d", label.value);
			axisTextPaint.getTextBounds(valueString, 0, valueString.length(), labelBounds);
			positionRect(labelBounds, padding, y - padding / 2 - labelBounds.height());
			if (labelBounds.intersect(bottomUnitBounds) || labelBounds.intersect(topUnitBounds)) {
				continue;
			}
			canvas.drawLine(0, y, getMeasuredWidth(), y, axisPaint);
			if (viewBounds.contains(labelBounds)) {
				canvas.drawText(valueString, padding, y - padding / 2, axisTextPaint);
			}
		}
	}

	/**
	 * Limits value to the range 0 to max.
	 */
	private static float clamp(float value, float max) {
		return Math.min(Math.max(value, 0), max);
	}

	/**
	 * Maps a pixel x to the curve's y. x becomes a fractional sample index clamped to the last
	 * sample: with 100 samples on 400 px, x = 150 gives 37.5, so idx 37 and fraction 0.5.
	 */
	private float getYForX(float x) {
		x = clamp(x / getWidth() * profileData.elevation.length, profileData.elevation.length - 1);
		int idx = (int) Math.floor(x);
		float fraction = x - idx;

		// Flipped so that maxElevation maps to 0 (top) and minElevation to 1 (bottom).
		float normalizedElevation = 1.0f - (getSmoothedElevation(idx) - minElevation) / (maxElevation - minElevation);
		float result;
		// With more samples than pixels the floor sample is used as is; otherwise the value is
		// interpolated linearly by fraction toward the next sample, itself clamped to the last
		// index.
		if (profileData.elevation.length > getMeasuredWidth()) {
			result = normalizedElevation * (getMeasuredHeight());
		} else {
			float normalizedElevationPlusOne = (getSmoothedElevation(Math.min(idx + 1, profileData.elevation.length - 1)) - minElevation) / (maxElevation - minElevation);
			result = normalizedElevation + fraction * ((1.0f - normalizedElevationPlusOne) - normalizedElevation);
			result *= getMeasuredHeight();
		}
		return result;
	}
	/**
	 * Up to 200 samples are returned raw. Beyond that, a moving average over an odd window of at
	 * least length / 200 samples, with indices past either end clamped to the edge sample: 1000
	 * samples give a window of 5, idx - 2 to idx + 2; 1100 give 5.5, rounded up to 6 and made odd,
	 * 7.
	 */
	private float getSmoothedElevation(int idx) {
		float smoothingFactor = profileData.elevation.length / 200.0f;
		if (smoothingFactor <= 1.0f) {
			return profileData.elevation[idx];
		}
		int step = (int) Math.ceil(smoothingFactor);
		// Adds 1 only when step is even.
		step += (step + 1) % 2;
		float value = 0.0f;
		for (int j = idx - step / 2; j <= idx + step / 2; ++j) {
			value += profileData.elevation[Math.max(0, Math.min(j, profileData.elevation.length - 1))];
		}
		value /= step;
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Returns before the init check, so the layout editor can render the view without a
		// SettingsProvider.
		if (isInEditMode()) {
			return;
		}
		if (!initialized) {
			throw new RuntimeException("You need to initialize the SettingsProvider using the init(SettingsProvider) method");
		}

		super.onDraw(canvas);

		// Started at most once per setHeight, on the first draw after it.
		if (pendingIntro) {
			pendingIntro = false;
			ValueAnimator anim = ValueAnimator.ofInt(0, 255);
			anim.setInterpolator(interpolator);
			anim.setDuration(300);
			anim.addUpdateListener(new HeightProfileAlphaListener(this));
			anim.start();
		}

		// linePath is null until setHeight has run with a non-zero width; the else branch then
		// draws a centred dash.
		if (linePath != null) {
			canvas.drawPath(fillPath, fillPaint);
			canvas.drawPath(linePath, linePaint);
			drawGrid(canvas);

			// The label shows the smoothed sample at the floor index, without the interpolation
			// that getYForX applies to the marker's y.
			float elevation = getSmoothedElevation((int) Math.floor(clamp(selectedX / getWidth() * profileData.elevation.length, profileData.elevation.length - 1)));
			String elevationString;
			if (settingsProvider.getCurrentUnit() == SettingsProvider.Unit.Meter) {
				elevationString = String.format(Locale.getDefault(), "%.0fhm", elevation);
			} else {
				// Converts with 3.28084 feet per metre.
				elevationString = String.format(Locale.getDefault(), "%.0fft", elevation * 3.280839895013124);
			}
			currentTextPaint.getTextBounds(elevationString, 0, elevationString.length(), labelBounds);

			// marker fancy stuff
			float labelX = selectedX + (labelBounds.width() * horizontalFraction);
			// With a label height of 20 and selectedY 100, verticalFraction 0 puts the baseline at
			// 76, above the marker, and 1 puts it at 132, below it. labelX moves from selectedX to
			// one label width left of it as horizontalFraction goes from 0 to -1.
			float labelY = selectedY - (1.2f * labelBounds.height()) + (labelBounds.height() * verticalFraction * 2.8f);
			// Moves the measured bounds so their bottom sits on the baseline, for the edge checks
			// below.
			positionRect(labelBounds, labelX, labelY - labelBounds.height());

			// When the label sticks out left or right and no horizontal animation is running, it
			// slides to the other side over 300 ms. Within this class the field goes back to null
			// only through clearHorizontalAnimator, so at most one such animator runs at a time.
			if ((labelBounds.left < 0 || labelBounds.right > viewBounds.right) && horizontalAnimator == null) {
				if (horizontalFraction == 0.0f) {
					horizontalAnimator = ValueAnimator.ofFloat(0.0f, -1.0f);
				} else {
					horizontalAnimator = ValueAnimator.ofFloat(-1.0f, 0.0f);
				}
				horizontalAnimator.setInterpolator(interpolator);
				horizontalAnimator.addListener(new HeightProfileHorizontalEndListener(this));
				horizontalAnimator.addUpdateListener(new HeightProfileHorizontalListener(this));
				horizontalAnimator.setDuration(300);
				horizontalAnimator.start();
			}

			// Same for the top and bottom edges, flipping the label between above and below the
			// marker.
			if ((labelBounds.top < 0 || labelBounds.bottom > viewBounds.bottom) && verticalAnimator == null) {
				if (verticalFraction == 0.0f) {
					verticalAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
				} else {
					verticalAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
				}
				verticalAnimator.setInterpolator(interpolator);
				verticalAnimator.addListener(new HeightProfileVerticalEndListener(this));
				verticalAnimator.addUpdateListener(new HeightProfileVerticalListener(this));
				verticalAnimator.setDuration(300);
				verticalAnimator.start();
			}

			// Leader line from the point to the label's underline, then the underline across the
			// label's width, stroked with the marker border paint.
			Path markerPath = new Path();
			markerPath.moveTo(selectedX, selectedY);
			markerPath.lineTo(selectedX, labelY + padding / 2);
			markerPath.lineTo(labelX, labelY + padding / 2);
			markerPath.lineTo(labelX + labelBounds.width(), labelY + padding / 2);

			canvas.drawPath(markerPath, markerBorderPaint);
			canvas.drawText(elevationString, labelX, labelY, currentTextPaint);
			// Fill first, then the border on top, so the border stays visible.
			canvas.drawCircle(selectedX, selectedY, markerRadius, markerBackgroundPaint);
			canvas.drawCircle(selectedX, selectedY, markerRadius, markerBorderPaint);

		} else {
			String noElevationText = "-";
			currentTextPaint.getTextBounds(noElevationText, 0, noElevationText.length(), labelBounds);
			canvas.drawText(noElevationText,
				getMeasuredWidth() / 2 - labelBounds.width() / 2,
				getMeasuredHeight() / 2 +labelBounds.height() / 2 ,
				currentTextPaint);
		}
	}

	/**
	 * Moves the rect so its top-left corner is at (x, y), truncated to int, keeping its width and
	 * height.
	 */
	private static Rect positionRect(Rect boundsRect, float x, float y) {
		int left = (int) x;
		int top = (int) y;
		boundsRect.set(
			left,
			top,
			left + boundsRect.width(),
			top + boundsRect.height());
		return boundsRect;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the detector doesn't report as handled land here; since onScroll returns false,
		// that includes drags.
		if (!gestureDetector.onTouchEvent(event)) {
			if (profileData != null && profileData.elevation.length > 0) {
				float x = event.getX();
				// Moves within 5 px of the down point are ignored, so a tap keeps the slide
				// animation started by onDown.
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE &&
					Math.abs(event.getX() - downX) >= 5) {

					if (scrollAnimator != null) {
						scrollAnimator.cancel();
					}
					// Clamped to the range 0 to the view width.
					selectedX = Math.min(Math.max(0, x), getWidth());
					setGeoPoint(selectedX);
					selectedY = getYForX(selectedX);
					invalidate();
				}
			}
		}
		// Always claims the event so the rest of the gesture keeps coming here.
		return true;
	}

	public void setGeoPointSelectedListener(GeoPointListener geoPointListener) {
		this.geoPointListener = geoPointListener;
		// Before layout the first vertex is reported, which needs profileData set already; after
		// layout, the point under the marker.
		if (getWidth() == 0)  {
			this.geoPointListener.onPointSelected(new GeoPoint(profileData.getVertice(0).getLatitude(), profileData.getVertice(0).getLongitude()));
		} else {
			setGeoPoint(selectedX);
		}
	}

	private void setGeoPoint(float x) {
		if (geoPointListener == null) return;

		// distances are compared with x / width, so they act as ascending route fractions. At the
		// right edge (ratio 1.0) the last segment is used; otherwise, if no segment contains the
		// ratio, segment 0.
		float ratio = x / getWidth();
		int firstVerticeIndex = 0;
		for (int i = 0; i < profileData.size() -1; i++) {
			if (profileData.distances[i] <= ratio && profileData.distances[i + 1] > ratio) {
				firstVerticeIndex = i;
				break;
			}
		}
		if (ratio >= profileData.distances[profileData.size() - 1]) {
			firstVerticeIndex = profileData.size() - 2;
		}

		// Example: distances 0, 0.4, 1.0 on 500 px with x = 300 give ratio 0.6, segment 1 and
		// fraction (0.6 - 0.4) / 0.6 ≈ 0.33. The lookup needs at least two vertices.
		double current = profileData.distances[firstVerticeIndex];
		double next = profileData.distances[firstVerticeIndex + 1];

		double partial = ratio - current;
		double distance = next - current;
		double fraction = partial / distance;

		Vertice firstVertice = profileData.getVertice(firstVerticeIndex);
		Vertice nextVertice = profileData.getVertice(firstVerticeIndex + 1);

		// simplified earth model
		int latE6 = firstVertice.getLatitudeE6();
		int lonE6 = firstVertice.getLongitudeE6();
		int nextLatE6 = nextVertice.getLatitudeE6();
		int nextLonE6 = nextVertice.getLongitudeE6();

		double lat1 = Math.toRadians(latE6 / 1000000.0);
		double lon1 = Math.toRadians(lonE6 / 1000000.0);
		double lat2 = Math.toRadians(nextLatE6 / 1000000.0);
		double lon2 = Math.toRadians(nextLonE6 / 1000000.0);

		double dlon = lon2 - lon1;

		double sin_lat1 = Math.sin(lat1);
		double sin_lat2 = Math.sin(lat2);
		double cos_lat1 = Math.cos(lat1);
		double cos_lat2 = Math.cos(lat2);
		double cos_dlon = Math.cos(dlon);

		// Great-circle angle between the two vertices by the spherical law of cosines, then the
		// initial bearing from the first toward the second.
		double centralAngle = Math.acos(sin_lat1 * sin_lat2 + cos_lat1 * cos_lat2 * cos_dlon);
		double angle = Math.atan2(Math.sin(dlon) * cos_lat2, sin_lat2 * cos_lat1 - cos_lat2 * sin_lat1 * cos_dlon);

		// Taking that fraction of the angle along the bearing keeps the result on the great circle
		// between the vertices.
		double d = centralAngle * fraction;

		double sin_d = Math.sin(d);
		double cos_d = Math.cos(d);

		// just the standard formula to a arrive at new coordinates for given angle and distance
		double lat = Math.asin(sin_lat1 * cos_d + cos_lat1 * sin_d * Math.cos(angle));
		double lon = lon1 + Math.atan2(Math.sin(angle) * sin_d * cos_lat1, cos_d - Math.sin(lat) * sin_lat1);

		lat = Math.toDegrees(lat);
		lon = Math.toDegrees(lon);
		// Back to rounded microdegrees for the int GeoPoint constructor.
		latE6 = (int) Math.round(lat * 1000000);
		lonE6 = (int) Math.round(lon * 1000000);

		// some sanity checks
		if (latE6 > 90000000) latE6 = 90000000;
		if (latE6 < -90000000) latE6 = -90000000;

		while (lonE6 > 180000000) lonE6 -= 360000000;
		while (lonE6 <= -180000000) lonE6 += 360000000;

		geoPointListener.onPointSelected(new GeoPoint(latE6, lonE6));
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Reads scrollAnimator rather than the argument; in this class this listener is added only
		// to scrollAnimator, in onDown.
		selectedX = (Float) scrollAnimator.getAnimatedValue();
		selectedY = getYForX(selectedX);
		setGeoPoint(selectedX);
		invalidate();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Slides the marker from its current x to the touch point over 300 ms and records downX
		// for the drag threshold.
		if (profileData != null && profileData.elevation.length > 0 ) {
			if (scrollAnimator != null) {
				scrollAnimator.cancel();
			}
			downX = e.getX();
			scrollAnimator = ValueAnimator.ofFloat(selectedX, e.getX());
			scrollAnimator.addUpdateListener(this);
			scrollAnimator.setDuration(300);
			scrollAnimator.setInterpolator(interpolator);
			scrollAnimator.start();
		}
		// Returning true makes the detector follow the rest of the gesture.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// These callbacks return false so the detector leaves drags to onTouchEvent.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		// Saved as a width fraction, so 100 px on a 400 px view becomes 0.25.
		ss.position = selectedX / getWidth();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		selectedX = ss.position;
		// The next setHeight with a known width turns this back into pixels.
		selectedXIsFraction = true;
	}

	/**
	 * Parcel layout is the superclass state followed by one float; writeToParcel and the Parcel
	 * constructor must keep that order.
	 */
	public static class SavedState extends View.BaseSavedState {
		public static final Creator<SavedState> CREATOR = new HeightProfileSavedStateCreator();
		public float position;

		SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel in) {
			super(in);
			this.position = in.readFloat();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeFloat(this.position);
		}
	}
}
