/*
 * Holds typed references to the views of one character list item: the root RelativeLayout plus
 * nineteen children found by id. inflate() builds the item layout, attaches it to a parent only
 * when asked, and passes it to bind(). bind() resolves every child in a fixed order and fails on
 * the first one that is absent. All fields are final and set once in the constructor, so a binding
 * always points at the views of the layout it was bound to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.garnenix.us.maga.ui.member.airole.widget.CharacterOneLineView;
import com.garnenix.us.maga.ui.member.airole.widget.VerticalTagView;
import com.garnenix.us.maga.ui.widget.font.FontTextView;

public final class CharacterItemBinding {
   public final AppCompatImageView avatar;
   public final FontTextView badgeView;
   public final LinearLayout bottomLayout;
   public final LinearLayout container;
   public final RelativeLayout header;
   public final LinearLayout leftLayout;
   public final CharacterOneLineView characterView;
   public final LinearLayout footer;
   public final TextView titleView;
   public final View divider;
   public final ImageView icon;
   public final TextView nameView;
   /**
    * The view given to bind(), cast to RelativeLayout rather than looked up as a child; getRoot
    * returns it.
    */
   public final RelativeLayout root;
   public final LinearLayout rightLayout;
   public final View separator;
   public final TextView subtitleView;
   public final LinearLayout tagsLayout;
   public final VerticalTagView tagView;
   public final TextView timeView;
   public final TextView countView;

   /**
    * Only assigns. The arguments come in lookup order, not field declaration order, and several
    * share a type such as TextView or LinearLayout, so swapping two of them still compiles.
    */
   public CharacterItemBinding(RelativeLayout root, ImageView icon, View divider, TextView titleView, AppCompatImageView avatar, LinearLayout container, RelativeLayout header, View separator, LinearLayout footer, TextView nameView, TextView subtitleView, FontTextView badgeView, LinearLayout tagsLayout, CharacterOneLineView characterView, LinearLayout leftLayout, LinearLayout rightLayout, TextView timeView, TextView countView, LinearLayout bottomLayout, VerticalTagView tagView) {
      this.root = root;
      this.icon = icon;
      this.divider = divider;
      this.titleView = titleView;
      this.avatar = avatar;
      this.container = container;
      this.header = header;
      this.separator = separator;
      this.footer = footer;
      this.nameView = nameView;
      this.subtitleView = subtitleView;
      this.badgeView = badgeView;
      this.tagsLayout = tagsLayout;
      this.characterView = characterView;
      this.leftLayout = leftLayout;
      this.rightLayout = rightLayout;
      this.timeView = timeView;
      this.countView = countView;
      this.bottomLayout = bottomLayout;
      this.tagView = tagView;
   }

   /**
    * Each step writes the id it is about to look up into id before the lookup, and each later
    * lookup sits inside the previous null check. A null result therefore skips all remaining
    * lookups and leaves id naming that view. For example, if icon, divider and title are found but
    * avatar_view is missing, id holds R.id.avatar_view when control reaches the throw. A cast to a
    * view type throws ClassCastException if the layout declares a different class under one of
    * these ids.
    */
   public static CharacterItemBinding bind(View view) {
      // id starts at the first lookup's id, so every path to the throw has a real id to name.
      int id = R.id.icon;
      ImageView icon = (ImageView)ViewFinder.findChildViewById(view, R.id.icon);
      if (icon != null) {
         id = R.id.title_divider;
         View divider = ViewFinder.findChildViewById(view, R.id.title_divider);
         if (divider != null) {
            // The title view is looked up by a literal numeric id instead of an R.id field; the
            // missing-view message still resolves it through getResourceName like the others.
            id = 2131296457;
            TextView titleView = (TextView)ViewFinder.findChildViewById(view, 2131296457);
            if (titleView != null) {
               id = R.id.avatar_view;
               AppCompatImageView avatar = (AppCompatImageView)ViewFinder.findChildViewById(view, R.id.avatar_view);
               if (avatar != null) {
                  id = R.id.container;
                  LinearLayout container = (LinearLayout)ViewFinder.findChildViewById(view, R.id.container);
                  if (container != null) {
                     id = R.id.header;
                     RelativeLayout header = (RelativeLayout)ViewFinder.findChildViewById(view, R.id.header);
                     if (header != null) {
                        id = R.id.item_separator;
                        View separator = ViewFinder.findChildViewById(view, R.id.item_separator);
                        if (separator != null) {
                           id = R.id.item_wrap_footer_view;
                           LinearLayout footer = (LinearLayout)ViewFinder.findChildViewById(view, R.id.item_wrap_footer_view);
                           if (footer != null) {
                              id = R.id.name_view;
                              TextView nameView = (TextView)ViewFinder.findChildViewById(view, R.id.name_view);
                              if (nameView != null) {
                                 id = R.id.subtitle_view;
                                 TextView subtitleView = (TextView)ViewFinder.findChildViewById(view, R.id.subtitle_view);
                                 if (subtitleView != null) {
                                    id = R.id.badge_view;
                                    FontTextView badgeView = (FontTextView)ViewFinder.findChildViewById(view, R.id.badge_view);
                                    if (badgeView != null) {
                                       id = R.id.tags_layout;
                                       LinearLayout tagsLayout = (LinearLayout)ViewFinder.findChildViewById(view, R.id.tags_layout);
                                       if (tagsLayout != null) {
                                          id = R.id.character_view;
                                          CharacterOneLineView characterView = (CharacterOneLineView)ViewFinder.findChildViewById(view, R.id.character_view);
                                          if (characterView != null) {
                                             id = R.id.left_layout;
                                             LinearLayout leftLayout = (LinearLayout)ViewFinder.findChildViewById(view, R.id.left_layout);
                                             if (leftLayout != null) {
                                                id = R.id.right_layout;
                                                LinearLayout rightLayout = (LinearLayout)ViewFinder.findChildViewById(view, R.id.right_layout);
                                                if (rightLayout != null) {
                                                   id = R.id.time_view;
                                                   TextView timeView = (TextView)ViewFinder.findChildViewById(view, R.id.time_view);
                                                   if (timeView != null) {
                                                      id = R.id.count_view;
                                                      TextView countView = (TextView)ViewFinder.findChildViewById(view, R.id.count_view);
                                                      if (countView != null) {
                                                         id = R.id.bottom_layout;
                                                         LinearLayout bottomLayout = (LinearLayout)ViewFinder.findChildViewById(view, R.id.bottom_layout);
                                                         if (bottomLayout != null) {
                                                            id = R.id.tag_view;
                                                            VerticalTagView tagView = (VerticalTagView)ViewFinder.findChildViewById(view, R.id.tag_view);
                                                            if (tagView != null) {
                                                               // Reached only when all nineteen children are
                                                               // non-null; the cast requires the item layout to
                                                               // have a RelativeLayout at its top.
                                                               return new CharacterItemBinding((RelativeLayout)view, icon, divider, titleView, avatar, container, header, separator, footer, nameView, subtitleView, badgeView, tagsLayout, characterView, leftLayout, rightLayout, timeView, countView, bottomLayout, tagView);
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a view is missing. getResourceName turns the stored id into a
      // package:type/name string for the message, and itself throws Resources.NotFoundException if
      // the id is not in the resources.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static CharacterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToParent false lets the inflater build layout params for the
      // root from the parent, while still returning the inflated view itself, which bind needs as
      // its root.
      View view = inflater.inflate(R.layout.us_item_character, parent, false);
      // When attaching, parent must be non-null. addView runs before bind, so if bind throws, the
      // view has already been added to parent.
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   public RelativeLayout getRoot() {
      return this.root;
   }
}
