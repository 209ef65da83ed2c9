/*
 * Links a row holder's view fields to the child views of an inflated reminder card, and later
 * clears them. The constructor fills each field by id. unbind nulls those fields and drops the
 * holder, so the constructor and unbind each run once, in that order.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class ReminderRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
   private ReminderRecyclerAdapter.ItemViewHolder target;

   public ReminderRecyclerAdapter$ItemViewHolder_ViewBinding(ReminderRecyclerAdapter.ItemViewHolder holder, View view) {
      this.target = holder;
      // Each lookup throws if the id is missing or the view has another type, and the quoted field
      // name appears in that error.
      holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
      holder.repeatInfo = Utils.findRequiredViewAsType(view, R.id.repeat_info, "field 'repeatInfo'", TextView.class);
      holder.dateTime = Utils.findRequiredViewAsType(view, R.id.date_time, "field 'dateTime'", TextView.class);
      holder.nextFire = Utils.findRequiredViewAsType(view, R.id.next_fire, "field 'nextFire'", TextView.class);
      holder.message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", TextView.class);
      holder.optionsMenu = Utils.findRequiredViewAsType(view, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
      holder.thumbnailImage = Utils.findRequiredViewAsType(view, R.id.thumbnail_image, "field 'thumbnailImage'", ImageView.class);
   }

   @Override
   public void unbind() {
      ReminderRecyclerAdapter.ItemViewHolder holder = this.target;
      // A null target means unbind has already run, so a second call fails here instead of passing
      // silently.
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes any later unbind reach the exception above.
         this.target = null;
         holder.title = null;
         holder.repeatInfo = null;
         holder.dateTime = null;
         holder.nextFire = null;
         holder.message = null;
         holder.optionsMenu = null;
         holder.thumbnailImage = null;
      }
   }
}
