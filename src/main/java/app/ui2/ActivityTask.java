/*
 * A single Runnable that does one of three jobs, chosen by kind, with its inputs held in first,
 * second, third and flag. Kind 0 resolves a renewal contact off the UI thread, builds a 480-pixel
 * QR bitmap from its WhatsApp link and posts a SubscriptionUpdateTask to the activity's handler.
 * Kind 1 runs one DNS source's lookup and races it against other lookups that share the same
 * LookupEntry. The first non-empty result is published and releases the latch, and the last lookup
 * to finish releases it as well. Any other kind routes a profile-gate result on the activity.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.auth.AuthManager;
import app.dns.DnsSource;
import app.dns.LookupEntry;
import app.dns.TypefaceUtils;
import app.panel.PanelController;
import app.profiles.AskProfiles;
import app.session.RenewalContact;
import app.session.ResellerContact;
import signing.RequestSigner;
import tv.eagle.ott.SubscriptionExpiredActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

/**
 * What the untyped fields hold depends on kind, and run casts them back to the expected types, so
 * a mismatched kind and argument set fails with a ClassCastException.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;

    /**
     * Kind 0 keeps the activity in third, not second, and flag becomes the showHelp choice on the
     * posted update.
     */
    public ActivityTask(AuthManager authManager, PanelController panelController, SubscriptionExpiredActivity subscriptionExpiredActivity, boolean z) {
        this.kind = 0;
        this.first = authManager;
        this.second = panelController;
        this.third = subscriptionExpiredActivity;
        this.flag = z;
    }

    /**
     * Parameter order is first, second, flag, third, kind. Kind 1 expects a DnsSource, a hostname
     * and a LookupEntry. Other kinds expect the gate activity, a result object and a
     * RequestSigner.
     */
    public ActivityTask(Object obj, Object obj2, boolean z, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RenewalContact renewalContact;
        boolean z = this.flag;
        Object obj = this.second;
        Object obj2 = this.third;
        Object obj3 = this.first;
        Bitmap bitmap = null;
        switch (this.kind) {
            case 0:
                int i = SubscriptionExpiredActivity.ZERO;
                AuthManager authManager = (AuthManager) obj3;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authManager, "$repo");
                PanelController panelController = (PanelController) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(panelController, "$panel");
                SubscriptionExpiredActivity activity = (SubscriptionExpiredActivity) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Any failure from resolveState counts as no contact, so nothing is posted and the
                // screen stays as it was.
                try {
                    renewalContact = authManager.resolveState(panelController);
                } catch (Exception unused) {
                    renewalContact = null;
                }
                if (renewalContact != null) {
                    ResellerContact contact = renewalContact.contact;
                    // A renewal record without a reseller contact also ends here without posting.
                    if (contact == null) {
                        return;
                    }
                    String whatsappLink = contact.whatsappLink();
                    if (whatsappLink != null) {
                        // With no link, or no QR image produced, bitmap stays null and the posted
                        // task hides the QR view and its divider.
                        Bitmap qr = CacheUtils.createQrBitmap(480, whatsappLink);
                        if (qr != null) {
                            bitmap = qr;
                        }
                    }
                    // Views are changed only inside the posted task, which runs on the handler's
                    // thread rather than this background one.
                    activity.handler.post(new SubscriptionUpdateTask(activity, contact, bitmap, z, renewalContact));
                    return;
                }
                return;
            case 1:
                DnsSource source = (DnsSource) obj3;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "$source");
                String hostname = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hostname, "$hostname");
                LookupEntry state = (LookupEntry) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "$state");
                AtomicInteger remaining = state.pendingCount;
                CountDownLatch latch = state.latch;
                try {
                    List addresses = source.dns.lookup(hostname);
                    // When flag is true, loopback and wildcard addresses are kept as returned.
                    if (!z) {
                        // keep only addresses that are neither loopback nor wildcard
                        ArrayList filtered = new ArrayList();
                        Iterator iterator = addresses.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            InetAddress address = (InetAddress) next;
                            if (!address.isLoopbackAddress() && !address.isAnyLocalAddress()) {
                                filtered.add(next);
                            }
                        }
                        addresses = filtered;
                    }
                    // An empty list publishes nothing, but the finally block still counts this
                    // lookup as done.
                    if (!addresses.isEmpty()) {
                        AtomicReference atomicReference = state.result;
                        String name = source.name;
                        kotlin.Pair resolved = new kotlin.Pair(name, kotlin.collections.CollectionsKt.toList(addresses));
                        // only the first lookup that publishes a result releases the waiter
                        do {
                            // Only the first lookup to swap null for its pair counts the latch
                            // down. Example: A and B both resolve; A's compareAndSet succeeds and
                            // releases the waiter; B's fails, get() is no longer null, and B
                            // leaves the loop without touching the result.
                            if (atomicReference.compareAndSet(null, resolved)) {
                                latch.countDown();
                                break;
                            }
                        } while (atomicReference.get() == null);
                    }
                } catch (Exception unused2) {
                } finally {
                    // The lookup that brings pendingCount to zero counts the latch down, so the
                    // waiter is released even if every source failed or returned nothing.
                    if (remaining.decrementAndGet() == 0) {
                        latch.countDown();
                    }
                }
                return;
            default:
                int i2 = ProfileGateActivity.ZERO;
                ProfileGateActivity gateActivity = (ProfileGateActivity) obj3;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gateActivity, "this$0");
                RequestSigner requestSigner = (RequestSigner) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestSigner, "$r");
                // A finishing or destroyed activity is left untouched.
                if (gateActivity.isFinishing() || gateActivity.isDestroyed()) {
                    return;
                }
                Object result = obj;
                // An AskProfiles result offers the legacy import. Otherwise a true flag shows a
                // long toast saying no old data is available and closes the screen, and a false
                // flag passes the signer to handleResult.
                if (result instanceof AskProfiles) {
                    gateActivity.offerLegacyImport((AskProfiles) result);
                    return;
                } else if (z) {
                    Toast.makeText(gateActivity, "Nenhum dado antigo disponível para importar.", 1).show();
                    gateActivity.finish();
                    return;
                } else {
                    gateActivity.handleResult(requestSigner);
                    return;
                }
        }
    }
}
