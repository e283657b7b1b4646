package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * An advert answer of the AdHub SDK, as the detail pages and the mixed list show it.
 */
public class AdHubResponseBean {
    private List<String> imageUrls;
    private int position;
    private String response;
    private String headline;
    private String clickUrl;
    private String imageUrl;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getPosition() {
        return position;
    }

    public String getResponse() {
        return response;
    }

    public String getHeadline() {
        return headline;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
