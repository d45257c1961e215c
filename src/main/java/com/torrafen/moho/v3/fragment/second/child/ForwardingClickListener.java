/*
 * Wraps a ClickOwner as a View.OnClickListener, so every click on a view it is attached to is
 * handed to the owner's onViewClick with that view.
 */
package com.torrafen.moho.v3.fragment.second.child;

import android.view.View;


final class ForwardingClickListener implements View.OnClickListener {
  /**
   * Set once at construction; a null owner fails only when a click arrives.
   */
  private final ClickOwner owner;

  private ForwardingClickListener(ClickOwner owner) {
    this.owner = owner;
  }

  /**
   * The only public way to build one, since the constructor is private.
   */
  public static View.OnClickListener createForOwner(ClickOwner owner) {
    ForwardingClickListener listener = new ForwardingClickListener(owner);
    return listener;
  }

  private static View.OnClickListener newListener(ClickOwner owner) {
    return new ForwardingClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onViewClick(view);
  }
}
