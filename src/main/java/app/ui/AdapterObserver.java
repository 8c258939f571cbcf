/*
 * Turns adapter change callbacks into actions chosen by kind. For kind 0, the a, c, d and e
 * callbacks call cancelPendingFocus on the ScrollHelper target. For other kinds, those callbacks
 * act on a RecyclerView target; b and f act only for kind 1. Range callbacks append an op built by
 * g_2.l to the list g_2.c and OR a matching bit into g_2.a. postUpdate runs only when that list
 * has just gone from empty to one entry, so only the first op of a burst schedules anything.
 */
package app.ui;

import B.O_2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.S_2;
import androidx.recyclerview.widget.U_2;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Adapter data observer. Kind 0 cancels the pending focus of a {@link ScrollHelper} on any change;
 * any other kind queues the change as an update op on the target RecyclerView.
 */
public final class AdapterObserver extends U_2 {
    /**
     * Picks the branch in every callback. Each branch casts target without a check, so target must
     * be a ScrollHelper when kind is 0 and a RecyclerView otherwise.
     */
    public final int kind;
    public final Object target;

    public AdapterObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.recyclerview.widget.U_2
    public void b(int positionStart, int itemCount, Object payload) {
        switch (this.kind) {
            case 1: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.i(null);
                androidx.recyclerview.widget.b_2 bVar = recyclerView.g_2;
                bVar.getClass();
                // A zero or negative item count queues nothing and schedules nothing.
                if (itemCount < 1) {
                    return;
                }
                ArrayList arrayList = (ArrayList) bVar.c;
                arrayList.add(bVar.l(4, positionStart, itemCount, payload));
                bVar.a |= 4;
                // Example: b(2, 5, p) on an empty list adds one op with code 4, making the size 1,
                // so postUpdate runs. A second call right after makes the size 2 and schedules
                // nothing more.
                if (arrayList.size() == 1) {
                    postUpdate();
                }
                break;
            }

        }
    }

    @Override // androidx.recyclerview.widget.U_2
    public void f() {
        switch (this.kind) {
            case 1: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                // A layout is requested only when f is set, an adapter is present and that adapter
                // reports canRestoreState; otherwise this callback does nothing.
                if (recyclerView.f != null) {
                    S_2 adapter = recyclerView.o_3;
                    if (adapter != null && adapter.canRestoreState()) {
                        recyclerView.requestLayout();
                    }
                }
                break;
            }

        }
    }

    /**
     * Casts target to RecyclerView, so only the non-zero-kind branches may call it.
     */
    public void postUpdate() {
        // When G0 and the target's v and u flags are all true, the runnable in k is posted for the
        // next animation frame instead; otherwise C is set and a layout is requested at once.
        if (RecyclerView.G0 && ((RecyclerView) this.target).v) {
            RecyclerView recyclerView = (RecyclerView) this.target;
            if (recyclerView.u) {
                WeakHashMap weakHashMap = O_2.a;
                recyclerView.postOnAnimation(recyclerView.k);
                return;
            }
        }
        ((RecyclerView) this.target).C = true;
        ((RecyclerView) this.target).requestLayout();
    }

    @Override // androidx.recyclerview.widget.U_2
    public final void a() {
        switch (this.kind) {
            case 0:
                ((ScrollHelper) this.target).cancelPendingFocus();
                break;

            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.i(null);
                // Unlike the range callbacks, this queues no op. It sets i0.e, calls W(true), and
                // requests a layout only when g_2.j() returns false.
                recyclerView.i0.e = true;
                recyclerView.W(true);
                if (!recyclerView.g_2.j()) {
                    recyclerView.requestLayout();
                }
                break;
        }
    }

    @Override // androidx.recyclerview.widget.U_2
    public final void c(int i, int i2) {
        switch (this.kind) {
            case 0:
                ((ScrollHelper) this.target).cancelPendingFocus();
                break;

            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.i(null);
                androidx.recyclerview.widget.b_2 bVar = recyclerView.g_2;
                bVar.getClass();
                // Example: c(5, 3) queues op code 1 with start 5 and count 3, and sets bit 1 in a;
                // c(5, 0) does nothing.
                if (i2 >= 1) {
                    ArrayList arrayList = (ArrayList) bVar.c;
                    arrayList.add(bVar.l(1, i, i2, null));
                    bVar.a |= 1;
                    if (arrayList.size() == 1) {
                        postUpdate();
                    }
                }
                break;
        }
    }

    @Override // androidx.recyclerview.widget.U_2
    public final void d(int i, int i2) {
        switch (this.kind) {
            case 0:
                ((ScrollHelper) this.target).cancelPendingFocus();
                break;

            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.i(null);
                androidx.recyclerview.widget.b_2 bVar = recyclerView.g_2;
                bVar.getClass();
                // A move onto the same position is ignored, so d(3, 3) queues nothing, while d(3,
                // 7) queues op code 8 with 3 and 7.
                if (i != i2) {
                    ArrayList arrayList = (ArrayList) bVar.c;
                    arrayList.add(bVar.l(8, i, i2, null));
                    bVar.a |= 8;
                    if (arrayList.size() == 1) {
                        postUpdate();
                    }
                }
                break;

        }
    }

    @Override // androidx.recyclerview.widget.U_2
    public final void e(int i, int i2) {
        switch (this.kind) {
            case 0:
                ((ScrollHelper) this.target).cancelPendingFocus();
                break;

            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.i(null);
                androidx.recyclerview.widget.b_2 bVar = recyclerView.g_2;
                bVar.getClass();
                if (i2 >= 1) {
                    ArrayList arrayList = (ArrayList) bVar.c;
                    // Op code 2 and bit 2 mirror c, and counts below 1 are skipped the same way.
                    arrayList.add(bVar.l(2, i, i2, null));
                    bVar.a |= 2;
                    if (arrayList.size() == 1) {
                        postUpdate();
                    }
                }
                break;
        }
    }
}
