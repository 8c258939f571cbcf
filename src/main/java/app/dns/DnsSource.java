/*
 * Bundles a named Dns with its own bounded thread pool; the caching resolver submits one lookup
 * task per hostname fan-out to that pool. Equality and hashing use all three fields.
 */
package app.dns;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import app.support.NamedThreadFactory;

public final class DnsSource {
    public final String name;
    public final Dns dns;
    // capped pool: at most 8 threads, idle ones end after 10 seconds
    public final Executor executor;

    public DnsSource(String name, Dns dns) {
        // With zero core threads and a SynchronousQueue there is no backlog, so each task needs an
        // idle or new thread. Once 8 threads are busy, AbortPolicy throws
        // RejectedExecutionException, and the resolver counts that as this source finishing
        // without an answer.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 8, 10L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(name, 3), new ThreadPoolExecutor.AbortPolicy());
        this.name = name;
        this.dns = dns;
        this.executor = executor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DnsSource)) {
            return false;
        }
        // The executor is compared too, and ThreadPoolExecutor keeps identity equality, so two
        // sources built separately from the same name and Dns are not equal.
        DnsSource other = (DnsSource) o;
        return Objects.equals(name, other.name)
                && Objects.equals(dns, other.dns)
                && Objects.equals(executor, other.executor);
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode() * 31;
        result = (dns.hashCode() + result) * 31;
        return executor.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Source(name=" + name + ", dns=" + dns + ", executor=" + executor + ")";
    }
}
