// Stand-in for the obfuscated support library's ContextCompat: the context checks the permission itself.
package android.support.v4.b;

import android.content.Context;

public class a {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
