/* Stand-in for androidx data binding (databinding-runtime is not served here): only the mapper chain the app registers. */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
