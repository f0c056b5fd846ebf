package com.lornenia.android.tasks.network;

import android.os.Bundle;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Task to wrap a retrofit api call. This task must be implemented for each api call and will have
 * all logic involved.
 *
 * @param <T> The output of the api call
 */
public abstract class ApiCallTask<T> {

    /**
     * Never null once execute runs, because both setArguments and execute replace null with an
     * empty Bundle.
     */
    protected Bundle arguments;

    private Subscription subscription;

    private boolean retry = true;
    /**
     * Acts as the total number of attempts, not extra retries; see retryPredicate.
     */
    private int maxRetries = 1;

    protected ApiService api = LorneniaApplication.getInstance().getApiService();
    private final HeaderInterceptor interceptor = LorneniaApplication.getInstance().getHeaderInterceptor();

    private ApiCallTask<T> setupInterceptor() {
        interceptor.setTask(new HeaderInterceptor.CacheAgeProvider() {
            @Override
            public int getCacheMaxAge() {
                return ApiCallTask.this.getCacheMaxAge();
            }
        });
        interceptor.setListener(new HeaderInterceptor.RequestListener() {});
        return this;
    }

    public ApiCallTask<T> setArguments(final Bundle arguments) {
        this.arguments = ensureBundle(arguments);
        return this;
    }

    public ApiCallTask<T> setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public ApiCallTask<T> setMaxRetries(int retries) {
        this.maxRetries = retries;
        return this;
    }

    public void execute(final ResultCallback<T> callback) {
        if (arguments == null) {
            arguments = new Bundle();
        }

        // Must come before subscribing, so the interceptor holds this task's cache age when the
        // request goes out.
        setupInterceptor();

        // createObservable runs synchronously here, so an exception it throws escapes execute
        // instead of reaching the callback.
        this.subscription = createObservable()

                // Setup the retry policy
                .retry(retryPredicate())

                        // First thing to do is to execute network on another thread
                .subscribeOn(Schedulers.io())

                        // Then show the results back on UI Thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // With a null callback, the result is dropped.
                        if (callback != null) {
                            callback.onSuccess(t);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (callback != null) {
                            // Reached only after retries are exhausted. Every error is converted
                            // to ApiException first.
                            callback.onError(ApiException.fromThrowable(throwable));
                        }
                    }
                });
    }

    /**
     * Does nothing before execute or after the subscription is already unsubscribed.
     */
    public void cancel() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * @return The default retry predicate to be used by this task. It retries while the attempt
     * count is below the maximum number of retries.
     */
    private Func2<Integer, Throwable, Boolean> retryPredicate() {
        return new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer integer, Throwable e) {

                // integer counts attempts and starts at 1 on the first failure. Example:
                // maxRetries 3 allows three attempts, i.e. two retries. The default 1 never
                // retries.
                return integer < maxRetries;

            }
        };
    }

    /**
     * @return The subscription object if this task is executed. If it is not, it will return null
     */
    public Subscription getSubscription() {
        return subscription;
    }

    /**
     * The cache max age in seconds. Each child class sets the cache in its own way.
     *
     * @return The cache max age, or -1 meaning no cache
     */
    public abstract int getCacheMaxAge();

    /**
     * This methods creates the observable responsible for executing the task call. It is left for
     * child classes to implement so each call will have to implement their own observable.
     *
     * @return The task observable
     */
    public abstract Observable<T> createObservable();

    private static Bundle ensureBundle(final Bundle arguments) {
        if (arguments == null) {
            return new Bundle();
        }
        return arguments;
    }


}
