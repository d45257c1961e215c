// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: page loading; LoadCallback is told
// when a URL has loaded.
package io.dcloud.common.adapter.ui;

public class WebLoader {

    public interface LoadCallback {
        void onLoaded(String url, boolean success);
    }
}
