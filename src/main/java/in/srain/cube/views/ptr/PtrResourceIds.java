/*
 * Holds fixed integer identifiers, grouped by kind into nested classes of constants: attributes,
 * drawables, layouts, views and strings. The Styleable class ties the groups together. Each of its
 * int arrays lists attribute ids taken from AttrIds, and each index constant names the position of
 * one attribute within that array. There are no methods, so no call order or shared mutable logic
 * is involved.
 */
package in.srain.cube.views.ptr;

public final class PtrResourceIds {

    /**
     * Attribute ids are listed alphabetically, not by value. Their numeric order, from
     * ptr_rotate_ani_time at 2130772268 up to ptr_mode at 2130772284, is the order the Styleable
     * arrays use.
     */
    public static final class AttrIds {
        public static final int ptr_content = 2130772270;
        public static final int ptr_duration_to_back_footer = 2130772278;
        public static final int ptr_duration_to_back_header = 2130772277;
        public static final int ptr_duration_to_back_refresh = 2130772276;
        public static final int ptr_duration_to_close_either = 2130772279;
        public static final int ptr_duration_to_close_footer = 2130772281;
        public static final int ptr_duration_to_close_header = 2130772280;
        public static final int ptr_footer = 2130772271;
        public static final int ptr_header = 2130772269;
        public static final int ptr_keep_header_when_refresh = 2130772283;
        public static final int ptr_mode = 2130772284;
        public static final int ptr_pull_to_fresh = 2130772282;
        public static final int ptr_ratio_of_header_height_to_refresh = 2130772275;
        public static final int ptr_resistance = 2130772272;
        public static final int ptr_resistance_footer = 2130772274;
        public static final int ptr_resistance_header = 2130772273;
        public static final int ptr_rotate_ani_time = 2130772268;
    }

    public static final class DrawableIds {
        public static final int ptr_rotate_arrow = 2130837678;
        public static final int ptr_rotate_arrow_up = 2130837679;
    }

    public static final class LayoutIds {
        public static final int cube_ptr_classic_default_footer = 2130968651;
        public static final int cube_ptr_classic_default_header = 2130968652;
        public static final int cube_ptr_simple_loading = 2130968653;
    }

    /**
     * Every value here is distinct, so no two view names resolve to the same id.
     */
    public static final class ViewIds {
        public static final int both = 2131624028;
        public static final int loadMore = 2131624029;
        public static final int none = 2131623964;
        public static final int ptr_classic_header_rotate_view = 2131624239;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131624238;
        public static final int ptr_classic_header_rotate_view_header_text = 2131624236;
        public static final int ptr_classic_header_rotate_view_header_title = 2131624237;
        public static final int ptr_classic_header_rotate_view_progressbar = 2131624240;
        public static final int refresh = 2131624030;
    }

    /**
     * The fourteen string ids run consecutively from 2131165209 to 2131165222 in the same order as
     * the names, so a new entry needs a value outside that run to stay unique.
     */
    public static final class StringIds {
        public static final int cube_ptr_hours_ago = 2131165209;
        public static final int cube_ptr_last_update = 2131165210;
        public static final int cube_ptr_load_complete = 2131165211;
        public static final int cube_ptr_loading = 2131165212;
        public static final int cube_ptr_minutes_ago = 2131165213;
        public static final int cube_ptr_pull_down = 2131165214;
        public static final int cube_ptr_pull_down_to_refresh = 2131165215;
        public static final int cube_ptr_pull_up = 2131165216;
        public static final int cube_ptr_pull_up_to_load = 2131165217;
        public static final int cube_ptr_refresh_complete = 2131165218;
        public static final int cube_ptr_refreshing = 2131165219;
        public static final int cube_ptr_release_to_load = 2131165220;
        public static final int cube_ptr_release_to_refresh = 2131165221;
        public static final int cube_ptr_seconds_ago = 2131165222;
    }

    public static final class Styleable {
        /**
         * The PtrClassicHeader array holds a single entry, AttrIds.ptr_rotate_ani_time, so 0 is
         * its only valid index.
         */
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int[] PtrClassicHeader = {2130772268};
        /**
         * Each PtrFrameLayout_* index points at the slot in the PtrFrameLayout array that holds
         * the matching AttrIds value. For example, ptr_content is 1, and PtrFrameLayout[1] is
         * 2130772270, which equals AttrIds.ptr_content.
         */
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_duration_to_back_footer = 9;
        public static final int PtrFrameLayout_ptr_duration_to_back_header = 8;
        public static final int PtrFrameLayout_ptr_duration_to_back_refresh = 7;
        public static final int PtrFrameLayout_ptr_duration_to_close_either = 10;
        public static final int PtrFrameLayout_ptr_duration_to_close_footer = 12;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 11;
        public static final int PtrFrameLayout_ptr_footer = 2;
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 14;
        /**
         * At 15, ptr_mode occupies the last slot of the sixteen-entry array, so any attribute
         * appended to the array needs an index of 16 or more.
         */
        public static final int PtrFrameLayout_ptr_mode = 15;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 13;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;
        public static final int PtrFrameLayout_ptr_resistance = 3;
        public static final int PtrFrameLayout_ptr_resistance_footer = 5;
        public static final int PtrFrameLayout_ptr_resistance_header = 4;
        /**
         * Entries are in ascending id order, and each must stay at the position its index constant
         * names. Reordering this array without updating the constants above would make each
         * constant point at a different attribute's id.
         */
        public static final int[] PtrFrameLayout = {2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284};
    }
}
