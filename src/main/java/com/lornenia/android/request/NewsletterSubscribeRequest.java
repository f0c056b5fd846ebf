/*
 * Subscribes an email address to the newsletter by wrapping "user_email" in a
 * NewsletterSubscriptionRequest body.
 */
package com.lornenia.android.request;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.users.NewsletterSubscription;
import com.lornenia.android.data.model.pojos.users.NewsletterSubscriptionRequest;

import rx.Observable;

public class NewsletterSubscribeRequest extends ApiCallTask<NewsletterSubscription> {

    @Override
    public int getCacheMaxAge() {
        return -1;
    }

    @Override
    public Observable<NewsletterSubscription> createObservable() {
        String email = arguments.getString("user_email");
        NewsletterSubscriptionRequest request = new NewsletterSubscriptionRequest();
        // The email is set even when it is absent, so a missing argument sends a request whose
        // email is null.
        request.setEmail(email);

        return api.subscribeNewsletter(request);
    }
}
