package android.databinding;

/**
 * The app's binding component. No binding class asks it for an adapter instance (all binding
 * adapters the layouts use are static), so it declares no getters.
 */
public interface DataBindingComponent {
}
