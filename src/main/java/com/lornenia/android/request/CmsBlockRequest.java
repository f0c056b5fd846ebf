/*
 * Loads one CMS block by its integer id with a one-hour cache age; a missing "cms_block_id" reads
 * as 0 through Bundle.getInt.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.cms.CMSBlock;

import rx.Observable;

public class CmsBlockRequest extends ApiCallTask<CMSBlock> {

    @Override
    public int getCacheMaxAge() {
        return 60 * 60; // 1 hour
    }

    @Override
    public Observable<CMSBlock> createObservable() {
        int blockId = arguments.getInt("cms_block_id");
        return api.getCmsBlock(blockId);
    }
}
