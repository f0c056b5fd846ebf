/*
 * Deletes the newsletter subscription through api.deleteNewsletterSubscription and returns the
 * resulting NewsletterSubscription; no arguments are read.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.NewsletterSubscription;

import rx.Observable;

public class NewsletterStatusRequest extends ApiCallTask<NewsletterSubscription> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<NewsletterSubscription> createObservable() {
        return api.deleteNewsletterSubscription();
    }
}
