package androidx.databinding;

/**
 * The app has no binding adapters of its own, so the component has no members.
 */
public interface DataBindingComponent {
}
