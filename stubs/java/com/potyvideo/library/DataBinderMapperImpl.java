/* Stand-in for the data binding mapper of the com.potyvideo video player library (not served here). */
package com.potyvideo.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
