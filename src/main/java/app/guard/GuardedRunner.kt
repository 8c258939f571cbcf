/*
 * Runs a GuardTask through runInterruptible while holding one permit of the shared semaphore,
 * which caps how many runs proceed at once.
 */
package app.guard

import app.guard.ImageSource
import app.tasks.GuardTask
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

// Executa a tarefa de forma interrompivel, com uma licenca do semaforo.
class GuardedRunner(
    val owner: RedactPatterns,
    val config: ImageSource,
    val semaphore: Semaphore,
    val coroutineContext: LoadTask,
) {
    suspend fun runGuarded(): DrawableResult {
        // Acquired outside try, so a cancelled wait never releases a permit it never got.
        semaphore.acquire()
        return try {
            val task = GuardTask(5, this)
            runInterruptible(EmptyCoroutineContext, task) as DrawableResult
        } finally {
            semaphore.release()
        }
    }
}
