/*
 * Finds the binding for an inflated layout. getDataBinder turns a layout id into a binding by
 * calling that layout's generated static factory. getLayoutId turns a root view's tag string into
 * a layout id. Both cover the same thirteen layouts, so a data-bound layout added to the app needs
 * an entry in each. convertBrIdToString turns a BR field id back into its name through the
 * InnerBrLookup table. The class keeps no state, and every lookup is a fixed chain of comparisons.
 */
package android.databinding;

import android.view.View;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.FourthPersonalBinding;
import com.torrafen.moho.binding.FourthSettingsBinding;
import com.torrafen.moho.binding.FragmentVideoDescBinding;
import com.torrafen.moho.binding.FragmentVideoRecommendBinding;
import com.torrafen.moho.binding.ItemNoticeBinding;
import com.torrafen.moho.binding.ItemVideoChatRoomBinding;
import com.torrafen.moho.binding.ItemVideoDescPartBinding;
import com.torrafen.moho.binding.ItemVideoRecommendBinding;
import com.torrafen.moho.binding.LoginActivityBinding;
import com.torrafen.moho.binding.MeBinding;
import com.torrafen.moho.binding.V3FragmentFourthAboutBinding;
import com.torrafen.moho.binding.VideoChatRoomBinding;
import com.torrafen.moho.binding.VideoDescBinding;

/**
 * Maps each data-bound layout to its binding class in com.torrafen.moho.binding. DataBindingUtil
 * creates one instance and asks it for the binding of an inflated root (by layout id) or of a
 * tagged view (by its root tag).
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Branches are tried from top to bottom. Each layout id appears only once, so the order
        // changes only how many comparisons a lookup takes, not which binding is returned.
        if (layoutId == R.layout.v3_fragment_fourth_personal) {
            // For example, a layoutId equal to R.layout.v3_fragment_fourth_personal stops here and
            // returns FourthPersonalBinding.bind(view, bindingComponent).
            return FourthPersonalBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.v3_fragment_fourth_settings) {
            return FourthSettingsBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_video_desc) {
            return FragmentVideoDescBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_video_recommend) {
            return FragmentVideoRecommendBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_notice) {
            return ItemNoticeBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_video_chat_room) {
            return ItemVideoChatRoomBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_video_desc_part) {
            return ItemVideoDescPartBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_video_recommend) {
            return ItemVideoRecommendBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.login_activity) {
            return LoginActivityBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.v3_fragment_me) {
            return MeBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.v3_fragment_fourth_about) {
            return V3FragmentFourthAboutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_video_chat_room) {
            // These last two layouts are built through bindWithComponent instead of bind. A change
            // to either binding class has to keep that method's signature (View,
            // DataBindingComponent).
            return VideoChatRoomBinding.bindWithComponent(view, bindingComponent);
        } else if (layoutId == R.layout.content_video_desc) {
            return VideoDescBinding.bindWithComponent(view, bindingComponent);
        }
        // Null means the id belongs to no data-bound layout here. For example, an unknown tag
        // gives 0 from getLayoutId, and passing 0 here returns null, so callers must handle a null
        // binding.
        return null;
    }

    /**
     * No data-bound layout has a merge root, so no binding is made from several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The root tag each binding class checks in bind(View, DataBindingComponent).
     */
    int getLayoutId(String tag) {
        // The null check has to come first, because a switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Each tag is matched exactly as a whole string. For example, "layout-v2/item_notice_0"
        // yields R.layout.item_notice. A tag that differs in any character, case included, falls
        // through to 0.
        switch (tag) {
            case "layout-v3/v3_fragment_fourth_personal_0":
                return R.layout.v3_fragment_fourth_personal;
            case "layout-v3/v3_fragment_fourth_settings_0":
                return R.layout.v3_fragment_fourth_settings;
            case "layout-v2/fragment_video_desc_0":
                return R.layout.fragment_video_desc;
            case "layout-v2/fragment_video_recommend_0":
                return R.layout.fragment_video_recommend;
            case "layout-v2/item_notice_0":
                return R.layout.item_notice;
            case "layout-v2/item_video_chat_room_0":
                return R.layout.item_video_chat_room;
            case "layout-v2/item_video_desc_part_0":
                return R.layout.item_video_desc_part;
            case "layout-v2/item_video_recommend_0":
                return R.layout.item_video_recommend;
            case "layout-v2/login_activity_0":
                return R.layout.login_activity;
            case "layout-v3/v3_fragment_me_0":
                return R.layout.v3_fragment_me;
            case "layout-v3/v3_fragment_fourth_about_0":
                return R.layout.v3_fragment_fourth_about;
            case "layout-v2/fragment_video_chat_room_0":
                return R.layout.fragment_video_chat_room;
            case "layout-v2/content_video_desc_0":
                return R.layout.content_video_desc;
            default:
                // 0 is the not-found result; no generated resource id is 0.
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        // Ids outside the table return null instead of throwing. With three keys, -1 and 3 both
        // give null, and 0 gives "_all".
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The BR ids the binding classes and view models use: 1 is the one @Bindable property
     * (ChatItemViewModel.getName / VideoViewModel.getTitle), 2 each layout's variable.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the BR id, so the order must match the BR constants. A new bindable
         * property or variable needs its name appended at its id, or convertBrIdToString returns
         * null for it.
         */
        static String[] sKeys = new String[]{
                "_all",
                "name",
                "viewModel"};
    }
}
