/*
 * Stand-in for the superad ad SDK (com.superad.ad_lib, not served by any registry; ad services are
 * not rebuilt): the Kuaishou content page's callbacks.
 */
package com.superad.ad_lib;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;

public interface SuperKsContentPageADListener {
    void onPageEnter(KsContentPage.ContentItem contentItem);

    void onPageResume(KsContentPage.ContentItem contentItem);

    void onPagePause(KsContentPage.ContentItem contentItem);

    void onPageLeave(KsContentPage.ContentItem contentItem);

    void onAdTypeNotSupport();

    /** Hands over the loaded content page. */
    void onComplete(Fragment fragment);
}
