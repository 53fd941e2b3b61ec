package android.databinding;

/** DataBindingUtil creates this: it merges the mappers of the app's modules. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calnerio.ekaikai.account.DataBinderMapperImpl());
        addMapper(new com.calnerio.ekaikai.credentialbag.DataBinderMapperImpl());
        addMapper(new com.calnerio.ekaikai.finance.DataBinderMapperImpl());
        addMapper(new com.calnerio.ekaikai.taxschool.DataBinderMapperImpl());
        addMapper(new com.calnerio.ekaikai.taxtool.DataBinderMapperImpl());
        addMapper(new com.calnerio.ekaikai.tcservice_3rd.DataBinderMapperImpl());
        addMapper(new e());
    }
}
