// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: renderer type named by WebViewProxy.
package io.dcloud.common.adapter.ui;

public interface Renderer {
}
