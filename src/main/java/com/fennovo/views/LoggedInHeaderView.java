/*
 * Shows either a language-specific default image when no user is set, or the user's name, avatar
 * and a blurred map background. setLanguage must come before setUser, which switches which child
 * views are visible and starts the Picasso loads. The view is itself the Picasso Target for the
 * background. Each failed load advances mapIndex, and getMapUrl then picks the next candidate from
 * the user's routes, then favorites, then a fixed preview list. onEventMainThread handlers react
 * to login changes and to updated user data. onMeasure keeps a 16:9 shape, driven by width when it
 * can be and by height otherwise.
 */
package com.fennovo.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.outdoorish.model.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

import unnamed.DimenRes;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.BitmapCacheManager;
import unnamed.SessionManager;
import unnamed.AuthEvent;
import unnamed.UserHolder;
import unnamed.MainMenuImages;
import unnamed.HeaderImageCallback;
import unnamed.HeaderBlurTask;

public class LoggedInHeaderView extends FrameLayout implements Target {

    private User user;
    private String language;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is available here.
     * The auth event handler uses this session to load and save the stored user.
     */
    private final SessionManager session = new SessionManager(getContext(), null);
    /**
     * Avatar loads go to this separate Target, so their results never reach this view's own
     * background callbacks.
     */
    private final Target avatarListener = new HeaderImageCallback(this);
    /**
     * Position in the background candidate sequence read by getMapUrl. It is set to 0 only when
     * the user is cleared, and onBitmapFailed increments it.
     */
    private int mapIndex;

    private final TextView usernameView;
    private final ImageView avatarView;
    private final ImageView backgroundView;
    private final View protectionView;

    /**
     * Static accessors for the private child views, for code outside this class.
     */
    public static ImageView getAvatarView(final LoggedInHeaderView view) {
        return view.avatarView;
    }

    public static ImageView getBackgroundView(final LoggedInHeaderView view) {
        return view.backgroundView;
    }

    public static View getProtectionView(final LoggedInHeaderView view) {
        return view.protectionView;
    }

    public LoggedInHeaderView(final Context context) {
        super(context, null, 0);

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become this FrameLayout's children and
        // the findViewById calls below can find them.
        inflater.inflate(LayoutResources.tsi_loggedin_header, this, true);

        usernameView = (TextView) findViewById(IdResources.username);
        avatarView = (ImageView) findViewById(IdResources.avatar);
        backgroundView = (ImageView) findViewById(IdResources.background);
        protectionView = findViewById(IdResources.protection);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        ((MarginLayoutParams) avatarView.getLayoutParams()).topMargin = insets.top + getResources().getDimensionPixelOffset(DimenRes.menu_margin_side);
        avatarView.requestLayout();
        return false;
    }

    private boolean matchParentWidth = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidthSize;
        int parentHeightSize;
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A bounded width takes priority. If only the height is bounded, the shape is derived from
        // the height. If both are UNSPECIFIED, the view cannot size itself and throws.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)
            matchParentWidth = true;
        else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)
            matchParentWidth = false;
        else
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        if (matchParentWidth) {
            final int desiredWidth = parentWidthSize;
            // Integer math, for example a width of 1080 gives 1080*9/16 = 607.
            int desiredHeight = desiredWidth * 9 / 16;
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else {
            int notAllowedVertical = 0;
            if (getParent() != null && getParent().getParent() != null) {
                // The grandparent must be a RelativeLayout here or the cast throws. Its vertical
                // padding shrinks only the height: a height of 900 with 40+40 padding gives 1600
                // wide and 820 tall.
                notAllowedVertical += ((RelativeLayout) getParent().getParent()).getPaddingTop() + ((RelativeLayout) getParent().getParent()).getPaddingBottom();
            }
            setMeasuredDimension(parentHeightSize * 16 / 9, parentHeightSize - notAllowedVertical);
        }

        // Username, avatar and overlay may be smaller than the header, so they get AT_MOST. The
        // background is then forced to fill the header exactly.
        int wSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int hSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        measureChildWithMargins(usernameView, wSpec, 0, hSpec, 0);
        measureChildWithMargins(avatarView, wSpec, 0, hSpec, 0);
        measureChildWithMargins(protectionView, wSpec, 0, hSpec, 0);

        wSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        hSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        measureChildWithMargins(backgroundView, wSpec, 0, hSpec, 0);
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setUser(final User user) {
        // Precondition: the logged-out image is chosen by language, so the language must already
        // be set.
        if (language == null)
            throw new RuntimeException("You need to set the language first");

        this.user = user;
        if (this.user == null) {
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundView.setImageBitmap(MainMenuImages.loadMainMenuImage(BitmapCacheManager.getInstance(getContext()), language));
            usernameView.setVisibility(GONE);
            avatarView.setVisibility(GONE);
            protectionView.setVisibility(GONE);
            mapIndex = 0;
        } else {
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clears any previous user's background until the map image arrives.
            backgroundView.setImageBitmap(null);
            usernameView.setVisibility(VISIBLE);
            avatarView.setVisibility(VISIBLE);
            protectionView.setVisibility(GONE);
            usernameView.setText(this.user.getDisplayname());
            Picasso.with(getContext()).load(this.user.getAvatarImage()).into(avatarListener);
            loadMapBackground();
        }
    }

    private void loadMapBackground() {
        // getMapUrl returns null only when there is no user, so a logout stops the chain. The blur
        // query is appended to every candidate URL.
        if (getMapUrl() != null)
            Picasso.with(getContext()).load(getMapUrl() + "?blur=true").into(this);
    }

    @Override
    public final void onPrepareLoad(final Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapFailed(final Drawable errorDrawable) {
        // Each call moves to the next candidate URL. On the fifth call the first fixed preview is
        // requested once more; after that the background stays empty.
        mapIndex++;
        if (mapIndex < 5)
            loadMapBackground();
        else if (mapIndex == 5)
            Picasso.with(getContext()).load(previewUrls[0] + "?blur=true").into(this);
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final LoadedFrom from) {
        // Results that arrive after logout are dropped. Memory-cache hits are shown at once at 0.8
        // alpha with the protection overlay. Disk or network results go to HeaderBlurTask first.
        if (user != null)
            if (from == LoadedFrom.MEMORY) {
                backgroundView.setImageBitmap(bitmap);
                protectionView.setVisibility(VISIBLE);
                backgroundView.setAlpha(0.8f);
            } else
                new HeaderBlurTask(this).execute(bitmap);
    }

    private String getMapUrl() {
        if (user == null)
            return null;

        String url;
        final int index = mapIndex;
        // Routes come first, then favorites, then the fixed list. With 2 routes and 3 favorites,
        // index 3 gives favorites[1], and index 5 would give previewUrls[0]. A null route list
        // counts as zero routes.
        final int routeCount = user.getRoutes() != null ? user.getRoutes().size() : 0;
        if (user.getRoutes() != null && index < user.getRoutes().size())
            url = user.getRoutes().get(index).getPreviewImage();
        else if (user.getFavorites() != null && index - routeCount < user.getFavorites().size())
            url = user.getFavorites().get(index - routeCount).getPreviewImage();
        else
            url = previewUrls[index % previewUrls.length];

        return url;
    }

    /**
     * Five fixed fallback images, reached modulo their count in getMapUrl and directly by index 0
     * in onBitmapFailed.
     */
    private static final String[] previewUrls = {"http://www.routes.example/media/routes/preview_images/2554723.jpg",
            "http://www.routes.example/media/routes/preview_images/2558636.jpg",
            "http://www.routes.example/media/routes/preview_images/2559351.jpg",
            "http://www.routes.example/media/routes/preview_images/2565246.jpg",
            "http://www.routes.example/media/routes/preview_images/2566271.jpg"};
    private static final String TAG = LoggedInHeaderView.class.getSimpleName();

    /**
     * On login the stored user is loaded only if none is shown. On logout the stored user is
     * always cleared, but the view resets only if it was showing one.
     */
    public void onEventMainThread(final AuthEvent event) {
        if (event.loggedIn) {
            if (user == null) {
                setUser(session.loadUser());
            }
        } else {
            session.saveUser(null);
            if (user != null) {
                setUser(null);
            }
        }
    }

    /**
     * Updates are ignored while logged out. Only the user object and avatar are refreshed; the
     * name text and background stay as they were.
     */
    public void onEventMainThread(final UserHolder userHolder) {
        if (user != null) {
            this.user = userHolder.user;
            Picasso.with(getContext()).load(user.getAvatarImage()).into(avatarListener);
        }
    }

}
