/*
 * Package-private contract that maps one int mode value to another.
 */
package io.dcloud.common.core;

interface Mode {
	final int MODE_0 = 0;
	final int MODE_1 = 1;
    final int MODE_2 = 2;

    int convert(int mode);
}
