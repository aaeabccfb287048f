package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Instrumentation points that isMainThread calls for their effect only: each call adds one to the
 * count kept here.
 */
object Probe {
  /**
   * Atomic, so calls from several threads each add exactly one.
   */
  val count = AtomicInteger()

  fun probe() {
    count.incrementAndGet()
  }

  fun probeWith(value: Int) {
    count.incrementAndGet()
  }
}
