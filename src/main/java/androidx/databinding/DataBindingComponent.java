package androidx.databinding;

/**
 * The binding component the data-binding compiler would write for this app. The app's layouts
 * use no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
