package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

public class c extends l implements DialogInterface {
   private b a_5 = new b(this.getContext(), this, this.getWindow());

   c(Context context, int themeResId, boolean unused) {
      super(context, a(context, themeResId));
   }

   static int a(Context context, int themeResId) {
      int resolved;
      if(themeResId >= 16777216) {
         resolved = themeResId;
      } else {
         TypedValue value = new TypedValue();
         context.getTheme().resolveAttribute(android.support.v7.b.a.a_2.alertDialogTheme, value, true);
         resolved = value.resourceId;
      }

      return resolved;
   }

   public void setTitle(CharSequence title) {
      super.setTitle(title);
      this.a_5.a(title);
   }

   public void a(CharSequence message) {
      this.a_5.b(message);
   }

   public void a(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
      this.a_5.a(whichButton, text, listener, null);
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.a_5.a();
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      if(this.a_5.a(keyCode, event)) {
         handled = true;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   public boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean handled;
      if(this.a_5.b(keyCode, event)) {
         handled = true;
      } else {
         handled = super.onKeyUp(keyCode, event);
      }

      return handled;
   }

   public static class a {
      private final b.a a;
      private int b;

      public a(Context context) {
         this(context, c.a(context, 0));
      }

      public a(Context context, int themeResId) {
         this.a = new b.a(new ContextThemeWrapper(context, c.a(context, themeResId)));
         this.b = themeResId;
      }

      public Context a() {
         return this.a.a;
      }

      public c.a a(CharSequence title) {
         this.a.f = title;
         return this;
      }

      public c.a a(View customTitle) {
         this.a.g = customTitle;
         return this;
      }

      public c.a b(CharSequence message) {
         this.a.h = message;
         return this;
      }

      public c.a a(Drawable icon) {
         this.a.d = icon;
         return this;
      }

      public c.a a(CharSequence text, OnClickListener listener) {
         this.a.i = text;
         this.a.j = listener;
         return this;
      }

      public c.a b(CharSequence text, OnClickListener listener) {
         this.a.k = text;
         this.a.l = listener;
         return this;
      }

      public c.a a(OnKeyListener listener) {
         this.a.r = listener;
         return this;
      }

      public c.a a(ListAdapter adapter, OnClickListener listener) {
         this.a.t = adapter;
         this.a.u = listener;
         return this;
      }

      public c b() {
         c dialog = new c(this.a.a, this.b, false);
         this.a.a(dialog.a_5);
         dialog.setCancelable(this.a.o);
         if(this.a.o) {
            dialog.setCanceledOnTouchOutside(true);
         }

         dialog.setOnCancelListener(this.a.p);
         dialog.setOnDismissListener(this.a.q);
         if(this.a.r != null) {
            dialog.setOnKeyListener(this.a.r);
         }

         return dialog;
      }
   }
}
