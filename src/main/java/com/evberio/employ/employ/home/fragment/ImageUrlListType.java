/*
 * Gson TypeToken subclass that captures List<ImageUrlInfo> for parsing into that generic type; its
 * fragment field plays no part.
 */
package com.evberio.employ.employ.home.fragment;

import com.google.gson.reflect.TypeToken;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.List;

final class ImageUrlListType extends TypeToken<List<ImageUrlInfo>> {

    ImageUrlListType(EmploymentFragment employmentFragment) {
        super();
        this.employmentFragment = employmentFragment;
    }

    final EmploymentFragment employmentFragment;
}
