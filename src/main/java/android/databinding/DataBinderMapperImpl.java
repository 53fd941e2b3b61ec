package android.databinding;

/**
 * DataBindingUtil creates this: it merges the mappers of the app's modules. The app module's own
 * mapper is asked first; the other modules' mappers are found by package name when a lookup misses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.calnerio.ekaikai.account");
        addMapper("com.calnerio.ekaikai.credentialbag");
        addMapper("com.calnerio.ekaikai.finance");
        addMapper("com.calnerio.ekaikai.taxschool");
        addMapper("com.calnerio.ekaikai.taxtool");
        addMapper("com.calnerio.ekaikai.tcservice_3rd");
        addMapper("com.bralevex.tcbox.flashdrawer");
        addMapper(new com.calnerio.ekaikai.DataBinderMapperImpl());
    }
}
