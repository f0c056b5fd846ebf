/*
 * Builds the MyAccountComponent for MyAccountActivity from an application-wide AppComponent. The
 * builder must receive that AppComponent before build. Construction then creates six providers,
 * each forwarding to one AppComponent getter, and passes them in a fixed order to
 * MyAccountActivity_MembersInjector. Every inject call reuses that single injector.
 */
package com.lornenia.android.view.activities.accountdetails.injection;

import dagger.internal.Preconditions;

import com.lornenia.android.app.di.AppComponent;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.deeplink.AppConfig;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.timer.TransitionTimer;
import com.lornenia.android.view.activities.accountdetails.MyAccountActivity;
import com.lornenia.android.view.activities.accountdetails.MyAccountActivity_MembersInjector;

public final class DaggerMyAccountComponent implements MyAccountComponent {
    private javax.inject.Provider<PreferencesManager> dataSourceProvider;
    private javax.inject.Provider<EventTracker> trackerProvider;
    private javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider;
    private javax.inject.Provider<UserModel> modelProvider;
    private javax.inject.Provider<TransitionTimer> utilsProvider;
    private javax.inject.Provider<AppConfig> componentProvider;
    private dagger.MembersInjector<MyAccountActivity> membersInjector;

    /**
     * Private, so instances come only from Builder.build, which has already checked that appModule
     * is set.
     */
    private DaggerMyAccountComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Each provider copies builder.appModule when its field initializer runs. get() asks the
        // AppComponent again on every call, with no caching, and throws NullPointerException with
        // this message if the getter returns null.
        this.dataSourceProvider = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            public PreferencesManager get() {
                return Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.trackerProvider = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appModule;

            public EventTracker get() {
                return Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.analyticsTrackerProvider = new dagger.internal.Factory() {

            private final AppComponent appComponent = builder.appModule;

            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(appComponent.getTrackingTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // UserModel comes from getDataSource, while PreferencesManager above comes from
        // getRepository.
        this.modelProvider = new dagger.internal.Factory() {

            private final AppComponent appComponent = builder.appModule;

            public UserModel get() {
                return Preconditions.checkNotNull(appComponent.getDataSource(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.utilsProvider = new dagger.internal.Factory() {

            private final AppComponent appComponent = builder.appModule;

            public TransitionTimer get() {
                return Preconditions.checkNotNull(appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.componentProvider = new dagger.internal.Factory() {

            private final AppComponent appComponent = builder.appModule;

            public AppConfig get() {
                return Preconditions.checkNotNull(appComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Must run last: create receives the current field values, so any provider not yet
        // assigned would be passed as null.
        this.membersInjector = MyAccountActivity_MembersInjector.create(dataSourceProvider, trackerProvider, analyticsTrackerProvider, modelProvider, utilsProvider, componentProvider);
    }

    @Override
    public void inject(MyAccountActivity myAccountActivity) {
        // Every call fills the given activity with the same six providers; nothing is kept per
        // activity.
        membersInjector.injectMembers(myAccountActivity);
    }

    public static final class Builder {
        private AppComponent appModule;

        private Builder() {
        }

        public MyAccountComponent build() {
            // The check sits here rather than in the setter, so a build that never called
            // appModule fails with the AppComponent class name in its message.
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMyAccountComponent(this);
        }

        public Builder appModule(AppComponent appModule) {
            // A null argument throws NullPointerException at once; calling again replaces the
            // earlier value.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
