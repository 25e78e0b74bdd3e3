package android.databinding;

/**
 * The app's binding component, which the data-binding compiler generates: none of the app's layouts
 * uses a binding adapter, so it has no getters.
 */
public interface DataBindingComponent {
}
