/*
 * Holds the endpoint, app identity, credentials and flags used to reach the service, and exposes
 * them through the ServiceLauncher.ConnectionMonitor getters. fromConfig builds an instance from a
 * SettingsImpl plus a token. The object can be passed as a Parcelable, so writeToParcel and
 * CREATOR must write and read fields in exactly the same order. equals compares userProperties by
 * their JSON text, while hashCode leaves them out; equal objects still get equal hashes.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.agent.core.config.SettingsImpl;
import app.log.Logger;
import app.log.LoggerProvider;

public class AppConfig implements ServiceLauncher.ConnectionMonitor, Parcelable {
	public static final Logger logger = LoggerProvider.createLogger(ServiceLauncher.ConnectionMonitor.class);

	public final String url;
	public final String appId;
	public final JSONObject userProperties;
	public final String configUrl;
	public final boolean internalConfig;
	/**
	 * Unlike most fields, token and secret are not final and may be reassigned after construction.
	 */
	public String token;
	public String secret;
	public final boolean newSessionizingDisabled;
	public final String certificate;
	/**
	 * Starts empty and is filled only by createFromParcel or by callers through getExtras.
	 */
	public HashMap<String, String> extras = new HashMap<>();

	public AppConfig(String url, String appId, String configUrl, boolean internalConfig, String token, String secret,
					 String certificate, boolean newSessionizingDisabled, JSONObject userProperties) {
		this.url = url;
		this.userProperties = userProperties;
		this.configUrl = configUrl;
		this.internalConfig = internalConfig;
		this.appId = appId;
		this.token = token;
		this.secret = secret;
		this.certificate = certificate;
		this.newSessionizingDisabled = newSessionizingDisabled;
	}

	/**
	 * Casts each stored value directly, so a value of another type in the settings throws
	 * ClassCastException. The secret is always null and extras start empty.
	 */
	public static ServiceLauncher.ConnectionMonitor fromConfig(SettingsImpl appConfig, String token) {
		String url = (String) appConfig.get("url");

		String configUrl = (String) appConfig.getOrDefault("applicationConfigUrl", url);
		boolean configInternal = (Boolean) appConfig.getOrDefault("isInternalConfig", false);
		String appId = (String) appConfig.get("appid");
		Boolean disableNewSessionizing = (Boolean) appConfig.getOrDefault("disableNewSessionizing", false);
		String certificate = (String) appConfig.get("cert");
		JSONObject userProperties = (JSONObject) appConfig.get("userProperties");
		return new AppConfig(url, appId, configUrl, configInternal, token, null, certificate, disableNewSessionizing, userProperties);
	}

	@Override
	public String getCertificate() {
		return certificate;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public JSONObject getUserProperties() {
		return userProperties;
	}

	@Override
	public String getConfigUrl() {
		return configUrl;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Map<String, String> getExtras() {
		// Returns the live map rather than a copy, so changes by callers alter this config and its
		// equals and hashCode.
		return extras;
	}

	@Override
	public boolean isInternalConfig() {
		return internalConfig;
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public boolean isNewSessionizingDisabled() {
		return newSessionizingDisabled;
	}

	@Override
	public String getSecret() {
		return secret;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Compares exact classes, so an instance never equals a subclass instance.
		if (o == null || AppConfig.class != o.getClass()) return false;

		AppConfig appConfig = (AppConfig) o;

		if (internalConfig != appConfig.internalConfig) return false;
		if (newSessionizingDisabled != appConfig.newSessionizingDisabled) return false;
		if (!url.equals(appConfig.url)) return false;
		if (configUrl != null ? !configUrl.equals(appConfig.configUrl) : appConfig.configUrl != null) return false;
		if (!token.equals(appConfig.token)) return false;
		if (secret != null ? !secret.equals(appConfig.secret) : appConfig.secret != null) return false;
		// JSONObject has no value equality, so the two objects count as equal only when their
		// toString output matches; a null is equal only to another null.
		if (userProperties != null ? appConfig.userProperties == null || !userProperties.toString().equals(appConfig.userProperties.toString()) : appConfig.userProperties != null) return false;
		if (!appId.equals(appConfig.appId)) return false;
		if (extras != null ? !extras.equals(appConfig.extras) : appConfig.extras != null) return false;
		return certificate != null ? certificate.equals(appConfig.certificate) : appConfig.certificate == null;
	}

	@Override
	public int hashCode() {
		// userProperties is left out of the hash; this keeps hashCode consistent with equals,
		// since equal configs still hash alike.
		int result = url.hashCode();
		result = 31 * result + (configUrl != null ? configUrl.hashCode() : 0);
		result = 31 * result + (internalConfig ? 1 : 0);
		result = 31 * result + (newSessionizingDisabled ? 1 : 0);
		result = 31 * result + token.hashCode();
		result = 31 * result + (secret != null ? secret.hashCode() : 0);
		result = 31 * result + appId.hashCode();
		result = 31 * result + (extras != null ? extras.hashCode() : 0);
		result = 31 * result + (certificate != null ? certificate.hashCode() : 0);
		return result;
	}

	public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
		@Override
		public AppConfig createFromParcel(Parcel source) {
			String url = source.readString();
			String appId = source.readString();
			JSONObject userProperties;
			try {
				String userPropertiesJson = source.readString();
				// A null string restores a null userProperties; malformed JSON is logged and
				// replaced by an empty JSONObject instead of failing the whole read.
				userProperties = userPropertiesJson != null ? new JSONObject(userPropertiesJson) : null;
			} catch (JSONException e) {
				logger.logWithThrowable('e', "can't read user properties", e);
				userProperties = new JSONObject();
			}
			String configUrl = source.readString();
			boolean internalConfig = source.readByte() != 0;
			String token = source.readString();
			String secret = source.readString();
			String certificate = source.readString();
			boolean newSessionizingDisabled = source.readByte() != 0;
			AppConfig config = new AppConfig(url, appId, configUrl, internalConfig, token, secret, certificate,
					newSessionizingDisabled, userProperties);
			// Each Bundle value is read back with getString, matching the String values that
			// writeToParcel puts in.
			Bundle extras = source.readBundle(AppConfig.class.getClassLoader());
			if (extras != null) {
				HashMap<String, String> extrasMap = new HashMap<>();
				for (String key : extras.keySet()) {
					extrasMap.put(key, extras.getString(key));
				}

				config.extras.putAll(extrasMap);
			}
			return config;
		}

		@Override
		public AppConfig[] newArray(int size) {
			return new AppConfig[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written order: url, appId, userProperties text, configUrl, internalConfig byte, token,
		// secret, certificate, newSessionizingDisabled byte, then the extras Bundle.
		dest.writeString(url);
		dest.writeString(appId);
		// A null userProperties is written as a null string.
		dest.writeString(userProperties != null ? userProperties.toString() : null);
		dest.writeString(configUrl);
		// Booleans travel as a byte, 1 or 0; the reader treats any nonzero byte as true.
		dest.writeByte((byte) (internalConfig ? 1 : 0));
		dest.writeString(token);
		dest.writeString(secret);
		dest.writeString(certificate);
		dest.writeByte( (byte) (newSessionizingDisabled ? 1 : 0));
		// Extras are copied into a Bundle of strings so the map can be carried in the parcel.
		Bundle b = new Bundle();
		for (Map.Entry<String, String> entry : extras.entrySet()) {
			b.putString(entry.getKey(), entry.getValue());
		}
		dest.writeBundle(b);
	}
}
