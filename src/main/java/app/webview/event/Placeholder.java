/*
 * Empty public class with no fields, methods or behavior of its own.
 */
package app.webview.event;

public class Placeholder {
}
