/*
 * Returns every url unchanged; both branches return the input, and a null url would throw in the
 * contains check.
 */
package com.sigmob.sdk.base.request;

import com.sigmob.volley.toolbox.o;

class TemplateUrlRewriter implements o {
    private static final String ADVERTISING_ID_PARAM = "mp_tmpl_advertising_id";
    private static final String DO_NOT_TRACK_PARAM = "mp_tmpl_do_not_track";

    @Override
    public String a(final String url) {
        if (!url.contains(ADVERTISING_ID_PARAM) && !url.contains(DO_NOT_TRACK_PARAM)) {
            return url;
        }
        return url;
    }
}
