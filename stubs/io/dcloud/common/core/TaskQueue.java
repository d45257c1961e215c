// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the page queue type named by
// ActivityHost. The stand-in runtime keeps no queue.
package io.dcloud.common.core;

public interface TaskQueue {
}
