package androidx.databinding;

/** What the data-binding compiler would generate: the app declares no binding adapters that need instances. */
public interface DataBindingComponent {
}
