/*
 * Does a background service's work. init checks the service and loads the stored configuration,
 * and it must succeed before handleIntent will dispatch anything. handleIntent turns an intent
 * into an EventBatch with parseWorkRequest, dispatches the batch through AppContext, and passes
 * every outcome to sendResult. parseWorkRequest branches on the "Request" extra: 2 gives an empty
 * batch, 0 and 5 take parcelled events, and 1 reads stored events by id and session from a lazily
 * opened SQLite database.
 */
package agent.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;

import lib.util.GlobalState;
import app.log.Logger;
import app.log.LoggerProvider;
import app.core.AppContext;
import app.core.EventBatch;
import app.core.ServiceChecker;
import app.core.ServiceLauncher;
import app.core.config.Configuration2;
import app.core.config.EncryptionManager;
import app.core.config.RemoteConfig;
import app.core.config.RemoteConfig2;
import app.core.DispatchResult;
import app.crypto.EventDatabase;
import app.crypto.EventDatabaseHelper;
import app.crypto.SqliteEventDatabase;
import app.event.queue.store.BaseEvent;
import app.event.queue.store.ParcelableEvent;
import app.event.queue.store.QueueFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ServiceWorker {
	
	public static final Logger log;
	/**
	 * Dispatches batches and supplies the security tokens and the resolved remote config.
	 */
	public final AppContext helper;
	public Context context;
	public Class<? extends Service> serviceClass;
	/**
	 * Created on the first type 1 request and reused after that.
	 */
	public EventDatabase eventStore;
	public boolean configured;
	/**
	 * Set only by init, and handleIntent answers with an empty result while it is false.
	 */
	public boolean initialized;
	
	/**
	 * Fills the bundle with success, count, duration, size and request type. It adds
	 * securityBreach only when the limit was reached, a token bundle only for a non-empty map, and
	 * customData only for a non-empty message. With a null receiver it only logs.
	 */
	public void sendResult(final ResultReceiver receiver, final DispatchResult dispatchResult, final Map<String, String> security, final int request) {
		if (receiver != null) {
			final Bundle bundle = new Bundle();
			bundle.putBoolean("result", dispatchResult.success);
			if (dispatchResult.reachedLimit) {
				bundle.putBoolean("securityBreach", true);
			}
			bundle.putInt("completedEvents", dispatchResult.processedCount);
			bundle.putInt("duration", dispatchResult.elapsedMillis);
			bundle.putInt("size", dispatchResult.byteCount);
			bundle.putInt("Request", request);
			if (security != null && !security.isEmpty()) {
				final Bundle token = new Bundle();
				for (final Map.Entry<String, String> entry : security.entrySet()) {
					token.putString(entry.getKey(), entry.getValue());
				}
				bundle.putBundle("token", token);
			}
			final String customData = dispatchResult.message;
			if (!TextUtils.isEmpty(customData)) {
				bundle.putString("customData", customData);
			}
			receiver.send(85492, bundle);
		}
		else {
			log.log('e', "Can't send result response resultReceiver is NULL ");
		}
	}
	
	public void init() {
		try {
			ServiceWorker.log.log('d', "%s Init", this.getClass().getSimpleName());
			this.configured = new ServiceChecker(this.context, this.serviceClass, new HashMap<>()).check();
			// The stored configuration is skipped only when the check failed and a context is already registered
			if (this.configured || (GlobalState.contextRef == null || GlobalState.contextRef.get() == null)) {
				// A null context skips registration but still calls loadConfiguration, whose
				// NullPointerException reaches the catch below and leaves initialized false.
				if (this.context != null) {
					GlobalState.contextRef = new WeakReference<Context>(this.context);
				}
				this.loadConfiguration();
			}
			ServiceWorker.log.log('d', "%s init successfully", this.getClass().getSimpleName());
			// Reached only after loading finishes, so any exception above keeps the worker
			// uninitialized.
			this.initialized = true;
		}
		catch (Exception e) {
			ServiceWorker.log.logWithThrowable('e', "Failed init %s", e, ServiceWorker.class.getSimpleName());
			this.initialized = false;
		}
	}
	
	public EventBatch<BaseEvent> parseWorkRequest(final Intent intent) {
		// A missing extra gives -1; types other than 0, 1, 2 and 5 fall through to a batch of that
		// type with no events.
		final int request = intent.getIntExtra("Request", -1);
		if (request == 2) {
			return new EventBatch<BaseEvent>(2);
		}
		final List<BaseEvent> allEvents = new ArrayList<>();
		if (request == 0 || request == 5) {
			final List<Parcelable> events = intent.getParcelableArrayListExtra("events");
			if (events != null) {
				for (final Parcelable event : events) {
					// A parcel that is neither kind adds a null entry to the batch.
					final BaseEvent base = (event instanceof BaseEvent) ? ((BaseEvent)event) : ((event instanceof ParcelableEvent) ? ((ParcelableEvent)event).data : null);
					allEvents.add(base);
				}
			}
		}
		else if (request == 1) {
			final List<Integer> idsList = intent.getIntegerArrayListExtra("event_ids");
			// Returns null for request 1 without ids or session; handleIntent then answers
			// with an empty result.
			if (idsList == null || idsList.isEmpty()) {
				ServiceWorker.log.log('w', "can't work with empty eventIds");
				return null;
			}
			final String sessionId = intent.getStringExtra("session");
			if (TextUtils.isEmpty(sessionId)) {
				ServiceWorker.log.log('w', "can't work with empty sessionId");
				return null;
			}
			// The store is sized from the current remote config, defaulting to 500 backup events,
			// and it overwrites the shared encryption manager's config first.
			if (this.eventStore == null) {
				final RemoteConfig config = RemoteConfig2.getCurrentConfig();
				final EncryptionManager encryptionManager = EncryptionManager.getInstance();
				encryptionManager.config = config;
				final int maxBackupEvents = config.getInteger("maxBackupEvents", 500);
				this.eventStore = new SqliteEventDatabase(new EventDatabaseHelper(this.context), encryptionManager, maxBackupEvents);
			}
			final SqliteEventDatabase database = (SqliteEventDatabase) this.eventStore;
			SqliteEventDatabase.log.log('d', "On getBySession for session %s", sessionId);
			if (idsList.isEmpty()) {
				throw new IllegalArgumentException("Expecting ids");
			}
			Collection persisted;
			try {
				// Selects distinct rows of "reports" that match the session and whose counter is
				// among the requested ids, ordered by counter.
				persisted = database.readEvents(database.readableDatabase()
						.query(true, "reports", new String[]{"session", "counter", "metadata", "attrs", "snapshot"},
						"session=? AND counter IN (" + database.placeholders(idsList) + ")",
						database.buildDeleteArgs(sessionId, idsList), null, null, "counter", null));
			}
			catch (SQLException e) {
				SqliteEventDatabase.log.log('e', "Exception %s when trying to query db using session %s", e.getMessage(), sessionId);
				// A query failure yields no stored events instead of failing the request.
				persisted = null;
			}
			finally {
				// Closed in finally, so the database is released whether the query succeeds or
				// throws.
				database.closeDatabase();
			}
			final List persistedList = (List) persisted;
			if (persistedList != null) {
				allEvents.addAll(persistedList);
			}
		}
		return new EventBatch<BaseEvent>(request, allEvents);
	}
	
	/**
	 * Steps run in this order: parse, read metadata and receiver, reject a null batch, reject
	 * missing extras, reject an uninitialized worker, then dispatch. Each rejection still calls
	 * sendResult with the empty result.
	 */
	public void handleIntent(final Intent intent) {
		EventBatch<BaseEvent> baseEventBatch;
		try {
			baseEventBatch = this.parseWorkRequest(intent);
		}
		catch (Exception e) {
			ServiceWorker.log.logWithThrowable('e', "Failed parsing work request using intent %s", e, intent);
			// The receiver has not been read yet, so this failure can only be logged.
			this.sendResult(null, DispatchResult.EMPTY_RESULT, this.helper.tokens, 4);
			return;
		}
		ServiceLauncher.ConnectionMonitor agentMetadata = null;
		ResultReceiver receiver = null;
		try {
			// A failed cast or unparcel leaves the value null, and the null check below catches
			// it.
			agentMetadata = (ServiceLauncher.ConnectionMonitor)intent.getParcelableExtra("agentMetadata");
			receiver = (ResultReceiver)intent.getParcelableExtra("receiver");
		}
		catch (Exception e) {
			ServiceWorker.log.logWithThrowable('e', "Exception when trying to parse intent", e);
		}
		// A null batch comes from a type 1 request lacking ids or a session.
		if (baseEventBatch == null) {
			this.sendResult(receiver, DispatchResult.EMPTY_RESULT, this.helper.tokens, intent.getIntExtra("Request", -1));
			return;
		}
		if (agentMetadata == null || receiver == null) {
			ServiceWorker.log.log('e', "cant parse agent metadata and resultReceiver using intent %s", intent);
			this.sendResult(receiver, DispatchResult.EMPTY_RESULT, this.helper.tokens, baseEventBatch.requestType);
			return;
		}
		try {
			if (!this.initialized) {
				ServiceWorker.log.log('w', "Nimbus Job initialization process failed aborting service request...");
				this.sendResult(receiver, DispatchResult.EMPTY_RESULT, this.helper.tokens, baseEventBatch.requestType);
				return;
			}
			this.sendResult(receiver, this.helper.dispatch(baseEventBatch, agentMetadata, QueueFactory.fromConfig((RemoteConfig)this.helper.resolve(11))), this.helper.tokens, baseEventBatch.requestType);
		}
		catch (Exception e) {
			ServiceWorker.log.logWithThrowable('e', "Exception when trying to perform action %s", e, baseEventBatch.requestType);
			this.sendResult(receiver, DispatchResult.EMPTY_RESULT, this.helper.tokens, baseEventBatch.requestType);
		}
	}
	
	/**
	 * Loads the serialized config saved in shared preferences into RemoteConfig2. A missing or
	 * empty value keeps the defaults, and malformed JSON is logged and also keeps them.
	 */
	public final void loadConfiguration() {
		ServiceWorker.log.log('i', "Creating user configuration from storage");
		try {
			final SharedPreferences sharedPreferences = this.context.getSharedPreferences("ClarisiteConfiguration.xml", 0);
			final String currentSerializedConfig = sharedPreferences.getString("clarisite_configuration", (String)null);
			if (!TextUtils.isEmpty(currentSerializedConfig)) {
				new RemoteConfig2().updateConfig(currentSerializedConfig, 1);
			}
			else {
				ServiceWorker.log.log('w', "No Configuration on preference storage, using default.");
			}
		}
		catch (JSONException e) {
			ServiceWorker.log.log('e', "Exception %s when building configuration, using default config", e.getMessage());
		}
	}
	
	/**
	 * The service itself serves as the context, and its runtime class is what init checks.
	 */
	public ServiceWorker(final Service service) {
		this.initialized = false;
		this.configured = false;
		this.context = service;
		this.helper = new AppContext(service);
		this.serviceClass = (Class<? extends Service>)service.getClass();
	}
	
	static {
		log = LoggerProvider.createLogger(ServiceWorker.class);
	}
}
