/*
 * Fetches one CMS block by id and turns it into a complete HTML page for the view. loadPage builds
 * a CmsBlockRequest with the block id and the current language and runs it through the
 * RequestExecutor. The executor's outcome goes to showContent on success, showError on an API
 * error and showEmpty when offline. The latest request is kept so that release can cancel it.
 */
package com.lornenia.android.view.activities.staticpages;

import android.os.Bundle;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.cms.CMSBlock;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.CmsBlockRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.view.mvp.BasePresenter;

public class StaticPagePresenterImpl extends BasePresenter<StaticPageView> implements StaticPagePresenter {
    private final PreferencesManager dataManager;
    private final RequestExecutor requestExecutor;
    /**
     * Holds only the most recent request; each loadPage call replaces it, so release cancels only
     * that one.
     */
    private CmsBlockRequest request;

    public StaticPagePresenterImpl(PreferencesManager dataManager, RequestExecutor requestExecutor) {
        this.dataManager = dataManager;
        this.requestExecutor = requestExecutor;
    }

    @Override
    public void release() {
        // Null until loadPage has run at least once.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void loadPage(final int pageId) {
        Bundle args = new Bundle();
        args.putInt("cms_block_id", pageId);
        // The language is read on every call, so a reload after a language change sends the new
        // value.
        args.putString("accept_language_key", dataManager.getLanguage().toString());

        request = new CmsBlockRequest();
        request.setMaxRetries(1)
                .setArguments(args);

        requestExecutor.execute(request, new ResultCallback<CMSBlock>() {
            @Override
            public void onSuccess(CMSBlock response) {
                // Wraps the block content in a minimal HTML document whose viewport tag sets the
                // device width and turns off user scaling.
                String pageHeader = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "\t<head>\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"/>" +
                        "\t</head>\n" +
                        "\t<body>";
                String pageFooter = "</body>\n" +
                        "</html>";
                String data = pageHeader + response.getContent() + pageFooter;
                // Build the CMS block endpoint URL, used as the page's base URL
                String method = "configurations/cms/blocks/{id}";
                // Splitting gives configurations, cms, blocks, {id}; the loop appends every part
                // except the last, producing configurations/cms/blocks/ after the first server
                // entry and the API version.
                String[] parts = method.split("/");
                String baseUrl = "" + LorneniaApplication.getInstance().getResources()
                                .getStringArray(R.array.servers)[0];
                baseUrl += LorneniaApplication.getInstance().getResources().getString(R.string.api_version);
                for (int i = 0; i < parts.length - 1; i++) {
                    baseUrl += parts[i] + "/";
                }
                // For example, page 12 gives the server, then the API version, then
                // configurations/cms/blocks/12; this string is passed as showContent's base URL,
                // and the history URL is empty.
                String historyUrl = baseUrl + pageId;

                getView2().showContent(historyUrl, data, "text/html", "UTF-8", "");
            }

            @Override
            public void onError(ApiException exception) {
                getView2().showError(exception);
            }
        }, new OfflineListener() {
            @Override
            public void onOffline() {
                // Offline is shown as the empty state, not as an error.
                getView2().showEmpty();
            }
        });
    }
}
