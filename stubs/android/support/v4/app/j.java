// Stand-in for the obfuscated support library's Fragment; the framework's Fragment does the work.
package android.support.v4.app;

public class j extends android.app.Fragment {
}
