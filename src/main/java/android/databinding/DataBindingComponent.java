package android.databinding;

/** The data-binding compiler normally writes this; no binding adapter of the app is instance-based. */
public interface DataBindingComponent {
}
