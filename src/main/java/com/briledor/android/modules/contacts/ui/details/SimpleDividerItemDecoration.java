/*
 * Extends the RecyclerView divider decoration to draw a divider drawable from the library's
 * resources between rows. When hideOnFirstItem is set, it reserves no divider space for the first
 * adapter item.
 */
package com.briledor.android.modules.contacts.ui.details;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.briledor.android.library.R;

public class SimpleDividerItemDecoration extends DividerItemDecoration {
  /**
   * These values equal DividerItemDecoration's HORIZONTAL and VERTICAL, so they can be passed
   * straight to the superclass constructor.
   */
  public static final int HORIZONTAL_LIST = 0;
  public static final int VERTICAL_LIST = 1;

  private boolean hideOnFirstItem;

  public SimpleDividerItemDecoration(Context context, int orientation) {
    this(context, orientation, false);
  }

  public SimpleDividerItemDecoration(Context context) {
    this(context, VERTICAL_LIST, false);
  }

  public SimpleDividerItemDecoration(Context context, int orientation, boolean hideOnFirstItem) {
    super(context, orientation);
    this.hideOnFirstItem = hideOnFirstItem;
    setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_view_items_divider));
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // getChildAdapterPosition returns -1 (NO_POSITION) for a view without an adapter position. The
    // <= 0 test therefore skips the offset for that case as well as for the first item, leaving
    // outRect as it was passed in.
    if ((hideOnFirstItem && parent.getChildAdapterPosition(view) <= 0)) {
      return;
    }

    super.getItemOffsets(outRect, view, parent, state);
  }
}
