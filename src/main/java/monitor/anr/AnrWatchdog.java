/*
 * Detects main-thread stalls. Each run call does work only once anrTimeoutMs has passed since the
 * last ping. If the main thread ran the posted PingFlag, a new ping is posted; if not, the stall
 * is reported once with sequence 1 and the main thread's stack trace. When the main thread
 * responds again after a report, a second event with sequence 2 reuses the stored exception and
 * the state is reset.
 */
package monitor.anr;

import android.os.Handler;
import android.os.Looper;

import app.core.config.RemoteConfig;
import app.events.EventContext;
import app.events.EventListener;
import app.log.Logger;
import app.log.LoggerProvider;

public class AnrWatchdog implements Runnable {
	public static final Logger logger = LoggerProvider.createLogger(AnrWatchdog.class);
	public final PingFlag ping;
	public final EventListener reporter;
	public final int anrTimeoutMs;
	public final Handler handler;
	public final Looper mainLooper;

	public long lastPingTime;
	public AnrException anrException;
	public boolean anrReported;

	public AnrWatchdog(EventListener reporter, RemoteConfig remoteConfig) {
		this.handler = new Handler(Looper.getMainLooper());
		this.ping = new PingFlag();
		// Starting as responded makes the first due run post a ping rather than report a stall.
		this.ping.responded = true;
		this.mainLooper = Looper.getMainLooper();
		this.reporter = reporter;
		// Defaults to 4500 ms when the "anrDetection" section has no "anrTime".
		this.anrTimeoutMs = remoteConfig.getSection("anrDetection").getInteger("anrTime", 4500).intValue();
	}

	public final void reportAnr(int seq) {
		EventContext errorDetails = new EventContext("ANR");
		// Measured from when the last ping was posted, so for the sequence 2 report it covers the
		// whole stall.
		errorDetails.params.put("crashDuration", System.currentTimeMillis() - lastPingTime);
		errorDetails.params.put("exception", anrException);
		errorDetails.params.put("currentThread", mainLooper.getThread());
		errorDetails.params.put("anrSequenceCount", seq);
		errorDetails.params.put("isFatalException", false);

		reporter.dispatch(EventListener.EventType.Error, errorDetails);
	}

	@Override
	public void run() {
		try {
			if ((System.currentTimeMillis() - lastPingTime) >= anrTimeoutMs) {
				if (ping.responded) {
					if (anrReported) {
						logger.log('w', "ANR has completed, reporting second event");
						reportAnr(2);
						anrException = null;
						anrReported = false;
					}

					ping.responded = false;
					lastPingTime = System.currentTimeMillis();
					handler.post(ping);
				} else {
					// report ANR once
					if(!anrReported) {
						anrException = new AnrException(mainLooper.getThread().getStackTrace());
						logger.logWithThrowable('w', "Found ANR at", anrException);
						reportAnr(1);
						anrReported = true;
					}
				}
			}
		} catch (Exception e) {
			logger.logWithThrowable('e', "Failed checking ANR", e);
		}
	}
}
