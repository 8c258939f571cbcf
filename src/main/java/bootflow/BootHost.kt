package bootflow

import app.config.BootConfig

/**
 * The screen a [BootCoordinator] reports to: the boot config it runs with and the step taken when
 * the boot's minimum display time is over (ask for navigation).
 */
interface BootHost {
    val bootConfig: BootConfig

    fun onBootReady()
}
