package androidx.databinding;

/**
 * The app's mapper: the app module's DataBinderMapperImpl, which brings in every module's mapper
 * through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new org.veltarel.finance.DataBinderMapperImpl());
    }
}
