/*
 * Stand-in for the Kuaishou SDK's content page type (com.kwad.sdk, not served; ad services are
 * not rebuilt): the item type its page callbacks name. No page is ever delivered.
 */
package com.kwad.sdk.api;

public interface KsContentPage {

    class ContentItem {
    }
}
