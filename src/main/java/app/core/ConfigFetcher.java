/*
 * Fetches the remote application configuration off the calling thread. fetchConfig marks a fetch
 * as running and schedules a FetchTask on the scheduler's Service queue with no delay. The task's
 * doFetch asks the report sender for the configuration; unless the config is internal, it first
 * makes a key, encrypts it with a public key pulled from the sender's key response, sends it in a
 * header, and decrypts the reply with the same key. The outcome goes to the callback, which is
 * used as a ConfigurationLoader.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.Agent;
import app.configuration.ConfigurationLoader;
import app.crypto.CryptoFactory;
import app.exceptions.ApplicationIdException;
import app.exceptions.ConfigException;
import app.exceptions.TaskScheduledException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.thread.TaskScheduler;
import app.util.JsonUtils;

public class ConfigFetcher {
	public static final Logger logger = LoggerProvider.createLogger(ConfigFetcher.class);
	public final Agent agent;
	/**
	 * Set true by fetchConfig and cleared in FetchTask.run's finally block, after doFetch returns
	 * or throws.
	 */
	public final AtomicBoolean fetching = new AtomicBoolean(false);
	public final ServiceLauncher.ConnectionMonitor configSource;

	public final TaskScheduler scheduler;

	public ConfigFetcher(TaskScheduler scheduler, Agent agent, ServiceLauncher.ConnectionMonitor configSource) {
		this.scheduler = scheduler;
		this.agent = agent;
		this.configSource = configSource;
	}

	/**
	 * callback must be a ConfigurationLoader and reportSender an HttpReportSender, since both are
	 * cast to those types later.
	 */
	public void fetchConfig(FetchCallback callback, ReportSender reportSender) {
		fetching.set(true);
		try {
			// The internal flag is read once here, so the task keeps the value it had at
			// scheduling time.
			scheduler.scheduleDelayed(new FetchTask(callback, reportSender, configSource.isInternalConfig()), TaskScheduler.TaskType.Service, false, 0L);
		} catch (TaskScheduledException e) {
			logger.logWithThrowable('e', "Failed to fetch configuration", e);
			ConfigurationLoader loader = (ConfigurationLoader) callback;
			ConfigurationLoader.logger.log('e', "Fetching configuration could not start error %s", e.getMessage());
			loader.handleError(e);
		}
	}

	/**
	 * Declares no methods; implementations are cast to ConfigurationLoader where they are used.
	 */
	public interface FetchCallback {
	}

	public class FetchTask implements Runnable {
		public final FetchCallback callback;
		public ReportSender reportSender;
		public final boolean internalConfig;

		public FetchTask(FetchCallback callback, ReportSender reportSender, boolean internalConfig) {
			this.callback = callback;
			this.reportSender = reportSender;
			this.internalConfig = internalConfig;
		}

		@Override
		public void run() {
			DispatchResult result;
			try {
				result = doFetch();
			} catch (ConfigException e) {
				if (ConfigFetcher.this.agent != null) {
					ConfigFetcher.this.agent.onSecurityViolation();
				}
				result = null;
			} finally {
				fetching.set(false);
			}

			if (result != null) {
				ConfigurationLoader loader = (ConfigurationLoader) callback;
				try {
					ConfigurationLoader.logger.log('d', "Received response %b from service app configuration value %s", result.success, result.message);
					// applyConfiguration runs only when handleResult accepts the response; any
					// exception from either call goes to handleError.
					if (loader.handleResult(result.success, result.message)) {
						loader.applyConfiguration();
					}
				} catch (Exception e) {
					ConfigurationLoader.logger.log('e', "Exception %s after receiving on configuration call back from server", e.getMessage());
					loader.handleError(e);
				}
			}
		}

		/**
		 * Yields a successful result carrying the message, a failed result carrying the
		 * ConnectException message, or, after an ApplicationIdException, a successful result with
		 * no message.
		 */
		public final DispatchResult doFetch() {
			Map<String, String> headers = null;
			byte[] key = null;
			try {
				// internal configuration is exchanged without encryption
				if (!internalConfig) {
					key = CryptoFactory.getKey(2, null);
					// The key is encrypted into a string with the public key from fetchKeyConfig,
					// so the server can later encrypt its reply with that key.
					String keyForm = CryptoFactory.create(3, null, extractPublicKey(((HttpReportSender) reportSender).fetchKeyConfig())).encryptBytesToString(key);
					headers = new HashMap<>(1);
					headers.put("X-Glassbox-Client-Key", keyForm);
				}

				String message = ((HttpReportSender) reportSender).fetchConfiguration(headers);
				if (!internalConfig) {
					// The reply is decrypted with the Base64 (no line wrapping) form of the same
					// key sent in the header.
					message = CryptoFactory.create(5, null, Base64.encodeToString(key, Base64.NO_WRAP)).decryptString(message);
				}
				return new DispatchResult(true, message);
			} catch (ApplicationIdException e) {
				logger.log('w', e.getMessage());
			} catch (ConnectException ce) {
				return new DispatchResult(false, ce.getMessage());
			}
			// Reached only after an ApplicationIdException has been logged.
			return new DispatchResult(true);
		}
	}

	/**
	 * Returns the "key" entry of the response's data map; a missing or empty key, or unparsable
	 * JSON, ends in a SecurityException, so no null or empty key is returned.
	 */
	public String extractPublicKey(String message) {
		Map<String, String> data;
		try {
			data = JsonUtils.getDataMap(new JSONObject(message));
			String key = data.get("key");
			if (TextUtils.isEmpty(key)) {
				throw new SecurityException("Can't decrypt, empty public key");
			}
			return key;
		} catch(JSONException e) {
			logger.log('e', "Can't pull public key from response message=%s", new Object[]{null});
		}
		throw new SecurityException("Can't pull public key from response");
	}
}
