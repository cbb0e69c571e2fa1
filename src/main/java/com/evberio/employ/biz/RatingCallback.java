/*
 * Cleans up a rating page before the caller gets it. compute takes the comment list nested in the
 * RatingInfo values and URL-decodes each comment as UTF-8 in place. Comments that
 * StringUtils2.isEmpty reports as empty become empty strings. A null RatingInfo yields null, and a
 * null comment list returns the info unchanged.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.entity.net.RatingFromUserInfo;
import com.evberio.employ.entity.net.RatingInfo;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;

final class RatingCallback extends AsyncQueryCallback {
    final CompanyApiClient owner;

    RatingCallback(CompanyApiClient owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    public Object compute(Object result) throws Exception {
        RatingInfo bean = (RatingInfo) result;
        if (bean == null) {
            return null;
        }
        List<RatingFromUserInfo> list = bean.getValues().getCommentList();
        if (list == null) {
            return bean;
        }
        for (int i = 0; i < list.size(); i++) {
            RatingFromUserInfo userRating = list.get(i);
            String comment = userRating.getCommentContent();
            // 点评内容需要URL解码
            if (!StringUtils2.isEmpty(comment)) {
                // Decoding rewrites %XX escapes and + signs, so good%2C+thanks becomes "good,
                // thanks"; a malformed escape throws IllegalArgumentException from compute.
                userRating.setCommentContent(URLDecoder.decode(comment, "UTF-8"));
            }
            else {
                userRating.setCommentContent("");
            }
        }
        return bean;
    }
}
