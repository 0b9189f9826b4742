package unnamed

import com.garnenix.us.maga.delegate.ConfigurationDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Start-up work that may run off the main thread once the main process is set up: loading the
 * remote configs.
 */
object BackgroundTasks {
    // Runs once per process: App.initApplication calls it once, behind its initialized flag.
    fun start() {
        GlobalScope.launch(Dispatchers.IO) {
            ConfigurationDelegate.refresh()
        }
    }
}
