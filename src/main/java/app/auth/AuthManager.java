package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import app.session.AccountSummary;
import app.session.ApiClient;
import app.session.ApiException;
import app.session.ApiException2;
import app.session.AuthCall;
import app.session.AuthResult;
import app.session.BlockedState;
import app.session.ContactLookup;
import app.session.DeviceIdentity;
import app.session.DiagFormatter;
import app.session.ErrorState;
import app.session.ExpiredState;
import app.session.FalseSupplier;
import app.session.UnauthenticatedState;
import app.session.IptvCredentials;
import app.session.KeystoreManager;
import app.session.NoAccountState;
import app.session.NoSessionException;
import app.session.PendingState;
import app.session.RenewalContact;
import app.session.ResellerContact;
import app.session.Resolution;
import app.session.SendErrorTask;
import app.session.SendEventTask;
import app.session.SessionStore;
import app.session.SessionTokens;
import app.session.SuccessState;
import app.session.TelemetryWriter;
import app.session.TokenProvider;

import java.util.Collections;
import java.util.TimeZone;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import app.identifier.AuthUtils;
import app.util.AppConfig;
import app.util2.AppUtils;
import app.wrapper.TaggedHolder;
import app.cache2.WatchCacheManager;
import app.crash.diagnostics.TelemetryUtil;
import app.playback.telemetry.TvCoreState;
import app.profiles.ProfileScope;
import app.image.ImageTuning;
import app.image.ScopeDefaults;
import app.image.fetch.FetcherFactory;
import app.image.loader.CacheSettings;
import app.image.loader.DefaultPolicy;
import app.image.loader.ImageRequestBuilder;
import app.image.loader.LoaderLambda;
import app.image.map.DataMapper;
import app.image.loader.ImageOptions;
import app.net.ResponseReader;
import kotlin.jvm.functions.Function2;
import app.provider.ValueProvider;
import kotlin.jvm.functions.Function1;
import app.strings.StringTable;
import coil.transition.Transition;
import coil.decode.ExifOrientationPolicy;
import collections.ArrayUtils;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import collections.Iterables;
import collections.Maps;
import components.ContainerConfig;
import app.lazy.DeferredValue;
import components.DependencyDef;
import components.DependencyKey;
import components.DependencyScope;
import app.lazy.NoopListener;
import kotlin.text.Regex;
import core.Lazy;
import core.LazyRef;
import kotlin.Pair;
import errors.IllegalStateError;
import events.AnalyticsConnector;
import okhttp3.internal.Util;
import inject.Provider;
import panel.ResultCallback;
import playback.LeaseUiManager;
import settings.SettingsLambda;
import kotlin.text.Charsets;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import app.session.P2pCredentials;
import app.session.RuntimeCredentials;
import text.StringUtils;

/**
 * Implements Callback for the kind 1 role and DependencyScope for the kind 5 role; the other roles
 * leave those methods unused.
 */
public final class AuthManager implements Callback, DependencyScope {
    // Selects which role this instance plays; each constructor sets its own value.
    public int kind;
    /**
     * Holds the application Context in the auth role, the HTTP method in the request role, the URL
     * in the callback role, ImageOptions in the image-builder role, the mapper list in the
     * registry role and the provider key set in the scope role.
     */
    public Object context;
    /**
     * Holds the staleness ValueProvider in the auth role, the HttpUrl in the request role, the
     * error list in the callback role, the application Context in the image-builder role, the
     * interceptor list in the registry role and the direct key set in the scope role.
     */
    public Object dependencies;
    /**
     * Holds the TokenProvider in the auth role, the tag map in the request role, the result list
     * in the callback role, ImageTuning in the image-builder role and the delegate DependencyScope
     * in the scope role.
     */
    public Object helper;
    /**
     * Holds the SessionStore in the auth role, the Headers.Builder in the request role, the
     * CountDownLatch in the callback role, an optional memory-cache LazyRef in the image-builder
     * role and the deferred key set in the scope role.
     */
    public Object sessionStore;
    /**
     * Holds the ApiClient in the auth role, the request body in the request role, the
     * ResponseReader in the callback role, an optional call-factory LazyRef in the image-builder
     * role, the fetcher list in the registry role and the set key set in the scope role.
     */
    public Object api;

    /**
     * Font request role; the getClass() calls throw NullPointerException early for a null
     * authority, package or certificate list, while query may be null. helper becomes the joined
     * id, so authority "a", package "b" and query "q" give "a-b-q".
     */
    public AuthManager(String providerAuthority, String providerPackage, String query, List certificates) {
        this.kind = 6;
        providerAuthority.getClass();
        this.context = providerAuthority;
        providerPackage.getClass();
        this.dependencies = providerPackage;
        this.sessionStore = query;
        certificates.getClass();
        this.api = certificates;
        this.helper = providerAuthority + "-" + providerPackage + "-" + query;
    }

    /**
     * Auth role with a caller-supplied staleness flag; keeping only the application context avoids
     * holding a shorter-lived Context, and the TokenProvider is given the same ApiClient and
     * SessionStore that this instance uses, so both see the same session.
     */
    public AuthManager(Context context, ValueProvider isStale) {
        this.kind = 4;
        this.dependencies = isStale;
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        SessionStore sessionStore = new SessionStore(applicationContext);
        this.sessionStore = sessionStore;
        ApiClient apiClient = new ApiClient(applicationContext);
        this.api = apiClient;
        this.helper = new TokenProvider(apiClient, sessionStore);
    }

    /**
     * The value 4 builds the auth role with a staleness flag that reports false; any other value
     * builds the image-builder role and leaves kind equal to that value.
     */
    public AuthManager(Context context, int i) {
        this.kind = i;
        switch (i) {
            // Same wiring as the ValueProvider constructor, so an instance built here never treats
            // itself as stale in checkFreeTier, handleRevocation or startTrial.
            case 4:
                this.kind = 4;
                ValueProvider isStale = FalseSupplier.FALSE_INSTANCE;
                this.dependencies = isStale;
                Context applicationContext = context.getApplicationContext();
                this.context = applicationContext;
                SessionStore sessionStore2 = new SessionStore(applicationContext);
                this.sessionStore = sessionStore2;
                ApiClient apiClient = new ApiClient(applicationContext);
                this.api = apiClient;
                this.helper = new TokenProvider(apiClient, sessionStore2);
                return;
            default:
                this.dependencies = context.getApplicationContext();
                this.context = ScopeDefaults.DEFAULT_OPTIONS;
                // Leaving both lazies null makes createStore fall back to its own default memory
                // cache and call factory.
                this.sessionStore = null;
                this.api = null;
                // The fourth argument starts at 4; limitDecodeParallelism rebuilds this object
                // with 2 in that position and keeps the other four values.
                this.helper = new ImageTuning(true, true, true, 4, ExifOrientationPolicy.RESPECT_PERFORMANCE);
                return;
        }
    }

    /**
     * Assembles an okhttp3.Request from the builder state set by setBaseUrl, setRequest and the
     * header methods; the URL is required and the method defaults to GET from the no-argument
     * constructor.
     */
    public okhttp3.Request buildRequest() {
        HttpUrl url = (HttpUrl) this.dependencies;
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        String method = (String) this.context;
        Headers headers = ((Headers.Builder) this.sessionStore).build();
        okhttp3.RequestBody body = (okhttp3.RequestBody) this.api;
        Map tagMap = (LinkedHashMap) this.helper;
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        Map tags;
        // The tags are copied into an unmodifiable map, so tags added to this builder after
        // buildRequest do not show up in requests already built; an empty map shares the library's
        // empty instance instead.
        if (tagMap.isEmpty()) {
            tags = MapsKt.emptyMap();
        } else {
            tags = Collections.unmodifiableMap(new LinkedHashMap<>(tagMap));
        }
        return new okhttp3.Request(url, method, headers, body, tags);
    }

    /**
     * Request-builder role starting as a GET with no headers, no body and no tags; dependencies
     * stays null until setBaseUrl runs, so buildRequest throws "url == null" before that.
     */
    public AuthManager() {
        this.kind = 0;
        this.helper = new LinkedHashMap();
        this.context = "GET";
        this.sessionStore = new Headers.Builder();
    }

    /**
     * Leaves every role field null and sets kind to 0.
     */
    public AuthManager(boolean z) {
        this.kind = 0;
    }

    /**
     * Scope-guard role: sorts each declared DependencyDef into one key set by injection and type,
     * then delegates only lookups whose key was declared. Injection 0 means a direct value (a set
     * value when type is 2), injection 2 means deferred, and any other injection means a provider
     * (a set provider when type is 2); for example injection 1 with type 2 lands in setProviders.
     */
    public AuthManager(ContainerConfig containerConfig, DependencyScope dependencyScope) {
        this.kind = 5;
        HashSet direct = new HashSet();
        HashSet providers = new HashSet();
        HashSet deferred = new HashSet();
        HashSet sets = new HashSet();
        HashSet setProviders = new HashSet();
        for (DependencyDef p : (Set<DependencyDef>) containerConfig.dependencies) {
            if (p.injection == 0) {
                if (p.type == 2) {
                    sets.add(p.key);
                } else {
                    direct.add(p.key);
                }
            } else {
                if (p.injection == 2) {
                    deferred.add(p.key);
                } else if (p.type == 2) {
                    setProviders.add(p.key);
                } else {
                    providers.add(p.key);
                }
            }
        }
        // A component that publishes events may look up AnalyticsConnector directly even if it
        // never declared it.
        if (!containerConfig.publishedEvents.isEmpty()) {
            direct.add(DependencyKey.of(AnalyticsConnector.class));
        }
        this.dependencies = Collections.unmodifiableSet(direct);
        this.context = Collections.unmodifiableSet(providers);
        this.sessionStore = Collections.unmodifiableSet(deferred);
        this.api = Collections.unmodifiableSet(sets);
        Collections.unmodifiableSet(setProviders);
        this.helper = dependencyScope;
    }

    public AuthManager(ArrayList arrayList, CountDownLatch countDownLatch, ResponseReader reader, String str, ArrayList arrayList2) {
        this.kind = 1;
        this.dependencies = arrayList;
        this.sessionStore = countDownLatch;
        this.api = reader;
        this.context = str;
        this.helper = arrayList2;
    }

    public AuthManager(CacheSettings c) {
        this.kind = 2;
        this.dependencies = Iterables.toList(c.interceptors);
        this.context = Iterables.toList(c.mappers);
        this.sessionStore = Iterables.toList(c.keyers);
        this.api = Iterables.toList(c.fetchers);
        this.helper = Iterables.toList(c.decoders);
    }

    @Override
    public DeferredValue getDeferred(DependencyKey key) {
        if (!((Set) this.sessionStore).contains(key)) {
            throw new IllegalStateError("Attempting to request an undeclared dependency Deferred<" + key + ">.");
        }
        return ((DependencyScope) this.helper).getDeferred(key);
    }

    public DeferredValue getDeferredOf(Class clazz) {
        return getDeferred(DependencyKey.of(clazz));
    }

    @Override
    public Object getDependency(Class clazz) {
        DependencyKey key = DependencyKey.of(clazz);
        if (!((Set) this.dependencies).contains(key)) {
            throw new IllegalStateError("Attempting to request an undeclared dependency " + clazz + ".");
        }
        Object value = ((DependencyScope) this.helper).getDependency(clazz);
        if (!clazz.equals(AnalyticsConnector.class)) {
            return value;
        }
        AnalyticsConnector connector = (AnalyticsConnector) value;
        return new NoopListener();
    }

    @Override
    public Set getSetDependency(DependencyKey key) {
        if (!((Set) this.api).contains(key)) {
            throw new IllegalStateError("Attempting to request an undeclared dependency Set<" + key + ">.");
        }
        return ((DependencyScope) this.helper).getSetDependency(key);
    }

    public Set getSetOf(Class clazz) {
        return getSetDependency(DependencyKey.of(clazz));
    }

    @Override
    public Object getUnwrapped(DependencyKey key) {
        if (!((Set) this.dependencies).contains(key)) {
            throw new IllegalStateError("Attempting to request an undeclared dependency " + key + ".");
        }
        return ((DependencyScope) this.helper).getUnwrapped(key);
    }

    @Override
    public Provider getProvider(DependencyKey key) {
        if (!((Set) this.context).contains(key)) {
            throw new IllegalStateError("Attempting to request an undeclared dependency Provider<" + key + ">.");
        }
        return ((DependencyScope) this.helper).getProvider(key);
    }

    @Override
    public Provider getProviderOf(Class clazz) {
        return getProvider(DependencyKey.of(clazz));
    }

    /**
     * Converts an ISO-8601 UTC timestamp into epoch milliseconds, first with fractional seconds
     * and then without; null, blank or unparseable text gives 0, which callers treat as no expiry.
     */
    public static long parseTimestamp(final String s) {
        if (s == null || StringUtils.isBlank(s)) return 0L;
        for (String fmt : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
            try {
                // A new formatter on every pass avoids sharing a mutable SimpleDateFormat between
                // threads, and because the Z is a quoted literal the zone must be set to UTC
                // explicitly or the device zone would be applied.
                final DateFormat sdf = new SimpleDateFormat(fmt, Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                final Date d = sdf.parse(s);
                return d.getTime();
            } catch (final Exception ignored) {
            }
        }
        return 0L;
    }

    /**
     * With a session it delegates to validateSession and reports its contact and freshness;
     * without one it reports the recorded expired owner and the saved reseller contact only when
     * that contact belongs to the same owner.
     */
    public RenewalContact resolveState(final ResultCallback panel) {
        SessionStore c;
        if (((SessionStore) sessionStore).hasSession()) {
            final Resolution validateSession = this.validateSession(panel);
            return new RenewalContact(validateSession.contact, validateSession.fresh, false);
        }
        c = (SessionStore) sessionStore;
        final SharedPreferences prefs = c.prefs;
        final String s = prefs.getString("expired_session_owner", null);
        String owner;
        if (s != null && !StringUtils.isBlank(s)) {
            owner = s;
        } else {
            owner = null;
        }

        final ResellerContact g = c.getResellerContact();
        ResellerContact resellerContact = null;
        // A saved contact is returned only when its owner equals the recorded expired owner, so a
        // contact left from another account is never shown on the renewal screen.
        if (owner != null && !StringUtils.isBlank(owner) && g != null && !StringUtils.isBlank(owner)
                && Objects.equals(g.owner, owner)) {
            resellerContact = g;
        }

        // The third argument is true exactly when an expired owner was recorded, even if no
        // matching contact was found.
        return new RenewalContact(resellerContact, false, owner != null);
    }

    /**
     * Sends a telemetry event on a background thread with the installation id, device id and a
     * platform object; mask bits 0x20 to 0x400 replace the matching optional argument with null,
     * while the earlier arguments are always passed.
     */
    public static void reportEvent(final AuthManager authManager, final String event, final String action,
            final String sourceType, final Integer first, final String label, final Integer second,
            final String tag, final Integer third, final Integer fourth, final Integer fifth, final Integer sixth,
            LinkedHashMap extras, final int mask) {
        // For example a mask of 0x60 sets bits 0x20 and 0x40, so second and tag become null and
        // third through sixth keep their values.
        Integer secondValue = (mask & 0x20) != 0 ? null : second;
        String tagValue = (mask & 0x40) != 0 ? null : tag;
        Integer thirdValue = (mask & 0x80) != 0 ? null : third;
        Integer fourthValue = (mask & 0x100) != 0 ? null : fourth;
        Integer fifthValue = (mask & 0x200) != 0 ? null : fifth;
        Integer sixthValue = (mask & 0x400) != 0 ? null : sixth;
        try {
            final String installationId = authManager.getInstallationId();
            final String deviceId = authManager.getDeviceId();
            final JSONObject put = new JSONObject().put("platform", "fire-tv").put("appVersion", "2.4.13");
            // Device info fills in only keys that are still missing and have a non-null value, so
            // platform and appVersion set above are never overwritten.
            for (final Map.Entry entry : (Set<Map.Entry>) ((Map) TelemetryUtil.deviceInfo.getValue()).entrySet()) {
                final String key = (String) entry.getKey();
                final Object value = entry.getValue();
                if (value != null && !put.has(key)) {
                    put.put(key, value);
                }
            }
            final JSONObject extrasJson = TelemetryUtil.toJson(extras);
            new Thread(new SendEventTask(authManager, installationId, deviceId, event, action, sourceType, first, label,
                    secondValue, tagValue, thirdValue, fourthValue, fifthValue, sixthValue, put, extrasJson)).start();
        } catch (final Exception ex) {}
    }

    /**
     * Signs out locally whatever happens on the server: playback lease and TV core state are reset
     * first, then a server call is attempted, then the stored session, cached credentials, token
     * cache, active profile and watch cache are cleared in that order.
     */
    public void signOut() throws IOException {
        try {
            final LeaseUiManager instance = LeaseUiManager.INSTANCE;
            final Context ctx = (Context) this.context;
            instance.release(ctx, null);
        } catch (final Throwable t) {}
        // Incrementing the generation before clearing the listener and resetting the state lets
        // code that compares generations recognise work started before sign-out.
        TvCoreState.generation.incrementAndGet();
        TvCoreState.listenerRef.clear();
        TvCoreState.state.reset();
        try {
            final SessionTokens n = ((SessionStore) this.sessionStore).getTokens();
            if (n != null) {
                final ApiClient api = (ApiClient) this.api;
                final String s = n.accessToken;
                final int intValue = ((Number) ApiClient.request(api, StringTable.get(-142228471464935L),
                        StringTable.get(-142181226824679L), null, s, null, 224).getFirst()).intValue();
                // 200, 204 and 401 count as a completed server sign-out; any other status throws,
                // but the surrounding catch swallows it, so the local cleanup below still runs.
                if (intValue != 204 && intValue != 200 && intValue != 401) {
                    throw new ApiException(StringTable.get(-142657968194535L), intValue, 0);
                }
            }
        } catch (final Exception ex) {}
        final SessionStore b = (SessionStore) this.sessionStore;
        // Clearing under the shared lock keeps it from interleaving with token saves in login,
        // redeemCode, startTrial and handleRevocation; null is passed here, whereas
        // handleRevocation passes the account digits for refresh_expired.
        synchronized (SessionStore.lock) {
            b.clearSession(null);
        }
        AppConfig.credentials = null;
        KeystoreManager.instance.clear();
        try {
            final Context ctx2 = (Context) this.context;
            ProfileScope.setActive(ctx2, null);
            final WatchCacheManager a = WatchCacheManager.INSTANCE;
            WatchCacheManager.refresh();
        } catch (final Throwable t2) {}
    }

    @Override
    public String toString() {
        // Only kind 6 has a custom format; any other role falls back to Object.toString.
        switch (kind) {
            default:
                return super.toString();
            case 6:
                final StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + (String) context + ", mProviderPackage: "
                        + (String) dependencies + ", mQuery: " + ((String) sessionStore) + ", mCertificates:");
                // Each certificate set prints as a bracketed group of Base64 strings (flag 0 is
                // Base64.DEFAULT), so two sets of one certificate each print as two " [ \"...\" ]"
                // groups.
                for (int index = 0; index < ((List) api).size(); index++) {
                    sb.append(" [");
                    final List list = (List) ((List) api).get(index);
                    for (int index2 = 0; index2 < list.size(); index2++) {
                        sb.append(" \"");
                        sb.append(Base64.encodeToString((byte[]) list.get(index2), 0));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: 0");
                return sb.toString();
        }
    }

    /**
     * Runs the call with the given token and retries it once with a token obtained with forced
     * refresh when the first attempt fails with 401, either as an ApiException or as a Pair whose
     * first element is the Integer 401; the retry's result is returned as is, even if it is
     * another 401.
     */
    public Object callWithRefresh(final String s, final Function1 obj) {
        try {
            final TokenProvider provider = (TokenProvider) this.helper;
            Object invoke;
            try {
                if (false) {
                    throw (ApiException) null;
                }
                invoke = obj.invoke(s);
            } catch (final ApiException ex) {
                final int d = ex.status;
                // A 403 for a revoked device or a suspended account becomes ApiException2, which
                // refreshSession and verifySession turn into handleRevocation instead of an error
                // screen.
                if (d == 403) {
                    final String c = ex.code;
                    if (Objects.equals(c, "device_revoked") || Objects.equals(c, "account_suspended")) {
                        throw new ApiException2(d, c, null);
                    }
                }
                if (d != 401) {
                    throw ex;
                }
                // The same token s is passed along with the forced-refresh flag, and the call is
                // invoked again with whatever token TokenProvider returns.
                return obj.invoke(TokenProvider.accessToken(provider, true, s, 1));
            }
            Object first;
            // Results that are not a Pair, or whose first element is not an Integer, skip this
            // check and are returned unchanged.
            if (invoke instanceof Pair) {
                first = ((Pair) invoke).getFirst();
            } else {
                first = null;
            }
            Integer n = null;
            if (first instanceof Integer) {
                n = (Integer) first;
            }
            if (n != null && n == 401) {
                invoke = obj.invoke(TokenProvider.accessToken(provider, true, s, 1));
            }
            return invoke;
        } catch (final Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * The device key comes only from DeviceIdentity.getDeviceKey for the stored context; the UUID
     * read above does not take part in the result.
     */
    public String getDeviceId() {
        final UUID uuid = DeviceIdentity.DEVICE_UUID;
        final Context ctx = (Context) this.context;
        return DeviceIdentity.getDeviceKey(ctx);
    }

    /**
     * Returns the recorded expired owner only while no session exists, and normalises a blank
     * value to null, matching the lookup in resolveState.
     */
    public String getExpiredSessionOwner() {
        final SessionStore sessionStore = (SessionStore) this.sessionStore;
        String owner = null;
        if (!sessionStore.hasSession()) {
            final String string = sessionStore.prefs.getString("expired_session_owner", null);
            if (string != null && !StringUtils.isBlank(string)) {
                owner = string;
            }
        }
        return owner;
    }

    /**
     * Creates a random UUID on first use and keeps it in the private (mode 0) eagle_install
     * preferences, so the id survives restarts until app data is cleared.
     */
    public String getInstallationId() {
        final Context ctx = (Context) this.context;
        final SharedPreferences sharedPreferences = ctx.getSharedPreferences("eagle_install", 0);
        String s = sharedPreferences.getString("installation_id", null);
        if (s == null || StringUtils.isBlank(s)) {
            s = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("installation_id", s).apply();
        }
        return s;
    }

    /**
     * Looks up the reseller contact for the signed-in account by its digits, first through the
     * panel and then through ContactLookup, and falls back to the saved contact when neither
     * yields one; only a contact from a live lookup is marked fresh and persisted.
     */
    public Resolution validateSession(final ResultCallback panel) {
        try {
            final AccountSummary account = ((SessionStore) sessionStore).getAccount();
            // Keeping digits only makes differently formatted numbers compare equal, for example
            // "12-345" becomes "12345"; an account without a number gives a blank value and the
            // no-contact result.
            final String i = AuthUtils.digitsOnly(account != null ? account.publicNumber : null);
            final ContactLookup lookup = new ContactLookup(this, 0);
            final ResellerContact g = ((SessionStore) this.sessionStore).getResellerContact();
            final long currentTimeMillis = System.currentTimeMillis();
            Resolution resolution;
            if (StringUtils.isBlank(i)) {
                resolution = new Resolution(null, false);
            } else {
                JSONObject d = null;
                try {
                    // Any failure of the token fetch or panel call leaves d null, which
                    // parseReseller receives like an empty answer, so the fallback lookup is tried
                    // instead of aborting.
                    d = panel.fetchContact(i, (String) this.getAccessToken(false).getFirst());
                } catch (final Exception ex) {}
                ResellerContact contact = AuthUtils.parseReseller(i, d, currentTimeMillis);
                if (contact == null) {
                    JSONObject fallback = null;
                    try {
                        fallback = (JSONObject) lookup.get();
                    } catch (final Exception ex) {}
                    contact = AuthUtils.parseReseller(i, fallback, currentTimeMillis);
                }
                if (contact != null) {
                    resolution = new Resolution(contact, true);
                } else {
                    // The saved contact is reused only if matchByName ties it to these digits, and
                    // it is marked not fresh so it is not written back.
                    resolution = new Resolution(AuthUtils.matchByName(g, i), false);
                }
            }
            if (resolution.fresh) {
                final ResellerContact a = resolution.contact;
                if (a != null) {
                    final SessionStore sessionStore = (SessionStore) this.sessionStore;
                    // The session is checked again under the lock because it may have been cleared
                    // or replaced during the network calls; the contact is saved only when its
                    // owner still equals the current account's digits and is not blank.
                    synchronized (SessionStore.lock) {
                        if (sessionStore.hasSession()) {
                            final AccountSummary a2 = sessionStore.getAccount();
                            final String a3 = a2 != null ? a2.publicNumber : null;
                            String e;
                            if (a3 != null) {
                                final StringBuilder sb = new StringBuilder();
                                for (int length = a3.length(), i2 = 0; i2 < length; ++i2) {
                                    final char char1 = a3.charAt(i2);
                                    if (Character.isDigit(char1)) {
                                        sb.append(char1);
                                    }
                                }
                                e = sb.toString();
                            } else {
                                e = "";
                            }
                            if (e.equals(a.owner) && !StringUtils.isBlank(a.owner)) {
                                sessionStore.saveResellerContact(a);
                            }
                        }
                    }
                }
            }
            return resolution;
        } catch (final Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Returns a service token Pair of token and expiry in milliseconds; with b false a cached pair
     * is reused when it belongs to the current account and has more than 60 seconds left,
     * otherwise a new one is fetched and cached under the account digits.
     */
    public Pair getAccessToken(final boolean b) {
        try {
            final SessionStore sessionStore = (SessionStore) this.sessionStore;
            final AccountSummary a = sessionStore.getAccount();
            String a2;
            if (a != null) {
                a2 = a.publicNumber;
            } else {
                a2 = null;
            }
            String authUserId;
            if (a2 != null) {
                final StringBuilder sb = new StringBuilder();
                for (int length = a2.length(), i = 0; i < length; ++i) {
                    final char char1 = a2.charAt(i);
                    if (Character.isDigit(char1)) {
                        sb.append(char1);
                    }
                }
                authUserId = sb.toString();
            } else {
                authUserId = "";
            }
            if (!b) {
                final KeystoreManager instance = KeystoreManager.instance;
                final long currentTimeMillis = System.currentTimeMillis();
                Pair currentSession;
                synchronized (instance) {
                    currentSession = KeystoreManager.currentSession;
                    // For example a cached pair whose expiry is 45000 ms away fails the check,
                    // since 45000 <= 60000, and is refetched; a blank account or a different
                    // cached account also forces a fetch.
                    if (currentSession == null || StringUtils.isBlank(authUserId)
                            || !KeystoreManager.currentAccount.equals(authUserId)
                            || ((Number) currentSession.getSecond()).longValue() - currentTimeMillis <= 60000L) {
                        currentSession = null;
                    }
                }
                if (currentSession != null) {
                    return currentSession;
                }
            }
            final ApiClient apiClient = (ApiClient) this.api;
            Pair pair;
            try {
                pair = apiClient.fetchServiceToken(TokenProvider.accessToken((TokenProvider) this.helper, false, null, 7));
            } catch (final ApiException ex) {
                // Only ACCOUNT_EXPIRED is recovered here, by exchanging the stored refresh token
                // directly; other codes, or a session without tokens or refresh token, rethrow the
                // original exception.
                if (!Objects.equals(ex.code, "ACCOUNT_EXPIRED")) {
                    throw ex;
                }
                final SessionTokens tokens = sessionStore.getTokens();
                if (tokens == null) {
                    throw ex;
                }
                final String refreshToken = tokens.refreshToken;
                if (refreshToken == null) {
                    throw ex;
                }
                final Pair response = ApiClient.request(apiClient, StringTable.get(-143839084200935L),
                        StringTable.get(-143826199299047L),
                        new JSONObject().put(StringTable.get(-142009428132839L), refreshToken), null, null, 224);
                final int status = ((Number) response.getFirst()).intValue();
                final JSONObject body = (JSONObject) response.getSecond();
                // A non-200 status is turned into the error ApiClient.errorFor builds from the
                // status and body, so the caller sees the server's reason rather than a parse
                // failure.
                if (status != 200) {
                    throw ApiClient.errorFor(status, body);
                }
                final String token = body.getString(StringTable.get(-141962183492583L));
                final Long expiry = ApiClient.parseExpiry(body.optString(StringTable.get(-141923528786919L)));
                pair = new Pair(token, expiry);
            }
            // Fetched tokens, from either path, replace the cache entry for this account so the
            // next call with b false can reuse them.
            KeystoreManager.instance.store(authUserId, pair);
            return pair;
        } catch (final Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Revalidates the reseller contact of a signed-in, non-free session unless a contact for this
     * account was saved within the last 21600000 ms (six hours); for example a contact saved five
     * hours ago skips the network call.
     */
    public void refreshIfStale(final ResultCallback resultCallback) throws IOException {
        final SessionStore sessionStore = (SessionStore) this.sessionStore;
        if (sessionStore.hasSession() && !Objects.equals(sessionStore.getMode(), "free")) {
            final AccountSummary account = sessionStore.getAccount();
            final String i = AuthUtils.digitsOnly(account != null ? account.publicNumber : null);
            final ResellerContact u = AuthUtils.matchByName(sessionStore.getResellerContact(), i);
            if (u != null && System.currentTimeMillis() - u.savedAtMs < 21600000L) {
                return;
            }
            validateSession(resultCallback);
        }
    }

    /**
     * Asks the server whether this installation may use the free tier; a free mode with an iptv
     * object whose baseUrl starts with http yields Unauthenticated, server errors keep NoAccount
     * and other failures yield Blocked.
     */
    public AuthResult checkFreeTier() {
        AuthResult noAccount = NoAccountState.INSTANCE;
        try {
            JSONObject b = ((ApiClient) this.api).fetchFreeConfig(this.getInstallationId(), this.getDeviceId());
            JSONObject optJSONObject = b.optJSONObject("iptv");
            String optString = null;
            if (optJSONObject != null) {
                optString = optJSONObject.optString("baseUrl");
            }
            if (optString == null) optString = "";
            if (Objects.equals(b.optString("mode"), "free") && optJSONObject != null
                    && StringUtils.startsWith(optString, "http", false)) {
                // A stale instance still reports Unauthenticated but does not install the
                // credentials or change the stored mode.
                if (!((Boolean) ((ValueProvider) this.dependencies).getValue())) {
                    AppUtils.iptvCredentials = new IptvCredentials(
                            true,
                            optJSONObject.optString("username"),
                            optJSONObject.optString("password"),
                            optString);
                    ((SessionStore) this.sessionStore).setMode("free");
                }
                noAccount = UnauthenticatedState.INSTANCE;
            }
        } catch (ApiException ex) {
        } catch (Exception ex) {
            noAccount = BlockedState.INSTANCE;
        }
        return noAccount;
    }

    /**
     * Clears the stored session after a revocation unless this instance is stale; when a token
     * hash is given, the session is cleared only if the SHA-256 of the stored refresh token, in
     * hex via DiagFormatter.BYTE_HEX, equals it.
     */
    public void handleRevocation(final String s, final String s2) {
        try {
            if (!((Boolean) ((ValueProvider) this.dependencies).getValue())) {
                final SessionStore sessionStore = (SessionStore) this.sessionStore;
                synchronized (SessionStore.lock) {
                    check: {
                        if (s2 != null) {
                            final SessionTokens n = sessionStore.getTokens();
                            String hexLower;
                            String c;
                            if (n != null && (c = n.refreshToken) != null) {
                                final MessageDigest instance = MessageDigest.getInstance("SHA-256");
                                final byte[] bytes = c.getBytes(Charsets.UTF_8);
                                final byte[] digest = instance.digest(bytes);
                                hexLower = ArrayUtils.joinToString(digest, "", null, null, DiagFormatter.BYTE_HEX, 30);
                            } else {
                                hexLower = null;
                            }
                            // A mismatch leaves the stored session in place, so a revocation aimed
                            // at an earlier refresh token does not remove a newer one; a null hash
                            // skips this check and always clears.
                            if (!Objects.equals(hexLower, s2)) {
                                break check;
                            }
                        }
                        String a;
                        // Only refresh_expired records the account digits through clearSession;
                        // any other reason passes null.
                        if (s.equals("refresh_expired")) {
                            final AccountSummary a2 = sessionStore.getAccount();
                            String a3;
                            if (a2 != null) {
                                a3 = a2.publicNumber;
                            } else {
                                a3 = null;
                            }
                            if (a3 != null) {
                                final StringBuilder sb = new StringBuilder();
                                for (int length = a3.length(), i = 0; i < length; ++i) {
                                    final char char1 = a3.charAt(i);
                                    if (Character.isDigit(char1)) {
                                        sb.append(char1);
                                    }
                                }
                                a = sb.toString();
                            } else {
                                a = "";
                            }
                        } else {
                            a = null;
                        }
                        sessionStore.clearSession(a);
                    }
                }
                // The cached credentials and token cache are cleared after the locked block,
                // including when the hash check kept the stored session.
                AppConfig.credentials = null;
                KeystoreManager.instance.clear();
            }
        } catch (final Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Requests the runtime session grant through callWithRefresh and turns the outcome into an
     * AuthResult: 202 means Pending, success stores credentials in AppConfig and reports the
     * account, and each failure kind maps to its own state.
     */
    public AuthResult refreshSession() {
        AuthResult result = NoAccountState.INSTANCE;
        try {
            if (false) {
                throw (ApiException2) null;
            }
            if (false) {
                throw (NoSessionException) null;
            }
            if (false) {
                throw (ApiException) null;
            }
            Pair r = (Pair) callWithRefresh(TokenProvider.accessToken((TokenProvider) this.helper, false, null, 7),
                    new AuthCall(this, 1));
            final int i = ((Number) r.getFirst()).intValue();
            final JSONObject json = (JSONObject) r.getSecond();
            if (i == 202) {
                // The server's retryAfterSeconds sets the pending delay, 10 seconds when absent.
                final int optInt = json.optInt("retryAfterSeconds", 10);
                return new PendingState(optInt);
            }
            final long n = parseTimestamp(json.optString("expiresAt"));
            // Without a parseable expiresAt the grant is treated as valid for 900000 ms, that is
            // 15 minutes from now.
            AppConfig.credentials = parseGrant(json, (n <= 0L) ? (System.currentTimeMillis() + 900000L) : n);
            final AccountSummary a = ((SessionStore) this.sessionStore).getAccount();
            // The stored account is preferred; the response is parsed only when none is stored,
            // and a response without an account object then throws JSONException and ends as
            // Blocked.
            final AccountSummary accountSummary = (a == null) ? this.parseAccount(json) : a;
            result = new SuccessState(accountSummary);
        } catch (ApiException2 ex) {
            this.handleRevocation(ex.code, ex.tokenHash);
        } catch (NoSessionException ex) {
        } catch (final ApiException ex) {
            if (Objects.equals(ex.code, "ACCOUNT_EXPIRED")) {
                result = new ExpiredState(((SessionStore) this.sessionStore).getAccount());
            } else if (Objects.equals(ex.code, "ACCOUNT_SUSPENDED")) {
                result = new ErrorState("ACCOUNT_SUSPENDED", "suspended", 0);
            } else {
                // Any other server code is passed through as both code and message together with
                // the sub-code.
                result = new ErrorState(ex.code, ex.code, ex.subCode);
            }
        } catch (final Exception ex5) {
            result = BlockedState.INSTANCE;
        }
        return result;
    }

    /**
     * Redeems an activation code, stores the returned session tokens, session id and account,
     * switches the mode to vip and drops free-tier IPTV credentials; the result is Success, or
     * Pending when the server answered 202 or marked the grant pending.
     */
    public AuthResult redeemCode(final String s, final String s2) {
        try {
            final JSONObject put = new JSONObject().put("platform", "fire-tv").put("appVersion", "2.4.13");
            AuthResult result;
            try {
                final ApiClient apiClient = (ApiClient) this.api;
                final String installationId = getInstallationId();
                final JSONObject response = apiClient.redeem(s, installationId, s2,
                        ((SessionStore) this.sessionStore).deviceInfo, put);
                final JSONObject session = response.getJSONObject("session");
                final SessionStore store = (SessionStore) this.sessionStore;
                final String accessToken = session.getString("accessToken");
                final long accessExpiresAt = parseTimestamp(session.optString("accessTokenExpiresAt"));
                final String refreshToken = session.getString("refreshToken");
                final long refreshExpiresAt = parseTimestamp(session.optString("refreshTokenExpiresAt"));
                // Missing expiry fields become 0 through parseTimestamp, while a missing token
                // makes getString throw and ends as Blocked.
                final SessionTokens tokens = new SessionTokens(accessToken, refreshToken, accessExpiresAt, refreshExpiresAt);
                boolean saved;
                synchronized (SessionStore.lock) {
                    saved = store.saveTokens(tokens);
                }
                // When the tokens cannot be saved nothing else is written, so the account, session
                // id and mode stay as they were.
                if (!saved) {
                    return new ErrorState("session_persist_failed", "session_persist_failed", 0);
                }
                final String sessionId = session.optString("sessionId");
                ((SessionStore) this.sessionStore).setSessionId(StringUtils.isBlank(sessionId) ? null : sessionId);
                final AccountSummary account = parseAccount(response);
                ((SessionStore) this.sessionStore).saveAccount(account);
                ((SessionStore) this.sessionStore).setMode("vip");
                AppUtils.iptvCredentials = null;
                result = response.optInt("_http") != 202 && !response.optBoolean("pending")
                        ? new SuccessState(account) : new PendingState(10);
            } catch (final ApiException ex) {
                // Server errors are logged as "code (status)", for example a code INVALID with
                // status 400 gives "INVALID (400)", and network failures as the exception's simple
                // class name and message.
                this.trackEvent("redeem", "server", ex.code + " (" + ex.status + ")", put);
                result = new ErrorState(ex.code, ex.code, ex.subCode);
            } catch (final Exception ex2) {
                this.trackEvent("redeem", "network", ex2.getClass().getSimpleName() + ": " + ex2.getMessage(), put);
                result = BlockedState.INSTANCE;
            }
            return result;
        } catch (final Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Password sign-in with the same storage, mode and result rules as redeemCode, differing only
     * in the ApiClient call and the "login" flow name in error reports.
     */
    public AuthResult login(final String username, final String password) {
        try {
            final JSONObject put = new JSONObject().put("platform", "fire-tv").put("appVersion", "2.4.13");
            AuthResult result;
            try {
                final ApiClient apiClient = (ApiClient) this.api;
                final String installationId = getInstallationId();
                final JSONObject response = apiClient.login(username, password, installationId,
                        ((SessionStore) this.sessionStore).deviceInfo, put);
                final JSONObject session = response.getJSONObject("session");
                final SessionStore store = (SessionStore) this.sessionStore;
                final String accessToken = session.getString("accessToken");
                final long accessExpiresAt = parseTimestamp(session.optString("accessTokenExpiresAt"));
                final String refreshToken = session.getString("refreshToken");
                final long refreshExpiresAt = parseTimestamp(session.optString("refreshTokenExpiresAt"));
                final SessionTokens tokens = new SessionTokens(accessToken, refreshToken, accessExpiresAt, refreshExpiresAt);
                boolean saved;
                synchronized (SessionStore.lock) {
                    saved = store.saveTokens(tokens);
                }
                if (!saved) {
                    return new ErrorState("session_persist_failed", "session_persist_failed", 0);
                }
                final String sessionId = session.optString("sessionId");
                ((SessionStore) this.sessionStore).setSessionId(StringUtils.isBlank(sessionId) ? null : sessionId);
                final AccountSummary account = parseAccount(response);
                ((SessionStore) this.sessionStore).saveAccount(account);
                ((SessionStore) this.sessionStore).setMode("vip");
                AppUtils.iptvCredentials = null;
                result = response.optInt("_http") != 202 && !response.optBoolean("pending")
                        ? new SuccessState(account) : new PendingState(10);
            } catch (final ApiException ex) {
                this.trackEvent("login", "server", ex.code + " (" + ex.status + ")", put);
                result = new ErrorState(ex.code, ex.code, ex.subCode);
            } catch (final Exception ex2) {
                this.trackEvent("login", "network", ex2.getClass().getSimpleName() + ": " + ex2.getMessage(), put);
                result = BlockedState.INSTANCE;
            }
            return result;
        } catch (final Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Sends the error report on a new thread so a slow upload never blocks the sign-in flow; a
     * failure to read the ids or start the thread is dropped.
     */
    public void trackEvent(final String flow, final String category, final String message, final JSONObject payload) {
        try {
            final String installationId = getInstallationId();
            final String deviceId = getDeviceId();
            new Thread(new SendErrorTask(this, installationId, deviceId, flow, category, message, payload)).start();
        } catch (final Exception ex) {}
    }

    /**
     * Builds the AccountSummary from a server response; the account object is required, while plan
     * features, device short code and expiry are optional.
     */
    public AccountSummary parseAccount(final JSONObject response) throws JSONException {
        final JSONObject account = response.getJSONObject("account");
        final JSONObject plan = response.optJSONObject("plan");
        JSONObject features;
        if (plan != null) {
            features = plan.optJSONObject("features");
        } else {
            features = null;
        }
        final Map map = new HashMap<>();
        if (features != null) {
            final Iterator<String> keys = features.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // Each feature key becomes a Boolean flag, and a non-boolean value becomes
                    // false through optBoolean.
                    map.put(key, features.optBoolean(key));
                }
            }
        }
        final JSONObject device = response.optJSONObject("device");
        String shortCode;
        found: {
            if (device != null) {
                shortCode = device.optString("shortCode");
                if (shortCode != null) {
                    if (StringUtils.isBlank(shortCode)) {
                        shortCode = null;
                    }
                    if (shortCode != null) {
                        break found;
                    }
                }
            }
            // Without a non-blank short code in the response, the code from the stored account is
            // kept, so responses that omit device data do not erase it.
            final AccountSummary current = ((SessionStore) this.sessionStore).getAccount();
            if (current != null) {
                shortCode = current.deviceShortCode;
            } else {
                shortCode = null;
            }
        }
        final String publicNumber = account.optString("publicNumber");
        final String status = account.optString("status");
        final String expires = account.optString("expiresAt");
        // org.json's optString returns the text "null" for a JSON null, so both that text and a
        // blank value are stored as a null expiry.
        final String expiresAt = !StringUtils.isBlank(expires) && !expires.equals("null") ? expires : null;
        // maxDevices defaults to 1 when the field is absent.
        final int maxDevices = account.optInt("maxDevices", 1);
        return new AccountSummary(publicNumber, status, expiresAt, maxDevices, map, shortCode);
    }

    /**
     * Replaces the stored ImageOptions with a copy made by ImageOptions.copy; the earlier options
     * object is not changed.
     */
    public void resetConfig() {
        final ImageOptions options = (ImageOptions) this.context;
        this.context = ImageOptions.copy(options, null, true, 32511);
    }

    /**
     * Builds a copy of the options carrying the given transition factory and stores it in place of
     * the old options.
     */
    public void setAdapter(final Transition.Factory transitionFactory) {
        this.context = ImageOptions.copy((ImageOptions) this.context, transitionFactory, false, 32751);
    }

    /**
     * Keeps four tuning values and sets the one in fourth position to 2, the position that starts
     * at 4 in the image-builder constructor.
     */
    public void limitDecodeParallelism() {
        final ImageTuning tuning = (ImageTuning) this.helper;
        final boolean addLastModified = tuning.addLastModifiedToCacheKey;
        this.helper = new ImageTuning(addLastModified, tuning.networkObserverEnabled, tuning.respectCacheHeaders, 2,
                tuning.exifOrientationPolicy);
    }

    /**
     * Appends a factory and data class pair to the list in api; the cast throws ClassCastException
     * when that field holds no ArrayList.
     */
    public void addFetcher(final FetcherFactory factory, final Class clazz) {
        ((ArrayList) this.api).add(new Pair(factory, clazz));
    }

    /**
     * Appends a mapper and data class pair to the list in context, under the same ArrayList
     * requirement as addFetcher.
     */
    public void addMapper(final DataMapper mapper, final Class clazz) {
        ((ArrayList) this.context).add(new Pair(mapper, clazz));
    }

    /**
     * Wraps the block in a SettingsLambda bound to this instance and runs it through
     * callWithRefresh, so a 401 answer is retried once with a refreshed token.
     */
    public Object fetchWithDefaults(final Function2 block) {
        final SettingsLambda call = new SettingsLambda(block, 1, this);
        return callWithRefresh(TokenProvider.accessToken((TokenProvider) this.helper, false, null, 7), call);
    }

    /**
     * Assembles the image request builder from the stored options and tuning; absent lazies are
     * replaced with defaults, and the component registry starts empty.
     */
    public ImageRequestBuilder createStore() {
        final ImageOptions options = (ImageOptions) this.context;
        final LazyRef field = (LazyRef) this.sessionStore;
        LazyRef memoryCache;
        if (field == null) {
            // The default memory cache and the second lazy are built from LoaderLambda bound to
            // this instance, so they read this object's state when first resolved, not now.
            memoryCache = new Lazy(new LoaderLambda(this, 0));
        } else {
            memoryCache = field;
        }

        final Lazy lazy = new Lazy(new LoaderLambda(this, 1));
        final LazyRef lazy2 = (LazyRef) this.api;
        LazyRef callFactory;
        if (lazy2 == null) {
            final DefaultPolicy default1 = DefaultPolicy.DEFAULT;
            callFactory = new Lazy(default1);
        } else {
            callFactory = lazy2;
        }

        final EmptyList empty = EmptyList.INSTANCE;
        final CacheSettings settings = new CacheSettings(empty, empty, empty, empty, empty);
        final ImageTuning tuning = (ImageTuning) this.helper;
        final Context appContext = (Context) this.dependencies;
        return new ImageRequestBuilder(appContext, options, memoryCache, lazy, callFactory, settings, tuning);
    }

    public void setBaseUrl(final String s) {
        String s2 = s;
        if (StringUtils.startsWith(s, "ws:", true)) {
            final String substring = s.substring(3);
            s2 = "http:".concat(substring);
        } else if (StringUtils.startsWith(s, "wss:", true)) {
            final String substring2 = s.substring(4);
            s2 = "https:".concat(substring2);
        }
        final HttpUrl.Builder builder = new HttpUrl.Builder();
        // dependencies changes only after parsing and building complete, so a failing parse leaves
        // the previous URL in place.
        builder.parse$okhttp(null, s2);
        this.dependencies = builder.build();
    }

    /**
     * An empty header value, meaning no directives, removes every Cache-Control header instead of
     * sending a blank one.
     */
    public void setCacheControl(final CacheControl cacheControl) {
        final String string = cacheControl.toString();
        if (string.length() == 0) {
            ((Headers.Builder) this.sessionStore).removeAll("Cache-Control");
        } else {
            this.setHeader("Cache-Control", string);
        }
    }

    /**
     * Validates the name and value first, then replaces all existing values of the header, so
     * calling it twice with the same name leaves only the second value.
     */
    public void setHeader(final String s, final String s2) {
        final Headers.Builder sessionStore = (Headers.Builder) this.sessionStore;
        AppConfig.checkHeaderName(s);
        AppConfig.checkHeaderValue(s2, s);
        sessionStore.removeAll(s);
        sessionStore.add(s, s2);
    }

    /**
     * Validates like setHeader but keeps existing values, so two calls with the same name send
     * both values.
     */
    public void addHeader(final String s, final String s2) {
        final Headers.Builder sessionStore = (Headers.Builder) this.sessionStore;
        AppConfig.checkHeaderName(s);
        AppConfig.checkHeaderValue(s2, s);
        sessionStore.add(s, s2);
    }

    /**
     * Sets method and body together after checking that they fit each other; a failure leaves the
     * previous method and body unchanged.
     */
    public void setRequest(final String str, final okhttp3.RequestBody c) {
        if (str.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (c == null) {
            // These methods cannot be sent without a body.
            if (str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH")
                    || str.equals("REPORT")) {
                throw new IllegalArgumentException("method " + str + " must have a request body.");
            }
        } else if (!AppUtils.permitsRequestBody(str)) {
            throw new IllegalArgumentException("method " + str + " must not have a request body.");
        }
        this.context = str;
        this.api = c;
    }

    /**
     * Records the failure and counts the latch down, so a thread waiting for all calls is released
     * even when a call fails; the list is locked because callbacks can arrive on several threads.
     */
    @Override
    public void onFailure(final Call call, final IOException e) {
        final List errors = (List) this.dependencies;
        synchronized (errors) {
            errors.add(e);
        }
        ((CountDownLatch) this.sessionStore).countDown();
    }

    /**
     * Parses the response for the stored URL and appends all parsed items at once, or records the
     * parse failure; the latch is counted down in both cases, so a latch created with one count
     * per call reaches zero once every call has finished.
     */
    @Override
    public void onResponse(final Call call, final Response response) {
        final String url = (String) this.context;
        final ArrayList results = (ArrayList) this.helper;
        final ArrayList errors = (ArrayList) this.dependencies;
        try {
            final ArrayList parsed = ResponseReader.parse(response, url);
            synchronized (results) {
                results.addAll(parsed);
            }
        } catch (final Exception e) {
            synchronized (errors) {
                errors.add(e);
            }
        }
        ((CountDownLatch) this.sessionStore).countDown();
    }

    /**
     * Asks the server to start a trial or free tier for this installation and device; a trial
     * session is stored unless a stale instance would overwrite an existing session, and free mode
     * installs IPTV credentials.
     */
    public AuthResult startTrial() {
        try {
            final AuthResult failed = BlockedState.INSTANCE;
            final AuthResult noAccount = NoAccountState.INSTANCE;
            final JSONObject put = new JSONObject().put("platform", "fire-tv").put("appVersion", "2.4.13");
            try {
                if (false) {
                    throw (ApiException) null;
                }
                final ApiClient apiClient = (ApiClient) this.api;
                final JSONObject response = apiClient.startTrial(this.getInstallationId(), this.getDeviceId(),
                        ((SessionStore) this.sessionStore).deviceInfo, put);
                final Boolean stale = (Boolean) ((ValueProvider) this.dependencies).getValue();
                final boolean isStale = stale;
                final String mode = response.optString("mode");
                if (Objects.equals(mode, "trial")) {
                    final JSONObject session = response.optJSONObject("session");
                    if (session == null) {
                        return noAccount;
                    }
                    final AccountSummary account = parseAccount(response);
                    final boolean signedIn = ((SessionStore) this.sessionStore).hasSession();
                    // A stale instance must not replace an existing session.
                    final boolean persist = !(isStale && signedIn);
                    final Pair stalePair = new Pair("stale", stale);
                    final Boolean persisted = persist;
                    final Map map = Maps.mapOf(stalePair, new Pair("persisted", persisted));
                    // The stale and persisted flags are logged, and also written to the log file
                    // when both the handler and file are set.
                    Log.i("AuthDiag", "tryAutoTrialResolved "
                            .concat(Iterables.joinToString(map.entrySet(), " ", null, null, DiagFormatter.ENTRY_TO_STRING, 30)));
                    final Handler handler = AuthUtils.logHandler;
                    if (handler != null) {
                        final File file = AuthUtils.logFile;
                        if (file != null) {
                            handler.post(new TelemetryWriter(file, "tryAutoTrialResolved", map, 0));
                        }
                    }
                    if (persist) {
                        final SessionStore store = (SessionStore) this.sessionStore;
                        final String accessToken = session.getString("accessToken");
                        final long accessExpiresAt = parseTimestamp(session.optString("accessTokenExpiresAt"));
                        final String refreshToken = session.getString("refreshToken");
                        final long refreshExpiresAt = parseTimestamp(session.optString("refreshTokenExpiresAt"));
                        final SessionTokens tokens = new SessionTokens(accessToken, refreshToken, accessExpiresAt,
                                refreshExpiresAt);
                        boolean saved;
                        synchronized (SessionStore.lock) {
                            saved = store.saveTokens(tokens);
                        }
                        if (!saved) {
                            // A failed token save returns Blocked before the session id, account
                            // and mode are written.
                            return failed;
                        }
                        final String sessionId = session.optString("sessionId");
                        ((SessionStore) this.sessionStore).setSessionId(StringUtils.isBlank(sessionId) ? null : sessionId);
                        ((SessionStore) this.sessionStore).saveAccount(account);
                        ((SessionStore) this.sessionStore).setMode("trial");
                        AppUtils.iptvCredentials = null;
                    }
                    // A stale instance reports NoAccount even after storing the trial, so it does
                    // not claim the sign-in.
                    if (isStale) {
                        return noAccount;
                    }
                    if (response.optInt("_http") != 202 && !response.optBoolean("pending")) {
                        return new SuccessState(account);
                    }
                    return new PendingState(10);
                }
                if (Objects.equals(mode, "free")) {
                    final JSONObject iptv = response.optJSONObject("iptv");
                    String baseUrl;
                    if (iptv != null) {
                        baseUrl = iptv.optString("baseUrl");
                    } else {
                        baseUrl = null;
                    }
                    if (baseUrl == null) {
                        baseUrl = "";
                    }
                    if (iptv != null && StringUtils.startsWith(baseUrl, "http", false)) {
                        final boolean signedIn = ((SessionStore) this.sessionStore).hasSession();
                        // The free credentials are installed unless a stale instance would run
                        // over an existing session, but only a non-stale instance returns
                        // Unauthenticated; every other path falls through to NoAccount.
                        if (!isStale || !signedIn) {
                            AppUtils.iptvCredentials = new IptvCredentials(true, iptv.optString("username"),
                                    iptv.optString("password"), baseUrl);
                            ((SessionStore) this.sessionStore).setMode("free");
                        }
                        if (!isStale) {
                            return UnauthenticatedState.INSTANCE;
                        }
                    }
                }
            } catch (final ApiException ex) {
                this.trackEvent("trial", "server", ex.code + " (" + ex.status + ")", put);
            } catch (final Exception ex) {
                this.trackEvent("trial", "network", ex.getClass().getSimpleName() + ": " + ex.getMessage(), put);
                return failed;
            }
            return noAccount;
        } catch (final Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Checks the stored session against the server's account record and saves the fresh account;
     * expired and suspended statuses map to their own states and anything else counts as success.
     */
    public AuthResult verifySession() {
        final SessionStore sessionStore = (SessionStore) this.sessionStore;
        final boolean signedIn = sessionStore.hasSession();
        AuthResult result = NoAccountState.INSTANCE;
        if (!signedIn) {
            return result;
        }
        try {
            if (false) {
                throw (ApiException2) null;
            }
            if (false) {
                throw (ApiException) null;
            }
            // The value returned here is discarded; the call passes the stored access token to
            // callWithRefresh, which obtains a new one only after a 401.
            TokenProvider.accessToken((TokenProvider) this.helper, false, null, 7);
            final AuthCall call = new AuthCall(this, 0);
            final SessionTokens tokens = sessionStore.getTokens();
            if (tokens != null) {
                final String a = tokens.accessToken;
                if (a != null) {
                    final AccountSummary accountSummary = parseAccount((JSONObject) this.callWithRefresh(a, call));
                    sessionStore.saveAccount(accountSummary);
                    final String s = accountSummary.status;
                    if (Objects.equals(s, "expired")) {
                        return new ExpiredState(accountSummary);
                    }
                    if (Objects.equals(s, "suspended")) {
                        return new ErrorState("ACCOUNT_SUSPENDED", "suspended", 0);
                    }
                    return new SuccessState(accountSummary);
                }
            }
            // Reaching this point means the session has no access token; the NoSessionException is
            // caught below and leaves the NoAccount result.
            throw new NoSessionException();
        } catch (final ApiException2 ex3) {
            this.handleRevocation(ex3.code, ex3.tokenHash);
        } catch (final NoSessionException ex2) {
        } catch (final ApiException ex) {
            final String code = ex.code;
            if (Objects.equals(code, "ACCOUNT_EXPIRED")) {
                // The expired state carries the stored account, since the server returned an error
                // and no new account was parsed.
                result = new ExpiredState(sessionStore.getAccount());
            } else {
                result = new ErrorState(code, code, ex.subCode);
            }
        } catch (final Exception ex4) {
            result = BlockedState.INSTANCE;
        }
        return result;
    }

    /**
     * The status fetch after an activation or renewal succeeded (Recharge and SubscriptionExpired
     * screens): the session grant, as refreshSession.
     */
    public AuthResult fetchStatus() {
        return refreshSession();
    }

    /** The account status check of the renewal screen after a payment, as verifySession. */
    public AuthResult checkStatus() {
        return verifySession();
    }

    /** The username and password sign-in of the activation screen, as login. */
    public AuthResult loginWithPassword(final String username, final String password) {
        return login(username, password);
    }

    /**
     * The runtime credentials of a session grant: the P2P engine login (p2p object) and the IPTV
     * login (iptv object), valid until expiresAtMs.
     */
    private static RuntimeCredentials parseGrant(final JSONObject json, final long expiresAtMs) {
        final JSONObject p2p = json.optJSONObject("p2p");
        final JSONObject iptv = json.optJSONObject("iptv");
        // A missing object gives disabled credentials with empty strings; a present object without
        // an enabled field counts as enabled.
        final P2pCredentials p2pCredentials = p2p == null ? new P2pCredentials(false, "", "", "")
                : new P2pCredentials(p2p.optBoolean("enabled", true), p2p.optString("user"), p2p.optString("pass"),
                        p2p.optString("authUrl"));
        final IptvCredentials iptvCredentials = iptv == null ? new IptvCredentials(false, "", "", "")
                : new IptvCredentials(iptv.optBoolean("enabled", true), iptv.optString("username"),
                        iptv.optString("password"), iptv.optString("baseUrl"));
        return new RuntimeCredentials(p2pCredentials, iptvCredentials, expiresAtMs);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so checked exceptions pass through
        // without a throws clause; callers write throw rethrowUnchecked(t) so the compiler treats
        // the method as ending there.
        throw (T) thrown;
    }
}
