package net.alletro.http;

import app.core.config.FeatureSet;
import app.core.config.FeatureSource;
import app.core.config.RemoteConfig;
import app.events.EventListener;
import app.events2.AppStateListener;
import app.events2.SamplingFeature;
import app.exceptions.ProcessingException;
import app.log.Logger;
import app.log.LoggerProvider;
import app.permission.ResultLookup;
import app.thread.TaskScheduler;
import app.util.PerfConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

public class UrlHookManager implements FeatureSource, AppStateListener
{

	public static class InterceptingHandler extends URLStreamHandler implements AppStateListener
	{
		public final Map<String, Method> handlerMethods = new ConcurrentHashMap<>();
		public final Set<String> disabledMethods = Collections.synchronizedSet(new HashSet<>());
		public final URLStreamHandler delegate;
		public final HttpPayloadCapture payloadCapture;
		/**
		 * wether the hook is enabled for this handler
		 */
		public boolean enabled;

		public final URLConnection wrapConnection(final URL u, URLConnection conn)
		{
			// Wrapping happens only while enabled and when the URL is not filtered. Otherwise the
			// delegate's connection is returned unchanged.
			if (enabled && u != null && !payloadCapture.filters.shouldFilterOut(u.toString()))
			{
				// HttpsURLConnection extends HttpURLConnection, so it has to be tested first.
				// Anything that is not HTTPS is cast to HttpURLConnection.
				return (conn instanceof HttpsURLConnection) ? 
					new RecordingHttpsConnection(u, (HttpsURLConnection) conn, payloadCapture) : 
				    new InstrumentedConnection(u, (HttpURLConnection) conn, payloadCapture);	
			}
			else
			{
				// This log line also runs when the handler is disabled or the URL is null, not
				// only when a filter matches.
				LOG.log('d', "filter out payload for url %s", u);
			}

			// if disabled or filtered out, return original connection
			return conn;
		}

		public static final Logger LOG = LoggerProvider.createLogger(InterceptingHandler.class);

		public final void cacheMethod(final String uniqueName, final String name, final Class<?> ... args) {
			Class<?> clazz = delegate.getClass();
			Method result = null;

			// getDeclaredMethod only sees methods declared on that exact class, so walk up the
			// superclasses. The walk stops once the class is no longer a URLStreamHandler, so
			// Object is never searched and base URLStreamHandler is the last class tried.
			while (URLStreamHandler.class.isAssignableFrom(clazz))
			{
				try
				{
					result = clazz.getDeclaredMethod(name, args);
					result.setAccessible(true);
				}
				catch (NoSuchMethodException e)
				{
					result = null;
					LOG.log('w', "Failed getting method %s with %d parameters from class %s", name, args.length, clazz.getName());
				}

				if(result!=null)
				{
					break;
				}
				clazz = clazz.getSuperclass();
			}



			if(result!=null)
			{
				this.handlerMethods.put(uniqueName, result);
			}
			else
			{
				// log additional information
				LOG.log('e' , "Failed getting method %s for class %s cannot delegate execution...", name, delegate.getClass().getName());
				// The method is only stored on success. After this throw the key stays absent, so
				// the next call to the same wrapper method looks it up again and throws again.
				throw new ProcessingException((String.format("Contoso java.net.URL Hooking manager could not delegate call to method %s of class %s. Please contact contoso support", name, delegate.getClass().getName())));
			}

		}

		public InterceptingHandler(final HttpPayloadCapture payloadCapture, final URLStreamHandler delegate)
		{
			super();
			this.delegate = delegate;
			this.payloadCapture = payloadCapture;
			this.enabled = true;
		}

		@Override
		public void onSessionChanged(ResultLookup lookupService)
		{
			// A session change turns recording back on for this handler; onBackground turns it
			// off.
			this.enabled = true;
		}

		/**
		 * Returns null when the target throws a checked exception other than an IOException, or
		 * when access is refused. Callers that cast the result to Boolean or Integer then unbox
		 * null, which throws NullPointerException. An IOException (only openConnection declares
		 * one) comes out in an UndeclaredThrowableException, which openConnection throws on.
		 */
		public final Object invokeDelegate(final Method handlerMethod, final Object... params)
		{
			try
			{
				return handlerMethod.invoke(delegate, params);
			}
			catch (InvocationTargetException e)
			{
				LOG.log('e' , "InvocationTargetException Exception %s when trying to invoke method %s with %d parameters on class %s", e.getMessage(),
						handlerMethod.getName(),
						params.length,
						delegate.getClass().getName());

				if (e.getCause() != null && e.getCause() instanceof RuntimeException)
				{
					// A RuntimeException thrown by the delegate is rethrown unwrapped, so callers
					// see the same exception type they would get from calling the handler
					// directly.
					throw ((RuntimeException) e.getCause());
				}
				if (e.getCause() instanceof IOException)
				{
					throw new UndeclaredThrowableException(e.getCause());
				}
			}
			catch (IllegalAccessException e1)
			{
				LOG.log( 'e' , "IllegalAccessException Exception %s when trying to invoke method %s with %d parameters on class %s", e1.getMessage(),
						handlerMethod.getName(),
						params.length,
						delegate.getClass().getName());
			}

			return null;

		}

		@Override
		public void onForeground() {

		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public boolean equals(URL u1, URL u2) {
			// A SecurityException from reflective access turns off delegation for this key only.
			// Every later call then uses the base URLStreamHandler behaviour.
			if(disabledMethods.contains("equals"))  return super.equals(u1, u2);
			if(!handlerMethods.containsKey("equals")) cacheMethod("equals", "equals", URL.class, URL.class);
			// get or lookup method
			try{
				// final delegation
				return (Boolean) invokeDelegate(handlerMethods.get("equals"),  u1, u2);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("equals"); // stop delegating this method
				return super.equals(u1, u2);
			}

		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public int getDefaultPort() {
			if(disabledMethods.contains("getDefaultPort"))  return super.getDefaultPort();
			if(!handlerMethods.containsKey("getDefaultPort")) cacheMethod("getDefaultPort", "getDefaultPort");
			// get or lookup method
			try{
				// final delegation
				return  (Integer) invokeDelegate(handlerMethods.get("getDefaultPort"));

			}
			catch (SecurityException e)
			{
				disabledMethods.add("getDefaultPort"); // stop delegating this method
				return super.getDefaultPort();
			}
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public InetAddress getHostAddress(URL u) {
			if(disabledMethods.contains("getHostAddress"))  return super.getHostAddress(u);
			if(!handlerMethods.containsKey("getHostAddress")) cacheMethod("getHostAddress", "getHostAddress", URL.class);
			// get or lookup method
			try{
				// final delegation
				return (InetAddress) invokeDelegate(handlerMethods.get("getHostAddress"),  u);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("getHostAddress"); // stop delegating this method
				return super.getHostAddress(u);
			}
		}

		@Override
		public void onBackground() {
			this.enabled = false;
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public int hashCode(URL u) {
			// The cache key differs from the method name. Each key must be used the same way in
			// the disabled check, the cache check and the lookup.
			if(disabledMethods.contains("hashCode_URL"))  return super.hashCode(u);
			if(!handlerMethods.containsKey("hashCode_URL")) cacheMethod("hashCode_URL", "hashCode", URL.class);
			// get or lookup method
			try{
				// final delegation
				return (Integer) invokeDelegate(handlerMethods.get("hashCode_URL"),  u);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("hashCode_URL"); // stop delegating this method
				return super.hashCode(u);
			}
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public boolean hostsEqual(URL a, URL b) {
			if(disabledMethods.contains("hostsEqual_URL_URL"))  return super.hostsEqual(a, b);
			if(!handlerMethods.containsKey("hostsEqual_URL_URL")) cacheMethod("hostsEqual_URL_URL", "hostsEqual", URL.class, URL.class);
			// get or lookup method
			try{
				// final delegation
				return (Boolean) invokeDelegate(handlerMethods.get("hostsEqual_URL_URL"),  a, b);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("hostsEqual_URL_URL"); // stop delegating this method
				return super.hostsEqual(a, b);
			}
		}


		/**
		 * There is no SecurityException fallback here, because a connection is always needed from
		 * the delegate before it can be wrapped.
		 */
		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public URLConnection openConnection(final URL url) throws IOException
		{

			// get or lookup method
			if(!handlerMethods.containsKey("openConnection_url")) cacheMethod("openConnection_url", "openConnection", URL.class);
			// get url connection .
			final URLConnection conn;
			try
			{
				conn = (URLConnection) invokeDelegate(handlerMethods.get("openConnection_url"), url);
			}
			catch (UndeclaredThrowableException e)
			{
				// the delegate's IOException, thrown as the handler itself throws it
				throw (IOException) e.getCause();
			}
			//wrap connection
			return wrapConnection(url,  conn);
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public URLConnection openConnection(final URL url, final java.net.Proxy proxy) throws IOException
		{
			// get or lookup method
			if(!handlerMethods.containsKey("openConnection_url_proxy")) cacheMethod("openConnection_url_proxy", "openConnection", URL.class, Proxy.class);
			// get url connection .
			final URLConnection conn;
			try
			{
				conn = (URLConnection) invokeDelegate(handlerMethods.get("openConnection_url_proxy"), url, proxy);
			}
			catch (UndeclaredThrowableException e)
			{
				// the delegate's IOException, thrown as the handler itself throws it
				throw (IOException) e.getCause();
			}
			//wrap connection
			return wrapConnection(url,  conn);
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public void parseURL(URL u, String spec, int start, int limit) {
			if(disabledMethods.contains("parseURL_url_spec_start_end"))
			{
				super.parseURL(u, spec, start, limit);
				return;
			}
			if(!handlerMethods.containsKey("parseURL_url_spec_start_end"))
			cacheMethod("parseURL_url_spec_start_end", "parseURL", URL.class, String.class, int.class, int.class);
			// get or lookup method
			try{
				// final delegation
				invokeDelegate(handlerMethods.get("parseURL_url_spec_start_end"),u, spec, start, limit);
			}
			catch (SecurityException e)
			{
				disabledMethods.add("parseURL_url_spec_start_end"); // stop delegating this method
				super.parseURL(u, spec, start, limit);
			}

		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public boolean sameFile(URL u, URL v) {
			// This key is spelled the same way in all four places that use it, so it must be
			// changed in all of them together.
			if(disabledMethods.contains("sameFilel_URL_URL"))
			{
				return super.sameFile(u, v);
			}
			if(!handlerMethods.containsKey("sameFilel_URL_URL"))
			{
				cacheMethod("sameFilel_URL_URL", "sameFile", URL.class, URL.class);
			}
			// get or lookup method
			try{
				// final delegation
				return (Boolean) invokeDelegate(handlerMethods.get("sameFilel_URL_URL"),u, v);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("sameFilel_URL_URL"); // stop delegating this method
				return super.sameFile(u, v);
			}
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public void setURL(URL u, String protocol, String host, int port, String file, String ref) {
			if(disabledMethods.contains("setURL_URL_protocol_host_port_file_ref"))
			{
				super.setURL(u, protocol, host, port, file, ref);
				return;
			}
			if(!handlerMethods.containsKey("setURL_URL_protocol_host_port_file_ref")) 
			cacheMethod("setURL_URL_protocol_host_port_file_ref", "setURL", URL.class, String.class, String.class, int.class, String.class, String.class);
			// get or lookup method
			try{
				// final delegation
				invokeDelegate(handlerMethods.get("setURL_URL_protocol_host_port_file_ref") ,u, protocol, host, port, file, ref);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("setURL_URL_protocol_host_port_file_ref"); // stop delegating this method
				super.setURL(u, protocol, host, port, file, ref);
			}
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public void setURL(URL u, String protocol, String host, int port, String authority, String userInfo, String path, String query, String ref) {
			if(disabledMethods.contains("setURL_URL_protocol_host_port_authority_userInfo_path_query_ref"))
			{
				super.setURL(u, protocol, host, port, authority, userInfo, path, query, ref);
				return;
			}
			if(!handlerMethods.containsKey("setURL_URL_protocol_host_port_authority_userInfo_path_query_ref")) 
			cacheMethod("setURL_URL_protocol_host_port_authority_userInfo_path_query_ref", "setURL", URL.class, String.class, String.class, int.class, String.class, String.class, String.class, String.class, String.class);
			// get or lookup method
			try{
				// final delegation
				invokeDelegate(handlerMethods.get("setURL_URL_protocol_host_port_authority_userInfo_path_query_ref") , u, protocol, host, port, authority, userInfo, path, query, ref);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("setURL_URL_protocol_host_port_authority_userInfo_path_query_ref"); // stop delegating this method
				super.setURL(u, protocol, host, port, authority, userInfo, path, query, ref);
			}
		}

		@SuppressWarnings("ProtectedMemberInFinalClass")
		@Override
		public String toExternalForm(URL u) {
			if(disabledMethods.contains("toExternalForm_url"))  return super.toExternalForm(u);
			if(!handlerMethods.containsKey("toExternalForm_url")) cacheMethod("toExternalForm_url", "toExternalForm", URL.class);
			// get or lookup method
			try{
				// final delegation
				return (String) invokeDelegate(handlerMethods.get("toExternalForm_url"),  u);

			}
			catch (SecurityException e)
			{
				disabledMethods.add("toExternalForm_url"); // stop delegating this method
				return super.toExternalForm(u);
			}
		}


	}

	public static final Logger LOG = LoggerProvider.createLogger(UrlHookManager.class);

	/**
	 * URL's stream handlers field, used to read the handler instances from URL's static handler map
	 */
	public static Field urlStreamHandlersField;
	/**
	 * hook state: 1 uninitialized, 2 failed, 3 initialized
	 */
	public static int hookState = 1;

	public final PerfConfig perfSettings;
	public FeatureSet config;

	/**
	 * Weak references mean this list never keeps a handler alive; URL's handler map holds the
	 * strong reference.
	 */
	public List<WeakReference<InterceptingHandler>> activeHooks = Collections.synchronizedList(new ArrayList<>());

	public HttpPayloadCapture payloadCapture;
	/**
	 * if true means performance capture is running in parallel with firebase
	 */
	public boolean runningInParallel;
	
	public UrlHookManager(final PerfConfig perfSettings)
	{
		this.perfSettings = perfSettings;
	}

	public final boolean isProtocolSupported(final String protocol)
	{
		try
		{
			// Building the URL throws MalformedURLException when no handler exists for the
			// protocol. This check therefore confirms a handler is registered before the handler
			// map is read.
			new URL(String.format("%s://dummy.com", protocol));
			return true;
		}
		catch (MalformedURLException e)
		{
			LOG.log('e', "Failed creating url for protocol %s", protocol, e);
		}

		return false;
	}

	/**
	 * set hook flag to failed and release referenced objects.
	 */
	public final void markHookFailed()
	{
		hookState = 2; // failed
		// The replacement list is unmodifiable. installHooks swaps in a fresh synchronized list
		// before any hookProtocol call adds to it.
		activeHooks = Collections.unmodifiableList(new ArrayList<>());

	}

	public final boolean hookProtocol(final String protocol)
	{
		try
		{
			// The field is static, so get takes null as its instance. This is the handler cache
			// that URL keeps, keyed by protocol; a value put here decides which handler later URL
			// instances use.
			@SuppressWarnings("unchecked") final Map<String, URLStreamHandler> handlers = (Map<String, URLStreamHandler>) urlStreamHandlersField.get(null);
			URLStreamHandler delegate = handlers.get(protocol);
			if (delegate != null)
			{
				if(delegate instanceof InterceptingHandler)
				{
					// If the installed handler is already one of ours, hook its inner delegate
					// instead, so that calling installHooks again replaces the wrapper rather than
					// nesting a wrapper inside a wrapper.
					delegate = ((InterceptingHandler)delegate).delegate;
				}
				LOG.log('i', "Hooking handler %s for protocol %s with URLStreamHandlerInterceptor", delegate.getClass().getName(), protocol);
				final InterceptingHandler interceptor = new InterceptingHandler(this.payloadCapture, delegate);
				try
				{
					// The wrapper can only work if it can reach the delegate's connection methods;
					// otherwise every connection of the app (the agent's own too) would fail, so the
					// protocol stays unhooked.
					interceptor.cacheMethod("openConnection_url", "openConnection", URL.class);
					interceptor.cacheMethod("openConnection_url_proxy", "openConnection", URL.class, Proxy.class);
				}
				catch (RuntimeException e)
				{
					LOG.log('w', "Cannot delegate to handler %s (%s), protocol %s is not hooked", delegate.getClass().getName(), e.getMessage(), protocol);
					return false;
				}
				handlers.put(protocol, interceptor);
				activeHooks.add(new WeakReference<>(interceptor));

				return true;
			}
			LOG.log('w', "UnExpected Handler for %s is null", protocol);
		}
		catch (IllegalAccessException e)
		{
			markHookFailed();
			LOG.logWithThrowable('e', "Exception while trying to obtain streamHandlers field of URL", e);
		}
		catch (ClassCastException e1)
		{
			markHookFailed();
			LOG.logWithThrowable('e', "Exception when trying to cast streamHandlers field to Map<String, URLStreamHandler>", e1);
		}

		return false;
	}

	/**
	 * this method tries installing the url stream handler hooks
	 */
	public final void installHooks()
	{
		// if disabled on basic level, disable existing hooks immediately 
		if(!config.isEnabled(SamplingFeature.rawCapture))
		{
			deactivateAll();
			return;
		}
		
		// Reflection setup happens at most once per process. After success the field is reused,
		// and after failure it is never retried.
		if (hookState == 1) // if uninitialized
		{
			try
			{
				urlStreamHandlersField = URL.class.getDeclaredField(PerfConfig.streamHandlersFieldName);
				urlStreamHandlersField.setAccessible(true);
				hookState = 3;
			}
			catch (Exception e)
			{
				LOG.logWithThrowable('e', "Failed to initialize reflection fields for URL hooking", e);
				markHookFailed();
			}
		}

		final boolean initState = hookState == 3;

		if(!initState)
		{
			return; // fail quick as if reflection fails continue not hook urls.
		}

		if (!isProtocolSupported("http") || !isProtocolSupported("https"))
		{ // check if the protocols are supported
			return;
		}
		// check if session monitoring is running in parallel with firebase performance
		if(PerfConfig.hasFeatureClass)
		{
			LOG.log('s', "Running in parallel with firebase performance");
			runningInParallel = true;
		}
		// A new list is started, so only handlers installed in this pass are tracked for
		// deactivateAll.
		this.activeHooks = Collections.synchronizedList(new ArrayList<>()); // start hooking
		// hook http & https
		if (!hookProtocol("http") || !hookProtocol("https"))
		{
			LOG.log('w', "Hooking http and https protocol failed");
		}
	}


	@Override
	public void onForeground() {

	}

	/**
	 * try de-activating all the instances we have already hooked
	 */
	public final void deactivateAll()
	{
		// An early return keeps the unmodifiable list from a failed hook from reaching clear,
		// which would throw on it.
		if(activeHooks.isEmpty())
			return;

		// Iterating over a synchronized list needs outside locking to be safe from concurrent
		// adds.
		for(WeakReference<InterceptingHandler> activeHook : activeHooks)
		{
			final InterceptingHandler interceptingHandler = activeHook.get();
			// some hooked objected may have already been garbage collected so null check before
			if(interceptingHandler!=null)
			{
				interceptingHandler.enabled = false;
			}
		}

		// Entries are cleared only after disabling them. Cleared handlers stay in URL's map but
		// stay disabled until their own onSessionChanged runs.
		activeHooks.clear();

	}

	@Override
	public void onBackground() {
		deactivateAll();
	}

	@Override
	public void onSessionChanged(ResultLookup service) 
	{
		// The configuration must be set before installHooks, which reads it straight away.
		this.config = (FeatureSet) service.resolve(12);
		this.payloadCapture = new HttpPayloadCapture((EventListener) service.resolve(4), (RemoteConfig) service.resolve(11), (TaskScheduler) service.resolve(10));
		// install hooks (if not installed already)
		installHooks();
	}

	@Override
	public void loadFeatures(final RemoteConfig config) {
		// payloadCapture is null until the first onSessionChanged, so features that arrive earlier are
		// ignored and no hooks are installed from here.
		if(payloadCapture!=null)
		{
			payloadCapture.configure(config);
			// make sure hooks are installed if they were not installed already
			installHooks();
			// if running in parallel with firebase perf, report a warning message
			if(runningInParallel)
			{
				// The flag is only set inside installHooks, so the warning appears only after a
				// hook attempt has seen the parallel run.
				config.putValue("warnMsg", "We\u2019ve detected both Firebase performance monitoring and northwind are activated, Please consider using only one of the two");
			}
		}
	}

	@Override
	public Collection<Integer> getValues() {
		return RemoteConfig.FEATURE_IDS;
	}


}
