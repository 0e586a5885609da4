// Stand-in for the interface androidx.databinding.DataBindingComponent that Android's Gradle plugin
// generates for each app (the data-binding runtime refers to it but does not ship it). The app
// declares no binding adapters that need a component, so the interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
