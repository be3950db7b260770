/*
 * A compact AppCompat alert dialog built through its Builder. The Builder's setters fill an
 * AlertController.AlertParams, and create() builds the dialog, applies those params to the
 * dialog's own AlertController, and copies the cancel, dismiss and key settings onto it. The
 * dialog then forwards title, message, button and key calls to that controller, which installs its
 * content in onCreate.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.appcompat.R;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

public class AlertDialog extends AppCompatDialog implements DialogInterface {
   /**
    * Initialised after the superclass constructor returns, so it gets the dialog's already themed
    * context and window.
    */
   private AlertController alert = new AlertController(this.getContext(), this, this.getWindow());

   AlertDialog(Context context, int themeResId, boolean unused) {
      super(context, resolveDialogTheme(context, themeResId));
   }

   static int resolveDialogTheme(Context context, int themeResId) {
      // Resource ids carry their package in the top byte, so an id at or above 0x01000000 is taken
      // as a real theme and returned as is. Smaller values, such as the 0 from the one-argument
      // Builder, fall back to the current theme's alertDialogTheme.
      if(themeResId >= 16777216) {
         return themeResId;
      } else {
         TypedValue value = new TypedValue();
         // With resolveRefs true, references are followed so resourceId names the final theme; if
         // the attribute is missing it stays 0.
         context.getTheme().resolveAttribute(R.attr.alertDialogTheme, value, true);
         return value.resourceId;
      }
   }

   public void setTitle(CharSequence title) {
      // Updates both the window title and the controller's title view.
      super.setTitle(title);
      this.alert.setTitle(title);
   }

   public void setMessage(CharSequence message) {
      this.alert.setMessage(message);
   }

   public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
      this.alert.setButton(whichButton, text, listener, null);
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.alert.installContent();
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The controller sees key events first; when it consumes one, the default dialog handling is
      // skipped.
      if(this.alert.onKeyDown(keyCode, event)) {
         return true;
      }

      return super.onKeyDown(keyCode, event);
   }

   public boolean onKeyUp(int keyCode, KeyEvent event) {
      if(this.alert.onKeyUp(keyCode, event)) {
         return true;
      }

      return super.onKeyUp(keyCode, event);
   }

   public static class Builder {
      private final AlertController.AlertParams params;
      /**
       * Holds the unresolved id as given; create() hands it to the constructor, which resolves it
       * again.
       */
      private int theme;

      public Builder(Context context) {
         this(context, resolveDialogTheme(context, 0));
      }

      public Builder(Context context, int themeResId) {
         // Wrapping the context in the resolved theme styles views built from getContext() like
         // the dialog.
         this.params = new AlertController.AlertParams(new ContextThemeWrapper(context, resolveDialogTheme(context, themeResId)));
         this.theme = themeResId;
      }

      public Context getContext() {
         return this.params.mContext;
      }

      public Builder setTitle(CharSequence title) {
         this.params.mTitle = title;
         return this;
      }

      public Builder setCustomTitle(View customTitle) {
         this.params.mCustomTitleView = customTitle;
         return this;
      }

      public Builder setMessage(CharSequence message) {
         this.params.mMessage = message;
         return this;
      }

      public Builder setIcon(Drawable icon) {
         this.params.mIcon = icon;
         return this;
      }

      public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
         this.params.mPositiveButtonText = text;
         this.params.mPositiveButtonListener = listener;
         return this;
      }

      public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
         this.params.mNegativeButtonText = text;
         this.params.mNegativeButtonListener = listener;
         return this;
      }

      public Builder setOnKeyListener(OnKeyListener listener) {
         this.params.mOnKeyListener = listener;
         return this;
      }

      public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
         this.params.mAdapter = adapter;
         this.params.mOnClickListener = listener;
         return this;
      }

      public AlertDialog create() {
         AlertDialog dialog = new AlertDialog(this.params.mContext, this.theme, false);
         this.params.apply(dialog.alert);
         dialog.setCancelable(this.params.mCancelable);
         // A cancelable dialog is also cancelled by a touch outside it.
         if(this.params.mCancelable) {
            dialog.setCanceledOnTouchOutside(true);
         }

         dialog.setOnCancelListener(this.params.mOnCancelListener);
         dialog.setOnDismissListener(this.params.mOnDismissListener);
         // The cancel and dismiss listeners are set even when null, but the key listener only when
         // one was given.
         if(this.params.mOnKeyListener != null) {
            dialog.setOnKeyListener(this.params.mOnKeyListener);
         }

         return dialog;
      }
   }
}
