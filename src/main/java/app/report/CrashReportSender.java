package app.report;

import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.media3.exoplayer.trackselection.c_2;

import app.crash.Channel;
import app.crash.CrashReport;
import app.event.TransportEvent;
import app.event.TransportKey;
import app.settings.RateLimitConfig;
import app.tasks.TaskCompletionSource;
import app.transport.Transport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/* Envia CrashReport pelo Transport, com fila limitada e contagem de tokens. */
public final class CrashReportSender {
    public final Transport transport;
    public final Channel sink;

    public final double capacity;
    public final double refillRate;

    public final long intervalMs;

    // Momento da criacao (elapsedRealtime), usado para saber se o envio ocorre logo no inicio.
    public final long createdAtMs;
    public final int queueCapacity;

    public final ArrayBlockingQueue queue;

    public final ThreadPoolExecutor executor;
    public int tokens = 0;

    // 0 indica que ainda nao houve nenhuma contagem.
    public long lastRefillMs   = 0;

    public CrashReportSender(Transport transport, RateLimitConfig config, Channel sink) {
        double capacity = config.capacity;
        // intervalSeconds must be above 0 because availableCapacity divides by intervalMs. For
        // example, 30 s gives 30000 ms.
        long intervalMs = config.intervalSeconds * 1000L;
        this.capacity = capacity;
        this.refillRate = config.refillRate;
        this.intervalMs = intervalMs;
        this.transport = transport;
        this.sink = sink;
        this.createdAtMs = SystemClock.elapsedRealtime();
        // Truncates the configured capacity, so 10.7 gives a queue of 10.
        queueCapacity = (int) this.capacity;

        // fila limitada a queueCapacity com uma unica thread de envio
        ArrayBlockingQueue queue = new ArrayBlockingQueue<>(queueCapacity);
        this.queue = queue;
        // One worker thread. Once the bounded queue is full, execute rejects further tasks under
        // the default policy.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
    }

    /**
     * The result stays within 0 to 100. This uses the wall clock, unlike createdAtMs, which uses
     * elapsedRealtime.
     */
    public final int availableCapacity() {
        // Inicializa a referencia de tempo na primeira chamada.
        if (lastRefillMs == 0L) {
            lastRefillMs = System.currentTimeMillis();
        }
        // Counts whole intervals since the last change, so 2.5 elapsed intervals count as 2.
        int timeRefilled = (int) ((System.currentTimeMillis() - lastRefillMs) / intervalMs);
        int newRefilledTokensAfter;
        if (queue.size() == queueCapacity) {

            // Fila cheia: soma os intervalos passados, no maximo 100.
            newRefilledTokensAfter = Math.min(100, tokens + timeRefilled);
        } else {

            // Fila com espaco: desconta os intervalos passados, no minimo 0.
            newRefilledTokensAfter = Math.max(0, tokens - timeRefilled);
        }
        // Atualiza a referencia do ultimo intervalo p/ proxima chamada
        if (tokens != newRefilledTokensAfter) {
            // The time reference moves only when the count changes, so partial intervals keep
            // accumulating across calls.
            tokens = newRefilledTokensAfter;
            lastRefillMs = System.currentTimeMillis();
        }
        return newRefilledTokensAfter;
    }

    public final void sendReport(CrashReport crashReport, TaskCompletionSource tcs) {

        // verdadeiro nos primeiros 2 s apos a criacao
        boolean recentlyCreated = SystemClock.elapsedRealtime() - this.createdAtMs < DateUtils.SECOND_IN_MILLIS * 2;

        String message = "Sending report through Google DataTransport: " + crashReport.name;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }

        // Entrega o evento ao Transport com prioridade maxima.
        TransportEvent transportEvent = new TransportEvent(
                crashReport.payload,
                TransportKey.HIGHEST);
        // recentlyCreated is measured before sending and handed to the callback together with tcs
        // and the report.
        transport.send(transportEvent, new c_2(this, tcs, recentlyCreated, crashReport));
    }
}
