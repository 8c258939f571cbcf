/*
 * Callback that fills the VOD detail screen from a TmdbInfo lookup for one item. It first drops
 * results for an item that is no longer open. For a non-null result, it shows a trailer button
 * when remote config allows, loads the backdrop and poster through Coil, sets the overview, and
 * builds the meta line from year, runtime and genres, using the values passed in when the lookup
 * lacks them. A rating above zero is shown with its star. A null view throws
 * UninitializedPropertyAccessException, except the trailer view, which is skipped.
 */
package app.ui2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.RemoteConfig;
import app.util.AppHelpers;
import tv.eagle.ott.VodActivity;

public final class VodDetailBinder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final VodActivity activity;
    public final List fallbackList;
    public final String fallbackMeta;
    public final boolean isSeries;
    public final VodItem item;

    /**
     * fallbackList and fallbackMeta are the genres and meta text used when the lookup has none;
     * isSeries only picks the type label for the trailer.
     */
    public VodDetailBinder(VodActivity vodActivity, VodItem vodItem, boolean z, ArrayList arrayList, String str) {
        super(1);
        this.activity = vodActivity;
        this.item = vodItem;
        this.isSeries = z;
        this.fallbackList = arrayList;
        this.fallbackMeta = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String value;
        RemoteConfig currentConfig;
        TmdbInfo it = (TmdbInfo) obj;
        VodActivity vodActivity = this.activity;
        int i = vodActivity.openChid;
        VodItem vodItem = this.item;
        // A result whose item chid no longer equals openChid is ignored, so a late lookup cannot
        // overwrite a different item's details; a null result is also ignored after this check.
        if (i != vodItem.chid) {
            return kotlin.Unit.INSTANCE;
        }
        if (it != null) {
            String videoId = it.trailerVideoId;
            boolean z = this.isSeries;
            currentConfig = RemoteConfig.instance;
            // The vodTrailer key counts as false when it is missing from the loaded config.
            Boolean l = (Boolean) RemoteConfig.currentConfig.loaded.a.get("vodTrailer");
            // Both the config switch and a valid video id are required; otherwise the trailer view
            // is left as it was.
            if ((l != null ? l.booleanValue() : false) && TrailerLauncher.isValidVideoId(videoId)) {
                View view = vodActivity.mTrailer;
                if (view != null) {
                    String tipo = z ? "series" : "movie";
                    // The click listener receives the video id, the chid and the series or movie
                    // label, and the same label goes into the log line.
                    view.setOnClickListener(new VodClickListener(vodActivity, videoId, vodItem.chid, tipo, 0));
                    View view2 = vodActivity.mTrailer;
                    if (view2 != null) {
                        view2.setVisibility(0);
                        Log.i("EagleVod", "trailer_button_shown source=vod_modal chid=" + vodItem.chid + " type=" + tipo + " videoId=" + videoId);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTrailer");
                        throw null;
                    }
                }
            }
            // Blank backdrop, poster or overview values leave the existing views untouched rather
            // than clearing them.
            if (!kotlin.text.StringsKt.isBlank(it.backdropUrl)) {
                ImageView imageView = vodActivity.mBackdrop;
                if (imageView != null) {
                    String backdropUrl = it.backdropUrl;
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
                    coil.request.ImageRequest.Builder builder1 = new coil.request.ImageRequest.Builder(imageView.getContext());
                    builder1.data(backdropUrl);
                    builder1.target(imageView);
                    builder1.size(64, 64);
                    imageLoader.enqueue(builder1.build());
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mBackdrop");
                    throw null;
                }
            }
            if (!kotlin.text.StringsKt.isBlank(it.posterUrl)) {
                ImageView imageView2 = vodActivity.mPoster;
                if (imageView2 != null) {
                    String posterUrl = it.posterUrl;
                    coil.ImageLoader imageLoader2 = coil.Coil.imageLoader(imageView2.getContext());
                    coil.request.ImageRequest.Builder builder2 = new coil.request.ImageRequest.Builder(imageView2.getContext());
                    builder2.data(posterUrl);
                    builder2.target(imageView2);
                    // The poster request applies a single transformation, wrapped in an immutable
                    // list.
                    builder2.transformations(AppHelpers.immutableCopy(kotlin.collections.ArraysKt.toList(new q0.c_2[]{new q0.b_2()})));
                    imageLoader2.enqueue(builder2.build());
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mPoster");
                    throw null;
                }
            }
            if (!kotlin.text.StringsKt.isBlank(it.overview)) {
                TextView textView = vodActivity.mDesc;
                if (textView != null) {
                    textView.setText(it.overview);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mDesc");
                    throw null;
                }
            }
            // The lookup's genres replace the fallback list only when they are non-empty.
            List genres = !it.genres.isEmpty() ? it.genres : this.fallbackList;
            // The year is the text before the first dash, or the whole date when there is no dash;
            // for example, 2019-05-01 gives 2019.
            String releaseYear = kotlin.text.StringsKt.substringBefore(it.releaseDate, "-", it.releaseDate);
            int length = releaseYear.length();
            // accept only a four-digit year
            if (length == 4) {
                int i2 = 0;
                while (true) {
                    if (i2 >= length) {
                        value = releaseYear;
                        break;
                    } else if (!Character.isDigit(releaseYear.charAt(i2))) {
                        value = null;
                        break;
                    } else {
                        i2++;
                    }
                }
            } else {
                value = null;
            }
            // A rejected year is replaced by fallbackMeta. For example, a date of 19-05 gives 19,
            // whose length is 2, and an empty date gives length 0, so both use fallbackMeta.
            if (value == null) {
                value = this.fallbackMeta;
            }
            TextView textView2 = vodActivity.mMeta;
            if (textView2 != null) {
                // The meta line is built by joinMeta from the year, formatRuntime() and the chosen
                // genres.
                textView2.setText(VodActivity.joinMeta(value, it.formatRuntime(), genres));
                double d = it.rating;
                // A rating of 0 or below leaves the rating and star views as they were. A positive
                // rating is formatted with one decimal in the default locale, so 7.46 shows as 7.5
                // and the decimal separator follows the locale.
                if (d > 0.0d) {
                    TextView textView3 = vodActivity.mRating;
                    if (textView3 != null) {
                        textView3.setText(String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1)));
                        View view3 = vodActivity.mRating;
                        if (view3 != null) {
                            view3.setVisibility(0);
                            ImageView imageView3 = vodActivity.mStar;
                            if (imageView3 != null) {
                                imageView3.setVisibility(0);
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mStar");
                                throw null;
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRating");
                            throw null;
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mRating");
                        throw null;
                    }
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mMeta");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
