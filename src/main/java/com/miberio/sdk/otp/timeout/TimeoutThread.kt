package com.miberio.sdk.otp.timeout

import com.miberio.sdk.otp.network.Logger

/**
 * timeout threads for a given timeout level
 */
class TimeoutThread(
        private var callback: TimeoutCallback?, private val timeoutMillis: Long, private val level: String) : Thread(), ActionCallback {

    private val TAG = TimeoutThread::class.java.simpleName

    override fun onSuccess() {
        // Starting the thread arms the timer; calling onSuccess twice throws
        // IllegalThreadStateException from Thread.start().
        start()
    }

    override fun onFailure() {
        interrupt()
    }

    override fun interrupt() {
        super.interrupt()
        // Runs on the caller's thread after super.interrupt(), so the callback fires with
        // hardStop=true even if run() never started or has already finished.
        notifyTimeout(true)
    }

    override fun run() {
        try {
            if (isInterrupted) {
                Logger.debug(TAG, "Thread.Interrupted for level= $level")
                return
            }
            Logger.debug(TAG, "Thread.run: Timer is starting")
            // Blocks this worker thread for the full timeoutMillis; only reaching the end of the
            // sleep reports a soft timeout.
            sleep(timeoutMillis)
            Logger.debug(TAG, "Thread.run: Timer is stopped = $level")
        } catch (e: InterruptedException) {
            // An interrupt during the sleep ends the run silently; the hard-stop notice has
            // already been sent by interrupt().
            return
        }
        Logger.debug(TAG, "Thread.run: Timer hardStop=false")
        notifyTimeout(false)
    }

    private fun notifyTimeout(hardStop: Boolean) {
        Logger.info(TAG, "timeout: hardTimeout= $hardStop  $level")
        // Taken and cleared at once under the lock, so the callback hears at most one result even
        // when both the timer and an interrupt reach notifyTimeout.
        val current = synchronized(this) { callback.also { callback = null } }
        current?.onComplete(hardStop, level)
    }
}
