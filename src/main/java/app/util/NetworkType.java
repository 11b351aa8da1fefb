package app.util;

/**
 * The kind of network the device is on; Unknown when the app may not read the network state.
 */
public enum NetworkType {
    Wifi,
    Mobile,
    Other,
    NotConnected,
    Unknown
}
