// Stand-in for the unserved data binding runtime (androidx.databinding:databinding-runtime),
// written from its callers in app.databinding2 and the screens.
package androidx.databinding;

/**
 * The component handed to every generated binding. This app declares no instance binding
 * adapters, so the component carries no members; callers pass null.
 */
public interface DataBindingComponent {
}
