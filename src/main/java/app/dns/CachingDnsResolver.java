package app.dns;

import app.ui2.ActivityTask;

import java.util.concurrent.ConcurrentHashMap;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import okhttp3.Dns;
import app.text.StringMatching;
import app.text.StringOps;

/**
 * Fans each hostname lookup out to {@code sources} in parallel. {@code sources} must be non-empty.
 *
 * Concurrent lookups of the same hostname share one in-flight entry, and each caller waits at most
 * {@code timeoutMillis} from the start of that entry for a result. Without a result the lookup throws
 * an {@link UnknownHostException}.
 */
public final class CachingDnsResolver implements Dns {
    public final List<DnsSource> sources;
    public final long timeoutMillis;
    public final Function2 metrics;
    // hostname -> the in-flight fan-out; concurrent lookups of the same host coalesce onto one entry
    public final ConcurrentHashMap<String, LookupEntry> inFlight;

    public CachingDnsResolver(List<DnsSource> sources) {
        this.sources = sources;
        timeoutMillis = DNS_TIMEOUT_MS;
        metrics = DnsReadyLogger.INSTANCE;
        inFlight = new ConcurrentHashMap<>();
    }

    @Override
    public final List lookup(String hostname) {
        try {
            boolean localOrLiteral = false;
            long timeout = this.timeoutMillis;
            if (sources.isEmpty()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            String normalized = StringOps.trimEnd(hostname, '.').toLowerCase(Locale.ROOT);
            // Flags dotless or local names and IP literals for the per-source tasks.
            classify: {
                if (StringOps.contains(normalized, '.') && !StringMatching.endsWith(normalized, ".localhost", false)
                        && !StringMatching.endsWith(normalized, ".local", false)
                        && !StringMatching.endsWith(normalized, ".lan", false)
                        && !StringMatching.endsWith(normalized, ".home.arpa", false)) {
                    for (int i = 0; i < normalized.length(); i++) {
                        char c = normalized.charAt(i);
                        if (!Character.isDigit(c) && c != '.') {
                            if (StringOps.contains(normalized, ':')) {
                                break;
                            }
                            break classify;
                        }
                    }
                }
                localOrLiteral = true;
            }

            LookupEntry fresh = new LookupEntry(sources.size());
            LookupEntry existing = inFlight.putIfAbsent(hostname, fresh);
            LookupEntry entry = existing == null ? fresh : existing;
            long startNanos = entry.startNanos;
            CountDownLatch latch = entry.latch;
            if (existing == null) {
                for (DnsSource source : sources) {
                    try {
                        source.executor.execute(new ActivityTask(source, hostname, localOrLiteral, entry, 1));
                    } catch (RejectedExecutionException e) {
                        // A rejected source counts as finished; if it was the last one, release the waiters.
                        if (entry.pendingCount.decrementAndGet() == 0) {
                            latch.countDown();
                        }
                    }
                }
            }

            List addresses;
            try {
                long remainingMillis = timeout - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
                if (remainingMillis > 0L) {
                    latch.await(remainingMillis, TimeUnit.MILLISECONDS);
                }
                Pair result = (Pair) entry.result.get();
                if (result == null) {
                    throw new UnknownHostException("DNS resolution unavailable");
                }
                // Record the winner only for the call that actually started this lookup, so concurrent waiters
                // that share one resolution don't each record it.
                if (existing == null) {
                    metrics.invoke(result.getFirst(), TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos));
                }
                addresses = (List) result.getSecond();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                UnknownHostException interrupted = new UnknownHostException("DNS resolution interrupted");
                interrupted.initCause(e);
                throw interrupted;
            } finally {
                // Drop the shared entry once it has completed or its deadline has passed.
                if (latch.getCount() == 0L || System.nanoTime() - startNanos >= TimeUnit.MILLISECONDS.toNanos(timeout)) {
                    inFlight.remove(hostname, entry);
                }
            }
            return addresses;
        } catch (UnknownHostException e) {
            throw CachingDnsResolver.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Upper bound across all sources for one hostname; the slowest source never blocks a resolve longer. */
    private static final long DNS_TIMEOUT_MS = 3000L;
}
