// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: an app entry (a page set) that the
// in-tree runtime interfaces pass around. The stand-in runtime hosts a single page and has no entries.
package io.dcloud.common.core;

public interface Entry {
}
