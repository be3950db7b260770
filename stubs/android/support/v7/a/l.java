// Stand-in for the obfuscated support library's AppCompatDialog, on the framework's Dialog.
package android.support.v7.a;

import android.app.Dialog;
import android.content.Context;

public class l extends Dialog {
    public l(Context context, int theme) {
        super(context, theme);
    }
}
