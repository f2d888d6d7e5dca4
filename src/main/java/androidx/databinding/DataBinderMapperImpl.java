package androidx.databinding;

/** What the data-binding compiler would generate: DataBindingUtil's entry to the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Registers the app's generated mapper, so DataBindingUtil can turn the app's layouts into
        // their binding classes.
        addMapper(new com.evdanix.partner.DataBinderMapperImpl());
    }
}
