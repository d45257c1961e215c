// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: UI flag constants holder extended
// by ActivityHost (like StateFlags). No constant is read by the code.
package io.dcloud.common.core;

interface UIFlags {
}
