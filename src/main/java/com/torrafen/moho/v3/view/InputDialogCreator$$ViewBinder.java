/*
 * On bind, fills InputDialogCreator's edit_content and rl_container fields from its inflated
 * layout, and on unbind sets both back to null. Both lookups are required, and castView casts each
 * view, so the layout must contain both ids with matching view types.
 */
package com.torrafen.moho.v3.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.wedgit.ResizeLayout;

public class InputDialogCreator$$ViewBinder<T extends InputDialogCreator>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edit_content = finder.castView(finder.<View>findRequiredView(source, R.id.edit_content, "field 'edit_content'"), R.id.edit_content, "field 'edit_content'");
    target.rl_container = finder.castView(finder.<View>findRequiredView(source, R.id.rl_container, "field 'rl_container'"), R.id.rl_container, "field 'rl_container'");
  }

  @Override public void unbind(T target) {
    target.edit_content = null;
    target.rl_container = null;
  }
}
