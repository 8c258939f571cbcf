/*
 * Contract for a card type: create its view for a layout descriptor, bind a feed row, apply a
 * theme, and answer selectability, label and text-search queries.
 */
package app.carousel;

import app.home.ContentDescriptor;

import android.view.View;
import android.view.ViewGroup;

import app.catalog.FeedRow;
import app.theme.RuntimeTheme;

public interface CardBinder {
   View createView(ViewGroup parent, ContentDescriptor layout);

   void bind(View view, FeedRow row, ContentDescriptor layout);

   void applyStyle(View view, RuntimeTheme theme);

   boolean isSelectable(View view);

   String getLabel(View view);

   boolean containsText(View view, String query);
}
