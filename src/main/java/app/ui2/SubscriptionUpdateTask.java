/*
 * Fills the subscription-expired screen's contact card on the UI thread from a reseller contact,
 * its renewal record and an optional QR bitmap. Each optional row is set to visibility 8 (GONE)
 * when its value is null or blank and 0 (VISIBLE) otherwise. The card itself is made visible only
 * at the end, after its tap action is bound.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.RenewalContact;
import app.session.ResellerContact;
import tv.eagle.ott.R;
import tv.eagle.ott.SubscriptionExpiredActivity;

public final class SubscriptionUpdateTask implements Runnable {
    public final SubscriptionExpiredActivity activity;
    public final ResellerContact content;
    public final Bitmap bitmap;
    public final boolean showHelp;
    public final RenewalContact renewal;

    public SubscriptionUpdateTask(SubscriptionExpiredActivity activity, ResellerContact content, Bitmap bitmap, boolean showHelp, RenewalContact renewal) {
        this.activity = activity;
        this.content = content;
        this.bitmap = bitmap;
        this.showHelp = showHelp;
        this.renewal = renewal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = SubscriptionExpiredActivity.ZERO;
        SubscriptionExpiredActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ResellerContact c = this.content;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "$c");
        RenewalContact rc = this.renewal;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rc, "$rc");
        // The task can run after the activity was torn down, so views are not touched once
        // destroyed is set.
        if (activity.destroyed) {
            return;
        }
        // The saved-contact label depends on whether the renewal data is fresh. A null label
        // leaves the row empty and hidden.
        String r = CacheUtils.getContactSavedLabel(c, rc.fresh);
        TextView textView = (TextView) activity.findViewById(R.id.real_sub_updated);
        textView.setText(r != null ? r : "");
        textView.setVisibility(r == null ? 8 : 0);
        ((TextView) activity.findViewById(R.id.real_sub_help)).setText(this.showHelp ? "Entre em contato com sua revenda para renovar." : "Precisa de ajuda? Fale com sua revenda.");
        TextView textView2 = (TextView) activity.findViewById(R.id.real_sub_reseller);
        String name = c.name;
        textView2.setText(name);
        // A blank reseller name hides its row, and the text is still set.
        textView2.setVisibility(kotlin.text.StringsKt.isBlank(name) ? 8 : 0);
        String msg = c.formattedWhatsapp();
        TextView textView3 = (TextView) activity.findViewById(R.id.real_sub_phone);
        textView3.setText(msg != null ? msg : "");
        textView3.setVisibility(msg == null ? 8 : 0);
        ImageView imageView = (ImageView) activity.findViewById(R.id.real_sub_qr);
        Bitmap e = this.bitmap;
        if (e != null) {
            imageView.setImageBitmap(e);
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
        // The divider follows the QR image, so it shows only when a bitmap exists.
        activity.findViewById(R.id.real_sub_contact_divider).setVisibility(e != null ? 0 : 8);
        View findViewById = activity.findViewById(R.id.real_sub_contact_card);
        // Fails with an exception if the layout has no contact card view.
        kotlin.jvm.internal.Intrinsics.checkNotNull(findViewById);
        CacheUtils.bindTapAction(activity, findViewById, c);
        findViewById.setVisibility(0);
    }
}
