package androidx.databinding;

/**
 * The data-binding runtime looks this class up by name; it adds the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new android.gpswox.com.gpswoxclientv3.DataBinderMapperImpl());
  }
}
