package com.zenbefen.android.factory.callbacks;

/**
 * Actions reported from a news detail page: opening links, reporting element sizes or zoom level,
 * and opening images, video or audio with their descriptions.
 */
public interface INewsDetailJSCallback {

    void goToLink(String url);

    void getPosition(String width, String height);

    void getPosition(String zoomLevel,String url, String description);

    void getAudioPosition(String width, String height);

    void openImageUrl(String url, int index);

    void openImageUrls(String urls, String index);

    void openVideoUrl(String videoUrl, String description, String img);

    void openAudioUrl(String content, String title, String audioUrl, String img);
}
