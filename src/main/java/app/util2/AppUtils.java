/*
 * Static helpers for several unrelated jobs: building the home screen rows and the navigation bar
 * state from parsed JSON config, driving PopupWindow options on old Android through cached
 * reflection, and small numeric, equality, byte, protocol and coroutine utilities. buildHomeRows
 * turns each section into a row, calling parseHomeSource for row sources and parseDateTime for
 * hero time windows. buildNavState indexes, sorts and filters tabs, then picks a selection with
 * resolveDefaultTab and keys the result with navChecksum; every failure there falls back to
 * defaultNavState. The four static reflection fields are shared by the two PopupWindow helpers and
 * are filled by the first call that needs them.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.widget.PopupWindow;

import app.identifier.AuthUtils;

import kotlin.Lazy;
import kotlin.ExceptionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import collections.AddressUtils;
import collections.CollectionUtils;
import collections.Iterables;
import collections.Lists;

import app.util.AppConfig;

import app.config.HomeConfig;
import app.config.HomeSection;
import app.config.NavTab;
import app.config.NavigationConfig;




import okio.Path;
import okio.FileSystem;


import app.provider.ValueProvider;


import app.catalog.Action;
import app.catalog.ContinueWatchingItem;
import app.catalog.FeedRow;
import app.catalog.HeroItem;
import app.catalog.HeroItem2;
import app.catalog.HomeSource;
import app.catalog.ImageSize;
import app.catalog.LandscapeRow;
import app.catalog.LiveChannel;
import app.catalog.NoneAction;
import app.catalog.PosterRow;
import app.catalog.SourceKind;
import app.catalog.UnsupportedRow;
import app.catalog.VodMovie;
import app.catalog.VodSeries;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Protocol;


import coil.size.Scale;

import app.session.IptvCredentials;

import java.util.TimeZone;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lookup.CardSizeLookup;

import app.nav.NavItem;
import app.nav.NavSection;
import navigation.NavSortKeys;
import app.nav.NavState;

import org.json.JSONArray;
import org.json.JSONObject;


import primitives.IntArrayView;

import app.range.LongRange;


import kotlin.NoWhenBranchMatchedException;


import text.DateUtils2;
import text.NumberParser;
import text.StringUtils;



public abstract class AppUtils {

    /**
     * Set to true after the first lookup attempt in setWindowLayoutType even when that lookup
     * failed, so a missing method is never looked up again.
     */
    public static boolean windowLayoutTypeMethodFetched;

    /**
     * Stays null when the reflective lookup failed or has not run yet; setOverlapAnchor then skips
     * the write.
     */
    public static Field overlapAnchorField;

    /**
     * Set after the first lookup attempt, whether or not it found the field, so the failure is
     * logged once rather than on each call.
     */
    public static boolean overlapAnchorFieldFetched;

    /**
     * Null when the lookup failed; setWindowLayoutType then does nothing on pre-23 devices.
     */
    public static Method windowLayoutTypeMethod;

    /**
     * Declared volatile, so a reference written by one thread is seen by later reads on other
     * threads.
     */
    public static volatile IptvCredentials iptvCredentials;

    /**
     * A missing object gives HomeSource.EMPTY. The kind is trimmed and lowercased first, so "
     * Trending " maps to TRENDING; any other text, including the empty string optString returns
     * for a missing key, leaves UNKNOWN.
     */
    public static HomeSource parseHomeSource(JSONObject jSONObject) {
        if (jSONObject == null) {
            return HomeSource.EMPTY;
        }
        String kind = jSONObject.optString("kind");
        String lowerCase = kind != null ? DateUtils2.trim(kind).toString().toLowerCase(Locale.ROOT) : null;
        SourceKind sourceKind = SourceKind.UNKNOWN;
        if (lowerCase != null) {
            switch (lowerCase) {
                case "search":
                    sourceKind = SourceKind.SEARCH;
                    break;
                case "trending":
                    sourceKind = SourceKind.TRENDING;
                    break;
                case "any":
                    sourceKind = SourceKind.ANY;
                    break;
                case "all":
                    sourceKind = SourceKind.ALL;
                    break;
            }
        }
        // "value" may hold a string or an array and both readings are tried: a string fills value
        // (anything else gives ""), an array fills values. For {"value":["a"," ","b"]} the result
        // is value "" and values [a, b].
        Object rawValue = jSONObject.opt("value");
        String value = rawValue instanceof String ? (String) rawValue : "";
        ArrayList values = new ArrayList();
        JSONArray valueArray = jSONObject.optJSONArray("value");
        if (valueArray != null) {
            int length = valueArray.length();
            for (int i = 0; i < length; i++) {
                String entry = valueArray.optString(i);
                // Blank array entries are dropped rather than kept as empty strings.
                if (StringUtils.isBlank(entry)) {
                    entry = null;
                }
                if (entry != null) {
                    values.add(entry);
                }
            }
        }
        return new HomeSource(sourceKind, value, values);
    }

    /**
     * Only the exact uppercase names GET and HEAD are refused a body; every other method string,
     * including "get", returns true.
     */
    public static final boolean permitsRequestBody(String method) {
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    /**
     * Picks the selected tab in three steps: an item whose id equals the trimmed requested id,
     * else the first item whose destination is HOME, else the first item. With requested " live "
     * and an item with id "live", "live" is returned. Callers must pass a non-empty list;
     * buildNavState checks that before calling.
     */
    public static String resolveDefaultTab(String requestedId, ArrayList items) {
        NavItem navItem;
        String trimmedId = requestedId != null ? DateUtils2.trim(requestedId).toString() : null;
        if (trimmedId != null && trimmedId.length() != 0) {
            Iterator it = items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    navItem = null;
                    break;
                }
                Object next = it.next();
                // Intrinsics.areEqual is null-safe, so an item with a null id never matches and
                // never throws here.
                if (Intrinsics.areEqual(((NavItem) next).id, trimmedId)) {
                    navItem = (NavItem) next;
                    break;
                }
            }
            if (navItem != null) {
                return navItem.id;
            }
        }
        // Reached when the requested id is null, blank or not present among the items.
        Object homeItem = null;
        Iterator it2 = items.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next2 = it2.next();
            if (((NavItem) next2).destination == NavSection.HOME) {
                homeItem = next2;
                break;
            }
        }
        NavItem navItem2 = (NavItem) homeItem;
        String homeId = navItem2 != null ? navItem2.id : null;
        if (homeId != null) {
            return homeId;
        }
        return ((NavItem) AddressUtils.first(items)).id;
    }

    /**
     * Saturates instead of wrapping: 3000000000L gives Integer.MAX_VALUE, -5L gives -5, and
     * -3000000000L gives Integer.MIN_VALUE.
     */
    public static int clampToInt(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        return value < -2147483648L ? Integer.MIN_VALUE : (int) value;
    }

    /**
     * On API 23 and up the public setter is used; below that the private mOverlapAnchor field is
     * written through reflection.
     */
    public static void setOverlapAnchor(PopupWindow popup, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= 23) {
            popup.setOverlapAnchor(overlapAnchor);
            return;
        }
        // The lookup runs at most once per process; the flag is set outside the try so a missing
        // field is not searched for again.
        if (!overlapAnchorFieldFetched) {
            try {
                Field declaredField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                overlapAnchorField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow", e);
            }
            overlapAnchorFieldFetched = true;
        }
        Field field = overlapAnchorField;
        // A null field means the lookup failed, so the call has no effect apart from the earlier
        // log line.
        if (field != null) {
            try {
                field.set(popup, Boolean.valueOf(overlapAnchor));
            } catch (IllegalAccessException e) {
                Log.i("PopupWindowCompatApi21", "Could not set overlap anchor field in PopupWindow", e);
            }
        }
    }

    /**
     * Same pattern as setOverlapAnchor, but with a private method and with every reflection
     * failure swallowed without logging, so on old devices the call may silently do nothing.
     */
    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            popupWindow.setWindowLayoutType(layoutType);
            return;
        }
        if (!windowLayoutTypeMethodFetched) {
            try {
                Method declaredMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", Integer.TYPE);
                windowLayoutTypeMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (Exception unused) {
            }
            windowLayoutTypeMethodFetched = true;
        }
        Method method = windowLayoutTypeMethod;
        if (method != null) {
            try {
                method.invoke(popupWindow, Integer.valueOf(layoutType));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * An IntArrayView is copied over its [start, end) slice only: a view over [5, 6, 7, 8] with
     * start 1 and end 3 gives [6, 7]. Any other collection is unboxed element by element through
     * Number.intValue, so a Long is truncated, a null element throws NullPointerException and a
     * non-number throws ClassCastException.
     */
    public static int[] toIntArray(Collection collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView intArrayView = (IntArrayView) collection;
            return Arrays.copyOfRange(intArrayView.array, intArrayView.start, intArrayView.end);
        }
        Object[] array = collection.toArray();
        int length = array.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            Object element = array[i];
            result[i] = ((Number) element).intValue();
        }
        return result;
    }

    // The result is shifted left by one; the low bit is set when the value is kept in milliseconds.
    public static final long toDuration(int amount, DurationUnit durationUnit) {
        DurationUnit nanoseconds = DurationUnit.NANOSECONDS;
        long value = amount;
        // Units up to seconds always fit as nanoseconds: Integer.MAX_VALUE seconds is about 2.1e18
        // ns, below the limit of about 4.6e18 that the one-bit shift allows.
        if (durationUnit.compareTo(DurationUnit.SECONDS) <= 0) {
            return (DurationUnitKt.convertDurationUnit(value, durationUnit, nanoseconds) << 1) + 0;
        }
        // For larger units this is the largest count of that unit still representable in
        // nanoseconds; for minutes it is about 76,861,433. An amount inside that range keeps
        // nanosecond precision.
        long maxInUnit = DurationUnitKt.convertDurationUnit(4611686018426999999L, nanoseconds, durationUnit);
        LongRange longRange = new LongRange(-maxInUnit, maxInUnit);
        if (longRange.contains(value)) {
            return (DurationUnitKt.convertDurationUnit(value, durationUnit, nanoseconds) << 1) + 0;
        }
        // Amounts outside the range are stored in milliseconds instead: 100,000,000 minutes is
        // outside the minute range and becomes 6,000,000,000,000 ms.
        DurationUnit milliseconds = DurationUnit.MILLISECONDS;
        // The millisecond count is clamped to plus or minus (2^62 - 1) so the left shift cannot
        // overflow, then the low bit is set to mark the millisecond form.
        return (RangesKt.coerceIn(DurationUnitKt.toTimeUnit(milliseconds).convert(value, DurationUnitKt.toTimeUnit(durationUnit)), -4611686018427387903L, 4611686018427387903L) << 1) + 1;
    }

    /**
     * Any exception, a null config or an empty filtered tab list yields defaultNavState(). The
     * returned mode is always "top", whatever the config's mode says.
     */
    public static NavState buildNavState(NavigationConfig navigationConfig, long timestamp) {
        try {
            if (navigationConfig == null) {
                return defaultNavState();
            }
            String position = navigationConfig.mode;
            String lowerCase = null;
            if (position != null) {
                lowerCase = DateUtils2.trim(position).toString().toLowerCase(Locale.ROOT);
            }
            if (lowerCase != null && !lowerCase.equals("top")) {
                Arrays.asList(new String[]{"drawer", "sidebar", "bottom"}).contains(lowerCase);
            }
            Iterable tabs = navigationConfig.tabs;
            // Each tab is paired with its position in the config before sorting, so the comparator
            // built from NavSortKeys can read both the index and the tab.
            ArrayList indexedTabs = new ArrayList(Iterables.collectionSizeOrDefault(tabs, 10));
            Iterator it = tabs.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // The index can only turn negative after Integer.MAX_VALUE tabs; that overflow is
                // reported instead of producing a wrong pair.
                if (index < 0) {
                    Lists.throwIndexOverflow();
                    throw null;
                }
                indexedTabs.add(new Pair(Integer.valueOf(index), (NavTab) next));
                index = nextIndex;
            }
            List sortedTabs = AddressUtils.sortedWith(indexedTabs, AppConfig.compareBy(NavSortKeys.FIRST, NavSortKeys.SECOND));
            HashSet seenIds = new HashSet();
            ArrayList items = new ArrayList(sortedTabs.size());
            for (Object entry : sortedTabs) {
                NavTab navTab = (NavTab) ((Pair) entry).getSecond();
                // At most 10 items are kept; once ten are accepted, the remaining sorted tabs are
                // ignored.
                if (items.size() >= 10) {
                    break;
                }
                String sectionName = navTab.type;
                String id = DateUtils2.trim(navTab.id).toString();
                // Ids are compared after trimming and the first occurrence wins. The id is
                // recorded before the label and enabled checks, so a disabled or unlabeled tab
                // still claims its id and a later tab with the same id is skipped.
                if (id.length() == 0 || !seenIds.add(id)) {
                    continue;
                }
                // The trimmed label is passed through DateUtils2.take with 24; a label that is
                // still empty, or a tab that is disabled, is dropped.
                String label = DateUtils2.take(24, DateUtils2.trim(navTab.label).toString());
                if (label.length() == 0 || !navTab.enabled) {
                    continue;
                }
                // Types that CardSizeLookup.navSection maps to UNKNOWN are dropped. The order
                // field takes items.size() at the moment of adding, so accepted items are numbered
                // 0, 1, 2, ... with no gaps.
                NavSection section = CardSizeLookup.navSection(sectionName);
                if (section != NavSection.UNKNOWN) {
                    items.add(new NavItem(id, label, section, DateUtils2.trim(sectionName).toString(), items.size(), navTab.logoUrl, navTab.showLabel));
                }
            }
            if (items.isEmpty()) {
                return defaultNavState();
            }
            String selectedId = resolveDefaultTab(navigationConfig.defaultTabId, items);
            // The same timestamp goes into the state and into the checksum, so two builds of
            // identical tabs at different times get different checksums.
            return new NavState("top", items, selectedId, timestamp, navChecksum(timestamp, "top", selectedId, items));
        } catch (Exception unused) {
            return defaultNavState();
        }
    }

    /** The state of the four default tabs (home, live, movies, series). */
    public static NavState defaultNavState() {
        return (NavState) NavState.DEFAULT.getValue();
    }

    /**
     * A key that changes whenever anything shown in the nav bar changes: mode, selection, time
     * stamp and each item's fields, hashed with SHA-256.
     */
    public static String navChecksum(long timestamp, String mode, String selectedId, List items) {
        // Top-level parts are joined with '|' and each item's fields with ','; timestamp 5, mode
        // "top" and selection "home" start the string as "5|top|home", followed by one
        // '|'-prefixed group per item.
        StringBuilder sb = new StringBuilder().append(timestamp).append('|').append(mode).append('|').append(selectedId);
        for (Object element : items) {
            NavItem item = (NavItem) element;
            sb.append('|').append(item.id).append(',').append(item.label).append(',').append(item.destination)
                    .append(',').append(item.rawType).append(',').append(item.order).append(',')
                    .append(item.logoUrl).append(',').append(item.showLabel);
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Each byte becomes two lowercase hex digits, high nibble first; masking with 15 keeps
            // negative bytes correct, so byte -1 becomes "ff". The 32-byte digest gives 64
            // characters.
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return sb.toString();
        }
    }

    /**
     * Empty input returns Collections.emptyList(), which is immutable; otherwise the array is
     * wrapped in an IntArrayView spanning 0 to length, the type toIntArray recognizes for its
     * slice-copy path.
     */
    public static List asList(int... values) {
        if (values.length == 0) {
            return Collections.emptyList();
        }
        return new IntArrayView(0, values.length, values);
    }

    /**
     * The message comes first and the checked object second, the reverse of
     * java.util.Objects.requireNonNull.
     */
    public static void requireNonNull(String message, Object obj) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The sum is formed in long, where it cannot overflow, and compared with its int cast:
     * Integer.MAX_VALUE + 1 gives 2147483648, whose cast is -2147483648, so ArithmeticException is
     * thrown.
     */
    public static int checkedAdd(int a, int b) {
        long sum = (long) a + b;
        int result = (int) sum;
        if (result == sum) {
            return result;
        }
        throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
    }

    /**
     * Guava's checkArgument throws IllegalArgumentException when the cast lost bits; 3000000000L
     * fails with "Out of range: 3000000000".
     */
    public static int checkedCast(long value) {
        int result = (int) value;
        com.google.common.base.Preconditions.checkArgument(result == value, "Out of range: %s", value);
        return result;
    }

    /**
     * With no pending cause, an error from close propagates to the caller. With a cause, a close
     * error is attached to it as suppressed and swallowed, and the cause itself is not rethrown
     * here, so the caller must rethrow it. A null closeable is ignored.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable == null) {
                return;
            }
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeError) {
                ExceptionsKt.addSuppressed(cause, closeError);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from close are rethrown unchanged without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Coil's Scale has FILL first and FIT second: FILL takes the larger ratio so the image covers
     * the target, FIT the smaller so it fits inside. For a 200x100 source and a 100x100 target the
     * ratios are 0.5 and 1.0, so FILL gives 1.0 and FIT gives 0.5. A zero source size gives an
     * infinite ratio rather than an exception, because the division is in double.
     */
    public static final double scaleFactor(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Scale imageOptions) {
        double widthRatio = (double) dstWidth / srcWidth;
        double heightRatio = (double) dstHeight / srcHeight;
        int ordinal = imageOptions.ordinal();
        if (ordinal == 0) {
            return Math.max(widthRatio, heightRatio);
        }
        if (ordinal == 1) {
            return Math.min(widthRatio, heightRatio);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The returned continuation does not run block until it is resumed, and resuming it runs block
     * on the resuming thread without passing through the context's dispatcher.
     */
    public static Continuation createUnintercepted(Continuation completion, Object receiver, Function2 block) {
        // A suspend lambda makes its own coroutine; any other block is wrapped by Kotlin.
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * Deletes everything inside directory but not directory itself. A missing directory returns
     * quietly; subdirectories are emptied by recursion before their own delete.
     */
    public static final void deleteRecursively(FileSystem fileSystem, Path directory) {
        try {
            List children;
            try {
                children = fileSystem.list(directory);
            } catch (Exception e) {
                if (e instanceof FileNotFoundException) {
                    return;
                }
                throw e;
            }
            // Keep deleting after a failure and report the first one at the end.
            IOException firstError = null;
            // An IOException on one child does not stop the loop; only the first is kept and
            // thrown after every child has been tried. Any other exception aborts at once.
            for (Path child : (List<Path>) children) {
                try {
                    if (fileSystem.metadata(child).isDirectory()) {
                        deleteRecursively(fileSystem, child);
                    }
                    fileSystem.delete(child);
                } catch (Exception e) {
                    if (!(e instanceof IOException)) {
                        throw e;
                    }
                    if (firstError == null) {
                        firstError = (IOException) e;
                    }
                }
            }
            if (firstError != null) {
                throw firstError;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both null or the same reference give true; a null first with a non-null second gives false;
     * otherwise first.equals(second) decides.
     */
    public static boolean safeEquals(Object first, Object second) {
        boolean equal = true;
        if (first != second) {
            if (first != null) {
                if (!first.equals(second)) {
                    return false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Gives the same results as safeEquals in a single expression.
     */
    public static boolean objectsEqual(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * Reads the first four bytes big-endian and ignores any extra bytes: {1, 2, 3, 4} gives
     * 0x01020304, that is 16909060. The top byte needs no mask because shifting by 24 pushes its
     * sign bits out.
     */
    public static int fromByteArray(byte[] bytes) {
        boolean longEnough = bytes.length >= 4;
        int length = bytes.length;
        if (!longEnough) {
            // Fewer than four bytes fail with IllegalArgumentException, for example "array too
            // small: 2 < 4".
            throw new IllegalArgumentException(com.google.common.base.Strings.lenientFormat("array too small: %s < %s", length, 4));
        }
        return bytes[3] & 0xff | ((bytes[2] & 0xff) << 8 | (bytes[0] << 24 | (bytes[1] & 0xff) << 16));
    }

    /**
     * Both a missing key and a stored blank value such as "  " return the fallback.
     */
    public static final String optNonBlankString(JSONObject object, String key, String fallback) {
        String value = object.optString(key, fallback);
        if (StringUtils.isBlank(value)) {
            value = null;
        }
        return value != null ? value : fallback;
    }

    /**
     * Matches the exact lowercase identifiers OkHttp uses for its Protocol constants; any other
     * string, including different case, throws IOException.
     */
    public static Protocol parseProtocol(String protocol) throws IOException {
        if (protocol.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (protocol.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (protocol.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (protocol.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (protocol.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (!protocol.equals("quic")) {
            throw new IOException("Unexpected protocol: ".concat(protocol));
        }
        return Protocol.QUIC;
    }

    /**
     * The manifest's parentActivityName attribute is preferred; failing that, the meta-data entry
     * named android.support.PARENT_ACTIVITY is read. With package a.b, a meta-data value ".Main"
     * becomes "a.b.Main". Null is returned when neither is set, and an unknown component becomes
     * IllegalArgumentException.
     */
    public static String getParentActivityName(Activity activity) {
        try {
            ComponentName componentName = activity.getComponentName();
            PackageManager packageManager = activity.getPackageManager();
            int sdkInt = Build.VERSION.SDK_INT;
            // The lookup flags passed to getActivityInfo differ by SDK level.
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName,
                    sdkInt >= 29 ? 269222528 : sdkInt >= 24 ? 787072 : 640);
            String parentActivityName = activityInfo.parentActivityName;
            if (parentActivityName == null) {
                BaseBundle metaData = activityInfo.metaData;
                parentActivityName = null;
                if (metaData != null) {
                    String name = metaData.getString("android.support.PARENT_ACTIVITY");
                    if (name != null) {
                        if (name.charAt(0) == '.') {
                            parentActivityName = activity.getPackageName() + name;
                        } else {
                            parentActivityName = name;
                        }
                    }
                }
            }
            return parentActivityName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Searches the half-open range [start, end) and returns the absolute index or -1. For value 7
     * in [3, 7, 7] from 0 to 3 the result is 1.
     */
    public static int indexOf(int value, int start, int end, int[] array) {
        for (; start < end; start++) {
            if (array[start] == value) {
                return start;
            }
        }
        return -1;
    }

    public static final Object findFirstMatch(List categories, Function1 isExcluded, Map itemsByCategory, Function1 matcher, String category) {
        Object found = null;
        if (category != null && !category.equals("TODOS") && categories.contains(category)) {
            if ((Boolean) isExcluded.invoke(category)) {
                return null;
            }
            Iterable items = (List) itemsByCategory.get(category);
            if (items != null) {
                Iterator iterator = items.iterator();
                Object candidate;
                do {
                    if (!iterator.hasNext()) {
                        return found;
                    }
                    candidate = iterator.next();
                } while (!(Boolean) matcher.invoke(candidate));
                found = candidate;
            }
        }
        return found;
    }

    public static Continuation intercepted(Continuation continuation) {
        // The wrapper is made once by the context's interceptor and kept by the continuation;
        // without an interceptor the continuation itself is returned.
        return IntrinsicsKt.intercepted(continuation);
    }

    public static Lazy lazy(ValueProvider initializer) {
        // Computed once under a lock on first use, so null can be a computed value.
        return new app.lang.LazyValue(initializer);
    }

    /**
     * Returns an immutable one-element list; a null element is allowed.
     */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static CacheControl parseCacheControl(Headers headers) {
        // Reads every Cache-Control and Pragma header; OkHttp keeps the raw header value only
        // when a single Cache-Control header stood alone.
        return CacheControl.Companion.parse(headers);
    }

    /**
     * Builds one row per section, in config order, and never drops a section: unknown types become
     * UnsupportedRow. Exceptions, including JSONException, are rethrown unchanged through
     * sneakyThrow.
     */
    public static ArrayList buildHomeRows(HomeConfig homeConfig) {
        try {
            List sections = homeConfig.sections;
            ArrayList rows = new ArrayList(sections.size());
            Iterator it = sections.iterator();
            while (it.hasNext() && !Intrinsics.areEqual(((HomeSection) it.next()).type, "hero")) {
            }
            Iterator it2 = sections.iterator();
            int index = 0;
            while (it2.hasNext()) {
                Object next = it2.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    Lists.throwIndexOverflow();
                    throw null;
                }
                HomeSection homeSection = (HomeSection) next;
                JSONObject settings = homeSection.raw;
                // An explicit "order" overrides the position; a third section with no order gets
                // 2.
                int order = settings.optInt("order", index);
                String type = homeSection.type;
                FeedRow row = null;
                // Switching on hashCode and then checking equals keeps a string that merely shares
                // a hash from being taken for one of the four types.
                switch (type.hashCode()) {
                    case -2022373802:
                        if (type.equals("landscape_row")) {
                            HomeSource source = parseHomeSource(settings.optJSONObject("source"));
                            ImageSize cardSize = CardSizeLookup.cardSize(settings.optString("cardSize"));
                            // maxItems defaults to 20 and showTitle to true; neither value is
                            // range-checked here.
                            row = new LandscapeRow(homeSection.id, order, homeSection.title, source, cardSize, settings.optInt("maxItems", 20), settings.optBoolean("showTitle", true));
                        }
                        break;
                    case -1439908533:
                        if (type.equals("continue_watching")) {
                            String title = homeSection.title;
                            if (StringUtils.isBlank(title)) {
                                // A blank title is replaced by a fixed default title; other row
                                // types keep whatever title they were given.
                                title = "Continuar Assistindo";
                            }
                            row = new ContinueWatchingItem(order, settings.optInt("maxItems", 20), homeSection.id, title);
                        }
                        break;
                    case 2132047848:
                        if (type.equals("poster_row")) {
                            HomeSource source = parseHomeSource(settings.optJSONObject("source"));
                            ImageSize cardSize = CardSizeLookup.cardSize(settings.optString("cardSize"));
                            row = new PosterRow(homeSection.id, order, homeSection.title, source, cardSize, settings.optInt("maxItems", 20), settings.optBoolean("showTitle", true));
                        }
                        break;
                    case 3198970:
                        if (type.equals("hero")) {
                            JSONArray itemsArray = settings.optJSONArray("items");
                            List heroItems;
                            // A missing or non-array "items" gives an empty hero list rather than
                            // an error.
                            if (itemsArray == null) {
                                heroItems = CollectionUtils.EMPTY_LIST;
                            } else {
                                ArrayList parsedItems = new ArrayList(itemsArray.length());
                                // An empty string is blank, so parsing starts at the first array element.
                                int itemIndex;
                                if (!StringUtils.isBlank("")) {
                                    itemIndex = -1;
                                } else {
                                    itemIndex = 0;
                                }
                                int count = itemsArray.length();
                                for (; itemIndex < count; itemIndex++) {
                                    JSONObject item;
                                    if (itemIndex < 0) {
                                        item = new JSONObject("");
                                    } else {
                                        item = itemsArray.optJSONObject(itemIndex);
                                        // Elements that are not JSON objects are skipped, so the
                                        // hero list can be shorter than the array.
                                        if (item == null) {
                                            continue;
                                        }
                                    }
                                    JSONObject actionObject = item.optJSONObject("action");
                                    Action action;
                                    if (actionObject != null) {
                                        // The action type is trimmed and lowercased, so
                                        // "VOD_Movie" selects vod_movie. A blank target falls back
                                        // to the item's "match".
                                        String actionType = DateUtils2.trim(actionObject.optString("type")).toString().toLowerCase(Locale.ROOT);
                                        String target = actionObject.optString("target");
                                        if (StringUtils.isBlank(target)) {
                                            target = item.optString("match");
                                        }
                                        String trimmedTarget = DateUtils2.trim(target).toString();
                                        // A chid of 0, a negative chid or a missing chid becomes
                                        // null. For vod actions a null id then falls back to
                                        // NumberParser.toIntOrNull of the trimmed target, so
                                        // target "123" with no chid yields id 123.
                                        int chid = actionObject.optInt("chid", 0);
                                        Integer channelId = Integer.valueOf(chid);
                                        if (chid <= 0) {
                                            channelId = null;
                                        }
                                        switch (actionType) {
                                            case "vod_movie":
                                                if (channelId == null) {
                                                    channelId = NumberParser.toIntOrNull(trimmedTarget);
                                                }
                                                action = new VodMovie(trimmedTarget, channelId);
                                                break;
                                            case "vod_series":
                                                if (channelId == null) {
                                                    channelId = NumberParser.toIntOrNull(trimmedTarget);
                                                }
                                                action = new VodSeries(trimmedTarget, channelId);
                                                break;
                                            case "none":
                                                action = NoneAction.INSTANCE;
                                                break;
                                            case "live_channel":
                                                // A live_channel action with a blank target becomes
                                                // NoneAction instead of a channel with no name.
                                                if (!StringUtils.isBlank(trimmedTarget)) {
                                                    Object rawFixture = actionObject.opt("fixtureId");
                                                    Integer fixtureId;
                                                    // fixtureId is accepted only as a JSON Integer, or
                                                    // as a Long in 1 to 2147483647; a Long of
                                                    // 3000000000, a Double or a string gives null.
                                                    if (rawFixture instanceof Integer) {
                                                        fixtureId = (Integer) rawFixture;
                                                    } else if (rawFixture instanceof Long) {
                                                        long fixtureValue = ((Number) rawFixture).longValue();
                                                        if (1L <= fixtureValue && fixtureValue < 2147483648L) {
                                                            fixtureId = Integer.valueOf((int) fixtureValue);
                                                        } else {
                                                            fixtureId = null;
                                                        }
                                                    } else {
                                                        fixtureId = null;
                                                    }
                                                    // Zero and negative Integer values are treated as no
                                                    // fixture.
                                                    if (fixtureId == null || fixtureId.intValue() <= 0) {
                                                        fixtureId = null;
                                                    }
                                                    action = new LiveChannel(trimmedTarget, fixtureId);
                                                    break;
                                                }
                                                action = NoneAction.INSTANCE;
                                                break;
                                            default:
                                                action = NoneAction.INSTANCE;
                                                break;
                                        }
                                    } else {
                                        // Without an action object, the item's "match", or failing
                                        // that its "title", names a live channel with no fixture;
                                        // if both are blank the action is NoneAction.
                                        String match = item.optString("match");
                                        if (StringUtils.isBlank(match)) {
                                            match = item.optString("title");
                                        }
                                        String trimmedMatch = DateUtils2.trim(match).toString();
                                        action = !StringUtils.isBlank(trimmedMatch) ? new LiveChannel(trimmedMatch, null) : NoneAction.INSTANCE;
                                    }
                                    // Only live channels with a fixture have their time window
                                    // parsed in the São Paulo zone; all other items use the device
                                    // default zone.
                                    boolean hasFixture = (action instanceof LiveChannel) && ((LiveChannel) action).fixtureId != null;
                                    String title = item.optString("title");
                                    String subtitle = item.optString("subtitle");
                                    String description = item.optString("description");
                                    String image = item.optString("image");
                                    // "image" falls back to "backdrop" when blank.
                                    if (StringUtils.isBlank(image)) {
                                        image = item.optString("backdrop");
                                    }
                                    String logo = item.optString("logo");
                                    String badge = item.optString("badge");
                                    long liveFrom = parseDateTime(item.optString("liveFrom"), hasFixture);
                                    long liveUntil = parseDateTime(item.optString("liveUntil"), hasFixture);
                                    // Offsets default to 50 and are clamped to 0 through 100, so
                                    // 150 becomes 100 and -10 becomes 0.
                                    int imageX = RangesKt.coerceIn(item.optInt("imageX", 50), 0, 100);
                                    int imageY = RangesKt.coerceIn(item.optInt("imageY", 50), 0, 100);
                                    String previewVideo = item.optString("previewVideo");
                                    String trimmedPreview;
                                    if (StringUtils.isBlank(previewVideo)
                                            || (trimmedPreview = DateUtils2.trim(previewVideo).toString()).length() > 2048
                                            || !StringUtils.startsWith(trimmedPreview, "http://", true) && !StringUtils.startsWith(trimmedPreview, "https://", true)) {
                                        previewVideo = null;
                                    }
                                    parsedItems.add(new HeroItem2(title, subtitle, description, image, logo, badge, action, liveFrom, liveUntil, imageX, imageY, previewVideo == null ? "" : previewVideo));
                                }
                                heroItems = parsedItems;
                            }
                            // rotateSeconds defaults to 7 and is clamped to 3 through 60, so 1
                            // becomes 3 and 90 becomes 60.
                            row = new HeroItem(homeSection.id, order, homeSection.title, heroItems, RangesKt.coerceIn(settings.optInt("rotateSeconds", 7), 3, 60));
                        }
                        break;
                }
                // Reached for unknown types and for a hash match whose equals check failed; the
                // original type string is kept in the placeholder row.
                if (row == null) {
                    row = new UnsupportedRow(order, homeSection.id, type);
                }
                rows.add(row);
                index = nextIndex;
            }
            return rows;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Blank input gives 0. The pattern with seconds is tried first, then the one with only hours
     * and minutes; without useSaoPauloZone the device default zone applies. Text matching neither
     * pattern is read as a plain number, so "12345" gives 12345, and anything else gives 0.
     */
    public static long parseDateTime(String str, boolean useSaoPauloZone) {
        if (StringUtils.isBlank(str)) {
            return 0L;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"}) {
            try {
                // A new formatter is made on each attempt, so no SimpleDateFormat instance is
                // shared between calls.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
                if (useSaoPauloZone) {
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
                }
                Date date = simpleDateFormat.parse(str);
                return date.getTime();
            } catch (Exception unused) {
            }
        }
        Long parsed = NumberParser.toLongOrNull(str);
        if (parsed != null) {
            return parsed.longValue();
        }
        return 0L;
    }

    /**
     * Runs block directly on the calling thread with the given continuation; the result is either
     * block's value or the coroutine suspension marker when it suspended.
     */
    public static Object invokeUnintercepted(Continuation continuation, Object receiver, Function2 block) {
        return block.invoke(receiver, continuation);
    }

    public void reset() {
    }

    public boolean isActive() {
        return false;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(...) so the compiler sees a throw; because T is erased,
        // the cast never fails and the method never returns normally.
        throw (T) thrown;
    }
}
