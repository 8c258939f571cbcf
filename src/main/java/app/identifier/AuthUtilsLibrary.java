/*
 * Gathers unrelated static helpers used across the app: process and permission queries, cached
 * color-state-list lookup, image and tooltip setup on views, HTTP header merging and TLS handshake
 * capture, socket and stream adapters, channel construction, task awaiting, emoji-font metadata
 * parsing, lenient string formatting, and JSON parsing of reseller contacts and string lists. The
 * helpers are independent of each other except through a few shared pieces: the static logFile and
 * logHandler pair read by logDiagnostics, and caches owned by FontLoader and VodIndexCache. Some
 * helpers build on others: loadImage relies on firstHttpUrl, mergeHeaders on isNonHopByHopHeader,
 * and readMetadata and await rethrow failures through sneakyThrow. The abstract methods at the end
 * leave field operations for two kinds of futures to subclasses.
 */
package app.identifier;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.auth.CipherSuite;
import app.auth.Handshake;
import app.auth.Headers;
import app.auth.TlsVersion;
import app.image.request.CachePolicy;
import app.image.request.ImageRequestBuilder;
import app.session.DiagFormatter;
import app.session.ResellerContact;
import app.session.TelemetryWriter;
import app.sequence.SequenceBuilder;
import app.sync.DrawableResolver;
import app.sync.TooltipApi;
import app.sync.TooltipPopup;
import app.tasks.ValueHolder;
import app.ui2.CacheManager;
import app.ui2.VodIndexCache;
import app.ui2.VodItem;
import app.ui2.VodLight;
import app.util2.AppUtils;
import app.wrapper.TaggedHolder;

import channels.BufferOverflow;
import channels.ChannelDefaults;
import channels.ChannelImpl;
import channels.ChannelSymbols;
import channels.OverflowChannel;

import collections.CollectionSizes;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import collections.Lists;
import collections.MapSizes;

import concurrentfutures.ResolvableFutureBase;
import concurrentfutures.ResolvableListener;
import concurrentfutures.ResolvableWaiter;

import coroutines.SuspendHandle;

import emoji.MetadataEntry;

import futures.DrawableUtils;
import futures.QueueBase;

import imageloader.ImageLoaders;
import imageloader.ImageQueue;

import imageviews.ViewRequests;

import kotlin.jvm.internal.Intrinsics;

import pooling.ViewTag;

import preferences.PreferenceKey;

import processes.ResumePoint;
import processes.RunningProcess;

import resources.CachedColor;
import resources.ColorApi23;
import resources.ColorStateListInflater;
import resources.FontLoader;
import resources.ResourcesKey;

import streams.BufferedSinkAdapter;
import streams.BufferedSourceAdapter;
import streams.NetLog;
import streams.NoOpTimeout;
import streams.RawSink;
import streams.RawSource;
import streams.RealSink;
import streams.RealSource;
import streams.SocketTimeout;

import taskapi.ResultAdapter;
import taskapi.TaskImpl;

import text.DateUtils2;
import text.StringUtils;

import tls.CertificateUtils;

import viewtree.ViewTagSequence;

import workfutures.WorkFuture;
import workfutures.WorkListener;
import workfutures.WorkWaiter;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract only because of the hooks at the end; every other member is static and needs no
 * instance.
 */
public abstract class AuthUtilsLibrary implements QueueBase {
    /**
     * Destination file for diagnostics; logDiagnostics writes to it only when logHandler is also
     * set.
     */
    public static File logFile;
    /**
     * Handler on whose thread the diagnostic file writes run, so the caller never blocks on file
     * I/O.
     */
    public static Handler logHandler;

    public static Method reflectMethod;
    public static Field reflectField;
    public static boolean reflectAvailable;

    public static volatile String cachedProcessName;
    public static boolean debugEnabled;

    /**
     * Lists the running processes that share this app's uid, each flagged by whether its name
     * equals the application's main process name. Returns an empty list when the activity service
     * is unavailable or reports no processes.
     */
    public static ArrayList<RunningProcess> getSameUidProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String name = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        List runningAppProcesses = null;
        // An unexpected service object is treated as null, so the code below falls back to an
        // empty list instead of failing on the cast.
        if (!(systemService instanceof ActivityManager)) {
            systemService = null;
        }
        ActivityManager activityManager = (ActivityManager) systemService;
        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
        }
        // getRunningAppProcesses can return null; substituting the empty list keeps the filtering
        // loops uniform.
        if (runningAppProcesses == null) {
            runningAppProcesses = EmptyList.INSTANCE;
        }
        ArrayList<ActivityManager.RunningAppProcessInfo> processes = CollectionUtils.toMutableList(runningAppProcesses);
        ArrayList sameUid = new ArrayList();
        Iterator it = processes.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) it.next();
            // Processes of other apps are excluded; only entries with this app's uid survive.
            if (processInfo.uid == uid) {
                sameUid.add(processInfo);
            }
        }
        ArrayList<RunningProcess> result = new ArrayList<>(CollectionSizes.sizeOrDefault(sameUid, 10));
        Iterator sameUidIterator = sameUid.iterator();
        while (sameUidIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) sameUidIterator.next();
            String processName = processInfo.processName;
            Intrinsics.checkNotNullExpressionValue(processName, "runningAppProcessInfo.processName");
            // The last flag is true only for the process whose name equals
            // applicationInfo.processName, so a secondary process of the same app gets false.
            result.add(new RunningProcess(processName, processInfo.pid, processInfo.importance, Intrinsics.areEqual(processInfo.processName, name)));
        }
        return result;
    }

    /**
     * Returns a ColorStateList for a resource id, first from a cache shared under FontLoader.lock
     * and keyed by resources and theme, then by inflating the XML, and finally through the
     * framework. Only lists inflated here are added to the cache.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        ColorStateList colorStateList;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey resourcesKey = new ResourcesKey(resources, theme);
        Object lock = FontLoader.lock;
        synchronized (lock) {
            SparseArray cache = (SparseArray) FontLoader.colorCaches.get(resourcesKey);
            colorStateList = null;
            if (cache != null && cache.size() > 0) {
                CachedColor cachedColor = (CachedColor) cache.get(id);
                if (cachedColor != null) {
                    // A cached entry is reused only if the configuration is unchanged and its
                    // theme hash matches, where 0 stands for no theme and otherwise the current
                    // theme's hashCode. Anything else is stale and evicted so it is rebuilt below.
                    if (cachedColor.config.equals(resources.getConfiguration()) && ((theme == null && cachedColor.themeHash == 0) || (theme != null && cachedColor.themeHash == theme.hashCode()))) {
                        colorStateList = cachedColor.value;
                    } else {
                        cache.remove(id);
                    }
                }
            }
        }
        if (colorStateList == null) {
            // The TypedValue is kept per thread, so concurrent callers never share one and no
            // allocation happens after the first call on a thread.
            ThreadLocal threadLocal = FontLoader.typedValues;
            TypedValue typedValue = (TypedValue) threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            // resolveRefs is true, so a reference chain is followed to its final value before the
            // type is checked.
            resources.getValue(id, typedValue, true);
            int type = typedValue.type;
            // Color values are inlined; only non-color resources are inflated as XML
            if (type < 28 || type > 31) {
                XmlResourceParser xml = resources.getXml(id);
                try {
                    colorStateList = ColorStateListInflater.inflate(resources, xml, theme);
                } catch (Exception e) {
                    // Inflation failure is not fatal: colorStateList stays null and the framework
                    // call below produces the value instead.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            // Only a freshly inflated list is cached; framework results are returned without
            // caching.
            if (colorStateList != null) {
                FontLoader.addColorStateList(resourcesKey, id, colorStateList, theme);
            } else if (Build.VERSION.SDK_INT >= 23) {
                colorStateList = ColorApi23.getColorStateList(resources, id, theme);
            } else {
                colorStateList = resources.getColorStateList(id);
            }
        }
        return colorStateList;
    }

    public static Drawable getDrawable(Context context, int id) {
        return DrawableResolver.getInstance().load(context, id);
    }

    /**
     * Returns true only when the error has a cause and its own message contains 'getsockname
     * failed', matched case-sensitively as the false flag is passed. An error with no cause is
     * rejected even if the message matches.
     */
    public static final boolean isGetsocknameFailure(AssertionError assertionError) {
        Logger logger = NetLog.logger;
        Throwable cause = assertionError.getCause();
        if (cause != null) {
            String message = assertionError.getMessage();
            if (message != null ? DateUtils2.containsText(message, "getsockname failed", false) : false) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for the listed hop-by-hop names, compared case-insensitively, and true for
     * every other name; e.g. 'keep-alive' gives false and 'ETag' gives true.
     */
    public static boolean isNonHopByHopHeader(String name) {
        return ("Connection".equalsIgnoreCase(name) || "Keep-Alive".equalsIgnoreCase(name) || "Proxy-Authenticate".equalsIgnoreCase(name) || "Proxy-Authorization".equalsIgnoreCase(name) || "TE".equalsIgnoreCase(name) || "Trailers".equalsIgnoreCase(name) || "Transfer-Encoding".equalsIgnoreCase(name) || "Upgrade".equalsIgnoreCase(name)) ? false : true;
    }

    /**
     * Compares the signed byte: -128 to -65 are 0x80 to 0xBF, so the result is false for exactly
     * those bytes and true for 0x00 to 0x7F and 0xC0 to 0xFF.
     */
    public static boolean isTrailingUtf8Byte(byte value) {
        return value > -65;
    }

    /**
     * Substitutes args into each '%s' in order; extra args are appended in square brackets and
     * surplus placeholders stay literal. E.g. 'a %s b %s' with (1) gives 'a 1 b %s', and 'x %s'
     * with (1, 2, 3) gives 'x 1 [2, 3]'.
     */
    public static String lenientFormat(String template, Object... args) {
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            // Each arg is replaced by its string in place, so the caller's array is overwritten; a
            // null arg becomes the text 'null'.
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String identity = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + identity, e);
                    arg = "<" + identity + " threw " + e.getClass().getName() + '>';
                }
            }
            args[index] = arg;
        }
        int length = template.length();
        // Presizes for the template plus about 16 characters per arg; this affects only
        // allocation, not the result.
        StringBuilder builder = new StringBuilder((args.length * 16) + length);
        int argIndex = 0;
        int start = 0;
        while (true) {
            if (argIndex >= args.length) {
                break;
            }
            int indexOf = template.indexOf("%s", start);
            if (indexOf == -1) {
                break;
            }
            builder.append(template, start, indexOf);
            builder.append(args[argIndex]);
            // Moves past the two characters of '%s' so the next search begins after the
            // placeholder just filled.
            start = indexOf + 2;
            argIndex++;
        }
        // Copies whatever follows the last filled placeholder, including any '%s' left unfilled.
        builder.append(template, start, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Shows the first usable http(s) URL in the view, or a fixed drawable chosen by the live flag
     * when none is usable. The same drawable serves as placeholder and error image, and the
     * request is resized to 160 and allowed in both memory and disk cache.
     */
    public static void loadImage(ImageView imageView, String url, boolean live) {
        Intrinsics.checkNotNullParameter(imageView, "view");
        String firstHttpUrl = firstHttpUrl(url);
        // No URL means no request at all: nothing is enqueued and the static image is set at once.
        if (firstHttpUrl == null) {
            imageView.setImageResource(live ? 2131230844 : 2131230818);
            return;
        }
        ImageQueue imageQueue = ImageLoaders.get(imageView.getContext());
        ImageRequestBuilder imageRequest = new ImageRequestBuilder(imageView.getContext());
        imageRequest.url = firstHttpUrl;
        imageRequest.into(imageView);
        imageRequest.resize(160);
        imageRequest.placeholderResId = live ? 2131230844 : 2131230818;
        imageRequest.placeholderDrawable = null;
        imageRequest.errorResId = live ? 2131230844 : 2131230818;
        imageRequest.errorDrawable = null;
        CachePolicy cachePolicy = CachePolicy.ENABLED;
        imageRequest.diskCachePolicy = cachePolicy;
        imageRequest.memoryCachePolicy = cachePolicy;
        // Loading is asynchronous; this returns right after enqueueing the built request on the
        // context's loader.
        imageQueue.enqueue(imageRequest.build());
    }

    /**
     * Keeps only characters that Character.isDigit accepts, which includes non-ASCII Unicode
     * digits; e.g. '+1 (555) 010' gives '1555010'. Null yields an empty string.
     */
    public static String digitsOnly(String text) throws IOException {
        if (text != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char charAt = text.charAt(i);
                if (Character.isDigit(charAt)) {
                    builder.append(charAt);
                }
            }
            String digits = builder.toString();
            Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");
            return digits;
        }
        return "";
    }

    /**
     * Locates emoji metadata in a memory-mapped font: reads the table directory, finds the meta
     * table's offset, scans its data maps for an emoji tag, and points a MetadataEntry at the
     * little-endian structure there. It works on a duplicate, so the caller's buffer position and
     * byte order are untouched.
     */
    public static MetadataEntry readMetadata(MappedByteBuffer mappedByteBuffer) {
        try {
            ByteBuffer buffer = mappedByteBuffer.duplicate();
            buffer.order(ByteOrder.BIG_ENDIAN);
            ((Buffer) buffer).position(buffer.position() + 4);
            int tableCount = buffer.getShort() & 65535;
            // A count above 100 is rejected as malformed instead of being scanned.
            if (tableCount > 100) {
                throw new IOException("Cannot read metadata.");
            }
            ((Buffer) buffer).position(buffer.position() + 6);
            long metaOffset;
            int tableIndex = 0;
            while (true) {
                if (tableIndex >= tableCount) {
                    // -1 marks that no meta table was found, which ends in the IOException below.
                    metaOffset = -1L;
                    break;
                }
                // Each record is 16 bytes: the tag, 4 skipped bytes, the offset read as unsigned
                // 32-bit, and 4 more skipped bytes, so every iteration leaves the buffer at the
                // next record.
                int tag = buffer.getInt();
                ((Buffer) buffer).position(buffer.position() + 4);
                metaOffset = buffer.getInt() & 0xffffffffL;
                ((Buffer) buffer).position(buffer.position() + 4);
                // tag of the font's "meta" table
                if (1835365473 == tag) {
                    break;
                }
                tableIndex++;
            }
            if (metaOffset != -1L) {
                ((Buffer) buffer).position(buffer.position() + ((int) (metaOffset - buffer.position())));
                ((Buffer) buffer).position(buffer.position() + 12);
                // Read as unsigned 32-bit so a large count does not turn negative.
                long entryCount = buffer.getInt() & 0xffffffffL;
                for (int entry = 0; entry < entryCount; entry++) {
                    int tag = buffer.getInt();
                    // The data offset is relative to the start of the meta table, hence metaOffset
                    // is added below; the third field is read only to advance past it.
                    long dataOffset = buffer.getInt() & 0xffffffffL;
                    buffer.getInt();
                    // emoji metadata tags, upper- and lower-case variants
                    if (1164798569 == tag || 1701669481 == tag) {
                        ((Buffer) buffer).position((int) (dataOffset + metaOffset));
                        MetadataEntry metadataEntry = new MetadataEntry();
                        // The metadata is little-endian, unlike the big-endian font tables read so
                        // far.
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The int at the current position is an offset from that position to the
                        // root; e.g. at 1000 holding 12, the root is at 1012.
                        int rootPosition = buffer.getInt(buffer.position()) + buffer.position();
                        metadataEntry.buffer = buffer;
                        metadataEntry.position = rootPosition;
                        // The vtable lies before the root by the signed int stored at the root, so
                        // the subtraction yields its start; its first short gives its size.
                        metadataEntry.vtableStart = rootPosition - buffer.getInt(rootPosition);
                        metadataEntry.vtableSize = ((ByteBuffer) metadataEntry.buffer).getShort(metadataEntry.vtableStart);
                        return metadataEntry;
                    }
                }
            }
            // Reached when no meta table exists or none of its maps carries an emoji tag.
            throw new IOException("Cannot read metadata.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns an empty set for no elements, a singleton for one, and an insertion-ordered
     * LinkedHashSet for more, in which duplicates collapse; e.g. (a, b, a) gives [a, b].
     */
    public static Set setOf(Object... elements) {
        Set result;
        if (elements.length > 0) {
            if (elements.length == 0) {
                result = EmptySet.INSTANCE;
            } else if (elements.length != 1) {
                LinkedHashSet linkedHashSet = new LinkedHashSet(MapSizes.capacity(elements.length));
                for (Object element : elements) {
                    linkedHashSet.add(element);
                }
                return linkedHashSet;
            } else {
                result = Collections.singleton(elements[0]);
                Intrinsics.checkNotNullExpressionValue(result, "singleton(...)");
            }
            return result;
        }
        result = EmptySet.INSTANCE;
        return result;
    }

    /**
     * On API 26 and above the platform tooltip is used; below that TooltipPopup handles it.
     */
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi.setTooltipText(view, charSequence);
            return;
        }
        TooltipPopup tooltipPopup = TooltipPopup.pending;
        // A pending popup for this view is cleared before the text changes so stale text is not
        // shown.
        if (tooltipPopup != null && tooltipPopup.anchor == view) {
            TooltipPopup.setActive(null);
        }
        // Empty or null text removes the tooltip: an active popup for this view is hidden, the
        // long-click and hover listeners are removed and the view stops being long-clickable.
        if (TextUtils.isEmpty(charSequence)) {
            TooltipPopup activePopup = TooltipPopup.active;
            if (activePopup != null && activePopup.anchor == view) {
                activePopup.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // The new popup is not stored here; constructing it is the whole effect of this call.
        new TooltipPopup(view, charSequence);
    }

    /**
     * Wraps the socket's output stream in an inner sink and that in an outer one, both sharing one
     * SocketTimeout built from the socket.
     */
    public static final RealSink sink(Socket socket) throws IOException {
        Logger logger = NetLog.logger;
        SocketTimeout socketTimeout = new SocketTimeout(socket);
        OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream(...)");
        return new RealSink(socketTimeout, 0, new RealSink(outputStream, 1, socketTimeout));
    }

    /**
     * A plain stream has no timeout of its own, so a NoOpTimeout is attached.
     */
    public static final RealSource source(InputStream inputStream) {
        Logger logger = NetLog.logger;
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        return new RealSource(inputStream, new NoOpTimeout());
    }

    /**
     * Same layering as sink: the inner source reads the socket's input stream and both layers
     * share one SocketTimeout.
     */
    public static final RealSource source(Socket socket) throws IOException {
        Logger logger = NetLog.logger;
        SocketTimeout socketTimeout = new SocketTimeout(socket);
        InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
        return new RealSource(socketTimeout, new RealSource(inputStream, socketTimeout));
    }

    /**
     * Converts a JSON array to its non-blank string values in order; e.g. ['a', '  ', 'b'] gives
     * ['a', 'b']. A null array gives an empty list.
     */
    public static final List toStringList(JSONArray array) {
        if (array == null) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(array.length());
        for (int i = 0; i < array.length(); i++) {
            String value = array.optString(i);
            Intrinsics.checkNotNull(value);
            // The double negation nulls blank strings, so the next check drops them.
            if (!(!StringUtils.isBlank(value))) {
                value = null;
            }
            if (value != null) {
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    public static final PreferenceKey newNamedValue(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new PreferenceKey(name);
    }

    /**
     * Chooses the channel from capacity and overflow policy; bit 2 of flags forces SUSPEND. -2
     * uses ChannelDefaults.capacity when suspending, else a 1-slot OverflowChannel; -1 gives a
     * 1-slot channel dropping the oldest item and rejects other policies; 0 is unbuffered when
     * suspending, else a 1-slot OverflowChannel; other sizes keep the capacity. E.g. (5, 0,
     * DROP_OLDEST) gives OverflowChannel(5, DROP_OLDEST).
     */
    public static ChannelImpl createChannel(int capacity, int flags, BufferOverflow onBufferOverflow) {
        BufferOverflow overflow = (flags & 2) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow;
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity == 0) {
                    if (overflow == BufferOverflow.SUSPEND) {
                        return new ChannelImpl(0, null);
                    }
                    return new OverflowChannel(1, overflow, null);
                }
                if (capacity != Integer.MAX_VALUE) {
                    if (overflow == BufferOverflow.SUSPEND) {
                        return new ChannelImpl(capacity, null);
                    }
                    return new OverflowChannel(capacity, overflow, null);
                }
                // For Integer.MAX_VALUE the overflow policy is ignored and a plain ChannelImpl is
                // built.
                return new ChannelImpl(Integer.MAX_VALUE, null);
            } else if (overflow == BufferOverflow.SUSPEND) {
                return new OverflowChannel(1, BufferOverflow.DROP_OLDEST, null);
            } else {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }
        }
        if (overflow == BufferOverflow.SUSPEND) {
            Object factory = ChannelImpl.factory;
            ChannelSymbols.instance.getClass();
            return new ChannelImpl(ChannelDefaults.capacity, null);
        }
        return new OverflowChannel(1, overflow, null);
    }

    /**
     * Returns the task's result, throws its exception, or throws CancellationException if it was
     * cancelled; an incomplete task instead gets a listener tied to a SuspendHandle for the
     * caller's continuation.
     */
    public static final Object await(TaskImpl task, ResumePoint continuation) {
        try {
            Object result;
            // For a completed task the exception is checked before the cancelled flag, so a failed
            // task reports its exception even when also flagged cancelled.
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (!task.cancelled) {
                    result = task.getResult();
                } else {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
            } else {
                // The handle wraps the intercepted continuation and is made cancellable before the
                // listener is attached.
                SuspendHandle suspendHandle = new SuspendHandle(1, AppUtils.intercepted(continuation));
                suspendHandle.initCancellability();
                task.listeners.add(new ResultAdapter(new TaggedHolder(14, suspendHandle)));
                task.notifyWaiters();
                result = suspendHandle.getResult();
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final BufferedSinkAdapter asBufferedSink(RawSink rawSink) {
        Intrinsics.checkNotNullParameter(rawSink, "<this>");
        return new BufferedSinkAdapter(rawSink);
    }

    public static final BufferedSourceAdapter asBufferedSource(RawSource rawSource) {
        Intrinsics.checkNotNullParameter(rawSource, "<this>");
        return new BufferedSourceAdapter(rawSource);
    }

    /**
     * Finds a VodItem in VodIndexCache.titlesById; an id missing there is first mapped through
     * slugById. E.g. id 5 absent, slugById maps 5 to 9 and titlesById holds 9: the result is
     * VodItem 9 with that entry's name and poster. A null id or no entry gives null.
     */
    public static VodItem resolveEmoji(Integer id) {
        if (id == null) {
            return null;
        }
        ConcurrentHashMap titlesById = VodIndexCache.titlesById;
        int intValue;
        if (titlesById.get(id) == null) {
            Context appContext = CacheManager.appContext;
            Integer mappedId = (Integer) VodIndexCache.slugById.get(id);
            if (mappedId != null) {
                intValue = mappedId.intValue();
            } else {
                intValue = id.intValue();
            }
        } else {
            intValue = id.intValue();
        }
        VodLight vodLight = (VodLight) titlesById.get(Integer.valueOf(intValue));
        if (vodLight == null) {
            return null;
        }
        return new VodItem(intValue, vodLight.name, vodLight.poster, false);
    }

    /**
     * Walks the views yielded by ViewTagSequence for this view, gives each a ViewTag if it lacks
     * one, and passes every listener in that tag to DrawableUtils.release from last to first.
     */
    public static final void dispatchViewTagListeners(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewTagSequence block = new ViewTagSequence(view, null);
        SequenceBuilder builder = new SequenceBuilder();
        builder.nextStep = AppUtils.createCoroutine(builder, builder, block);
        while (builder.hasNext()) {
            View child = (View) builder.next();
            ViewTag viewTag = (ViewTag) child.getTag(2131362302);
            if (viewTag == null) {
                viewTag = new ViewTag();
                // The created tag is stored on the view, so later calls find the same ViewTag.
                child.setTag(2131362302, viewTag);
            }
            ArrayList listeners = viewTag.listeners;
            int lastIndex = Lists.lastIndex(listeners);
            for (int i = lastIndex; -1 < i; i--) {
                DrawableUtils.release(listeners.get(i));
            }
        }
    }

    /**
     * E.g. checkNonNegative(-1, "count") throws with 'count (-1) must be >= 0'; zero passes.
     */
    public static void checkNonNegative(long value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    /**
     * Returns -1 if the permission itself is denied or no package is found for the uid, -2 if the
     * app-op mode is anything other than 0, and 0 otherwise. Below API 23 no op is looked up, so
     * the permission check alone decides.
     */
    public static int checkPermissionAndOp(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        String op = sdkInt >= 23 ? androidx.core.app.c_2.d(permission) : null;
        if (op == null) {
            return 0;
        }
        // Without a package name of its own, the first package registered for this uid is used;
        // none at all means denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int mode = 1;
        // On API 29 and above the op is checked for the calling uid and, only if that gives 0,
        // checked again for this uid, so both must allow it.
        if (android.os.Process.myUid() == myUid && Objects.equals(context.getPackageName(), packageName)) {
            if (sdkInt >= 29) {
                AppOpsManager appOpsManager = androidx.core.app.d_2.c(context);
                mode = androidx.core.app.d_2.a(appOpsManager, op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = androidx.core.app.d_2.a(appOpsManager, op, myUid, androidx.core.app.d_2.b(context));
                }
            } else if (sdkInt >= 23) {
                mode = androidx.core.app.c_2.c(androidx.core.app.c_2.a(context, AppOpsManager.class), op, packageName);
            }
        } else if (sdkInt >= 23) {
            mode = androidx.core.app.c_2.c(androidx.core.app.c_2.a(context, AppOpsManager.class), op, packageName);
        }
        return mode != 0 ? -2 : 0;
    }

    /**
     * Builds headers for a cached response refreshed by a network response. E.g. cached 'ETag: a'
     * and network 'ETag: b' give only 'ETag: b', while a cached Content-Type is kept and the
     * network's is ignored.
     */
    public static Headers mergeHeaders(Headers cachedHeaders, Headers networkHeaders) {
        TaggedHolder taggedHolder = new TaggedHolder(17);
        int length = cachedHeaders.size();
        for (int i = 0; i < length; i++) {
            String name = cachedHeaders.name(i);
            String value = cachedHeaders.value(i);
            // Drop 1xx warnings; keep content headers and end-to-end headers the network response does not replace
            if ((!"Warning".equalsIgnoreCase(name) || !StringUtils.startsWith(value, "1", false))
                    && ("Content-Length".equalsIgnoreCase(name) || "Content-Encoding".equalsIgnoreCase(name)
                    || "Content-Type".equalsIgnoreCase(name) || !isNonHopByHopHeader(name)
                    || networkHeaders.get(name) == null)) {
                taggedHolder.add(name, value);
            }
        }
        // Network headers come after the cached ones, excluding content and hop-by-hop headers, so
        // they take the place of the end-to-end headers skipped above.
        int length2 = networkHeaders.size();
        for (int i2 = 0; i2 < length2; i2++) {
            String name2 = networkHeaders.name(i2);
            if (!"Content-Length".equalsIgnoreCase(name2) && !"Content-Encoding".equalsIgnoreCase(name2)
                    && !"Content-Type".equalsIgnoreCase(name2) && isNonHopByHopHeader(name2)) {
                taggedHolder.add(name2, networkHeaders.value(i2));
            }
        }
        return taggedHolder.build();
    }

    /**
     * Forwards the event only when the activity is an androidx.lifecycle.q_2 and the object its
     * a() returns is an androidx.lifecycle.s_2; in any other case nothing happens.
     */
    public static void dispatchLifecycleEvent(Activity activity, androidx.lifecycle.k_2 event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(event, "event");
        if (activity instanceof androidx.lifecycle.q_2) {
            android.support.v4.media.session.b_2 lifecycle = ((androidx.lifecycle.q_2) activity).a();
            if (lifecycle instanceof androidx.lifecycle.s_2) {
                ((androidx.lifecycle.s_2) lifecycle).a0(event);
            }
        }
    }

    public static final void cancelViewWork(View view) {
        ViewRequests.requestManager(view).dispose();
    }

    /**
     * Always logs the event and joined extras to Logcat under 'AuthDiag'; the file copy is written
     * only when both logHandler and logFile are set, on the handler's thread rather than the
     * caller's.
     */
    public static void logDiagnostics(String event, Map map) {
        Intrinsics.checkNotNullParameter(map, "extras");
        Log.i("AuthDiag", event + ' ' + CollectionUtils.joinToString(map.entrySet(), " ", null, null, DiagFormatter.ENTRY_TO_STRING, 30));
        Handler handler = logHandler;
        if (handler == null) {
            return;
        }
        File file = logFile;
        if (file == null) {
            return;
        }
        handler.post(new TelemetryWriter(file, event, map, 0));
    }

    /**
     * A null id skips the first pass, and a blank name returns null right after it, so the name
     * passes never run for blank names. Every element is cast to VodItem, so the list must hold
     * only those.
     */
    public static VodItem findMatchingAccount(ArrayList list, Integer id, String name) {
        // Match by id first, then by exact name, then by case-insensitive substring
        if (id != null) {
            for (Object item : list) {
                if (((VodItem) item).chid == id.intValue()) {
                    return (VodItem) item;
                }
            }
        }
        if (StringUtils.isBlank(name)) {
            return null;
        }
        for (Object item : list) {
            if (StringUtils.matches(((VodItem) item).name, name)) {
                return (VodItem) item;
            }
        }
        for (Object item : list) {
            if (DateUtils2.containsText(((VodItem) item).name, name, true)) {
                return (VodItem) item;
            }
        }
        return null;
    }

    public static String firstHttpUrl(String... candidates) {
        String str = null;
        for (String candidate : candidates) {
            if (candidate != null) {
                if (!StringUtils.isBlank(candidate) && !StringUtils.isBlank(candidate)) {
                    String trimmed = DateUtils2.trim(candidate).toString();
                    if (trimmed.length() <= 2048 && (StringUtils.startsWith(trimmed, "http://", true) || StringUtils.startsWith(trimmed, "https://", true))) {
                        str = candidate;
                        break;
                    }
                }
            }
        }
        if (str != null) {
            return DateUtils2.trim(str).toString();
        }
        return null;
    }

    /**
     * Returns the contact only if it is non-null, the owner is non-blank and the contact's owner
     * equals it; every other case gives null.
     */
    public static ResellerContact matchByName(ResellerContact resellerContact, String owner) {
        if (resellerContact != null && !StringUtils.isBlank(owner)) {
            if (Intrinsics.areEqual(resellerContact.owner, owner)) {
                return resellerContact;
            }
            return null;
        }
        return null;
    }

    /**
     * Builds a ResellerContact from JSON, trimming and limiting each field, and returns null for a
     * null object, a blank owner, or a result with a blank name and no WhatsApp link.
     */
    public static ResellerContact parseReseller(String owner, JSONObject json, long timestamp) throws IOException {
        if (json != null && !StringUtils.isBlank(owner)) {
            String resellerName = json.optString("reseller_name");
            // 'name' is the fallback when 'reseller_name' is blank or missing, since optString
            // yields an empty string for a missing key.
            if (StringUtils.isBlank(resellerName)) {
                resellerName = json.optString("name");
            }
            Intrinsics.checkNotNullExpressionValue(resellerName, "ifBlank(...)");
            // The name is limited to 80 characters by take; the phone below keeps at most 15
            // digits and the message 300 characters.
            String name = DateUtils2.take(80, DateUtils2.trim(resellerName).toString());
            String whatsapp = json.optString("whatsapp");
            Intrinsics.checkNotNullExpressionValue(whatsapp, "optString(...)");
            StringBuilder builder = new StringBuilder();
            // Only digits of the WhatsApp field survive, so '+55 (11) 9' yields '55119'.
            for (int i = 0; i < whatsapp.length(); i++) {
                char charAt = whatsapp.charAt(i);
                if (Character.isDigit(charAt)) {
                    builder.append(charAt);
                }
            }
            String digits = builder.toString();
            Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");
            String phone = DateUtils2.take(15, digits);
            String messageText = json.optString("message");
            Intrinsics.checkNotNullExpressionValue(messageText, "optString(...)");
            String message = DateUtils2.take(300, DateUtils2.trim(messageText).toString());
            String photoUrl = json.optString("photo_url");
            if (StringUtils.isBlank(photoUrl)) {
                photoUrl = json.optString("photoUrl");
            }
            String photo;
            if (photoUrl == null || (photo = DateUtils2.trim(photoUrl).toString()) == null
                    || !StringUtils.startsWith(photo, "https://", false)
                    || DateUtils2.containsChar(photo, '?') || DateUtils2.containsChar(photo, '#')
                    || DateUtils2.containsChar(photo, '@') || photo.length() > 500) {
                photo = "";
            }
            ResellerContact resellerContact = new ResellerContact(owner, name, phone, message, photo, timestamp);
            // A contact with a blank name survives only if whatsappLink returns non-null.
            if (!StringUtils.isBlank(name) || resellerContact.whatsappLink() != null) {
                return resellerContact;
            }
            return null;
        }
        return null;
    }

    /**
     * Reads the key from primary when present, else from fallback, else returns defaultValue; a
     * present but non-numeric value also yields defaultValue through optDouble. Primary may be
     * null, fallback must not be.
     */
    public static final double optDoubleFallback(JSONObject primary, JSONObject fallback, String key, double defaultValue) {
        if (primary != null && primary.has(key)) {
            return primary.optDouble(key, defaultValue);
        }
        if (fallback.has(key)) {
            return fallback.optDouble(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Captures the negotiated TLS version, cipher suite and certificates of a session into a
     * Handshake. A null cipher suite or protocol raises IllegalStateException; a null-cipher suite
     * or protocol 'NONE' raises IOException.
     */
    public static Handshake handshake(SSLSession sslSession) throws IOException {
        List peerList;
        List localList;
        List emptyList = EmptyList.INSTANCE;
        String cipherSuite = sslSession.getCipherSuite();
        if (cipherSuite != null) {
            if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") ? true : cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
                throw new IOException("cipherSuite == ".concat(cipherSuite));
            }
            CipherSuite suite = CipherSuite.Companion.forJavaName(cipherSuite);
            String protocol = sslSession.getProtocol();
            if (protocol != null) {
                if (!"NONE".equals(protocol)) {
                    TlsVersion tlsVersion = android.support.v4.media.session.b_2.v(protocol);
                    try {
                        Certificate[] peerCertificates = sslSession.getPeerCertificates();
                        if (peerCertificates != null) {
                            // Arrays.copyOf copies the session's array before it is wrapped, so
                            // later changes to that array do not reach the Handshake.
                            peerList = CertificateUtils.immutableListOf(Arrays.copyOf(peerCertificates, peerCertificates.length));
                        } else {
                            peerList = emptyList;
                        }
                    } catch (SSLPeerUnverifiedException unverified) {
                        peerList = emptyList;
                    }
                    Certificate[] localCertificates = sslSession.getLocalCertificates();
                    if (localCertificates != null) {
                        localList = CertificateUtils.immutableListOf(Arrays.copyOf(localCertificates, localCertificates.length));
                    } else {
                        localList = emptyList;
                    }
                    return new Handshake(tlsVersion, suite, localList, new ValueHolder(1, peerList));
                }
                throw new IOException("tlsVersion == NONE");
            }
            throw new IllegalStateException("tlsVersion == null".toString());
        }
        throw new IllegalStateException("cipherSuite == null".toString());
    }

    /**
     * Subclasses decide how these field operations on WorkFuture, ResolvableFutureBase and their
     * waiters are carried out; nothing in this class calls them.
     */
    public abstract void putWorkNext(WorkWaiter waiter, WorkWaiter next);

    public abstract void putResolvableNext(ResolvableWaiter waiter, ResolvableWaiter next);

    public abstract void putWorkThread(WorkWaiter waiter, Thread thread);

    public abstract void putResolvableThread(ResolvableWaiter waiter, Thread thread);

    public abstract boolean casWorkListeners(WorkFuture future, WorkListener expect, WorkListener update);

    public abstract boolean casResolvableListeners(ResolvableFutureBase future, ResolvableListener expect, ResolvableListener update);

    public abstract boolean casWorkValue(WorkFuture future, Object expect, Object update);

    public abstract boolean casResolvableValue(ResolvableFutureBase future, Object expect, Object update);

    public abstract boolean casWorkWaiters(WorkFuture future, WorkWaiter expect, WorkWaiter update);

    public abstract boolean casResolvableWaiters(ResolvableFutureBase future, ResolvableWaiter expect, ResolvableWaiter update);

    public abstract WorkListener takeWorkListeners(WorkFuture future);

    public abstract WorkWaiter takeWorkWaiters(WorkFuture future);

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write 'throw sneakyThrow(...)'.
        throw (T) thrown;
    }
}
