/*
 * Finds the first candidate Service class that the package manager can resolve for this app.
 * resolve checks candidates in the collection's iteration order and caches the first match. When
 * nothing matches it returns null without caching it, so every later call queries the package
 * manager again.
 */
package agent.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.log.Logger;
import app.log.LoggerProvider;

import java.util.Collection;

public class ServiceResolver {
	
	public static final Logger log;
	public Class<? extends Service> resolvedService;
	public final Context context;
	public final Collection<Class<? extends Service>> candidateServices;
	
	public Class<? extends Service> resolve() {
		if (this.resolvedService != null) {
			return this.resolvedService;
		}
		final PackageManager packageManager = this.context.getPackageManager();
		for (final Class<? extends Service> service : this.candidateServices) {
			if (isServiceAvailable(service, packageManager, this.context)) {
				this.resolvedService = service;
				return service;
			}
		}
		return null;
	}
	
	public static boolean isServiceAvailable(final Class<? extends Service> service, final PackageManager packageManager, final Context context) {
		try {
			final Intent intent = new Intent(context, service);
			// Available means at least one service entry answers an explicit intent for the class.
			return packageManager.queryIntentServices(intent, 65536).size() > 0;
		}
		catch (Exception e) {
			ServiceResolver.log.logWithThrowable('e', "Exception when trying to verify existence of service %s", e, service);
			return false;
		}
	}
	
	public ServiceResolver(final Context context, final Collection<Class<? extends Service>> candidateServices) {
		this.context = context;
		this.candidateServices = candidateServices;
	}
	
	static {
		log = LoggerProvider.createLogger(ServiceResolver.class);
	}
}
