// Stand-in for the load-more fork of ultra-ptr (in.srain.cube:ultra-ptr), not served in 1.0.11:
// a PtrHandler that can also load more when the content is pulled up.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Whether pulling up may start loading more now. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** Loading more starts; call frame.refreshComplete() when it is done. */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
