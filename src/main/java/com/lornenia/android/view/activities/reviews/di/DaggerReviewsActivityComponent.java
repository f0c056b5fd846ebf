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

    private javax.a.a_2<PreferencesManager> dataProvider;
    private javax.a.a_2<EventTracker> trackerProvider;
    private javax.a.a_2<AnalyticsTracker> analyticsProvider;
    private javax.a.a_2<UserModel> modelProvider;
    private javax.a.a_2<TransitionTimer> utilsProvider;
    private javax.a.a_2<AppConfig> appProvider;
    private javax.a.a_2<ReviewsView> presenterProvider;
    private a.a_2<ReviewsActivity> membersInjector;

    private DaggerReviewsActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.dataProvider = new a.a.b_2<PreferencesManager>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public PreferencesManager b() {
                return a.a.c_2.a(
                        appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.trackerProvider = new a.a.b_2<EventTracker>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public EventTracker b() {
                return a.a.c_2.a(
                        appComponent.getTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsProvider = new a.a.b_2<AnalyticsTracker>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public AnalyticsTracker b() {
                return a.a.c_2.a(
                        appComponent.getTrackingTracker(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.modelProvider = new a.a.b_2<UserModel>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public UserModel b() {
                return a.a.c_2.a(
                        appComponent.getDataSource(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.utilsProvider = new a.a.b_2<TransitionTimer>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public TransitionTimer b() {
                return a.a.c_2.a(
                        appComponent.getUtils(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appProvider = new a.a.b_2<AppConfig>() {
            private final AppComponent appComponent = builder.reviewsModule;

            @Override
            public AppConfig b() {
                return a.a.c_2.a(
                        appComponent.getNetwork(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.presenterProvider = a.a.a_2.a(ReviewsPresenterFactory.create(builder.presenterModule));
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
        membersInjector.a(target);
    }

    public static final class Builder {
        private ReviewsPresenterModule presenterModule;
        private AppComponent reviewsModule;

        private Builder() {
        }


        public ReviewsActivityComponent build() {
            if (presenterModule == null) {
                this.presenterModule = new ReviewsPresenterModule();
            }
            if (reviewsModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerReviewsActivityComponent(this);
        }

        public Builder setPresenterModule(ReviewsPresenterModule presenterModule) {
            this.presenterModule = a.a.c_2.a(presenterModule);
            return this;
        }

        
        public Builder setReviewsModule(AppComponent reviewsModule) {
            this.reviewsModule = a.a.c_2.a(reviewsModule);
            return this;
        }
    }
}
