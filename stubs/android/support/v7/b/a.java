// Stand-in for the obfuscated support library's R: its attribute alertDialogTheme is the framework's.
package android.support.v7.b;

public class a {
    public static final class a_2 {
        public static final int alertDialogTheme = android.R.attr.alertDialogTheme;
    }
}
