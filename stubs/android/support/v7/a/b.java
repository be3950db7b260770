// Stand-in for the obfuscated support library's AlertController: lays out the title, the message and the buttons
// of an alert dialog in its window with framework views.
package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public class b {
    private static final int[] BUTTON_IDS = {android.R.id.button1, android.R.id.button2, android.R.id.button3};
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;
    private CharSequence title;
    private CharSequence message;
    // positive, negative and neutral, at -which - 1
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public b(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    public void a(CharSequence title) {
        this.title = title;
    }

    public void b(CharSequence message) {
        this.message = message;
    }

    public void a(int which, CharSequence text, DialogInterface.OnClickListener listener, Message unused) {
        buttonTexts[-which - 1] = text;
        buttonListeners[-which - 1] = listener;
    }

    /** Puts the title, the message and the buttons into the dialog's window. */
    public void a() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        addText(content, android.R.id.title, title, 20);
        addText(content, android.R.id.message, message, 16);
        LinearLayout buttons = new LinearLayout(context);
        for (int i = buttonTexts.length - 1; i >= 0; i--) {
            if (buttonTexts[i] != null) {
                addButton(buttons, i);
            }
        }
        content.addView(buttons);
        window.setContentView(content);
    }

    private void addText(LinearLayout content, int id, CharSequence text, int size) {
        if (text != null) {
            TextView view = new TextView(context);
            view.setId(id);
            view.setText(text);
            view.setTextSize(size);
            content.addView(view);
        }
    }

    private void addButton(LinearLayout buttons, final int index) {
        Button button = new Button(context);
        button.setId(BUTTON_IDS[index]);
        button.setText(buttonTexts[index]);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buttonListeners[index] != null) {
                    buttonListeners[index].onClick(dialog, -index - 1);
                }
                dialog.dismiss();
            }
        });
        buttons.addView(button);
    }

    public boolean a(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean b(int keyCode, KeyEvent event) {
        return false;
    }

    /** What the builder is given, applied to a controller. */
    public static class a {
        public final Context a;
        public Drawable d;
        public CharSequence f;
        public View g;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean o = true;
        public DialogInterface.OnCancelListener p;
        public DialogInterface.OnDismissListener q;
        public DialogInterface.OnKeyListener r;
        public ListAdapter t;
        public DialogInterface.OnClickListener u;

        public a(Context context) {
            this.a = context;
        }

        public void a(b controller) {
            if (f != null) {
                controller.a(f);
            }
            if (h != null) {
                controller.b(h);
            }
            if (i != null) {
                controller.a(DialogInterface.BUTTON_POSITIVE, i, j, null);
            }
            if (k != null) {
                controller.a(DialogInterface.BUTTON_NEGATIVE, k, l, null);
            }
        }
    }
}
