/*
 * Holds three Strings, img, is_dipartite and session_id, with plain getters and setters.
 * is_dipartite is kept as text, so callers compare its value rather than read a boolean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class GraphCodeBean implements Serializable{
    private String img;
    private String is_dipartite;
    private String session_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIs_dipartite() {
        return is_dipartite;
    }

    public void setIs_dipartite(String is_dipartite) {
        this.is_dipartite = is_dipartite;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
