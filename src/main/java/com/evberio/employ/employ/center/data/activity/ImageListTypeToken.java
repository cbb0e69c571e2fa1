/*
 * Gson TypeToken that captures the generic type List<ImageUrlInfo> for JSON conversion, and holds
 * a reference to the owning CompanyInformationActivity.
 */
package com.evberio.employ.employ.center.data.activity;

import com.google.gson.reflect.TypeToken;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.List;

final class ImageListTypeToken extends
        TypeToken<List<ImageUrlInfo>> {
    ImageListTypeToken(CompanyInformationActivity companyInfoActivity) {
    	activity = companyInfoActivity;
        
    }

	final CompanyInformationActivity activity;
}
