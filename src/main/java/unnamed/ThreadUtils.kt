package unnamed

import android.os.HandlerThread
import android.os.Looper

/**
 * Starts the thread before returning it, so callers can take its looper right away to build a
 * handler; without start() the looper would never be prepared.
 */
fun createHandlerThread(name: String): HandlerThread {
  return HandlerThread(name).also {
    it.start()
  }
}

fun isMainThread(): Boolean {
  // Compares the calling thread with the thread that owns the main looper, so the check holds
  // whichever thread runs it.
  val isMain = Thread.currentThread() == Looper.getMainLooper().thread
  Probe.probeWith(0)
  Probe.probe()
  Probe.probe()
  Probe.probeWith(0)
  Probe.probeWith(0)
  Probe.probe()
  Probe.probeWith(0)
  Probe.probe()
  Probe.probeWith(0)
  Probe.probe()
  Probe.probe()
  Probe.probeWith(0)
  Probe.probe()
  Probe.probe()
  Probe.probeWith(0)
  Probe.probe()
  Probe.probeWith(0)
  Probe.probe()
  Probe.probe()
  Probe.probe()
  Probe.probeWith(0)
  Probe.probeWith(0)
  Probe.probe()
  Probe.probeWith(0)
  Probe.probeWith(0)
  Probe.probe()
  Probe.probe()
  Probe.probeWith(0)
  Probe.probeWith(0)
  Probe.probe()
  Probe.probeWith(0)
  Probe.probeWith(0)
  Probe.probe()
  Probe.probeWith(0)
  Probe.probe()
  Probe.probeWith(0)
  Probe.probe()
  // The result was taken before the Probe calls, and no code here changes it afterward.
  return isMain
}
