// Stand-in for androidx.databinding.DataBinderMapperImpl, which Android's Gradle plugin generates:
// DataBindingUtil loads it by this name and asks it for the binding of each inflated layout. As the
// generated one does, it hands on to the app's own mapper, com.calrelor.mpa.DataBinderMapperImpl.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calrelor.mpa.DataBinderMapperImpl());
    }
}
