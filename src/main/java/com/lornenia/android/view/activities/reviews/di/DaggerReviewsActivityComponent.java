/*
 * Wires a ReviewsActivity from an AppComponent and a ReviewsPresenterModule. The Builder checks
 * that an AppComponent was set and defaults the presenter module. initialize then wraps six
 * AppComponent getters in Factory objects, wraps the presenter factory in DoubleCheck, and
 * combines all seven into one ReviewsActivityMembersInjector. inject only forwards to that
 * injector, so the providers are built once per component and reused for every activity it
 * injects.
 */
package com.lornenia.android.view.activities.reviews.di;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.reviews.ReviewsActivity;
import com.lornenia.android.view.activities.reviews.ReviewsActivityMembersInjector;
import com.lornenia.android.view.activities.reviews.ReviewsView;

public final class DaggerReviewsActivityComponent implements ReviewsActivityComponent {

    private javax.inject.Provider<PreferencesManager> dataProvider;
    private javax.inject.Provider<EventTracker> trackerProvider;
    private javax.inject.Provider<AnalyticsTracker> analyticsProvider;
    private javax.inject.Provider<UserModel> modelProvider;
    private javax.inject.Provider<TransitionTimer> utilsProvider;
    private javax.inject.Provider<AppConfig> appProvider;
    private javax.inject.Provider<ReviewsView> presenterProvider;
    /**
     * Created last in initialize because it needs every provider above to be set already.
     */
    private dagger.MembersInjector<ReviewsActivity> membersInjector;

    /**
     * Private, so instances come only from Builder.build, which has already checked the builder.
     */
    private DaggerReviewsActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // These factories do not cache: every get calls the AppComponent getter again and throws
        // NullPointerException with the given message if the result is null. In order, the six
        // fields take getRepository, getTracker, getTrackingTracker, getDataSource, getUtils and
        // getNetwork.
        this.dataProvider = new dagger.internal.Factory<PreferencesManager>() {
            // Captures the builder's AppComponent when the factory is created, so later changes to
            // the builder do not reach an existing component.
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public PreferencesManager get() {
                return dagger.internal.Preconditions.checkNotNull(
                        appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.trackerProvider = new dagger.internal.Factory<EventTracker>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public EventTracker get() {
                return dagger.internal.Preconditions.checkNotNull(
                        appComponent.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsProvider = new dagger.internal.Factory<AnalyticsTracker>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public AnalyticsTracker get() {
                return dagger.internal.Preconditions.checkNotNull(
                        appComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.modelProvider = new dagger.internal.Factory<UserModel>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public UserModel get() {
                return dagger.internal.Preconditions.checkNotNull(
                        appComponent.getDataSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.utilsProvider = new dagger.internal.Factory<TransitionTimer>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public TransitionTimer get() {
                return dagger.internal.Preconditions.checkNotNull(
                        appComponent.getUtils(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appProvider = new dagger.internal.Factory<AppConfig>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public AppConfig get() {
                return dagger.internal.Preconditions.checkNotNull(
                        appComponent.getNetwork(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // DoubleCheck keeps the first ReviewsPresenter it gets. One component therefore shares one
        // presenter across all the activities it injects, unlike the six uncached factories above.
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ReviewsPresenterFactory.create(builder.presenterModule));
        this.membersInjector = ReviewsActivityMembersInjector.create(
                dataProvider,
                trackerProvider,
                analyticsProvider,
                modelProvider,
                utilsProvider,
                appProvider,
                presenterProvider);
    }

    @Override
    public void inject(ReviewsActivity target) {
        membersInjector.injectMembers(target);
    }

    /**
     * Collects the two inputs. The setters reject null at once, while build reports an
     * AppComponent that was never set.
     */
    public static final class Builder {
        private ReviewsPresenterModule presenterModule;
        private AppComponent reviewsModule;

        private Builder() {
        }


        /**
         * Only the presenter module has a default: a fresh ReviewsPresenterModule is created when
         * none was set.
         */
        public ReviewsActivityComponent build() {
            if (presenterModule == null) {
                this.presenterModule = new ReviewsPresenterModule();
            }
            if (reviewsModule == null) {
                // The message is the AppComponent canonical class name followed by "must be set".
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerReviewsActivityComponent(this);
        }

        public Builder setPresenterModule(ReviewsPresenterModule presenterModule) {
            this.presenterModule = dagger.internal.Preconditions.checkNotNull(presenterModule);
            return this;
        }

        
        public Builder setReviewsModule(AppComponent reviewsModule) {
            this.reviewsModule = dagger.internal.Preconditions.checkNotNull(reviewsModule);
            return this;
        }
    }
}
